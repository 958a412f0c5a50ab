/*
 * Drives the anchor's wish-list dialog through LiveRoomUtil against a backend whose gift-list
 * answer each test fixes. The first test fills three slots with pick, which taps a slot, polls
 * shownGrid for a visible grid with items, taps the named gift and confirms. It checks that a gift
 * replaced in one slot can go into another. The second test dismisses the dialog before the gift
 * list comes back and then waits for the wish-list time preference to be written.
 */
package com.mm.michat.liveroom.fragment.wishlist;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.chat.entity.GiftsListsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import backend.BackendServer;
import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.LiveRoomUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The anchor's wish list: each slot takes a gift picked from the gift list with a count.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FragmentforWishlistLiverTest {

    @Test
    public void giftReplacedInASlotCanBePickedForAnother() throws Exception {
        // Three gifts in one category, so after slot 1 trades its first gift for another, that
        // first gift is still there to pick for slot 2.
        BackendServer backend = BackendHost.start(Collections.singletonMap("gift/get_gifts_list_bymode.php",
                "{\"errno\":0,\"content\":\"\",\"data\":{\"gifts\":{\"热门\":[{\"id\":\"g1\",\"name\":\"玫瑰\"},"
                        + "{\"id\":\"g2\",\"name\":\"跑车\"},{\"id\":\"g3\",\"name\":\"游艇\"}]}}}"));
        try {
            FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // lastClickTime is a static shared across tests, so it is zeroed before each show.
            LiveRoomUtil.lastClickTime = 0;
            LiveRoomUtil.showGiftWishlistLiver(screen.getSupportFragmentManager(), "100001", "200001");
            // Idling commits the fragment transaction, so the tag lookup below finds the fragment
            // and its dialog.
            ShadowLooper.idleMainLooper();
            Dialog dialog = ((FragmentforWishlistLiver) screen.getSupportFragmentManager()
                    .findFragmentByTag("luck_wishlist_liver")).getDialog();

            // Slot 1 takes the second gift and is then switched to the third; the second gift then
            // goes into slot 2 and the first into slot 3.
            pick(dialog, R.id.layout_gift1, "跑车");
            pick(dialog, R.id.layout_gift1, "游艇");
            pick(dialog, R.id.layout_gift2, "跑车");
            pick(dialog, R.id.layout_gift3, "玫瑰");

            // Each slot reads name*count; the count stays 1 because pick never changes it.
            assertEquals("游艇*1", ((TextView) dialog.findViewById(R.id.tv_gift_name1)).getText().toString());
            assertEquals("跑车*1", ((TextView) dialog.findViewById(R.id.tv_gift_name2)).getText().toString());
            assertEquals("玫瑰*1", ((TextView) dialog.findViewById(R.id.tv_gift_name3)).getText().toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void giftListArrivingAfterTheDialogClosedIsKeptWithoutACrash() throws Exception {
        BackendServer backend = BackendHost.start(Collections.singletonMap("gift/get_gifts_list_bymode.php",
                "{\"errno\":0,\"content\":\"\",\"data\":{\"gifts\":{\"热门\":[{\"id\":\"g1\",\"name\":\"玫瑰\"}]}}}"));
        try {
            FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            AppPreferences common = new AppPreferences(AppPreferences.common);
            // Zeroing the time key lets the loop below tell when the late answer has been stored.
            common.putLong(AppConstants.wishListKey + "TIME", 0);
            LiveRoomUtil.lastClickTime = 0;
            LiveRoomUtil.showGiftWishlistLiver(screen.getSupportFragmentManager(), "100001", "200001");
            ShadowLooper.idleMainLooper();
            FragmentforWishlistLiver wishlist = (FragmentforWishlistLiver) screen.getSupportFragmentManager()
                    .findFragmentByTag("luck_wishlist_liver");
            // Tapping a slot requests the gift list; the dialog is dismissed and the removal is
            // executed at once, so the fragment is gone before the answer is handled.
            wishlist.getDialog().findViewById(R.id.layout_gift1).performClick();
            wishlist.dismiss();
            screen.getSupportFragmentManager().executePendingTransactions();

            // Up to 250 rounds of 20 ms, about 5 seconds, until the time key is non-zero.
            for (int i = 0; i < 250 && common.getLongWithDefault(AppConstants.wishListKey + "TIME", 0) == 0; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertNotEquals(0, common.getLongWithDefault(AppConstants.wishListKey + "TIME", 0));
        } finally {
            backend.stop();
        }
    }

    /** Taps the slot, waits for the gift grid, taps the named gift and confirms the count. */
    private static void pick(Dialog dialog, int slot, String gift) throws InterruptedException {
        dialog.findViewById(slot).performClick();
        GridView grid = null;
        // Up to 250 polls of 20 ms; if no grid shows, grid stays null and the lookup below throws
        // NullPointerException.
        for (int i = 0; i < 250 && grid == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            grid = shownGrid(dialog.getWindow().getDecorView());
        }
        int index = 0;
        // Linear search through the adapter for the gift whose name matches.
        while (!gift.equals(((GiftsListsInfo.GiftBean) grid.getAdapter().getItem(index)).name)) {
            index++;
        }
        // Clicks the item with a null view and the adapter's own id for that position.
        grid.performItemClick(null, index, grid.getAdapter().getItemId(index));
        dialog.findViewById(R.id.tv_btn_sure).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search for the first visible GridView with items. It skips an invisible view
     * together with its whole subtree, and it passes over a grid that is still empty before the
     * list arrives.
     */
    private static GridView shownGrid(View root) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof GridView && ((GridView) root).getAdapter().getCount() > 0) {
            return (GridView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                GridView found = shownGrid(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
