/*
 * Walks the VIP purchase from the list to the payment request against a data-directory backend.
 * The VIP page is routed by the navigator and the test waits for the two packages. A package click
 * starts the pay page, and a pay-type click sends the order; the test then reads the request the
 * backend received.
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
 * Buying VIP: the VIP page lists the backend's packages and my VIP state, a package opens its
 * payment, and paying with WeChat orders that package at the backend (left unpaid without WeChat).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VipActivityTest {

    @Test
    public void packageIsOrdered() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            RuntimeEnvironment.getApplication();
            VipActivity vip = PersonalScreens.route(VipActivity.class, Navigator::openVip);
            // Waits up to 5 s for both packages from the data directory to fill the adapter.
            PersonalScreens.waitFor(() -> vip.adapter.getCount() == 2, 5000);
            assertEquals("您还不是会员", vip.tvStatutext.getText().toString());

            // Index 1 is the second package; its pay page shows the yearly name and ¥198.
            vip.adapter.itemClickListener.onItemClick(1);
            VipPayActivity pay = PersonalScreens.show(VipPayActivity.class, shadowOf(vip).getNextStartedActivity());
            assertEquals("年度会员", pay.tv_liaobi.getText().toString());
            assertEquals("¥198", pay.tv_money.getText().toString());

            // Pay type index 1 is the one that sends mode wxpay, as the request check below shows.
            pay.payTypeAdapter.itemClickListener.onItemClick(1);
            // Any toast will do as the signal that the order answer has come back; the exact text
            // is checked after.
            PersonalScreens.waitFor(() -> PersonalScreens.toastText() != null, 5000);
            // The order names the chosen package by its product id, vip365.
            assertEquals("vip365", backend.lastRequest("/pay/pay.php").fields.get("productid"));
            assertEquals("wxpay", backend.lastRequest("/pay/pay.php").fields.get("mode"));
            assertEquals("没有安装微信,或版本太低", PersonalScreens.toastText());
        } finally {
            backend.stop();
        }
    }
}
