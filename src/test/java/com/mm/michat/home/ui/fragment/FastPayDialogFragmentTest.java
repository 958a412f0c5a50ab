/*
 * Walks one ordered path from a chat into a voice call and a recharge sheet over it, with the
 * backend answering start_call and pay with canned data. A chat opened from a plain activity
 * starts the call screen from its audio button, then a recharge deep link handled on the call
 * screen shows the sheet. WeChat pay posts the order and opens the returned page, and pausing then
 * resuming the call makes the sheet query that order. Each step needs the screen the one before
 * opened, and the backend is stopped in finally.
 */
package com.mm.michat.home.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.mm.michat.app.BackendHost;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.chat.SignedIn;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import unnamed.Analytics;
import unnamed.ByteTransform;
import unnamed.DeepLinkHandler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quick recharge sheet over a call (a recharge link reaching the call screen): the link's
 * product is offered, WeChat pay gets the order from the backend and opens WeChat's pay page; back
 * in the call, unpaid, the sheet asks the backend for the order and shows its answer.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FastPayDialogFragmentTest {

    @Test
    public void theSheetOverACallShowsTheOrdersStateAfterWeChat() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("call/start_call.php", "{\"errno\":0,\"content\":\"\",\"data\":{\"callmode\":0,\"maxcalltime\":600}}");
        // The pay answer carries order number T100 and the page URL the test expects to be opened;
        // T100 comes back later, encoded, in the order query.
        answers.put("pay/pay.php", "{\"errno\":0,\"content\":\"\",\"data\":{\"paymode\":\"wxpay\",\"out_trade_no\":\"T100\","
                + "\"mweb_url\":\"weixin://wap/pay?prepayid=wx100\",\"referrer\":\"http://127.0.0.1\"}}");
        BackendServer backend = SignedIn.start(answers);
        try {
            // The audio permission is granted before the audio call button is tapped.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            // A bare Activity only serves as the starting context; the chat intent is read back
            // from its shadow's next started activity.
            Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
            OtherUserInfoReqParam user = new OtherUserInfoReqParam();
            user.userid = "200002";
            Analytics.startChat(profile, user, "userinfo");
            MiChatActivity chat = Robolectric.buildActivity(MiChatActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
            chat.ekBar.btnCallAudio.performClick();
            ActivityController<CallAudioActivity> call = Robolectric.buildActivity(CallAudioActivity.class,
                    BackendHost.nextStartedActivity(5000)).setup();
            // The returned intent, if any, is not used; the call serves as a wait before the link
            // is handled.
            BackendHost.nextStartedActivity(500);

            String products = "[{\"productid\":\"p30\",\"name\":\"300金币\",\"price\":\"30\",\"productType\":\"coin\",\"pro_modes\":\"1\"}]";
            // The data parameter is the product JSON as UTF-8 bytes through ByteTransform.encode;
            // the sheet must preselect its only product, p30.
            DeepLinkHandler.handleUrl("in://fastpay?title=余额不足&data=" + ByteTransform.encode(products.getBytes(StandardCharsets.UTF_8)), call.get());
            BackendHost.nextStartedActivity(300);
            // The sheet is found on the call screen's own fragment manager under the tag fast_pay,
            // and a null here fails on first use.
            FastPayDialogFragment sheet = (FastPayDialogFragment) call.get().getSupportFragmentManager().findFragmentByTag("fast_pay");
            assertEquals("p30", sheet.selectedModel.productid);

            sheet.rlWxpay.performClick();
            Intent weChat = BackendHost.nextStartedActivity(5000);
            assertEquals("p30", backend.lastRequest("/pay/pay.php").fields.get("productid"));
            // The intent that follows the WeChat tap must carry the pay answer's page URL as its
            // data.
            assertEquals("weixin://wap/pay?prepayid=wx100", weChat.getDataString());

            // Pausing then resuming the call screen is what brings the order query; its orderid
            // must equal T100 passed through the same ByteTransform, and the unpaid answer text is
            // expected as the toast.
            call.pause().resume();
            BackendHost.nextStartedActivity(1000);
            assertEquals(ByteTransform.encode("T100".getBytes()), backend.lastRequest("/pay/query_order.php").fields.get("orderid"));
            assertEquals("订单未支付", HomeScreens.lastToast());
        } finally {
            backend.stop();
        }
    }
}
