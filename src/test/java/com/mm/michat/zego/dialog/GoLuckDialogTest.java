/*
 * Runs an audio call opened from a chat, with a two-gift list in which g1 is plain and g7 carries
 * the 100zhongjiang mark, and sends gifts from the call's panel in a fixed order. Each send is
 * confirmed by counting send_gift.php requests, so every call to send passes the running total it
 * expects. The send answer file is swapped to an errno -2 refusal for the second send and restored
 * for the third. The lucky dialog is looked up in the fragment manager under the tag go_lucky_bag.
 * The is_show_luck preference is set true at the start and must read false once the box is ticked
 * and confirmed.
 */
package com.mm.michat.zego.dialog;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.chat.SignedIn;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.activity.MiChatActivityTest;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.ui.fragment.GiftFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import unnamed.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The go-lucky result in a call: a gift the backend marks as a lucky one ("100zhongjiang"), sent
 * from the audio call's gift panel, shows the luck coupons won; confirming opens the peer's page,
 * and with "don't show again" ticked the next lucky gift shows nothing; neither does an ordinary gift
 * or a send the backend refuses.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GoLuckDialogTest {

    @Test
    public void luckyGiftInCallShowsCouponsUntilTurnedOff() throws Exception {
        Map<String, String> answers = new HashMap<>();
        // start_call.php is overridden so the audio call opens from this answer.
        answers.put("call/start_call.php", "{\"errno\":0,\"content\":\"\",\"data\":{\"callmode\":0,\"maxcalltime\":600}}");
        // Both gifts cost 10 and the list's money is 500, so the only difference between position
        // 0 and position 1 is the mark.
        answers.put("gift/get_gifts_list_bymode.php", "{\"errno\":0,\"content\":\"\",\"data\":{\"money\":\"500\",\"gifts\":{\"热门\":["
                + "{\"id\":\"g1\",\"name\":\"玫瑰\",\"price\":\"10\",\"anim_type\":\"none\"},"
                + "{\"id\":\"g7\",\"name\":\"幸运星\",\"price\":\"10\",\"anim_type\":\"none\",\"mark\":\"100zhongjiang\"}]}}}");
        BackendServer backend = SignedIn.start(answers);
        try {
            // The preference starts true, so the first accepted lucky send may show the dialog
            // whatever earlier runs left behind.
            new AppPreferences(AppPreferences.common).putBoolean("is_show_luck", true);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            MiChatActivity chat = MiChatActivityTest.openChat();
            chat.ekBar.btnCallAudio.performClick();
            Intent open = BackendHost.nextStartedActivity(5000);
            CallAudioActivity call = Robolectric.buildActivity(CallAudioActivity.class, open).setup().get();
            // The panel is opened only once the gift list has been requested and getGiftsInfo
            // returns it for this call.
            waitFor(() -> backend.lastRequest("/gift/get_gifts_list_bymode.php") != null && CallAudioActivity.getGiftsInfo(call) != null);
            call.callBottomView.sendGiftIcon.performClick();
            SendGiftsViewPager2 panel = (SendGiftsViewPager2) call.findViewById(R.id.sendGiftView);
            // Idling lets the panel's pages lay out, so the gift views exist for send to click.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

            // An ordinary gift shows no coupons.
            send(panel, 0, backend, 1);
            assertNull(call.getSupportFragmentManager().findFragmentByTag("go_lucky_bag"));

            // A refused send wins nothing.
            Path sendAnswer = new File(backend.dataDir, "gift/send_gift.php.json").toPath();
            // The paid answer is kept so it can be restored after the refusal.
            byte[] paid = Files.readAllBytes(sendAnswer);
            Files.write(sendAnswer, "{\"errno\":-2,\"content\":\"余额不足\"}".getBytes(StandardCharsets.UTF_8));
            // Position 1 is the lucky g7, yet errno -2 must keep the dialog away.
            send(panel, 1, backend, 2);
            assertNull(call.getSupportFragmentManager().findFragmentByTag("go_lucky_bag"));

            Files.write(sendAnswer, paid);
            send(panel, 1, backend, 3);
            // The third send is the first accepted lucky one, so the dialog must appear.
            waitFor(() -> call.getSupportFragmentManager().findFragmentByTag("go_lucky_bag") != null);
            GoLuckDialog luck = (GoLuckDialog) call.getSupportFragmentManager().findFragmentByTag("go_lucky_bag");
            assertEquals("恭喜你获得1张幸运券", luck.tv_title.getText().toString());
            // Ticking ll_check_box before confirming is what turns is_show_luck off.
            luck.getView().findViewById(R.id.ll_check_box).performClick();
            // Idling applies the tick before rb_sure is pressed.
            ShadowLooper.idleMainLooper();
            luck.getView().findViewById(R.id.rb_sure).performClick();
            // Confirming opens the peer's page, OtherUserInfoActivity.
            Intent page = BackendHost.nextStartedActivity(1000);
            assertEquals("com.mm.michat.home.ui.activity.OtherUserInfoActivity", page.getComponent().getClassName());
            assertFalse(new AppPreferences(AppPreferences.common).getBooleanWithDefault("is_show_luck", true));
            // Waiting for the dialog to close keeps the last check from seeing the old dialog.
            waitFor(() -> call.getSupportFragmentManager().findFragmentByTag("go_lucky_bag") == null);

            // The fourth send is lucky and accepted, but with is_show_luck false no dialog may be
            // shown.
            send(panel, 1, backend, 4);
            assertNull(call.getSupportFragmentManager().findFragmentByTag("go_lucky_bag"));
            // Hanging up ends the call before the backend stops.
            call.hangUp();
        } finally {
            backend.stop();
        }
    }

    /** Picks the gift at the position of the first page, sends it and waits for the backend's answer to be handled. */
    private static void send(SendGiftsViewPager2 panel, int position, BackendServer backend, int sends) throws Exception {
        // Only the panel's first page fragment is used, so position must fall on that page.
        GiftFragment page = (GiftFragment) panel.fragments.get(0);
        // The gift grid is the recycler_view nested in the first child of the page's own
        // recycler_view.
        RecyclerView gifts = (RecyclerView) page.recycler_view.getChildAt(0).findViewById(R.id.recycler_view);
        gifts.getChildAt(position).performClick();
        panel.sendButton.performClick();
        // The count covers every send_gift.php request so far, not only new ones, which is why
        // callers pass the running total.
        waitFor(() -> backend.getRequests().stream().filter(r -> r.path.equals("/gift/send_gift.php")).count() == sends);
        // Idle, sleep 100 ms, idle again: the answer's handling may post to the main looper late,
        // and a dialog shown from it must be in the fragment manager before callers check.
        ShadowLooper.idleMainLooper();
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls at most 250 times with 20 ms sleeps, about 5 s, idling the main looper each round; it
     * returns without failing on timeout, so the caller's assertions report it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
