package com.mm.michat.liveroom;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.DevoteTopDialog;
import com.mm.michat.liveroom.dialog.OnlineMemberListDialog;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.view.SendLiveGiftsViewPager;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import unnamed.LiveRoomLauncher;

import static org.junit.Assert.assertEquals;

/**
 * A viewer in a room: the room launcher opens the room screen with the room, which logs in to the
 * room, joins it on the backend and shows its anchor and what the join answered; the viewer's chat
 * line goes to the room and into the room's chat.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveRoomTest {
    private BackendServer backend;
    private ActivityController<ZegoLiveActivity> screen;
    private ZegoLiveActivity activity;

    @Before
    public void enterRoom() throws Exception {
        // The rooms to swipe through are static; a room an earlier test left open left its entry.
        LiveConstants.liveList.clear();
        backend = LiveTestSupport.startBackend("live", Collections.<String, String>emptyMap());
        LiveListInfo room = new LiveListInfo();
        room.anchor = "200001";
        room.room_id = "300001";
        room.nick_name = "Anchor One";
        room.type = "0";
        room.isfollow = "0";
        LiveRoomLauncher.startLive(LiveTestSupport.startApp(), room, false);
        Intent open = BackendHost.nextStartedActivity(2000);
        assertEquals(ZegoLiveActivity.class.getName(), open.getComponent().getClassName());
        screen = Robolectric.buildActivity(ZegoLiveActivity.class, open).setup();
        activity = screen.get();
        // The room is entered once the join's answer is shown (its offer value).
        for (int i = 0; i < 200 && !joinShown(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private boolean joinShown() {
        View page = activity.roomFragment.getView();
        return backend.lastRequest("/live/join_room.php") != null && page != null
                && "1024".equals(((TextView) page.findViewById(R.id.txt_offer_value)).getText().toString());
    }

    @After
    public void leaveRoom() {
        activity.finish();
        screen.pause().stop().destroy();
        backend.stop();
    }

    @Test
    public void viewerJoinsTheRoom() {
        assertEquals("200001", backend.lastRequest("/live/join_room.php").fields.get("anchor"));
        assertEquals("300001", backend.lastRequest("/live/join_room.php").fields.get("roomid"));
        assertEquals("g300001", LiveConstants.memberJoinInfo.getGroup_id());
        View page = activity.roomFragment.getView();
        assertEquals("Anchor One", ((TextView) page.findViewById(R.id.txt_host_nickname)).getText().toString());
        assertEquals("1024", ((TextView) page.findViewById(R.id.txt_offer_value)).getText().toString());
        assertEquals("12", ((TextView) page.findViewById(R.id.txt_online_user_num)).getText().toString());
    }

    @Test
    public void chatLineShowsInTheRoom() {
        View page = activity.roomFragment.getView();
        page.findViewById(R.id.img_live_send_message).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_send_message).getVisibility());
        ((EditText) page.findViewById(R.id.send_edit)).setText("hello room");
        page.findViewById(R.id.txt_send_msg).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);

        ChatEntity last = RoomFragment.chatMessages.get(RoomFragment.chatMessages.size() - 1);
        assertEquals("hello room", last.getMsgContent());
        assertEquals("100001", last.getUserid());
        assertEquals(RoomFragment.chatMessages.size(), RoomFragment.chatAdapter.getItemCount());
    }

    @Test
    public void onlineMembersAndContributorsListed() throws Exception {
        View page = activity.roomFragment.getView();
        page.findViewById(R.id.txt_online_user_num).performClick();
        OnlineMemberListDialog members = (OnlineMemberListDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> members.adapter.getCount() == 2);
        assertEquals("在线观众(12)", ((TextView) members.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Viewer Three", members.adapter.getItem(1).getNickName());
        members.dismiss();

        page.findViewById(R.id.layout_offer_top).performClick();
        DevoteTopDialog top = (DevoteTopDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> top.memberAdapter.getCount() == 2);
        assertEquals("300001", backend.lastRequest("/live/get_devote_top_list.php").fields.get("roomid"));
        assertEquals("3072 贡献值", top.devoteText.getText().toString());
        assertEquals("2048", top.memberAdapter.getItem(0).num);
    }

    @Test
    public void giftSentToTheAnchor() throws Exception {
        View page = activity.roomFragment.getView();
        page.findViewById(R.id.img_live_gift).performClick();
        SendLiveGiftsViewPager gifts = (SendLiveGiftsViewPager) Shadows.shadowOf(activity.getApplication())
                .getLatestPopupWindow().getContentView();
        waitFor(() -> gifts.pageViews != null);
        assertEquals("500", gifts.moneyText.getText().toString());
        GridView grid = (GridView) gifts.pageViews.get(0);
        grid.performItemClick(null, 0, 0);
        gifts.sendButton.performClick();
        waitFor(() -> "490".contentEquals(gifts.moneyText.getText()));

        BackendServer.Request send = backend.lastRequest("/gift/send_live_gift.php");
        assertEquals("200001", send.fields.get("anchorid"));
        assertEquals("g1", send.fields.get("giftid"));
        assertEquals("300001", send.fields.get("roomid"));
        ChatEntity last = RoomFragment.chatMessages.get(RoomFragment.chatMessages.size() - 1);
        assertEquals("g1", last.getGiftdata().getGiftid());
        assertEquals("200001", last.getPointid());
    }

    /**
     * Runs the main looper until done holds, for at most ten seconds (the room's heartbeat timers
     * run on the clock).
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * Taps the dialog's view showing the text (a sheet's item, a button).
     */
    static void clickText(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
