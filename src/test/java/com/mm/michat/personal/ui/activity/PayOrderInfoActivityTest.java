/*
 * Runs a recharge with MiChatApplication.defaultZeroE set to "1", under which the recharge centre
 * opens PayOrderInfoActivity. The other recharge test expects PayOrderInfo2Activity. Both tests go
 * through orderPage, then tap the first pay type. One answer asks for an Alipay web payment; the
 * other carries a notice that must open CommonHintDialog. The flag is static, so each finally puts
 * it back to "0" to keep it from carrying into other tests.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.mm.michat.app.BackendHost;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recharging in a build whose flag picks the product's own pay page: a product of the recharge
 * centre opens it with the product's words, and paying with Alipay orders it at the backend; the
 * backend's web payment needs the Alipay app, which this phone lacks, so nothing is paid. An order
 * the backend answers with a notice shows the notice instead of paying.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PayOrderInfoActivityTest {

    @Test
    public void alipayWebPaymentNeedsTheAlipayApp() throws Exception {
        // An alipaywap answer with a payment URL; the check for the Alipay app then stops the
        // payment.
        BackendServer backend = BackendHost.start(Collections.singletonMap("pay/pay.php",
                "{\"errno\":0,\"content\":\"\",\"paymode\":\"alipaywap\",\"out_trade_no\":\"T20261215002\","
                        + "\"data\":\"https://127.0.0.1/alipay/T20261215002\"}"));
        try {
            PayOrderInfoActivity order = orderPage(0);
            // The first child of line1 shows 60 for product 0.
            assertEquals("60", ((TextView) order.line1.getChildAt(0)).getText().toString());

            // The first pay-type row sends mode alipay, as asserted below.
            order.rvNewpaytype.getRecyclerView().getChildAt(0).performClick();
            PersonalScreens.waitFor(() -> "您的手机未安装支付宝".equals(PersonalScreens.toastText()), 5000);
            assertEquals("p600", backend.lastRequest("/pay/pay.php").fields.get("productid"));
            assertEquals("alipay", backend.lastRequest("/pay/pay.php").fields.get("mode"));
            assertEquals("您的手机未安装支付宝", PersonalScreens.toastText());
        } finally {
            // Resets the static flag set in orderPage, whether or not the test passed.
            MiChatApplication.defaultZeroE = "0";
            backend.stop();
        }
    }

    @Test
    public void backendNoticeIsShownInsteadOfPaying() throws Exception {
        // The notice sits under the key dailog, spelled as the answer uses it, with title, content
        // and button name.
        BackendServer backend = BackendHost.start(Collections.singletonMap("pay/pay.php",
                "{\"errno\":0,\"content\":\"\",\"paymode\":\"alipaywap\",\"data\":\"https://127.0.0.1/alipay/T1\","
                        + "\"dailog\":{\"hintTitle\":\"温馨提示\",\"hintContent\":\"今日充值次数已达上限\",\"positiveName\":\"知道了\"}}"));
        try {
            PayOrderInfoActivity order = orderPage(1);
            // Product 1 shows 300 on line1.
            assertEquals("300", ((TextView) order.line1.getChildAt(0)).getText().toString());
            order.rvNewpaytype.getRecyclerView().getChildAt(0).performClick();
            // The notice opens as its own activity, so the test waits up to 5 s for the next
            // started intent.
            Intent notice = BackendHost.nextStartedActivity(5000);

            assertEquals("com.mm.michat.common.activity.CommonHintDialog", notice.getComponent().getClassName());
            // The notice content arrives in a CommonHintBean parcelable under commonHintBean.
            assertEquals("今日充值次数已达上限", notice.<CommonHintBean>getParcelableExtra("commonHintBean").hintContent);
        } finally {
            MiChatApplication.defaultZeroE = "0";
            backend.stop();
        }
    }

    /**
     * Sets the flag after startApp and before routing, so the recharge centre sees it. product is
     * the list index: 0 gives 60 and 1 gives 300.
     */
    private static PayOrderInfoActivity orderPage(int product) throws Exception {
        HomeScreens.startApp();
        MiChatApplication.defaultZeroE = "1";
        PayMoneyActivity recharge = PersonalScreens.route(PayMoneyActivity.class, Navigator::openRecharge);
        PersonalScreens.waitFor(() -> recharge.adapter.getCount() == 2, 5000);
        recharge.adapter.itemClickListener.onItemClick(product);
        return PersonalScreens.show(PayOrderInfoActivity.class, shadowOf(recharge).getNextStartedActivity());
    }
}
