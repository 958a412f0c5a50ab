/*
 * Drives the honor detail page under Robolectric against a HomeHost whose canned backend answers
 * are keyed by request path. Each test starts the home screen, opens honor 4 of a user through
 * Navigator, builds HonorsDetailByIdActivity from the intent host.nextActivity() hands back,
 * waits, and takes the page's first fragment. The lighting tests then tap the fragment's lighting
 * button to raise the bottom sheet. Sent requests are read back through host.backend.lastRequest,
 * and stop() shuts the host that openTheHonor created for the test.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.mm.michat.home.entity.FastModel;
import com.mm.michat.home.ui.activity.HonorsDetailByIdActivity;
import com.mm.michat.personal.entity.ShareHororInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.ByteTransform;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;

/**
 * Another user's honor: its page shows the backend's honor, and "light it at once" offers the gifts
 * still short of their count, priced, and sends them all for the honor; a short balance opens the
 * recharge link the backend answers with. Only honors of the second and third kind can be lit so.
 * My own honor's picture asks friends to light it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HonorsDetailFragmentTest {
    /**
     * Gift g1 already has 10 of its 10, so only g2 is short: 5 needed minus 1 held leaves 4, and 4
     * at price 10 gives the 40 the sheet shows. Other tests derive variants with String.replace on
     * the exact text "field":2 and "is_own":"0", so a change of spacing here would leave those
     * variants unchanged.
     */
    static final String HONOR = "{\"errno\":0,\"content\":\"\",\"data\":{\"id\":\"4\",\"name\":\"礼物达人\",\"desc\":\"收到 50 个礼物\","
            + "\"is_own\":\"0\",\"ishide\":\"0\",\"usercount\":\"3\",\"field\":2,\"giftinfo\":["
            + "{\"id\":\"g1\",\"name\":\"玫瑰\",\"price\":\"1\",\"needcount\":10,\"usercount\":10},"
            + "{\"id\":\"g2\",\"name\":\"跑车\",\"price\":\"10\",\"needcount\":5,\"usercount\":1}]}}";
    HomeHost host;
    HonorsDetailByIdActivity page;
    HonorsDetailFragment honor;

    @After
    public void stop() {
        host.stop();
    }

    void openTheHonor(Map<String, String> answers) throws Exception {
        openTheHonor("200002", answers);
    }

    void openTheHonor(String userId, Map<String, String> answers) throws Exception {
        // Each call makes a new host. settle(1000) gives the detail request time to be answered
        // before the fragment is read.
        host = new HomeHost(answers);
        host.startHome();
        Navigator.openHonorPage(host.home, userId, "4");
        page = Robolectric.buildActivity(HonorsDetailByIdActivity.class, host.nextActivity()).setup().get();
        HomeHost.settle(1000);
        honor = (HonorsDetailFragment) page.getSupportFragmentManager().getFragments().get(0);
    }

    HonorsDetailOnceGetBottomFragment lightingSheet(Map<String, String> answers) throws Exception {
        // The answers are copied into a HashMap because callers pass immutable maps. The put comes
        // after the copy, so HONOR replaces any detail answer a caller gave.
        Map<String, String> all = new HashMap<>(answers);
        all.put("user/get_honor_detail.php", HONOR);
        openTheHonor(all);
        honor.tv_onceget.performClick();
        HomeHost.settle(300);
        return (HonorsDetailOnceGetBottomFragment) page.getSupportFragmentManager()
                .findFragmentByTag(HonorsDetailOnceGetBottomFragment.class.getSimpleName());
    }

    @Test
    public void anHonorIsLitWithTheGiftsItLacks() throws Exception {
        HonorsDetailOnceGetBottomFragment sheet = lightingSheet(Collections.<String, String>emptyMap());
        assertEquals("礼物达人", honor.tvHonorsname.getText().toString());
        assertEquals(1, sheet.gifts.size());
        assertEquals("(40聊币)", sheet.tvSendMoney.getText().toString());

        sheet.layoutSend.performClick();
        HomeHost.settle(500);
        assertEquals("200002", host.backend.lastRequest("/gift/send_gifts.php").fields.get("touserid"));
        // The whole shortfall goes out in one request to the honor's owner 200002, as a JSON list
        // of gift id and count.
        assertEquals("[{\"giftId\":\"g2\",\"count\":4}]", host.backend.lastRequest("/gift/send_gifts.php").fields.get("gifts"));
    }

    @Test
    public void aShortBalanceOpensTheBackendsRechargeLink() throws Exception {
        String products = "[{\"productid\":\"p60\",\"name\":\"60金币\",\"price\":\"6\"}]";
        String link = "in://fastpay?title=余额不足&data=" + ByteTransform.encode(products.getBytes(StandardCharsets.UTF_8));
        HonorsDetailOnceGetBottomFragment sheet = lightingSheet(Collections.singletonMap("gift/send_gifts.php",
                "{\"errno\":502,\"content\":\"" + link + "\",\"data\":\"\"}"));

        sheet.layoutSend.performClick();
        Intent recharge = host.nextActivity();

        assertEquals("com.mm.michat.home.ui.activity.FastActivity2", recharge.getComponent().getClassName());
        ArrayList<FastModel> offered = recharge.getParcelableArrayListExtra("fastinfo");
        assertEquals("p60", offered.get(0).productid);
    }

    @Test
    public void anHonorOfTheFirstKindOffersNoLighting() throws Exception {
        // For kind 1 the button keeps its view but is INVISIBLE, not GONE, so the layout keeps its
        // space.
        openTheHonor(Collections.singletonMap("user/get_honor_detail.php", HONOR.replace("\"field\":2", "\"field\":1")));

        assertEquals("礼物达人", honor.tvHonorsname.getText().toString());
        assertEquals(View.INVISIBLE, honor.tv_onceget.getVisibility());
    }

    @Test
    public void myOwnHonorIsSharedWithFriendsFromItsPicture() throws Exception {
        // The page is opened with 100001 as the user id and is_own set to 1. Tapping the picture
        // then opens the friend chooser with the honor's id and name.
        openTheHonor("100001", Collections.singletonMap("user/get_honor_detail.php", HONOR.replace("\"is_own\":\"0\"", "\"is_own\":\"1\"")));

        honor.ivHonors.performClick();
        Intent share = host.nextActivity();

        assertEquals("com.mm.michat.home.ui.activity.ChooseFriendListActivity", share.getComponent().getClassName());
        ShareHororInfo shared = share.getParcelableExtra("honorinfo");
        assertEquals("4", shared.honorid);
        assertEquals("礼物达人", shared.honorname);
    }
}
