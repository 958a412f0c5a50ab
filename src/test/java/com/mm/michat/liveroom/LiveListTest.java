package com.mm.michat.liveroom;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.liveroom.fragment.LiveListFragment;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.app.BackendHost;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Browsing the live list: home's live tab lists the backend's rooms, and a tap on a room's cover
 * opens the room screen with that room.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveListTest {

    @Test
    public void liveTabListsRoomsAndOpensOne() throws Exception {
        BackendServer backend = LiveTestSupport.startBackend("live", Collections.<String, String>emptyMap());
        try {
            LiveTestSupport.startApp();
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, LiveTestSupport.home).setup().get();

            LiveListFragment list = null;
            for (int i = 0; i < 200 && (list == null || list.adapter == null || list.adapter.getCount() == 0); i++) {
                ShadowLooper.idleMainLooper();
                list = find(activity.getSupportFragmentManager().getFragments());
                Thread.sleep(20);
            }
            assertNotNull(list);
            assertEquals("hot", backend.lastRequest("/live/get_live_list.php").fields.get("type"));
            assertEquals(2, list.adapter.getCount());
            assertEquals("Anchor One", list.adapter.getItem(0).nick_name);

            RecyclerView recycler = list.recyclerView.getRecyclerView();
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 1920);
            recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_cover).performClick();
            Intent room = BackendHost.nextStartedActivity(2000);

            assertEquals(ZegoLiveActivity.class.getName(), room.getComponent().getClassName());
            LiveListInfo opened = room.getParcelableExtra("LiveListInfo");
            assertEquals("300002", opened.room_id);
        } finally {
            backend.stop();
        }
    }

    private static LiveListFragment find(java.util.List<android.support.v4.app.Fragment> fragments) {
        for (android.support.v4.app.Fragment fragment : fragments) {
            if (fragment instanceof LiveListFragment) {
                return (LiveListFragment) fragment;
            }
            if (fragment != null && fragment.isAdded()) {
                LiveListFragment child = find(fragment.getChildFragmentManager().getFragments());
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
