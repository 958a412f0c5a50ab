/*
 * Starts IMEventService under Robolectric, delivers messages through TIMManager and reads back
 * what NotificationManager posted. The first two tests zero the process-wide ForegroundTracker
 * count and clear MessagePopTip.popShown so the service treats the app as backgrounded. They read
 * notification id 1. The offline-push test calls MiChatApplication.showMessageNotification
 * directly and reads notification id 0, whose content intent carries an OtherUserInfoReqParam for
 * the chat to open. Each text element's text is a JSON object with Text, nickname and headpho.
 */
package com.mm.michat.impush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppPreferences;
import unnamed.ForegroundTracker;
import unnamed.MessagePopTip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A chat message received while the app is in the background: the IM event service shows a
 * notification with the sender's nickname and the text. An offline push's notification opens the
 * chat of its latest sender.
 */
@RunWith(RobolectricTestRunner.class)
public class IMEventServiceTest {

    @Test
    public void backgroundMessageIsNotified() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // In the background: no activity of the app is started (the tracker is process-wide).
        ForegroundTracker.getInstance().startedCount = 0;
        // popShown is static, so it is reset to keep an earlier test's pop tip from carrying into
        // this one.
        MessagePopTip.popShown = false;
        // The service is created and started before any delivery so that it is in place to receive
        // the message.
        Robolectric.buildService(IMEventService.class).create().startCommand(0, 1);

        TIMMessage message = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("{\"Text\":\"晚上好\",\"nickname\":\"小美\",\"headpho\":\"\"}");
        message.addElement(text);
        TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "200002", message);
        // Delivery is handled on the main looper, which is idled before the notification is read.
        ShadowLooper.idleMainLooper();

        // The notification's title is the nickname from the message JSON, and its text is the Text
        // field.
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals("小美", shadowOf(shown).getContentTitle().toString());
        assertEquals("晚上好", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void groupMessagesAreNotNotifiedAndHiddenTextIsReplaced() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ForegroundTracker.getInstance().startedCount = 0;
        MessagePopTip.popShown = false;
        // With newMessageDetail at 0, a shown notification carries a generic new-message line
        // instead of the message text.
        AppPreferences.putSysSettingInt(AppPreferences.newMessageDetail, 0);
        Robolectric.buildService(IMEventService.class).create().startCommand(0, 1);
        try {
            TIMManager.getInstance().deliverMessage(TIMConversationType.Group, "300001", text("大家好"));
            ShadowLooper.idleMainLooper();
            // The group message posts nothing at id 1. The C2C message that follows does post
            // there, with its text replaced.
            assertNull(shadowOf(notifications).getNotification(1));

            TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "200002", text("晚上好"));
            ShadowLooper.idleMainLooper();
            assertEquals("发来一条新消息", shadowOf(shadowOf(notifications).getNotification(1)).getContentText().toString());
        } finally {
            // showMessageContent is static and the run can leave it false, so it is restored for
            // later tests in the process.
            IMEventService.showMessageContent = true;
        }
    }

    @Test
    public void offlinePushOpensTheLatestSendersChatAndNoneForAGroup() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        MiChatApplication app = MiChatApplication.getInstance();

        // A group push leaves no personal_info to open. After two C2C pushes, notification 0 opens
        // the later sender, 200003, so each push replaces the previous one at the same id.
        app.showMessageNotification("大家好", "300001", TIMConversationType.Group);
        assertNull(personalInfo(notifications));
        app.showMessageNotification("在吗", "200002", TIMConversationType.C2C);
        app.showMessageNotification("晚上好", "200003", TIMConversationType.C2C);
        assertEquals("200003", personalInfo(notifications).userid);
    }

    /**
     * Follows the notification's PendingIntent to the Intent it saved and reads the personal_info
     * parcelable. Gives null when that Intent has no such extra.
     */
    private static OtherUserInfoReqParam personalInfo(NotificationManager notifications) {
        return shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent()
                .getParcelableExtra("personal_info");
    }

    /**
     * Wraps the text in the same JSON as the service reads, with a fixed nickname and empty
     * headpho. The text is inserted unescaped, so it must not contain quotes or backslashes.
     */
    private static TIMMessage text(String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText("{\"Text\":\"" + text + "\",\"nickname\":\"小美\",\"headpho\":\"\"}");
        message.addElement(elem);
        return message;
    }
}
