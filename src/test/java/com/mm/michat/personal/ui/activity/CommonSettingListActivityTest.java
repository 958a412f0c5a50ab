/*
 * Tests the privilege list opened from the anchor centre, reusing AnchorCenterActivityTest's
 * centre answer and its open helper. The row helper looks up the first list row each time it is
 * called. The test waits for that row because it exists only once the list has laid it out.
 */
package com.mm.michat.personal.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.personal.PersonalScreens;
import com.mm.michat.personal.ui.activity.verifynew.AnchorCenterActivity;
import com.mm.michat.personal.ui.activity.verifynew.AnchorCenterActivityTest;
import com.mm.framework.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My privileges: the anchor centre opens the backend's list of them, and turning one on saves it
 * at the backend and keeps the switch on.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CommonSettingListActivityTest {

    @Test
    public void privilegeIsTurnedOn() throws Exception {
        // The centre answer is AnchorCenterActivityTest.CENTRE with its placeholder filled by 1.
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/get_user_info_byself.php",
                String.format(AnchorCenterActivityTest.CENTRE, "1")));
        try {
            RuntimeEnvironment.getApplication();
            AnchorCenterActivity centre = AnchorCenterActivityTest.open();
            centre.tv_privilege.performClick();
            CommonSettingListActivity privileges = PersonalScreens.show(CommonSettingListActivity.class,
                    shadowOf(centre).getNextStartedActivity());
            PersonalScreens.waitFor(() -> row(privileges) != null, 5000);
            assertEquals("我的特权", privileges.tv_centertitle.getText().toString());
            // The first row is the hidden-visit privilege, and its label is read from the row's
            // left text view.
            assertEquals("隐身访问", ((TextView) row(privileges).itemView.findViewById(R.id.tv_left)).getText().toString());

            SwitchButton hidden = row(privileges).itemView.findViewById(R.id.sb_right);
            hidden.performClick();
            PersonalScreens.waitFor(() -> "资料已经提交".equals(PersonalScreens.toastText()), 5000);
            assertEquals("1", backend.lastRequest("/user/update_user_info.php").fields.get("hide_visit"));
            // The switch must still be checked after the backend's answer, so the success path
            // keeps it on.
            assertTrue(hidden.isChecked());
        } finally {
            backend.stop();
        }
    }

    /**
     * Returns the holder at adapter position 0, or null while that row has not been laid out, as
     * RecyclerView's lookup does.
     */
    private static RecyclerView.ViewHolder row(CommonSettingListActivity privileges) {
        return privileges.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(0);
    }
}
