/*
 * Checks the gift count sheet under three answers to the send request: success, errno 502 and
 * errno -999. A shared helper starts home with the given replaced answers, opens the gift shop
 * through the navigator's store route for user 200002, taps the first gift of the first grid page
 * and returns the sheet found by its class-name tag. The helper creates host, which is stopped
 * after each test, so it must run first.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Intent;

import com.mm.michat.home.entity.FastModel;
import com.mm.michat.home.ui.activity.GiftShopActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import unnamed.ByteTransform;
import unnamed.ConfirmDialog;
import unnamed.Navigator2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Sending a gift from the gift shop (the gift panel's store route): a gift opens the count sheet,
 * which sends the gift; when the balance is short the backend answers 502 with the recharge link,
 * which opens the quick recharge screen with the link's products; a gift the backend wants confirmed
 * (-999) is sent again once the user confirms it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChooseGiftCountDialogTest {
    HomeHost host;

    @After
    public void stop() {
        host.stop();
    }

    ChooseGiftCountDialog countSheetOfTheFirstGift(Map<String, String> answers) throws Exception {
        host = new HomeHost(answers);
        host.startHome();
        // User 200002 given here is the one the send request must later carry as touserid.
        Navigator2.open(host.home, "store", "store", "200002", "", "", "");
        GiftShopActivity shop = Robolectric.buildActivity(GiftShopActivity.class, host.nextActivity()).setup().get();
        HomeHost.settle(1000);
        GiftShopActivity.GiftGridFragment gifts = (GiftShopActivity.GiftGridFragment) shop.fragments.get(0);
        // HomeHost.row lays the grid out on a phone-sized area, so the first gift's row exists and
        // can be tapped.
        HomeHost.row(gifts.recyclerView.getRecyclerView(), 0).itemView.performClick();
        HomeHost.settle(300);
        return (ChooseGiftCountDialog) gifts.getChildFragmentManager().findFragmentByTag(ChooseGiftCountDialog.class.getSimpleName());
    }

    @Test
    public void theChosenGiftIsSentToTheUser() throws Exception {
        ChooseGiftCountDialog sheet = countSheetOfTheFirstGift(Collections.<String, String>emptyMap());

        sheet.rbCommitsend.performClick();
        HomeHost.settle(500);

        assertEquals("g1", host.backend.lastRequest("/gift/send_gift.php").fields.get("giftid"));
        assertEquals("200002", host.backend.lastRequest("/gift/send_gift.php").fields.get("touserid"));
        // After a successful send the sheet is dismissed and no longer has a fragment manager.
        assertNull(sheet.getFragmentManager());
    }

    @Test
    public void aShortBalanceOpensTheQuickRecharge() throws Exception {
        String products = "[{\"productid\":\"p60\",\"name\":\"60金币\",\"price\":\"6\"}]";
        // The link carries the product list in its data parameter, as UTF-8 bytes passed through
        // ByteTransform.encode; the productid check below shows the recharge screen must get the
        // products back from it.
        String link = "in://fastpay?title=余额不足&data=" + ByteTransform.encode(products.getBytes(StandardCharsets.UTF_8));
        ChooseGiftCountDialog sheet = countSheetOfTheFirstGift(Collections.singletonMap("gift/send_gift.php",
                "{\"errno\":502,\"content\":\"" + link + "\",\"data\":\"\"}"));

        sheet.rbCommitsend.performClick();
        // No settle comes first: nextActivity itself waits up to five seconds for the recharge
        // screen and returns null if none starts.
        Intent recharge = host.nextActivity();

        assertEquals("com.mm.michat.home.ui.activity.FastActivity2", recharge.getComponent().getClassName());
        // The products arrive as a parcelable list extra under fastinfo; get(0) fails if the
        // link's list was not passed on.
        ArrayList<FastModel> offered = recharge.getParcelableArrayListExtra("fastinfo");
        assertEquals("p60", offered.get(0).productid);
    }

    @Test
    public void aGiftTheBackendWantsConfirmedIsResentOnceConfirmed() throws Exception {
        ChooseGiftCountDialog sheet = countSheetOfTheFirstGift(Collections.singletonMap("gift/send_gift.php",
                "{\"errno\":-999,\"content\":\"这份礼物较贵，确认赠送吗？\",\"data\":\"\"}"));

        sheet.rbCommitsend.performClick();
        HomeHost.settle(500);
        // The first send carries sendflag 0; the -999 answer must bring up a confirm dialog, taken
        // here as the latest dialog shown.
        assertEquals("0", host.backend.lastRequest("/gift/send_gift.php").fields.get("sendflag"));
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.confirmButton.performClick();
        HomeHost.settle(500);

        // Confirming sends the request again with sendflag 1, which then becomes the last recorded
        // send request.
        assertEquals("1", host.backend.lastRequest("/gift/send_gift.php").fields.get("sendflag"));
    }
}
