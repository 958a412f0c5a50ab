/*
 * Opens the fan-medal screen through the router against "live" backend fixtures and checks both
 * its list binding and the wear round-trip. The Intent the router starts is captured with
 * BackendHost and rebuilt as a Robolectric activity. The test waits by idling the main looper,
 * forces a layout pass to read the first row's views, then taps to wear and checks the request and
 * the updated list entry.
 */
package com.mm.michat.liveroom;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.zego.ui.MineMedalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;

/**
 * Fan medals: the router opens my medals, listed from the backend with their anchor, name and
 * level; wearing one asks the backend and shows it worn.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MineMedalTest {

    @Test
    public void medalListedAndWorn() throws Exception {
        BackendServer backend = LiveTestSupport.startBackend(Collections.<String, String>emptyMap(), "live");
        try {
            // startApp returns the context the router starts from; the medal screen's Intent is
            // caught next instead of being launched.
            Navigator.openFansMedal(LiveTestSupport.startApp());
            Intent medals = BackendHost.nextStartedActivity(2000);
            MineMedalActivity activity = Robolectric.buildActivity(MineMedalActivity.class, medals).setup().get();
            // Polls at most 200 times, 20 ms apart (about 4 s), idling the main looper each time
            // so backend callbacks posted there can fill watchmanList.
            for (int i = 0; i < 200 && activity.watchmanList.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            RecyclerView list = activity.recycler_view.getRecyclerView();
            // An explicit 1080×1920 measure and layout creates view holders for the rows that
            // arrived after setup; without it findViewHolderForAdapterPosition returns null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Anchor One", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            assertEquals("Star", ((TextView) row.findViewById(R.id.tv_medal_name)).getText().toString());
            assertEquals("LV3", ((TextView) row.findViewById(R.id.tv_level)).getText().toString());

            // The state cell of row 0 is its wear control; the tap sends wear_medal.php.
            row.findViewById(R.id.ll_state).performClick();
            // Same 4 s polling budget, ending once the first medal's wear_medal reads "1".
            for (int i = 0; i < 200 && !"1".equals(activity.watchmanList.get(0).getWear_medal()); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            // "w1" is the medal id the "live" fixtures give the first medal.
            assertEquals("w1", backend.lastRequest("/live/wear_medal.php").fields.get("medalid"));
            assertEquals("1", activity.watchmanList.get(0).getWear_medal());
        } finally {
            backend.stop();
        }
    }
}
