/*
 * Robolectric tests that drive the one-to-one chat screen end to end: each test starts the
 * signed-in backend with SignedIn.start, opens the chat through openChat, acts on the screen's
 * views and then checks the IM conversation with user 200002, the backend's recorded requests or
 * the rows of the message list. Work that finishes on other threads is awaited by loops that idle
 * the main looper and sleep 20 ms, or by PersonalScreens.waitFor with a 5000 ms limit. Every test
 * stops its backend in a finally block, and the two tests that start a local HttpServer stop it
 * there too. The helpers openChat, tapFunction and newest are public and static because
 * MyLocationActivityTest and PlayVideoActivityTest reuse them.
 */
package com.mm.michat.chat.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.mm.michat.R;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.chat.ui.dialog.QuickReplyDialog;
import com.mm.michat.chat.ui.emoticons.SimpleQqGridView;
import com.mm.michat.chat.ui.fragment.GiftFragment;

import com.mm.michat.chat.SignedIn;
import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.CustomVideoInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.PersonalScreens;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMCustomElem;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.mm.michat.utils.FileUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import backend.BackendServer;
import unnamed.Analytics;
import unnamed.AppPreferences;
import unnamed.ChatManager;
import unnamed.CustomExtBaseHolder;
import unnamed.ChatMessage2;
import unnamed.ConfirmDialog;
import unnamed.ConversationDB;
import unnamed.MessageConstants;
import unnamed.MessageSendStatus;
import unnamed.VoiceMessageViewHolder;
import unnamed.VoiceMessageViewHolder2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One-to-one chat: a profile's chat button opens MiChatActivity for the user (Analytics.startChat),
 * the screen shows the user's nickname from the backend and sends the typed text over IM.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MiChatActivityTest {

    /**
     * The chat with user 200002 as a profile's chat button opens it.
     */
    public static MiChatActivity openChat() {
        // A plain Activity stands in as the profile screen, so that its shadow records whatever
        // activity startChat launches from it.
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        OtherUserInfoReqParam user = new OtherUserInfoReqParam();
        user.userid = "200002";
        Analytics.startChat(profile, user, "userinfo");
        // getNextStartedActivity removes the recorded intent from the shadow, so each call to
        // openChat reads the intent of its own startChat call.
        Intent intent = shadowOf(profile).getNextStartedActivity();
        // setup runs create, start and resume, so the views and fields the tests reach, such as
        // ekBar and messageAdapter, are bound before the screen is returned.
        return Robolectric.buildActivity(MiChatActivity.class, intent).setup().get();
    }

    /** Opens the chat's more panel and taps its function at the position (SimpleQqGridView's order). */
    public static void tapFunction(MiChatActivity chat, int position) {
        // Clicking btn_more shows the more panel; the loop then scans every child of lyKvml and
        // clicks in each SimpleQqGridView it finds, because nothing breaks out after the first
        // match.
        chat.ekBar.findViewById(R.id.btn_more).performClick();
        ViewGroup panels = chat.ekBar.lyKvml;
        for (int i = 0; i < panels.getChildCount(); i++) {
            if (panels.getChildAt(i) instanceof SimpleQqGridView) {
                GridView functions = panels.getChildAt(i).findViewById(R.id.gv_functions);
                // getView is called with a null convert view, so the adapter builds a fresh item
                // view with its click handling and the click lands there; position 7 is used by
                // MyLocationActivityTest for the location function and 0 by PlayVideoActivityTest
                // for a picture.
                functions.getAdapter().getView(position, null, functions).performClick();
            }
        }
    }

    public static ChatMessage2 newest(MiChatActivity chat) {
        // Position 0 holds the newest message. On an empty list get(0) throws
        // IndexOutOfBoundsException, so callers that poll check getItemCount first, as
        // peerMessageShowsAndStaysInHistory does.
        return chat.messageAdapter.getMessages().get(0);
    }

    /** User 200002 sends this text to the logged-in user. */
    private static void deliverPeerText(String content) {
        TIMMessage message = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText(content);
        message.addElement(text);
        // deliverMessage hands the message to the IM manager as an incoming C2C message from
        // 200002, the same peer that openChat opens.
        TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "200002", message);
    }

    /** Types and sends the text; returns the newest row, laid out. */
    private static CustomExtBaseHolder sendText(MiChatActivity chat, String content) {
        chat.ekBar.getEtChat().setText(content);
        chat.ekBar.getBtnSend().performClick();
        // Idling the main looper runs the work that the send posted, so the new row exists before
        // the list is laid out.
        ShadowLooper.idleMainLooper();
        RecyclerView list = chat.msg_listview;
        // measure followed by layout at 1080 by 1920 makes the RecyclerView bind its rows.
        // findViewHolderForAdapterPosition only returns holders of rows that have been laid out,
        // and position 0 is the row of the text just sent.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return (CustomExtBaseHolder) list.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void chatSendsTypedText() throws Exception {
        // The empty map leaves every backend answer at its default; a map of path to JSON
        // overrides single answers, as the gift test below does.
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            MiChatActivity chat = openChat();
            // This loop polls at most 100 times at 20 ms each, about two seconds, until the
            // nickname from the backend's user info shows; the assert after it fails if the name
            // never arrives.
            for (int i = 0; i < 100 && !"小雨".equals(chat.tvNickname.getText().toString()); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertEquals("小雨", chat.tvNickname.getText().toString());

            chat.ekBar.getEtChat().setText("你好");
            chat.ekBar.getBtnSend().performClick();
            ShadowLooper.idleMainLooper();

            // The text's element is read straight from the IM conversation, which proves it went
            // out over IM and was not only shown in the list.
            TIMTextElem sent = (TIMTextElem) TIMManager.getInstance().getConversation(TIMConversationType.C2C, "200002")
                    .getLastMsgs(1).get(0).getElement(0);
            assertEquals("你好", sent.getText());
            // The list row is checked as well, so the message must both go out over IM and appear
            // as the newest row.
            assertEquals("你好", newest(chat).getSummary());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void giftFromPanelIsPaidThenSentOverIm() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            MiChatActivity chat = openChat();
            ShadowLooper.idleMainLooper();
            chat.ekBar.btnSendgifts.performClick();
            ShadowLooper.idleMainLooper();

            // Fragment 0 is the first gift tab. Its recycler_view holds pages, and each page holds
            // its own inner recycler_view of gifts, so the first child of the first page is the
            // first gift.
            GiftFragment hot = (GiftFragment) chat.giftsViewPager.fragments.get(0);
            RecyclerView page = (RecyclerView) hot.recycler_view.getChildAt(0).findViewById(R.id.recycler_view);
            page.getChildAt(0).performClick();
            chat.giftsViewPager.sendButton.performClick();
            Intent send = null;
            // The gift goes out over IM only after the payment request is answered; the chat then
            // starts a service, and this loop waits up to about two seconds for its intent.
            for (int i = 0; i < 100 && send == null; i++) {
                ShadowLooper.idleMainLooper();
                send = shadowOf(chat).getNextStartedService();
                Thread.sleep(20);
            }
            // "g1" is expected as the id of the first gift in the first tab, and the paid request
            // must carry it.
            assertEquals("g1", backend.lastRequest("/gift/send_gift.php").fields.get("giftid"));
            // Robolectric does not run started services by itself, so the service is built with
            // the captured intent and its start command is run by hand, which sends the gift's
            // custom message.
            Robolectric.buildService(QuickSendServer.class, send).create().startCommand(0, 1);
            ShadowLooper.idleMainLooper();

            TIMCustomElem gift = (TIMCustomElem) TIMManager.getInstance().getConversation(TIMConversationType.C2C, "200002")
                    .getLastMsgs(1).get(0).getElement(0);
            assertTrue(new String(gift.getData(), "UTF-8").contains("玫瑰"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void confirmedGiftAnsweredAfterTheSelectionWasDroppedIsHandled() throws Exception {
        // This answer gives the account 500 coins and two tabs: g1 at 10 in the first tab and g2
        // at 300 in the second.
        BackendServer backend = SignedIn.start(Collections.singletonMap("gift/get_gifts_list_bymode.php",
                "{\"errno\":0,\"content\":\"\",\"data\":{\"money\":\"500\",\"gifts\":{"
                + "\"热门\":[{\"id\":\"g1\",\"name\":\"玫瑰\",\"price\":\"10\",\"anim_type\":\"none\"}],"
                + "\"豪华\":[{\"id\":\"g2\",\"name\":\"跑车\",\"price\":\"300\",\"anim_type\":\"none\"}]}}}"));
        try {
            // The backend answers each path from a file under dataDir, so rewriting
            // send_gift.php.json changes what the next send request receives.
            Path sendAnswer = new File(backend.dataDir, "gift/send_gift.php.json").toPath();
            byte[] paid = Files.readAllBytes(sendAnswer);
            // Errno -999 with a question as content makes the first send ask for confirmation; the
            // paid answer is kept in memory so it can be written back.
            Files.write(sendAnswer, "{\"errno\":-999,\"content\":\"确认赠送？\"}".getBytes(StandardCharsets.UTF_8));
            MiChatActivity chat = openChat();
            ShadowLooper.idleMainLooper();
            chat.ekBar.btnSendgifts.performClick();
            ShadowLooper.idleMainLooper();
            GiftFragment hot = (GiftFragment) chat.giftsViewPager.fragments.get(0);
            ((RecyclerView) hot.recycler_view.getChildAt(0).findViewById(R.id.recycler_view)).getChildAt(0).performClick();
            chat.giftsViewPager.sendButton.performClick();
            // This loop waits up to about two seconds for the confirmation dialog to become the
            // latest dialog.
            for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof ConfirmDialog); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            // The paid answer is restored before confirming, so the confirmed request succeeds.
            Files.write(sendAnswer, paid);

            // The user confirms, then, before the answer comes, moves to the other tab and taps send with nothing picked.
            ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
            // Switching to the second tab and tapping send with nothing picked drops the earlier
            // selection while the confirmed request is still in flight.
            chat.giftsViewPager.viewPager.setCurrentItem(1);
            chat.giftsViewPager.sendButton.performClick();
            // This waits for two send_gift requests in the log, the first unconfirmed one and the
            // confirmed one. The sleep and idle that follow let the answer's callbacks reach the
            // main thread before the checks run.
            PersonalScreens.waitFor(() -> backend.getRequests().stream().filter(r -> r.path.equals("/gift/send_gift.php")).count() == 2, 5000);
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();

            // The last request carries sendflag "1", and the count field reads "1" once its answer
            // has been handled.
            assertEquals("1", backend.lastRequest("/gift/send_gift.php").fields.get("sendflag"));
            assertEquals("1", chat.giftsViewPager.countText.getText().toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void peerMessageShowsAndStaysInHistory() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            MiChatActivity chat = openChat();
            deliverPeerText("在吗");
            // The getItemCount check comes first so that newest is never called on an empty list;
            // the loop waits at most 50 rounds, about one second.
            for (int i = 0; i < 50 && (chat.messageAdapter.getItemCount() == 0 || !"在吗".equals(newest(chat).getSummary())); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertEquals("在吗", newest(chat).getSummary());
            chat.finish();

            // The second screen gets no delivery and no polling, so the message can only come from
            // history loaded while it is set up; its conversation's unread count must also be 0.
            MiChatActivity again = openChat();
            assertEquals("在吗", newest(again).getSummary());
            assertEquals(0, TIMManager.getInstance().getConversation(TIMConversationType.C2C, "200002").getUnreadMessageNum());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void quickReplyIsKeptThenSent() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            MiChatActivity chat = openChat();
            chat.ekBar.btnQuickreply.performClick();
            ShadowLooper.idleMainLooper();
            // The quick reply dialog is a fragment, found by the tag "QuickReplyDialog" in the
            // chat's fragment manager.
            QuickReplyDialog replies = (QuickReplyDialog) chat.getSupportFragmentManager().findFragmentByTag("QuickReplyDialog");
            replies.etQuickreply.setText("晚上好呀");
            // Clicking rbAddmessage adds the typed reply, which the test expects at the end of the
            // dialog's list and in the stored preference.
            replies.rbAddmessage.performClick();
            ShadowLooper.idleMainLooper();

            RecyclerView list = replies.content.getRecyclerView();
            // The last adapter position is taken to be the reply just added; clicking its row
            // sends it.
            list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
            ShadowLooper.idleMainLooper();

            TIMTextElem sent = (TIMTextElem) TIMManager.getInstance().getConversation(TIMConversationType.C2C, "200002")
                    .getLastMsgs(1).get(0).getElement(0);
            assertEquals("晚上好呀", sent.getText());
            assertTrue(new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("quickreplymessage", "").contains("晚上好呀"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void paidMessageIsSentOnlyOnConfirm() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            MiChatActivity chat = openChat();
            // The peer's conversation carries her charge: messages to her cost 5 coins, to be confirmed.
            deliverPeerText("在吗");
            // This waits for the incoming message to create the conversation's row in
            // ConversationDB, so that the set below has a row to change.
            for (int i = 0; i < 50 && ConversationDB.getConversation("200002") == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            // The extra JSON marks the conversation as MsgPay with a charge of 5; its hint text is
            // what the confirmation dialog must show.
            ConversationDB.set("200002", ConversationDB.COLUMN_EXTRA, "{\"Ext\":\"MsgPay\",\"title\":\"付费消息\","
                    + "\"hint\":\"每条消息5金币\",\"userid\":\"200002\",\"Num\":5}");
            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "200002");
            // Up to 100 of the conversation's messages are counted before the send, so the equal
            // count after the tap proves nothing went out before the confirmation.
            long before = conversation.getLastMsgs(100).size();

            chat.ekBar.getEtChat().setText("你好");
            chat.ekBar.getBtnSend().performClick();
            ShadowLooper.idleMainLooper();
            ConfirmDialog ask = (ConfirmDialog) ShadowDialog.getLatestDialog();
            assertEquals("每条消息5金币", ask.contentView.getText().toString());
            assertEquals(before, conversation.getLastMsgs(100).size());

            ask.confirmButton.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("你好", ((TIMTextElem) conversation.getLastMsgs(1).get(0).getElement(0)).getText());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void failedTextIsResentFromItsRow() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            MiChatActivity chat = openChat();
            // The IM connection is lost while the text is sent: it fails and offers a resend.
            TIMManager.getInstance().logout(null);
            CustomExtBaseHolder row = sendText(chat, "还在吗");
            assertEquals(View.VISIBLE, row.resendButton.getVisibility());

            // Logging in again lets the resend succeed; both callbacks ignore the outcome and the
            // login is not awaited.
            TIMManager.getInstance().login("100001", "sig", new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess() {
                }
            });
            row.resendButton.performClick();
            ShadowLooper.idleMainLooper();
            TIMTextElem sent = (TIMTextElem) TIMManager.getInstance().getConversation(TIMConversationType.C2C, "200002")
                    .getLastMsgs(1).get(0).getElement(0);
            assertEquals("还在吗", sent.getText());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void sentTextIsRecalledFromItsRowMenu() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            MiChatActivity chat = openChat();
            // A long click on the sent text opens a menu dialog; its last entry is taken as the
            // recall action.
            sendText(chat, "说错了").messageText.performLongClick();
            LinearLayout menu = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
            menu.getChildAt(menu.getChildCount() - 1).performClick();
            ShadowLooper.idleMainLooper();
            chat.finish();

            // Reopening the chat reads the row from history, so the REVOKED status must have been
            // stored, not just shown.
            ChatMessage2 recalled = newest(openChat());
            assertEquals(MessageSendStatus.REVOKED, recalled.getSendStatus());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void peerVoiceSoonAfterAnotherShowsNoDate() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            MiChatActivity chat = openChat();
            // Two voice messages of 3 and 4 seconds arrive one right after the other.
            for (int seconds = 3; seconds <= 4; seconds++) {
                TIMMessage message = new TIMMessage();
                TIMSoundElem sound = new TIMSoundElem();
                sound.setDuration(seconds);
                message.addElement(sound);
                TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "200002", message);
            }
            // This waits until there are at least two rows, the older one at position 1 is a voice
            // row and the newest row has duration 4, the second clip.
            PersonalScreens.waitFor(() -> chat.messageAdapter.getItemCount() > 1
                    && MessageConstants.VOICE.equals(chat.messageAdapter.getMessages().get(1).getMsgType())
                    && newest(chat).getDuration() == 4, 5000);
            RecyclerView list = chat.msg_listview;
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            // The second voice came soon after the first, so its row hides the date.
            assertEquals(View.GONE, ((VoiceMessageViewHolder2) list.findViewHolderForAdapterPosition(0)).dateText.getVisibility());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void peerVoiceThatFailsToDownloadIsNotSaved() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        // The voice file's host answers with a server error.
        CountDownLatch asked = new CountDownLatch(1);
        // Port 0 lets the system pick a free local port, which is then written into the voice URL.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", exchange -> {
            // The length 5 matches the five bytes of the body "error".
            exchange.sendResponseHeaders(500, 5);
            exchange.getResponseBody().write("error".getBytes());
            exchange.close();
            // The latch counts down only after the error response is sent, so a zero count proves
            // the download was tried.
            asked.countDown();
        });
        files.start();
        try {
            openChat();
            // mkdirs makes sure the folder exists, so list returns an array rather than null for
            // the comparison.
            File voices = new File(FileUtil.VOICE_DIR);
            voices.mkdirs();
            String[] before = voices.list();
            TIMMessage message = new TIMMessage();
            TIMCustomElem elem = new TIMCustomElem();
            elem.setData(("{\"Ext\":\"voice\",\"voice_duration\":3,\"voice_path\":\"v.mp3\",\"voice_url\":"
                    + "\"http://127.0.0.1:" + files.getAddress().getPort() + "/v.mp3\"}").getBytes("UTF-8"));
            message.addElement(elem);
            TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "200002", message);
            PersonalScreens.waitFor(() -> asked.getCount() == 0, 5000);
            assertEquals(0, asked.getCount());
            // The extra 300 ms give the client time to handle the failed download before the
            // folder is listed again.
            Thread.sleep(300);
            // The folder must list the same names as before, so no file was saved for the failed
            // download.
            assertArrayEquals(before, voices.list());
        } finally {
            files.stop(0);
            backend.stop();
        }
    }

    @Test
    public void videoThatFailsToSendAfterTheListWasLetGoShowsFailed() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            MiChatActivity chat = openChat();
            MessageVideoBean video = new MessageVideoBean();
            video.setTarget_id("200002");
            video.setMsg_id("7001");
            // sendVideo adds the video's row to the chat; the wait below confirms the row exists
            // before the list is let go.
            ChatManager.getInstance().sendVideo(video);
            PersonalScreens.waitFor(() -> chat.messageAdapter.getItemCount() > 0, 5000);
            // Another chat opened and closed since, which lets go of this list; the IM connection is lost.
            ChatManager.getInstance().release();
            TIMManager.getInstance().logout(null);
            // This send happens after the release and while logged out; the chat's row must still
            // turn SEND_FAILED.
            ChatManager.getInstance().sendVideoMessage(new CustomMessage(
                    new CustomVideoInfo("", "", 3, "v.mp4", "c.jpg", "200002")), video);
            PersonalScreens.waitFor(() -> newest(chat).getSendStatus() == MessageSendStatus.SEND_FAILED, 5000);
            assertEquals(MessageSendStatus.SEND_FAILED, newest(chat).getSendStatus());
        } finally {
            backend.stop();
        }
    }

    /** A peer's voice row shows the peer's head, not the clip's address, as its avatar. */
    @Test
    public void peerVoiceRowLoadsThePeersHead() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", exchange -> {
            // The host answers 200 with a three-byte body, so the clip's URL is reachable and
            // serves data.
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("mp3".getBytes());
            exchange.close();
        });
        files.start();
        try {
            MiChatActivity chat = openChat();
            String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/v.mp3";
            TIMMessage message = new TIMMessage();
            TIMCustomElem elem = new TIMCustomElem();
            elem.setData(("{\"Ext\":\"voice\",\"voice_duration\":3,\"voice_path\":\"v.mp3\",\"voice_url\":\"" + url + "\"}").getBytes("UTF-8"));
            message.addElement(elem);
            TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "200002", message);
            // This waits for a CUSTOM_VOICE row at the newest position before laying out the list.
            PersonalScreens.waitFor(() -> chat.messageAdapter.getItemCount() > 0
                    && MessageConstants.CUSTOM_VOICE.equals(newest(chat).getMsgType()), 5000);
            RecyclerView list = chat.msg_listview;
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            VoiceMessageViewHolder row = (VoiceMessageViewHolder) list.findViewHolderForAdapterPosition(0);
            // The field named model is read by reflection from the avatar's tag; getDeclaredField
            // throws NoSuchFieldException if the tag's class has no such field.
            Field model = row.avatarImage.getTag().getClass().getDeclaredField("model");
            model.setAccessible(true);
            // The head picture of user 200002's info, as Glide's request for the avatar holds it.
            assertEquals("http://127.0.0.1/img/200002.jpg", model.get(row.avatarImage.getTag()));
        } finally {
            files.stop(0);
            backend.stop();
        }
    }
}
