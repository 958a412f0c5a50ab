/*
 * Enters a live room as a viewer against the backend's live data set and checks the room screen.
 * The checks cover the join, chat, online members and contributors, gifts and their banners,
 * removal and muting, the level-up dialog, IM barrages, and the luck turntable reached through a
 * gift's answer. enterRoom clears the static room list, starts the backend and app, launches the
 * room through LiveRoomLauncher, builds ZegoLiveActivity from the started Intent and waits until
 * the join answer's offer value 1024 shows. leaveRoom finishes that screen, tears down any home
 * built under it and stops the backend. Tests change answers by rewriting files under the
 * backend's dataDir and wait through waitFor. RoomFragment's chat list and adapter are static, so
 * chat counts are read relative to their size at the start.
 */
package com.mm.michat.liveroom;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.fragment.HomeHost;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.DevoteTopDialog;
import com.mm.michat.liveroom.dialog.OnlineMemberListDialog;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.turntable.FragmentforTurntableMain;
import com.mm.michat.liveroom.view.SendLiveGiftsViewPager;
import com.mm.michat.personal.PersonalScreens;
import com.mm.michat.zego.dialog.UserUpgradeDialog;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.widgets.giftAnimal.GiftItemLayout;
import com.mm.michat.zego.widgets.giftAnimal.GiftRootLayout;

