/*
 * Checks how MiChatActivity's message list shows custom IM messages at a 360x640 dp phone
 * configuration. Peer messages go through TIMManager in deliverPeer, which waits on ConversationDB
 * until the conversation summary names the message's kind. rowShowing then waits for the list row
 * at a position and asserts that its avatar and exactly one of the GROUPS layouts are shown with a
 * nonzero size. The tests cover a sent and a received gift, a card and a photo request read back
 * from history, holders rebound between a card and a system notice, and an activity notice with no
 * row of its own.
 */
package com.mm.michat.chat.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.SignedIn;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.chat.ui.fragment.GiftFragment;
import com.mm.michat.personal.PersonalScreens;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import backend.BackendServer;
import unnamed.BaseViewHolder;
import unnamed.ConversationDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat's custom rows at a phone's size: each shows the group its kind names (gift, card, photo
 * request) with the sender's avatar, and no other kind's controls.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp")
public class ChatCustomRowsTest {

    /**
     * rowShowing requires every listed layout except the expected one to be hidden, so a custom
     * layout missing from this list is never checked.
     */
    private static final int[] GROUPS = {R.id.gift_message_layout, R.id.spec_gift_message_layout,
            R.id.card_message_layout, R.id.ll_game, R.id.ll_location, R.id.ll_send_demandpho,
            R.id.ll_send_demandpho_result, R.id.ll_receive_demandpho, R.id.ll_receive_demandpho_result};

