/*
 * Robolectric tests that drive the anchor's live room against a local backend and assert on the
 * requests it records and on the static state in LiveConstants and RoomFragment. Setup opens the
 * room screen as the anchor through the launcher, and most tests then go live through goLive
 * before acting on views and dialogs, delivering IM messages or posting EventBus events. That
 * static state outlives a single test, so setup clears the live list and goLive resets linkSwitch
 * and the click filter first. Teardown releases and destroys the room unless a test already did,
 * then stops the backend.
 */
package com.mm.michat.liveroom;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.home.ui.fragment.HomeHost;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.liveroom.dialog.CustomDialogSytle5;
import com.mm.michat.liveroom.fragment.LiveManagerRemoveListFragment;
import com.mm.michat.liveroom.ui.HostManagerActivity;
import com.mm.michat.liveroom.ui.LiveStartActivity;
import com.mm.michat.personal.PersonalScreens;
import com.mm.michat.zego.dialog.AnchorListDialog;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.BackendServer.Request;
import unnamed.ClickFilter;
import unnamed.DeepLinkHandler;
import unnamed.HostOfflineEvent;
import unnamed.LiveRoomLauncher;
import unnamed.UserSession;

import static com.mm.michat.liveroom.LiveRoomTest.clickText;
import static com.mm.michat.liveroom.LiveRoomTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Going live: the launcher opens the room screen as the anchor, which shows the cover the backend
 * has; backing out of it shows no broadcast summary. Start logs in to the anchor's own room and
 * creates it on the backend, and the room shows its live id. In the running room the anchor
 * manages the viewers (mutes one, lifts a removal in the history) and invites another anchor to a
 * PK, unless PKs are refused; the other anchor's acceptance starts the PK, a refusal none. The
 * PK's timer stops also after the room is gone. An anchor back in the room within a second keeps
 * publishing, and another room's offline notice leaves the anchor live. From the cover screen the
 * server's cover is enough to start the room.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveStartTest {
    /**
     * Started fresh in setup and stopped in close; lastRequest for a path stays null until the app
     * calls it, which the waitFor conditions rely on.
     */
    private BackendServer backend;
    /**
     * Kept so that teardown and the lifecycle tests can pause, resume and destroy the same room
     * screen.
     */
    private ActivityController<ZegoLiveActivity> screen;
    private ZegoLiveActivity activity;

    @Before
    public void openAsAnchor() throws Exception {
        // An empty answer map leaves the default data, with sys params giving home a single "live"
        // bottom tab.
        backend = LiveTestSupport.startBackend(Collections.<String, String>emptyMap(), "live");
        // liveList is static, so rooms from an earlier test would otherwise still be listed.
        LiveConstants.liveList.clear();
        // The app is started first so the launcher has a screen to route from; true asks for the
        // room as its anchor.
        LiveRoomLauncher.startLiveRoom(LiveTestSupport.startApp(), null, true);
        Intent open = BackendHost.nextStartedActivity(2000);
        // The tests build the room from the intent the launcher started, so they own its
        // controller.
        screen = Robolectric.buildActivity(ZegoLiveActivity.class, open).setup();
        activity = screen.get();
        // Both the loaded cover and the recorded request are awaited, so no test races the cover
        // load.
        waitFor(() -> LiveConstants.coverData != null && backend.lastRequest("/live/get_cover_photo.php") != null);
    }

    @After
    public void close() {
        // Tests that destroyed the room themselves, such as the PK timer test, skip this cleanup.
        if (!activity.isDestroyed()) {
            activity.roomFragment.releaseRoom(false); // as the room's exits do: its timers stop
            activity.finish();
            screen.pause().stop().destroy();
        }
        // Runs whether or not the room was still open.
        backend.stop();
    }

    private void goLive() throws InterruptedException {
        // Reset so that the wait below sees this start's result rather than a 1 left by an earlier
        // test.
        LiveConstants.linkSwitch = 0;
        // Without this reset, the start click could be dropped as too close to an earlier click.
        ClickFilter.resetLastClickTime();
        activity.startButton.performClick();
        // Waits for the room to be created on the backend first, then for linkSwitch to turn 1.
        waitFor(() -> backend.lastRequest("/live/create_room.php") != null);
        waitFor(() -> LiveConstants.linkSwitch == 1);
    }

    @Test
    public void anchorStartsBroadcast() throws Exception {
        // Default data gives user 100001 this cover, already loaded by setup.
        assertEquals("http://127.0.0.1/cover/100001.png", LiveConstants.coverData.cover_img);
        goLive();
        Request create = backend.lastRequest("/live/create_room.php");
        // The room and stream ids sent to create_room must be the ones the activity holds.
        assertEquals(activity.roomId, create.fields.get("roomid"));
        assertEquals(activity.publishStreamId, create.fields.get("streamid"));
        View page = activity.roomFragment.getView();
        assertEquals("100001", ((TextView) page.findViewById(R.id.txt_live_id)).getText().toString());
        // pkSwitch reads 1 once the room is live.
        assertEquals(1, LiveConstants.pkSwitch);
    }

    @Test
    public void coverScreenWithOnlyTheServersCoverStartsTheRoom() throws Exception {
        // The saved certification value and both permissions are set before the deep link routes
        // to the cover screen.
        UserSession.saveIsCertified("0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LiveStartActivity cover = PersonalScreens.route(LiveStartActivity.class, from -> DeepLinkHandler.handleUrl("in://applystartlive", from));
        // The cover-change layout becomes visible once the server's cover is on the screen.
        waitFor(() -> cover.modifyCoverLayout.getVisibility() == View.VISIBLE);

        cover.startButton.performClick();
        Intent room = BackendHost.nextStartedActivity(2000);
        // Comparing class names with a null fallback turns a missing intent into an assertion
        // failure rather than a NullPointerException.
        assertEquals(ZegoLiveActivity.class.getName(), room == null ? null : room.getComponent().getClassName());
    }

    @Test
    public void backingOutBeforeGoingLiveShowsNoSummary() throws Exception {
        activity.backImage.performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Passes when nothing was started; otherwise the failure names the screen that was opened.
        assertNull(next == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void anchorMutesAViewerFromTheCard() throws Exception {
        CustomDialogSytle5 card = openViewersCard();
        // The first top viewer is user 100002, whose card is loaded from check_user_info.
        assertEquals("100002", backend.lastRequest("/live/check_user_info.php").fields.get("userid"));
        assertEquals("Ningbo", ((TextView) card.findViewById(R.id.txt_location_city)).getText().toString());

        // The report layout opens the management menu here, because the card already offers
        // management to the anchor.
        card.findViewById(R.id.layout_report).performClick();
        clickText(ShadowDialog.getLatestDialog(), "禁言");
        clickText(ShadowDialog.getLatestDialog(), "发广告");
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickText(confirm, "确认");
        waitFor(() -> backend.lastRequest("/live/restrict_member.php") != null);
        Request mute = backend.lastRequest("/live/restrict_member.php");
        assertEquals("100002", mute.fields.get("userid"));
        // Muting is sent as type 1; the history's removals use type 2.
        assertEquals("1", mute.fields.get("type"));
        assertEquals("发广告", mute.fields.get("reason"));
    }

    @Test
    public void anchorLiftsAPunishmentFromTheHistory() throws Exception {
        openViewersCard().findViewById(R.id.layout_report).performClick();
        clickText(ShadowDialog.getLatestDialog(), "管理历史");
        // The history screen receives this room's id.
        Intent history = BackendHost.nextStartedActivity(2000);
        assertEquals(activity.roomId, history.getStringExtra("room_id"));
        HostManagerActivity manager = Robolectric.buildActivity(HostManagerActivity.class, history).setup().get();
        // Index 1 is the removed members' tab.
        LiveManagerRemoveListFragment removed = (LiveManagerRemoveListFragment) manager.fragments.get(1);
        // Default data holds one removed member, so the list settles at one row.
        waitFor(() -> removed.adapter != null && removed.adapter.getCount() == 1);
        // both tabs ask this list; the removed ones' tab asks with type 2
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/live/get_remove_member_list.php")
                && "2".equals(r.fields.get("type"))));

        // Revoking the first row sends the request, and the row leaves the list, so the count
        // drops from 1 to 0.
        HomeHost.row(removed.recyclerView.getRecyclerView(), 0).itemView.findViewById(R.id.layout_revoke).performClick();
        waitFor(() -> removed.adapter.getCount() == 0);
        Request revoke = backend.lastRequest("/live/revoke_member_remove.php");
        assertEquals("100003", revoke.fields.get("userid"));
        assertEquals("2", revoke.fields.get("type"));
    }

    /**
     * Live, taps the first of the room's top viewers and gives the user card once it offers the
     * anchor's management.
     */
    private CustomDialogSytle5 openViewersCard() throws InterruptedException {
        // Two online members are awaited before the tap, so the top list has been filled.
        goLive();
        waitFor(() -> RoomFragment.onlineMemberAdapter.getCount() == 2);
        ((ViewGroup) RoomFragment.onlineTopList.getChildAt(0)).getChildAt(0).performClick();
        CustomDialogSytle5 card = (CustomDialogSytle5) ShadowDialog.getLatestDialog();
        TextView manage = card.findViewById(R.id.txt_report_or_manager);
        // The label turns to 管理 only after the card has checked the user, so callers can use the
        // management actions.
        waitFor(() -> "管理".contentEquals(manage.getText()));
        return card;
    }

    @Test
    public void anchorInvitesAnotherAnchorToPk() throws Exception {
        AnchorListDialog anchors = openAnchorList();
        // Tapping the first anchor's PK button asks for confirmation; btn_all_event confirms it.
        HomeHost.row(anchors.recyclerView.getRecyclerView(), 0).itemView.findViewById(R.id.btn_pk).performClick();

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_all_event).performClick();
        // pkId holds the id the backend returns for the PK with room 300001.
        waitFor(() -> "pk300001".equals(RoomFragment.pkId));
        Request pk = backend.lastRequest("/live/pk_request.php");
        assertEquals(activity.roomId, pk.fields.get("roomid"));
        assertEquals("Anchor One", anchors.adapter.getItem(0).nick_name);
        assertEquals("300001", pk.fields.get("peerroomid"));
        assertEquals("200001", pk.fields.get("anchor"));
    }

    @Test
    public void anchorRefusingPksCannotInvite() throws Exception {
        AnchorListDialog anchors = openAnchorList();
        // Turning refusal on moves guestCount from the 1 set by openAnchorList to 2 and sends mode
        // 2.
        anchors.cbPk.performClick();
        waitFor(() -> LiveConstants.guestCount == 2);
        assertEquals("2", backend.lastRequest("/live/set_guest_mode.php").fields.get("mode"));
        assertEquals("已开启拒绝对战", PersonalScreens.toastText());

        HomeHost.row(anchors.recyclerView.getRecyclerView(), 0).itemView.findViewById(R.id.btn_pk).performClick();
        // The invitation is blocked in the app: a dialog asks to turn refusal off, and no
        // pk_request is sent.
        assertNotNull(HomeHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先关闭 '拒绝对战'"));
        assertNull(backend.lastRequest("/live/pk_request.php"));
    }

    @Test
    public void otherAnchorAcceptingStartsThePk() throws Exception {
        goLive();
        // Mode 1 is the invited anchor's acceptance, delivered over IM.
        answerPk(1);
        waitFor(() -> backend.lastRequest("/live/pk_start.php") != null);

        Request start = backend.lastRequest("/live/pk_start.php");
        assertEquals(activity.roomId, start.fields.get("roomid"));
        assertEquals("300001", start.fields.get("peerroomid"));
        // The peer's room, stream and user come from the IM answer and are sent on to pk_start.
        assertEquals("s300001", start.fields.get("peerstreamid"));
        assertEquals("200001", start.fields.get("peeruserid"));
        // The second PK view plays the peer stream s300001 that the answer named.
        assertEquals("s300001", activity.pkAnchor2Live.getStreamID());
        assertEquals(View.VISIBLE, activity.pkAnchor1Live.getVisibility());
    }

    @Test
    public void otherAnchorRefusingStartsNoPk() throws Exception {
        goLive();
        answerPk(2);
        // A refusal is shown in a dialog, so the test waits until one is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        assertNotNull(HomeHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "对方拒绝与你连屏对战"));
        assertNull(backend.lastRequest("/live/pk_start.php"));
        // With no PK, the second view never receives a stream id.
        assertNull(activity.pkAnchor2Live.getStreamID());
    }

    @Test
    public void pkTimerStopsAfterTheRoomIsGone() throws Exception {
        goLive();
        answerPk(1);
        RoomFragment room = activity.roomFragment;
        // A count above zero shows the PK timer is running.
        waitFor(() -> room.getOwnPkCount() > 0);
        activity.finish();
        // The room is destroyed before the timer is stopped, so the stop runs on a room that is
        // already gone.
        screen.pause().stop().destroy();

        room.stopPkTimer();
        Thread.sleep(1100); // a running timer counts the PK's seconds down each second
        assertEquals(0, room.getOwnPkCount());
    }

    @Test
    public void anchorBackWithinASecondKeepsPublishing() throws Exception {
        goLive();
        waitFor(() -> activity.isPublishing);
        // A pause followed at once by a resume stands for the anchor leaving and coming back.
        screen.pause().resume();
        // Idling 1100 ms runs the main-looper tasks due in the first second, so anything delayed
        // that far has already run.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // Publishing survives the short absence.
        assertTrue(activity.isPublishing);
    }

    @Test
    public void anotherRoomsOfflineNoticeLeavesTheAnchorLive() throws Exception {
        goLive();
        // The notice names user 200009 and room 399999, neither of them this anchor's; ext_data is
        // a JSON string nested inside JSON, so its quotes are escaped twice.
        EventBus.getDefault().post(new HostOfflineEvent("{\"userid\": \"200009\", \"ext_data\": \"{\\\"room_id\\\": \\\"399999\\\"}\"}"));
        // Runs whatever the notice queued on the main looper before the dialog is checked.
        ShadowLooper.idleMainLooper();
        Dialog shown = ShadowDialog.getLatestDialog();
        // Passes when no dialog or a different dialog is showing; it fails only if the
        // lost-connection message appears.
        assertNull(shown == null ? null : HomeHost.findText(shown.getWindow().getDecorView(), "你已与直播间失联，请重新开始直播"));
    }

    /**
     * The invited anchor's answer (mode 1 accepts, 2 refuses) as the IM hands it to the app.
     */
    private void answerPk(int mode) {
        // The IM event service is created and started before the message is delivered to it.
        Robolectric.buildService(IMEventService.class).create().startCommand(0, 1);
        TIMMessage message = new TIMMessage();
        TIMCustomElem answer = new TIMCustomElem();
        // The answer names this room and stream, the peer room 300001 with stream s300001, invited
        // anchor 200001, a pkTime of 300 and a pkPuniTime of 60.
        answer.setData(("{\"Ext\": \"anchor_pk\", \"mode\": " + mode + ", \"room_id\": \"" + activity.roomId + "\", \"stream_id\": \""
                + activity.publishStreamId + "\", \"to_room_id\": \"300001\", \"to_stream_id\": \"s300001\", \"beInvite\": \"200001\", "
                + "\"pkTime\": 300, \"pkPuniTime\": 60}").getBytes(StandardCharsets.UTF_8));
        message.addElement(answer);
        // Delivered as a one-to-one message from user 200001.
        TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "200001", message);
    }

    /**
     * Live, opens the interaction dialog and from it the list of anchors to PK with, loaded; PKs
     * are accepted.
     */
    private AnchorListDialog openAnchorList() throws InterruptedException {
        goLive();
        // A guestCount of 1 means PKs are accepted, so the list's PK buttons start out usable.
        LiveConstants.guestCount = 1;
        // The invite icon opens the interaction dialog, and its PK switch opens the anchor list.
        activity.roomFragment.getView().findViewById(R.id.img_invite_auchor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pk_switch).performClick();
        AnchorListDialog anchors = (AnchorListDialog) ShadowDialog.getLatestDialog();
        // Default data lists two anchors, the first named Anchor One.
        waitFor(() -> anchors.adapter.getCount() == 2);
        return anchors;
    }
}
