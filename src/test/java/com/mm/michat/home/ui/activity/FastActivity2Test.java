package com.mm.michat.home.ui.activity;

import com.mm.michat.home.HomeScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.charset.StandardCharsets;

import backend.BackendServer;
import unnamed.ByteTransform;
import unnamed.DeepLinkHandler;

import static org.junit.Assert.assertEquals;

/**
 * Quick recharge from a server link (in://fastpay with the products encoded in it): the products
 * are offered, WeChat pay asks the backend for the order and hands it to the WeChat SDK, which
 * answers that WeChat is not there, and the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FastActivity2Test {

    @Test
    public void orderHandedToWeChatPay() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            String products = "[{\"productid\":\"p30\",\"name\":\"300金币\",\"price\":\"30\",\"productType\":\"coin\",\"pro_modes\":\"1\","
                    + "\"pay_modes\":[{\"type\":\"wxpay\"},{\"type\":\"alipay\"}]}]";
            DeepLinkHandler.handleUrl("in://fastpay?title=金币不足&mtitle=充值后继续&data="
                    + ByteTransform.encode(products.getBytes(StandardCharsets.UTF_8)), home);
            FastActivity2 pay = HomeScreens.open(FastActivity2.class);
            assertEquals("p30", pay.selectedModel.productid);

            pay.rlWxpay.performClick();
            HomeScreens.idle(500);
            assertEquals("p30", backend.lastRequest("/pay/pay.php").fields.get("productid"));
            assertEquals("没有安装微信,或版本太低", HomeScreens.lastToast());
        } finally {
            backend.stop();
        }
    }
}
