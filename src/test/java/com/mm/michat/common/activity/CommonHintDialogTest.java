/*
 * Checks that a server hint reaches CommonHintDialog by two paths: routed through
 * Navigator.showCommonHint, or delivered as an IM custom message while IMEventService runs. In
 * each case the started intent is caught and the dialog activity is built from it, so the
 * assertions read the dialog's own views. The first test also taps the positive button and checks
 * that the hint's link goes out as the URI extra and that the dialog finishes.
 */
package com.mm.michat.common.activity;

import android.app.Application;
import android.content.Intent;

import com.mm.michat.app.BackendHost;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.impush.IMEventService;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A server hint shown by the router: CommonHintDialog shows its title, text and button names;
 * its button opens the hint's link and closes it. A server message (IM action 802) shows its text in
 * that hint.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonHintDialogTest {

    @Test
    public void serverHintShowsItsTexts() {
        Application app = RuntimeEnvironment.getApplication();
        CommonHintBean hint = new CommonHintBean();
        hint.hintTitle = "系统通知";
        hint.hintContent = "您的认证已通过";
        hint.positiveName = "知道了";
        hint.positiveShortLink = "web://http://127.0.0.1/verify.html";

        // Navigator is given the Application, not an activity, so the intent it starts is read
        // from the application's shadow.
        Navigator.showCommonHint(app, hint);
        Intent intent = shadowOf(app).getNextStartedActivity();
        CommonHintDialog dialog = Robolectric.buildActivity(CommonHintDialog.class, intent).setup().get();

        assertEquals("系统通知", dialog.tvHinttitle.getText().toString());
        assertEquals("您的认证已通过", dialog.tvHintcontent.getText().toString());
        assertEquals("知道了", dialog.tvPositive.getText().toString());
        // The click comes after the text checks because it starts the link's page, read from the
        // dialog's own shadow, and finishes the dialog.
        dialog.tvPositive.performClick();
        assertEquals("web://http://127.0.0.1/verify.html", shadowOf(dialog).getNextStartedActivity().getStringExtra("URI"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aServerMessageShowsItsTextInTheHint() throws Exception {
        // The service is created and started before any delivery, so it is running when the
        // message arrives.
        Robolectric.buildService(IMEventService.class).create().startCommand(0, 1);
        TIMCustomElem notice = new TIMCustomElem();
        // The payload is UTF-8 JSON: the UserAction of 802 picks the hint, and the text field is
        // what the dialog must show.
        notice.setData("{\"UserAction\":802,\"text\":\"您的动态因违规已被删除\"}".getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(notice);
        TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "100000", message);

        // BackendHost.nextStartedActivity takes 5000 as its limit, so a hint started after
        // delivery returns is still caught.
        CommonHintDialog dialog = Robolectric.buildActivity(CommonHintDialog.class, BackendHost.nextStartedActivity(5000)).setup().get();
        assertEquals("您的动态因违规已被删除", dialog.tvHintcontent.getText().toString());
    }
}