    /** User 200002 sends this custom message; returns once the conversation's summary is the word. */
    private static void deliverPeer(String json, String summary) throws Exception {
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes("UTF-8"));
        message.addElement(elem);
        TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "200002", message);
        // Waits up to 5 s; the summary check matters because the conversation can already exist
        // from an earlier message with a different summary.
        PersonalScreens.waitFor(() -> ConversationDB.getConversation("200002") != null
                && summary.equals(ConversationDB.getConversation("200002").getSummary()), 5000);
        // Runs pending main-thread work so the list takes in the new message before its rows are
        // read.
        ShadowLooper.idleMainLooper();
    }

    private static boolean shows(View view) {
        // The size check adds to isShown that layout has given the view a real width and height.
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The row at the position shows its avatar and, of the custom groups, only the given one;
     * waits for the chat's list to show that row first.
     */
    private static View rowShowing(MiChatActivity chat, int position, int group) throws Exception {
        PersonalScreens.waitFor(() -> {
            // The holder is null until the list has laid out a row at that position, so the wait
            // covers both the row appearing and the group being shown.
            RecyclerView.ViewHolder holder = chat.msg_listview.findViewHolderForAdapterPosition(position);
            return holder != null && shows(holder.itemView.findViewById(group));
        }, 5000);
        View row = chat.msg_listview.findViewHolderForAdapterPosition(position).itemView;
        assertTrue(shows(row.findViewById(R.id.michat_iv_msgitem_avatar)));
        for (int id : GROUPS) {
            // The layout's resource entry name is the failure message, so a failure names the
            // group that was wrongly shown or hidden.
            assertEquals(row.getResources().getResourceEntryName(id), id == group, shows(row.findViewById(id)));
        }
        return row;
    }

    @Test
    public void sentAndReceivedGiftsShowTheirRows() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            MiChatActivity chat = MiChatActivityTest.openChat();
            ShadowLooper.idleMainLooper();
            chat.ekBar.btnSendgifts.performClick();
            ShadowLooper.idleMainLooper();
            // Takes the first page of the first gift fragment, clicks its first gift, then presses
            // send.
            GiftFragment hot = (GiftFragment) chat.giftsViewPager.fragments.get(0);
            RecyclerView page = (RecyclerView) hot.recycler_view.getChildAt(0).findViewById(R.id.recycler_view);
            page.getChildAt(0).performClick();
            chat.giftsViewPager.sendButton.performClick();
            Intent send = null;
            // Polls up to 100 times, 20 ms apart, idling the main looper each time, until the chat
            // has recorded a service start for the gift send.
            for (int i = 0; i < 100 && send == null; i++) {
                ShadowLooper.idleMainLooper();
                send = shadowOf(chat).getNextStartedService();
                Thread.sleep(20);
            }
            Robolectric.buildService(QuickSendServer.class, send).create().startCommand(0, 1);
            // The newest message is at position 0: the sent gift is there now, and after the
            // peer's gift arrives it moves to position 1.
            rowShowing(chat, 0, R.id.gift_message_layout);
            // The row count is kept so the wait below can tell when the received gift has been
            // added.
            int rows = chat.msg_listview.getAdapter().getItemCount();
            deliverPeer("{\"CustomInfo\":{\"name\":\"星星\",\"count\":2,\"gifturl\":\"http://127.0.0.1/img/g2.png\"},"
                    + "\"UserAction\":800,\"ActionParam\":\"200002\"}", CustomMessage.giftText);
            PersonalScreens.waitFor(() -> chat.msg_listview.getAdapter().getItemCount() > rows, 5000);

            View received = rowShowing(chat, 0, R.id.gift_message_layout);
            // The exact strings, spaces and newline included, are the row's formatted label; count
            // 2 in the JSON shows as "X 2".
            assertEquals("    已接收 \n    星星   ", text(received, R.id.michat_tv_gift_message));
            assertEquals("X 2", text(received, R.id.gift_num));
            assertTrue(shows(received.findViewById(R.id.gift_image)));
            View sent = rowShowing(chat, 1, R.id.gift_message_layout);
            // The sent row shows 玫瑰 with "X 1", the first gift clicked above.
            assertEquals("    已赠送 \n    玫瑰", text(sent, R.id.michat_tv_gift_message));
            assertEquals("X 1", text(sent, R.id.gift_num));
            assertTrue(shows(sent.findViewById(R.id.gift_image)));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void peerCardAndPhotoRequestShowTheirRows() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            MiChatActivity chat = MiChatActivityTest.openChat();
            deliverPeer("{\"customInfo\":{\"title\":\"小雨的名片\",\"age\":\"22\"},\"UserAction\":801}", CustomMessage.cardText);
            // The card's title from customInfo is shown in txt_card_title.
            assertEquals("小雨的名片", text(rowShowing(chat, 0, R.id.card_message_layout), R.id.txt_card_title));

            // A photo request shows from the chat's history, where it is answered, the card above it.
            deliverPeer("{\"Ext\":\"askPhotoPay\"}", CustomMessage.photoRequestText);
            // The chat is closed and opened again, so the photo request below is read from the
            // chat's history.
            chat.finish();
            MiChatActivity again = MiChatActivityTest.openChat();
            View request = rowShowing(again, 0, R.id.ll_receive_demandpho);
            // The received request shows both its cancel and commit buttons.
            assertTrue(shows(request.findViewById(R.id.tv_receive_demandpho_cancle)));
            assertTrue(shows(request.findViewById(R.id.tv_receive_demandpho_commit)));
            assertEquals("小雨的名片", text(rowShowing(again, 1, R.id.card_message_layout), R.id.txt_card_title));
        } finally {
            backend.stop();
        }
    }

    /** A row reused from a system notice for a card shows the card with its avatar, and back. */
    @Test
    public void reusedRowShowsOnlyItsOwnKind() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            MiChatActivity chat = MiChatActivityTest.openChat();
            deliverPeer("{\"customInfo\":{\"title\":\"小雨的名片\",\"age\":\"22\"},\"UserAction\":801}", CustomMessage.cardText);
            deliverPeer("{\"Ext\":\"tips\",\"text\":\"对方已关注你\"}", CustomMessage.systemText);
            // The card holder is at position 1, the older message, and the notice holder at
            // position 0, the newest.
            BaseViewHolder card = (BaseViewHolder) chat.msg_listview.getChildViewHolder(
                    rowShowing(chat, 1, R.id.card_message_layout));
            BaseViewHolder notice = (BaseViewHolder) chat.msg_listview.findViewHolderForAdapterPosition(0);
            // The holders are swapped: the notice's holder is bound to the card and the card's
            // holder to the notice, so each bind must reset the views left over from the holder's
            // previous kind.
            chat.messageAdapter.bindViewHolder(notice, 1);
            chat.messageAdapter.bindViewHolder(card, 0);
            ShadowLooper.idleMainLooper();
            assertTrue(notice.itemView.findViewById(R.id.michat_iv_msgitem_avatar).isShown());
            assertTrue(notice.itemView.findViewById(R.id.card_message_layout).isShown());
            // The card's former holder now hides the card layout and shows the notice text
            // instead.
            assertFalse(card.itemView.findViewById(R.id.card_message_layout).isShown());
            assertEquals("对方已关注你", text(card.itemView, R.id.michat_tv_system_msg));
        } finally {
            backend.stop();
        }
    }
    /** A kind the list has no row of its own for (an activity notice, 813) shows as a notice row. */
    @Test
    public void peerActivityNoticeShowsARow() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            MiChatActivity chat = MiChatActivityTest.openChat();
            TIMMessage message = new TIMMessage();
            TIMCustomElem elem = new TIMCustomElem();
            // The data holds only UserAction 813 and a title.
            elem.setData("{\"UserAction\":813,\"title\":\"周末活动\"}".getBytes("UTF-8"));
            message.addElement(elem);
            TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "200002", message);
            // Waits up to 5 s for the adapter's newest message to take the type "custom_813".
            PersonalScreens.waitFor(() -> chat.messageAdapter.getItemCount() > 0
                    && "custom_813".equals(chat.messageAdapter.getMessages().get(0).getMsgType()), 5000);
            // The list is measured and laid out by hand with fixed pixel bounds so the row gets a
            // size shows() can check; measure(0, 0) passes UNSPECIFIED specs.
            chat.msg_listview.measure(0, 0);
            chat.msg_listview.layout(0, 0, 1080, 1920);
            assertTrue(shows(chat.msg_listview.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root_layout)));
        } finally {
            backend.stop();
        }
    }
}
