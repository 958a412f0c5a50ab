package com.mm.michat.personal.ui.activity;

import android.app.Activity;

import com.mm.michat.app.BackendHost;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.personal.PersonalScreens;
import com.mm.michat.personal.ui.fragment.FragmentKnapsackGift;
import com.mm.michat.personal.ui.fragment.FragmentKnapsackMount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import backend.BackendServer;
import unnamed.DeepLinkHandler;
import unnamed.ExecutorManager;
import unnamed.OkHttpUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My knapsack (the "me" tab's in://supreme_knapsack link): its gift tab lists the backend's
 * knapsack gifts, its mount tab the user's mounts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyKnapsackActivityTest {

    @Test
    public void knapsackShowsGiftsAndMounts() throws Exception {
        // The gift answer files one gift under the 背包 group; the tab is expected to list exactly
        // that group.
        BackendServer backend = BackendHost.start(Collections.singletonMap("gift/get_gifts_list_bymode.php",
                "{\"errno\":0,\"content\":\"\",\"data\":{\"gifts\":{\"背包\":[{\"id\":\"g9\",\"name\":\"星星\",\"url\":\"\",\"price\":\"1\"}]}}}"));
        try {
            HomeScreens.startApp();
            MyKnapsackActivity knapsack = PersonalScreens.route(MyKnapsackActivity.class,
                    from -> DeepLinkHandler.handleUrl("in://supreme_knapsack", from));
            // The activity keeps its tabs in order: index 0 is the gift fragment and index 1 the
            // mount fragment.
            FragmentKnapsackGift gifts = (FragmentKnapsackGift) knapsack.fragments.get(0);
            FragmentKnapsackMount mounts = (FragmentKnapsackMount) knapsack.fragments.get(1);
            PersonalScreens.waitFor(() -> gifts.giftList.size() == 1 && mounts.mounts.size() == 2, 5000);

            assertEquals("星星", gifts.giftList.get(0).name);
            // The mode field sent for gifts equals the deep link's path, supreme_knapsack.
            assertEquals("supreme_knapsack", backend.lastRequest("/gift/get_gifts_list_bymode.php").fields.get("mode"));
            assertEquals("Blue Horse", mounts.mounts.get(1).getMount_name());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void leavingBeforeTheListsArriveDoesNotCrash() throws Exception {
        // An empty map gives no canned answers; the test only needs the two requests to arrive and
        // finish.
        BackendServer backend = BackendHost.start(Collections.emptyMap());
        ExecutorManager answers = OkHttpUtils.getInstance().executorManager;
        // The original executor is kept so it can be restored after the answers have been held.
        Executor mainThread = answers.executor;
        List<Runnable> held = Collections.synchronizedList(new ArrayList<>());
        try {
            HomeScreens.startApp();
            // A bare activity stands in as the screen the link is opened from, so that the intent
            // it starts can be read back.
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            DeepLinkHandler.handleUrl("in://supreme_knapsack", from);
            // the answers are held until the user has left the screen
            answers.executor = held::add;
            // The screen is built only after the swap, so the answers to its own requests are
            // caught in held.
            ActivityController<MyKnapsackActivity> screen = Robolectric.buildActivity(MyKnapsackActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup();
            // Waits until both endpoints have been hit and the client has no running call. At that
            // point every answer is queued in held rather than delivered.
            PersonalScreens.waitFor(() -> backend.lastRequest("/gift/get_gifts_list_bymode.php") != null
                    && backend.lastRequest("/live/get_mine_mounts.php") != null
                    && OkHttpUtils.getInstance().getClient().dispatcher().runningCallsCount() == 0, 5000);
            // The executor is restored before destroy and replay, so anything the replayed
            // callbacks post goes through the normal path.
            answers.executor = mainThread;
            screen.destroy();
            for (Runnable answer : held) {
                // Each held callback now runs against a destroyed screen; the test passes if none
                // of them throws.
                answer.run();
            }
        } finally {
            // The executor is restored again here in case a wait fails before the earlier restore.
            answers.executor = mainThread;
            backend.stop();
        }
    }
}
