/*
 * Runs a recharge from the product list to the WeChat payment against the canned backend data. The
 * order is placed at the backend before the missing WeChat app stops the payment. The test drives
 * the item and pay-type listeners directly rather than clicking views.
 */
package com.mm.michat.personal.ui.activity;

import com.mm.michat.app.BackendHost;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recharging: the recharge centre lists the backend's products, a product opens its order screen,
 * and paying with WeChat orders it at the backend; with no WeChat on the phone nothing is paid and
 * the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PayMoneyActivityTest {

    @Test
    public void productIsOrderedAndLeftUnpaid() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            RuntimeEnvironment.getApplication();
            PayMoneyActivity recharge = PersonalScreens.route(PayMoneyActivity.class, Navigator::openRecharge);
            // moneyText can still be null while the screen fills, so it is null-checked before its
            // text is compared with 120.
            PersonalScreens.waitFor(() -> recharge.moneyText != null && "120".equals(recharge.moneyText.getText().toString()), 5000);
            // The canned data holds two products.
            assertEquals(2, recharge.adapter.getCount());
            assertEquals("120", recharge.moneyText.getText().toString());

            // Index 1 selects the second product through the adapter's own listener.
            recharge.adapter.itemClickListener.onItemClick(1);
            PayOrderInfo2Activity order = PersonalScreens.show(PayOrderInfo2Activity.class,
                    shadowOf(recharge).getNextStartedActivity());
            // The order page states the chosen product as 300金币.
            assertEquals("300金币", order.tv_liaobi.getText().toString());

            // Pay type index 1 is WeChat, as the wxpay mode sent below confirms.
            order.payTypeAdapter.itemClickListener.onItemClick(1);
            PersonalScreens.waitFor(() -> PersonalScreens.toastText() != null, 5000);
            assertEquals("p3000", backend.lastRequest("/pay/pay.php").fields.get("productid"));
            assertEquals("wxpay", backend.lastRequest("/pay/pay.php").fields.get("mode"));
            // The order reaches pay.php with productid p3000 first, and only then does the WeChat
            // check end with this toast.
            assertEquals("没有安装微信,或版本太低", PersonalScreens.toastText());
        } finally {
            backend.stop();
        }
    }
}
