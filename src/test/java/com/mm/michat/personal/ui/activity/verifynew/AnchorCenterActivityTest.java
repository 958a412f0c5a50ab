/*
 * Checks the anchor centre and provides the shared parts that other tests use to reach pages
 * through it. CENTRE is a profile answer with one group of three menu rows, and its one
 * placeholder is is_certified. open routes to the centre and waits until all three rows are laid
 * out. row scrolls a row into view and returns its view. Callers choose a row by index, so the
 * menu order in CENTRE is part of their contract.
 */
package com.mm.michat.personal.ui.activity.verifynew;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.personal.PersonalScreens;
import com.mm.michat.personal.ui.activity.AnchorSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The anchor centre: it shows my states and the backend's menu groups, and a menu opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AnchorCenterActivityTest {

    /**
     * Row 0 sets up calls with right text, row 1 opens an agreement page with a confirm button,
     * and row 2 opens the live review. Rows 0 and 1 jump to the same setting route.
     */
    public static final String CENTRE = "{\"errno\":0,\"data\":{\"nickname\":\"阿明\",\"is_certified\":\"%s\",\"verify\":\"1\","
            + "\"is_anchor\":\"1\",\"menu\":[{\"title\":\"认证\",\"menu\":[{\"name\":\"通话设置\",\"is_jump\":\"1\","
            + "\"right_text\":\"去设置\",\"jump_page\":\"in://anchorsetting\"},{\"name\":\"服务协议\",\"is_jump\":\"1\","
            + "\"goto_url\":\"http://127.0.0.1/agreement.html\",\"confirm_button\":\"同意并继续\",\"jump_page\":\"in://anchorsetting\"},{\"name\":\"直播认证\",\"is_jump\":\"1\","
            + "\"jump_page\":\"in://live_authed\"}]}]}}";

    @Test
    public void menuOpensItsPage() throws Exception {
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/get_user_info_byself.php",
                String.format(CENTRE, "1")));
        try {
            RuntimeEnvironment.getApplication();
            AnchorCenterActivity centre = open();
            // With this answer, the live state label is visible and the head state reads as
            // certified.
            assertEquals(View.VISIBLE, centre.tv_state_live.getVisibility());
            assertEquals("头像已认证", centre.tv_headstate_small.getText().toString());
            View first = row(centre, 0);
            // The group title appears on the first row of the group; the other rows' views are not
            // checked for it.
            assertEquals("认证", ((TextView) first.findViewById(R.id.tv_uphite)).getText().toString());
            assertEquals("去设置", ((TextView) first.findViewById(R.id.tv_right)).getText().toString());

            first.findViewById(R.id.layout_item).performClick();
            // Row 0's jump_page leads to AnchorSettingActivity; show fails the test if the intent
            // names another page.
            PersonalScreens.show(AnchorSettingActivity.class, shadowOf(centre).getNextStartedActivity());
        } finally {
            backend.stop();
        }
    }

    /** The anchor centre by its router call, once its menus are listed. */
    public static AnchorCenterActivity open() throws Exception {
        AnchorCenterActivity centre = PersonalScreens.route(AnchorCenterActivity.class, Navigator::openAuthManage);
        // A count of 3 is not enough, because row 2 must also be bound so that callers can click
        // it right away; the wait gives up after 5 s.
        PersonalScreens.waitFor(() -> centre.adapter.getCount() == 3 && row(centre, 2) != null, 5000);
        return centre;
    }

    /**
     * Returns the view of the row at position, or null when no holder is bound there yet.
     */
    public static View row(AnchorCenterActivity centre, int position) {
        RecyclerView list = centre.recyclerView.getRecyclerView();
        // Scrolling brings a row beyond the screen into the adapter's bound range.
        list.scrollToPosition(position);
        // Idling the main looper runs the layout that the scroll requested, so the holder can be
        // found.
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