import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import unnamed.BulletChatUtils;
import unnamed.LiveRoomLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A viewer in a room: the room launcher opens the room screen with the room, which logs in to the
 * room, joins it on the backend and shows its anchor and what the join answered; the viewer's chat
 * line goes to the room and into the room's chat. A gift's banner leaves after its time; a gift
 * sent after swiping to another room shows its banner.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveRoomTest {
    /**
     * Set in enterRoom and stopped in leaveRoom; tests rewrite its answer files under dataDir to
     * change single answers.
     */
    private BackendServer backend;
    private ActivityController<ZegoLiveActivity> screen;
    /**
     * The room screen built from the launcher's Intent; its roomFragment holds the room's views.
     */
    private ZegoLiveActivity activity;
    /**
     * JUnit makes a new instance per test, so this stays null except in the barrage tests that
     * build home under the room. leaveRoom skips it when null.
     */
    private ActivityController<HomeActivity> homeScreen;

    /**
     * Opens the room as a viewer from the app's start, the backend giving its default answers but
     * those given, and waits until the join is shown.
     */
    private void enterRoom(Map<String, String> answers) throws Exception {
        // The rooms to swipe through are static; a room an earlier test left open left its entry.
        LiveConstants.liveList.clear();
        // The live data set supplies the default answers, and each entry in answers replaces one
        // path's answer.
        backend = LiveTestSupport.startBackend(answers, "live");
        LiveListInfo room = new LiveListInfo();
        room.anchor = "200001";
        room.room_id = "300001";
        room.nick_name = "Anchor One";
        room.type = "0";
        room.isfollow = "0";
        // The launcher only starts an activity. The test reads that Intent back and builds the
        // screen itself so it can drive the activity.
        LiveRoomLauncher.startLive(LiveTestSupport.startApp(), room, false);
        Intent open = BackendHost.nextStartedActivity(2000);
        assertEquals(ZegoLiveActivity.class.getName(), open.getComponent().getClassName());
        screen = Robolectric.buildActivity(ZegoLiveActivity.class, open).setup();
        activity = screen.get();
        // The room is entered once the join's answer is shown (its offer value).
        waitFor(() -> backend.lastRequest("/live/join_room.php") != null && activity.roomFragment.getView() != null
                && "1024".contentEquals(((TextView) activity.roomFragment.getView().findViewById(R.id.txt_offer_value)).getText()));
    }

    private void enterRoom() throws Exception {
        enterRoom(Collections.<String, String>emptyMap());
    }

    /**
     * Does nothing when screen is null, as when a test failed before enterRoom built the screen.
     */
    @After
    public void leaveRoom() {
        if (screen == null) {
            return;
        }
        activity.finish();
        screen.pause().stop().destroy();
        if (homeScreen != null) {
            homeScreen.pause().stop().destroy();
        }
        backend.stop();
    }

    @Test
    public void viewerJoinsTheRoom() throws Exception {
        enterRoom();
        // The join carries the anchor and room id of the LiveListInfo given to the launcher. The
        // group id g300001 is kept in LiveConstants.memberJoinInfo.
        assertEquals("200001", backend.lastRequest("/live/join_room.php").fields.get("anchor"));
        assertEquals("300001", backend.lastRequest("/live/join_room.php").fields.get("roomid"));
        assertEquals("g300001", LiveConstants.memberJoinInfo.getGroup_id());
        View page = activity.roomFragment.getView();
        assertEquals("Anchor One", ((TextView) page.findViewById(R.id.txt_host_nickname)).getText().toString());
        // 1024 and 12 are the default join answer's offer value and online count, as shown on the
        // room page.
        assertEquals("1024", ((TextView) page.findViewById(R.id.txt_offer_value)).getText().toString());
        assertEquals("12", ((TextView) page.findViewById(R.id.txt_online_user_num)).getText().toString());
    }

    @Test
    public void chatLineShowsInTheRoom() throws Exception {
        enterRoom();
        View page = activity.roomFragment.getView();
        // The message icon only opens the input bar; the text is then typed and sent with the
        // bar's own button.
        page.findViewById(R.id.img_live_send_message).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_send_message).getVisibility());
        ((EditText) page.findViewById(R.id.send_edit)).setText("hello room");
        page.findViewById(R.id.txt_send_msg).performClick();
        // A 50 ms idle lets the sent line reach the static chat list.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);

        // The last entry is the viewer's own line, with userid 100001, the logged-in user.
        ChatEntity last = RoomFragment.chatMessages.get(RoomFragment.chatMessages.size() - 1);
        assertEquals("hello room", last.getMsgContent());
        assertEquals("100001", last.getUserid());
        // The adapter's count must match the list, so the line is both stored and shown.
        assertEquals(RoomFragment.chatMessages.size(), RoomFragment.chatAdapter.getItemCount());
    }

    @Test
    public void onlineMembersAndContributorsListed() throws Exception {
        enterRoom();
        View page = activity.roomFragment.getView();
        page.findViewById(R.id.txt_online_user_num).performClick();
        // Dialogs are read as Robolectric's latest dialog, so each must be the last one shown when
        // it is read.
        OnlineMemberListDialog members = (OnlineMemberListDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> members.adapter.getCount() == 2);
        // The title's count of 12 matches the room's online number, while the dialog's list holds
        // two members.
        assertEquals("在线观众(12)", ((TextView) members.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Viewer Three", members.adapter.getItem(1).getNickName());
        members.dismiss();

        page.findViewById(R.id.layout_offer_top).performClick();
        DevoteTopDialog top = (DevoteTopDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> top.memberAdapter.getCount() == 2);
        assertEquals("300001", backend.lastRequest("/live/get_devote_top_list.php").fields.get("roomid"));
        assertEquals("3072 贡献值", top.devoteText.getText().toString());
        assertEquals("2048", top.memberAdapter.getItem(0).num);

        // A data object with total 0 and no list makes the refreshed dialog show its empty view.
        Files.write(new File(backend.dataDir, "live/get_devote_top_list.php.json").toPath(),
                "{\"errno\":0,\"content\":\"\",\"data\":{\"total\":\"0\"}}".getBytes(StandardCharsets.UTF_8));
        top.onRefresh();
        waitFor(() -> top.recyclerView.getEmptyView().getVisibility() == View.VISIBLE);
    }

    @Test
    public void contributorsWithoutAListShowTheEmptyView() throws Exception {
        enterRoom();
        Files.write(new File(backend.dataDir, "live/get_devote_top_list.php.json").toPath(),
                "{\"errno\":0,\"content\":\"\",\"data\":{\"total\":\"0\"}}".getBytes(StandardCharsets.UTF_8));
        // Here the empty answer is in place before the dialog opens, so its first load already
        // shows the empty view and a total of 0.
        activity.roomFragment.getView().findViewById(R.id.layout_offer_top).performClick();
        DevoteTopDialog top = (DevoteTopDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> top.recyclerView.getEmptyView().getVisibility() == View.VISIBLE);
        assertEquals("0 贡献值", top.devoteText.getText().toString());
    }

    @Test
    public void giftSentToTheAnchor() throws Exception {
        enterRoom();
        View page = activity.roomFragment.getView();
        page.findViewById(R.id.img_live_gift).performClick();
        // The gift panel opens as a popup window whose content view is the SendLiveGiftsViewPager.
        // It is found through the application's latest popup.
        SendLiveGiftsViewPager gifts = (SendLiveGiftsViewPager) Shadows.shadowOf(activity.getApplication())
                .getLatestPopupWindow().getContentView();
        // pageViews is set once the gift list has loaded; until then there is no grid to click.
        waitFor(() -> gifts.pageViews != null);
        assertEquals("500", gifts.moneyText.getText().toString());
        GridView grid = (GridView) gifts.pageViews.get(0);
        // Item 0 of the first page is gift g1. After sending it, the balance falls from 500 to
        // 490.
        grid.performItemClick(null, 0, 0);
        gifts.sendButton.performClick();
        waitFor(() -> "490".contentEquals(gifts.moneyText.getText()));

        BackendServer.Request send = backend.lastRequest("/gift/send_live_gift.php");
        assertEquals("200001", send.fields.get("anchorid"));
        assertEquals("g1", send.fields.get("giftid"));
        assertEquals("300001", send.fields.get("roomid"));
        // A sent gift is also added to the chat as an entry with its gift id and the anchor as its
        // target.
        ChatEntity last = RoomFragment.chatMessages.get(RoomFragment.chatMessages.size() - 1);
        assertEquals("g1", last.getGiftdata().getGiftid());
        assertEquals("200001", last.getPointid());
    }

    @Test
    public void giftBannerShowsAfterSwitchingRooms() throws Exception {
        enterRoom();
        GiftRootLayout banners = activity.roomFragment.getView().findViewById(R.id.giftRoot);
        // Two gifts fill both banner slots, first and last, before the room is switched.
        sendGift(0);
        waitFor(() -> banners.firstItem.getState() == GiftItemLayout.STATE_SHOWN);
        sendGift(1);
        waitFor(() -> banners.lastItem.getState() == GiftItemLayout.STATE_SHOWN);
        LiveListInfo next = new LiveListInfo();
        next.anchor = "200002";
        next.room_id = "300002";
        next.type = "0";
        // A second room is appended to the static room list and the pages are refreshed so that
        // switchRoom(1) can move to it.
        LiveConstants.liveList.add(next);
        activity.refreshPages();
        activity.switchRoom(1);

        sendGift(0);
        // After the switch the first slot shows the new gift and nothing waits in the queue, so
        // the earlier room's banners do not hold it back.
        waitFor(() -> banners.firstItem.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, banners.firstItem.getVisibility());
        assertTrue(banners.isQueueEmpty());
    }

    @Test
    public void giftBannerLeavesAfterItsTime() throws Exception {
        enterRoom();
        GiftRootLayout banners = activity.roomFragment.getView().findViewById(R.id.giftRoot);
        sendGift(0);
        waitFor(() -> banners.firstItem.getState() == GiftItemLayout.STATE_SHOWN);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS); // slide in, count, five seconds shown

        // The first slot ends idle, with firstOutAnimation as its last animation.
        assertEquals(GiftItemLayout.STATE_IDLE, banners.firstItem.getState());
        assertEquals(banners.firstOutAnimation, banners.firstItem.getAnimation());
    }

    /**
     * Sends the gift at the position of the room's gift panel, as the viewer picks and sends it.
     */
    private void sendGift(int position) throws InterruptedException {
        // Each call opens the gift panel and reads the latest popup, so consecutive sends each act
        // on the newest panel.
        activity.roomFragment.getView().findViewById(R.id.img_live_gift).performClick();
        SendLiveGiftsViewPager gifts = (SendLiveGiftsViewPager) Shadows.shadowOf(activity.getApplication())
                .getLatestPopupWindow().getContentView();
        waitFor(() -> gifts.pageViews != null);
        ((GridView) gifts.pageViews.get(0)).performItemClick(null, position, position);
        gifts.sendButton.performClick();
    }

    @Test
    public void roomNoticeAndEntryOpenTheChat() throws Exception {
        enterRoom();
        // Joining puts the room notice first, with type 300, and the viewer's entry line second.
        ChatEntity notice = RoomFragment.chatMessages.get(0);
        assertEquals("直播间严禁低俗内容", notice.getMsgContent());
        assertEquals(300, notice.getType());
        ChatEntity entry = RoomFragment.chatMessages.get(1);
        assertEquals("进入直播间", entry.getMsgContent());
        assertEquals(RoomFragment.chatMessages.size(), RoomFragment.chatAdapter.getItemCount());
    }

    @Test
    public void removedViewerIsSentOut() throws Exception {
        // The default join answer is read from the backend.data directory, and its is_out is
        // changed from 1 to 2 with an out_prompt added. The replace only matches the exact spacing
        // of that file.
        String join = new String(Files.readAllBytes(new File(System.getProperty("backend.data"), "live/join_room.php.json").toPath()),
                StandardCharsets.UTF_8).replace("\"is_out\": \"1\"", "\"is_out\": \"2\", \"out_prompt\": \"你已被移出该直播间\"");
        enterRoom(Collections.singletonMap("live/join_room.php", join));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(HomeHost.findText(tip.getWindow().getDecorView(), "你已被移出该直播间"));
        // A removed viewer leaves the room on the backend without any tap. Confirming the dialog
        // then finishes the room screen.
        waitFor(() -> backend.lastRequest("/live/leave_room.php") != null);
        assertEquals("300001", backend.lastRequest("/live/leave_room.php").fields.get("roomid"));

        clickText(tip, "确定");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void levelUpNoticeShownInTheRoom() throws Exception {
        enterRoom();
        // The level-up notice reaches the room through IMEventService, which is started before the
        // message is delivered.
        Robolectric.buildService(IMEventService.class).create().startCommand(0, 1);
        TIMMessage message = new TIMMessage();
        TIMCustomElem upgrade = new TIMCustomElem();
        // A custom element with Ext user_upgrade carries the dialog's title, content and button
        // names. The room shows it as a fragment tagged user_upgrade.
        upgrade.setData(("{\"Ext\": \"user_upgrade\", \"hintTitle\": \"恭喜升级\", \"hintContent\": \"你已升到 LV8\", "
                + "\"positiveName\": \"知道了\", \"negativeName\": \"查看\"}").getBytes(StandardCharsets.UTF_8));
        message.addElement(upgrade);
        TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "10000", message);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("user_upgrade") != null);

        UserUpgradeDialog notice = (UserUpgradeDialog) activity.getSupportFragmentManager().findFragmentByTag("user_upgrade");
        assertEquals("恭喜升级", notice.tv_title.getText().toString());
        assertEquals("你已升到 LV8", notice.tv_next_grade.getText().toString());
    }

    @Test
    public void barrageFromImShownInTheRoom() throws Exception {
        // msg_time is in seconds, so the current time in milliseconds is divided by 1000.
        View bullet = barrageInTheRoom(System.currentTimeMillis() / 1000);
        waitFor(() -> bullet.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, bullet.getVisibility());
        assertEquals("Anchor One is live", ((TextView) bullet.findViewById(R.id.tv_bulletchat)).getText().toString());
    }

    @Test
    public void barrageShownWhenItsImageFails() throws Exception {
        View bullet = barrageInTheRoom(System.currentTimeMillis() / 1000, false);
        waitFor(() -> bullet.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, bullet.getVisibility());
        assertEquals("Anchor One is live", ((TextView) bullet.findViewById(R.id.tv_bulletchat)).getText().toString());
    }

    @Test
    public void barrageOlderThanFiveMinutesDropped() throws Exception {
        // The barrage is five minutes and ten seconds old. It is never queued, and the banner text
        // stays empty.
        View bullet = barrageInTheRoom(System.currentTimeMillis() / 1000 - 5 * 60 - 10);
        HomeScreens.idle(1000);

        assertTrue(BulletChatUtils.getInstance().bulletQueue.isEmpty());
        assertEquals("", ((TextView) bullet.findViewById(R.id.tv_bulletchat)).getText().toString());
    }

    /**
     * In a room with home under it (home takes the barrage from the IM dispatcher and queues it),
     * an IM barrage sent at msgTime (seconds) arrives; gives the room's bullet banner.
     */
    private View barrageInTheRoom(long msgTime) throws Exception {
        return barrageInTheRoom(msgTime, true);
    }

    /**
     * As above; without imageServed nothing answers at the barrage's image address.
     */
    private View barrageInTheRoom(long msgTime, boolean imageServed) throws Exception {
        // The bullet queue lives in a static singleton, and clearing instance gives each test a
        // fresh queue.
        BulletChatUtils.instance = null;
        enterRoom();
        // Kept in homeScreen so that leaveRoom destroys it after the test.
        homeScreen = Robolectric.buildActivity(HomeActivity.class, LiveTestSupport.home).setup();
        Robolectric.buildService(IMEventService.class).create().startCommand(0, 1);
        // The banner slides in once its background and icon images have loaded.
        Files.write(new File(backend.dataDir, "live/bullet.png.json").toPath(), Files.readAllBytes(new File("src/main/res/drawable/gif_init.png").toPath()));
        int port = backend.getPort();
        if (!imageServed) {
            // Binding port 0 gets a free port. Closing the socket at once leaves nothing listening
            // there, so image loads from that port fail.
            try (ServerSocket closed = new ServerSocket(0)) {
                port = closed.getLocalPort();
            }
        }
        String image = "http://127.0.0.1:" + port + "/live/bullet.png";
        TIMMessage message = new TIMMessage();
        TIMCustomElem barrage = new TIMCustomElem();
        // Ext float_ad_info marks the custom element as a barrage. Its in_time, show_time and
        // out_time are strings, and msg_time is a number of seconds.
        barrage.setData(("{\"Ext\": \"float_ad_info\", \"text\": {\"type\": \"2\", \"title\": \"Anchor One is live\", "
                + "\"img\": \"" + image + "\", \"icon_img\": \"" + image + "\", \"in_time\": \"0.5\", \"show_time\": \"3\", "
                + "\"out_time\": \"0.5\", \"msg_time\": " + msgTime + "}}").getBytes(StandardCharsets.UTF_8));
        message.addElement(barrage);
        TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "10000", message);
        // The banner view is returned right after delivery, and callers wait on its visibility or
        // check its text.
        return activity.roomFragment.bulletChatLayout;
    }

    @Test
    public void mutedViewerSendsNothing() throws Exception {
        // Changing is_say from 1 to 2 in the join answer mutes the viewer. The send then shows the
        // mute toast and adds no chat line.
        String join = new String(Files.readAllBytes(new File(System.getProperty("backend.data"), "live/join_room.php.json").toPath()),
                StandardCharsets.UTF_8).replace("\"is_say\": \"1\"", "\"is_say\": \"2\"");
        enterRoom(Collections.singletonMap("live/join_room.php", join));
        int lines = RoomFragment.chatMessages.size();
        View page = activity.roomFragment.getView();
        ((EditText) page.findViewById(R.id.send_edit)).setText("hello room");
        page.findViewById(R.id.txt_send_msg).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("你已被禁言,禁言期间无法发送消息", PersonalScreens.toastText());
        assertEquals(lines, RoomFragment.chatMessages.size());
    }

    @Test
    public void refusedGiftKeepsTheBalance() throws Exception {
        enterRoom();
        // An errno -1 answer whose content becomes the toast. With item 1, gift g2, refused, the
        // balance stays 500 and no chat entry is added.
        Files.write(new File(backend.dataDir, "gift/send_live_gift.php.json").toPath(),
                "{\"errno\": -1, \"content\": \"余额不足\", \"data\": {}}".getBytes(StandardCharsets.UTF_8));
        int lines = RoomFragment.chatMessages.size();
        activity.roomFragment.getView().findViewById(R.id.img_live_gift).performClick();
        SendLiveGiftsViewPager gifts = (SendLiveGiftsViewPager) Shadows.shadowOf(activity.getApplication())
                .getLatestPopupWindow().getContentView();
        waitFor(() -> gifts.pageViews != null);
        ((GridView) gifts.pageViews.get(0)).performItemClick(null, 1, 1);
        gifts.sendButton.performClick();
        waitFor(() -> "余额不足".equals(PersonalScreens.toastText()));

        assertEquals("g2", backend.lastRequest("/gift/send_live_gift.php").fields.get("giftid"));
        assertEquals("500", gifts.moneyText.getText().toString());
        assertEquals(lines, RoomFragment.chatMessages.size());
    }

    @Test
    public void giftLinkOpensTheLuckTurntable() throws Exception {
        enterRoom();
        FragmentforTurntableMain wheel = openTurntableByGiftLink();
        waitFor(() -> wheel.wheelData != null);

        BackendServer.Request page = backend.lastRequest("/live/luck_wheel.php");
        assertEquals("200001", page.fields.get("anchor"));
        assertEquals("300001", page.fields.get("roomid"));
        assertEquals("30", wheel.tv_mycoupon.getText().toString());
        assertEquals("转1次", wheel.tv_up_zhuan1.getText().toString());
        assertEquals("幸运券", wheel.tv_name.getText().toString());
    }

    @Test
    public void turntableWithoutPageShowsRetry() throws Exception {
        enterRoom();
        // Deleting the turntable's answer file makes its page request fail. The fragment then
        // shows its error view and the network toast, and wheelData stays null.
        Files.delete(new File(backend.dataDir, "live/luck_wheel.php.json").toPath());
        FragmentforTurntableMain wheel = openTurntableByGiftLink();
        waitFor(() -> View.VISIBLE == wheel.view_error_luckwheel.getVisibility());

        assertEquals("加载失败，请检查你的网络设置", PersonalScreens.toastText());
        assertEquals(null, wheel.wheelData);
    }

    /**
     * Sends a gift in the room that the backend refuses with the link to the turntable (errno 502),
     * which the room follows; gives the turntable once it is opened.
     */
    private FragmentforTurntableMain openTurntableByGiftLink() throws Exception {
        Files.write(new File(backend.dataDir, "gift/send_live_gift.php.json").toPath(),
                "{\"errno\": 502, \"content\": \"in://open_luck\", \"data\": {}}".getBytes(StandardCharsets.UTF_8));
        activity.roomFragment.getView().findViewById(R.id.img_live_gift).performClick();
        SendLiveGiftsViewPager gifts = (SendLiveGiftsViewPager) Shadows.shadowOf(activity.getApplication())
                .getLatestPopupWindow().getContentView();
        waitFor(() -> gifts.pageViews != null);
        ((GridView) gifts.pageViews.get(0)).performItemClick(null, 0, 0);
        gifts.sendButton.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("luckturntable") != null);
        return (FragmentforTurntableMain) activity.getSupportFragmentManager().findFragmentByTag("luckturntable");
    }

    /**
     * Runs the main looper until done holds, for at most ten seconds (the room's heartbeat timers
     * run on the clock).
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // done is checked before each round, so the method returns at once when it already holds.
        // It returns silently after ten seconds, leaving the caller's assertions to fail. Each
        // round advances the looper 50 ms and sleeps 20 ms of real time so background requests can
        // finish.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * Taps the dialog's view showing the text (a sheet's item, a button).
     */
    static void clickText(Dialog dialog, String text) {
        // findText gives the view showing that text. The looper is idled so the click's effects,
        // such as finishing the activity, take place before the caller checks them.
        HomeHost.findText(dialog.getWindow().getDecorView(), text).performClick();
        ShadowLooper.idleMainLooper();
    }
}
