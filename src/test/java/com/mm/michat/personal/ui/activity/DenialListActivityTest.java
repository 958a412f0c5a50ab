/*
 * Tests the blacklist page from the settings page with Robolectric and a backend read from the
 * backend.data folder. The row count is taken once the list has settled and compared again after a
 * revoke. Requests to the list path are then counted to show that paging continues after the
 * removal.
 */
package com.mm.michat.personal.ui.activity;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.function.LongSupplier;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Blacklist: the settings page opens it, it lists the backend's blocked users, and revoking one
 * tells the backend and takes the row away.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DenialListActivityTest {

    @Test
    public void revokedUserLeavesList() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            RuntimeEnvironment.getApplication();
            SystemSettingActivity2 settings = PersonalScreens.route(SystemSettingActivity2.class, Navigator::openSettings);
            settings.findViewById(R.id.stv_denial).performClick();
            DenialListActivity denials = PersonalScreens.show(DenialListActivity.class,
                    shadowOf(settings).getNextStartedActivity());
            PersonalScreens.waitFor(() -> denials.adapter.getCount() >= 2, 5000);
            PersonalScreens.waitFor(() -> false, 1000); // the stand-in answers a further page with the same users
            // The count is read after the pause so any further page is included; a revoke must
            // lower it by exactly one, for example from 4 rows to 3.
            int listed = denials.adapter.getCount();
            DenialListActivity.DenialIntoViewHolder first = (DenialListActivity.DenialIntoViewHolder)
                    denials.easyrectclerview.getRecyclerView().findViewHolderForAdapterPosition(0);
            assertEquals("小雨", first.txtNickname.getText().toString());

            first.layoutRevoke.performClick();
            PersonalScreens.waitFor(() -> "撤销成功".equals(PersonalScreens.toastText()), 5000);
            // The revoke sends the first row's user id.
            assertEquals("20001", backend.lastRequest("/friend/remove_blacklist.php").fields.get("userid"));
            assertEquals(listed - 1, denials.adapter.getCount());

            // the later pages still load when the user reaches the list's end
            LongSupplier pagesAsked = () -> backend.getRequests().stream().filter(r -> r.path.equals("/friend/get_denial_list.php")).count();
            // Takes the number of list requests so far, so that only requests made after the
            // scroll count.
            long asked = pagesAsked.getAsLong();
            // Scrolling to the last item is what asks for the next page.
            denials.easyrectclerview.getRecyclerView().scrollToPosition(denials.adapter.getItemCount() - 1);
            PersonalScreens.waitFor(() -> pagesAsked.getAsLong() > asked, 5000);
            // Repeats the wait's condition as an assertion, so the test fails here if no further
            // page was requested.
            assertTrue(pagesAsked.getAsLong() > asked);
        } finally {
            backend.stop();
        }
    }
}
