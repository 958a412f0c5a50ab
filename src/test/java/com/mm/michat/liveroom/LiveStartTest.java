package com.mm.michat.liveroom;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.CustomDialogSytle5;
import com.mm.michat.zego.dialog.AnchorListDialog;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import backend.BackendServer;
import backend.BackendServer.Request;
import unnamed.LiveRoomLauncher;

import static com.mm.michat.liveroom.LiveRoomTest.clickText;
import static com.mm.michat.liveroom.LiveRoomTest.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Going live: the launcher opens the room screen as the anchor, which shows the cover the backend
 * has; start logs in to the anchor's own room and creates it on the backend, and the room shows
 * its live id. In the running room the anchor manages the viewers.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveStartTest {
    private BackendServer backend;
    private ActivityController<ZegoLiveActivity> screen;
    private ZegoLiveActivity activity;

    @Before
    public void openAsAnchor() throws Exception {
        backend = LiveTestSupport.startBackend("live", Collections.<String, String>emptyMap());
        LiveConstants.liveList.clear();
        LiveRoomLauncher.startLiveRoom(LiveTestSupport.startApp(), null, true);
        Intent open = BackendHost.nextStartedActivity(2000);
        screen = Robolectric.buildActivity(ZegoLiveActivity.class, open).setup();
        activity = screen.get();
        waitFor(() -> LiveConstants.coverData != null && backend.lastRequest("/live/get_cover_photo.php") != null);
    }

    @After
    public void close() {
        activity.finish();
        screen.pause().stop().destroy();
        backend.stop();
    }

    private void goLive() throws InterruptedException {
        LiveConstants.linkSwitch = 0;
        activity.startButton.performClick();
        waitFor(() -> backend.lastRequest("/live/create_room.php") != null);
        waitFor(() -> LiveConstants.linkSwitch == 1);
    }

    @Test
    public void anchorStartsBroadcast() throws Exception {
        assertEquals("http://127.0.0.1/cover/100001.png", LiveConstants.coverData.cover_img);
        goLive();
        Request create = backend.lastRequest("/live/create_room.php");
        assertEquals(activity.roomId, create.fields.get("roomid"));
        assertEquals(activity.publishStreamId, create.fields.get("streamid"));
        View page = activity.roomFragment.getView();
        assertEquals("100001", ((TextView) page.findViewById(R.id.txt_live_id)).getText().toString());
        assertEquals(1, LiveConstants.pkSwitch);
    }

    @Test
    public void anchorMutesAViewerFromTheCard() throws Exception {
        goLive();
        waitFor(() -> RoomFragment.onlineMemberAdapter.getCount() == 2);
        ((android.view.ViewGroup) RoomFragment.onlineTopList.getChildAt(0)).getChildAt(0).performClick();
        CustomDialogSytle5 card = (CustomDialogSytle5) ShadowDialog.getLatestDialog();
        TextView manage = card.findViewById(R.id.txt_report_or_manager);
        waitFor(() -> "管理".contentEquals(manage.getText()));
        assertEquals("100002", backend.lastRequest("/live/check_user_info.php").fields.get("userid"));
        assertEquals("Ningbo", ((TextView) card.findViewById(R.id.txt_location_city)).getText().toString());

        card.findViewById(R.id.layout_report).performClick();
        clickText(ShadowDialog.getLatestDialog(), "禁言");
        clickText(ShadowDialog.getLatestDialog(), "发广告");
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickText(confirm, "确认");
        waitFor(() -> backend.lastRequest("/live/restrict_member.php") != null);
        Request mute = backend.lastRequest("/live/restrict_member.php");
        assertEquals("100002", mute.fields.get("userid"));
        assertEquals("1", mute.fields.get("type"));
        assertEquals("发广告", mute.fields.get("reason"));
    }

    @Test
    public void anchorInvitesAnotherAnchorToPk() throws Exception {
        goLive();
        activity.roomFragment.getView().findViewById(R.id.img_invite_auchor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pk_switch).performClick();
        AnchorListDialog anchors = (AnchorListDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> anchors.adapter.getCount() == 2);
        RecyclerView list = anchors.recyclerView.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_pk).performClick();

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_all_event).performClick();
        waitFor(() -> "pk300001".equals(RoomFragment.pkId));
        Request pk = backend.lastRequest("/live/pk_request.php");
        assertEquals(activity.roomId, pk.fields.get("roomid"));
        assertEquals("Anchor One", anchors.adapter.getItem(0).nick_name);
        assertEquals("300001", pk.fields.get("peerroomid"));
        assertEquals("200001", pk.fields.get("anchor"));
    }
}
