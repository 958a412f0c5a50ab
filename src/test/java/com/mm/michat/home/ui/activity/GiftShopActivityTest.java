/*
 * Checks the gift shop and the gift wall, each opened through Navigator2 from a started home
 * screen with the default answers unless one is overridden. The shop test searches by name, picks
 * the one match and confirms the send in the count dialog, then checks the giftid and touserid of
 * the send request. A failed list load shows the error layout; the default answer file is then
 * copied back and a tap on the error layout reloads the shop. The gift wall tests check the tab
 * titles, the senders list of a gift, and the summary line shown for the selected tab.
 */
package com.mm.michat.home.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.adapter.FragmentforUserGiftWallSmallHead;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import backend.BackendServer;
import unnamed.Navigator2;

import static org.junit.Assert.assertEquals;

/**
 * Gifts: the gift shop for a user, opened by the router, lists the backend's gifts, a name search
 * finds one and choosing it sends it to the user; a user's gift wall shows its pages and who sent a
 * gift.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GiftShopActivityTest {

    @Test
    public void findAndSendAGift() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            // Only the fourth argument, the target user 200002, is set; every other argument is
            // empty.
            Navigator2.openStore(home, "", "", "200002", "", "", "");
            GiftShopActivity shop = HomeScreens.open(GiftShopActivity.class);
            // The list request carries the target user as userid.
            assertEquals("200002", backend.lastRequest("/gift/get_gifts_list_bymode.php").fields.get("userid"));

            shop.etSearch.setText("玫瑰");
            // Setting the text filters the adapter at once, without idling: exactly one default
            // gift matches the search "玫瑰".
            assertEquals(1, shop.giftAdapter.getCount());
            shop.giftAdapter.itemClickListener.onItemClick(0);
            HomeScreens.idle(300);
            ChooseGiftCountDialog count = null;
            // The scan keeps the last ChooseGiftCountDialog found. If none was shown, count stays
            // null and the click below fails the test.
            for (Fragment fragment : shop.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ChooseGiftCountDialog) {
                    count = (ChooseGiftCountDialog) fragment;
                }
            }
            count.rbCommitsend.performClick();
            HomeScreens.idle(500);

            // "g1" is the id of the matched gift in the default data.
            assertEquals("g1", backend.lastRequest("/gift/send_gift.php").fields.get("giftid"));
            assertEquals("200002", backend.lastRequest("/gift/send_gift.php").fields.get("touserid"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aFailedLoadOffersARetryThatShowsTheShop() throws Exception {
        // The whole gift list answer is replaced by an errno -1 answer, so the first load fails.
        BackendServer backend = HomeScreens.backend("gift/get_gifts_list_bymode.php", "{\"errno\": -1, \"content\": \"服务器繁忙\"}");
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator2.openStore(home, "", "", "200002", "", "", "");
            GiftShopActivity shop = HomeScreens.open(GiftShopActivity.class);
            assertEquals(View.VISIBLE, shop.llError.getVisibility());

            // Copying the default file over the failing answer in dataDir makes the retry succeed;
            // REPLACE_EXISTING is needed because the failing answer file is already there.
            Files.copy(new File(System.getProperty("backend.data"), "gift/get_gifts_list_bymode.php.json").toPath(),
                    new File(backend.dataDir, "gift/get_gifts_list_bymode.php.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
            shop.llError.performClick();
            HomeScreens.idle(1000);
            // After the retry, both the pager and its tab strip must be shown.
            assertEquals(View.VISIBLE, shop.vpGiftshop.getVisibility());
            assertEquals(View.VISIBLE, shop.slidingTabLayout.getVisibility());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void giftWallAndSenders() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator2.openGiftList(home, "200002", "小雨", "");
            UserGiftWallActivity wall = HomeScreens.open(UserGiftWallActivity.class);
            // The tab titles come from the default gift wall answer, in this order.
            assertEquals(java.util.Arrays.asList("已点亮", "未点亮"), wall.titles);

            OtherUserInfoGifts rose = ((UserGiftWallActivity.GiftGridFragment) wall.fragments.get(0)).gifts.get(0);
            // The click passes the first gift of the first tab, the rose, and the senders sheet is
            // then found by its tag.
            wall.giftClickListener.onclick(3, rose);
            HomeScreens.idle(300);
            FragmentforUserGiftWallSmallHead senders = (FragmentforUserGiftWallSmallHead) wall.getSupportFragmentManager()
                    .findFragmentByTag("FragmentforUserGiftWallSmallHead");
            // The sheet's title is built around the gift's name, and the default data lists 2
            // senders for it.
            assertEquals("“玫瑰”贡献榜", senders.tv_title.getText().toString());
            assertEquals(2, senders.adapter.getCount());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aGiftWallTabShowsItsOwnSummary() throws Exception {
        // The overridden wall has three titles and empty lists. Each title carries its own content
        // text, and the "light" tab's text reads "已点亮 1 个礼物".
        BackendServer backend = HomeScreens.backend("gift/get_gift_wall.php", "{\"errno\": 0, \"content\": \"\", \"data\": {"
                + "\"title\": [{\"name\": \"全部\", \"key\": \"all\", \"content\": \"\"}, {\"name\": \"已点亮\", \"key\": \"light\", \"content\": \"已点亮 1 个礼物\"},"
                + " {\"name\": \"未点亮\", \"key\": \"dark\", \"content\": \"未点亮 1 个礼物\"}], \"all\": [], \"light\": [], \"dark\": []}}");
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator2.openGiftList(home, "200002", "小雨", "");
            UserGiftWallActivity wall = HomeScreens.open(UserGiftWallActivity.class);
            wall.viewPager.setCurrentItem(1);
            HomeScreens.idle(300);
            // After switching to pager item 1, tvMoney must show that tab's content, not the text
            // of the first tab.
            assertEquals("已点亮 1 个礼物", wall.tvMoney.getText().toString());
        } finally {
            backend.stop();
        }
    }
}
