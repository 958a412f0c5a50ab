package com.mm.michat.personal.ui.activity;

import com.mm.michat.app.BackendHost;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.personal.PersonalScreens;
import com.mm.michat.personal.ui.fragment.FragmentKnapsackGift;
import com.mm.michat.personal.ui.fragment.FragmentKnapsackMount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

import backend.BackendServer;
import unnamed.DeepLinkHandler;

import static org.junit.Assert.assertEquals;

/**
 * My knapsack (the "me" tab's in://supreme_knapsack link): its gift tab lists the backend's
 * knapsack gifts, its mount tab the user's mounts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyKnapsackActivityTest {

    @Test
    public void knapsackShowsGiftsAndMounts() throws Exception {
        BackendServer backend = BackendHost.start(Collections.singletonMap("gift/get_gifts_list_bymode.php",
                "{\"errno\":0,\"content\":\"\",\"data\":{\"gifts\":{\"背包\":[{\"id\":\"g9\",\"name\":\"星星\",\"url\":\"\",\"price\":\"1\"}]}}}"));
        try {
            HomeScreens.startApp();
            MyKnapsackActivity knapsack = PersonalScreens.route(MyKnapsackActivity.class,
                    from -> DeepLinkHandler.handleUrl("in://supreme_knapsack", from));
            FragmentKnapsackGift gifts = (FragmentKnapsackGift) knapsack.fragments.get(0);
            FragmentKnapsackMount mounts = (FragmentKnapsackMount) knapsack.fragments.get(1);
            PersonalScreens.waitFor(() -> gifts.giftList.size() == 1 && mounts.mounts.size() == 2, 5000);

            assertEquals("星星", gifts.giftList.get(0).name);
            assertEquals("supreme_knapsack", backend.lastRequest("/gift/get_gifts_list_bymode.php").fields.get("mode"));
            assertEquals("Blue Horse", mounts.mounts.get(1).getMount_name());
        } finally {
            backend.stop();
        }
    }
}
