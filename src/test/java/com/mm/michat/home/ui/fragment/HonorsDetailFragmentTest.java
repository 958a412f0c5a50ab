package com.mm.michat.home.ui.fragment;

import com.mm.michat.home.ui.activity.HonorsDetailByIdActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

import unnamed.Navigator;

import static org.junit.Assert.assertEquals;

/**
 * Another user's honor: its page shows the backend's honor, and "light it at once" offers the gifts
 * still short of their count, priced, and sends them all for the honor.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HonorsDetailFragmentTest {
    static final String HONOR = "{\"errno\":0,\"content\":\"\",\"data\":{\"id\":\"4\",\"name\":\"礼物达人\",\"desc\":\"收到 50 个礼物\","
            + "\"is_own\":\"0\",\"ishide\":\"0\",\"usercount\":\"3\",\"field\":2,\"giftinfo\":["
            + "{\"id\":\"g1\",\"name\":\"玫瑰\",\"price\":\"1\",\"needcount\":10,\"usercount\":10},"
            + "{\"id\":\"g2\",\"name\":\"跑车\",\"price\":\"10\",\"needcount\":5,\"usercount\":1}]}}";
    HomeHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void anHonorIsLitWithTheGiftsItLacks() throws Exception {
        host = new HomeHost(Collections.singletonMap("user/get_honor_detail.php", HONOR));
        host.startHome();
        Navigator.openHonorPage(host.home, "200002", "4");
        HonorsDetailByIdActivity page = Robolectric.buildActivity(HonorsDetailByIdActivity.class, host.nextActivity()).setup().get();
        HomeHost.settle(1000);
        HonorsDetailFragment honor = (HonorsDetailFragment) page.getSupportFragmentManager().getFragments().get(0);
        assertEquals("礼物达人", honor.tvHonorsname.getText().toString());

        honor.tv_onceget.performClick();
        HomeHost.settle(300);
        HonorsDetailOnceGetBottomFragment sheet = (HonorsDetailOnceGetBottomFragment) page.getSupportFragmentManager()
                .findFragmentByTag(HonorsDetailOnceGetBottomFragment.class.getSimpleName());
        assertEquals(1, sheet.gifts.size());
        assertEquals("(40聊币)", sheet.tvSendMoney.getText().toString());

        sheet.layoutSend.performClick();
        HomeHost.settle(500);
        assertEquals("200002", host.backend.lastRequest("/gift/send_gifts.php").fields.get("touserid"));
        assertEquals("[{\"giftId\":\"g2\",\"count\":4}]", host.backend.lastRequest("/gift/send_gifts.php").fields.get("gifts"));
    }
}
