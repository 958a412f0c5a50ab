/*
 * Drives the settings page and one setting group page against a local backend started from the
 * backend.data folder. Rows of the EasyRecyclerView lists are reached through row, which returns
 * null until the row's view holder exists, so each step waits for its row first. The test checks
 * the account row text and the upgrade dialog, then opens the first group. There it taps two
 * switches: the one in row 1 must not reach the backend, and the one in row 0 saves
 * follow_disturb.
 */
package com.mm.michat.personal.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.personal.PersonalScreens;
import com.mm.michat.personal.ui.fragment.UpGradeDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings: the settings page shows the backend's setting groups and offers the backend's new
 * version, a group opens its page, and a switch there saves its value at the backend; a switch
 * that needs VIP saves nothing.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SystemSettingActivity2Test {

    @Test
    public void switchInGroupIsSaved() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            RuntimeEnvironment.getApplication();
            SystemSettingActivity2 settings = PersonalScreens.route(SystemSettingActivity2.class, Navigator::openSettings);
            PersonalScreens.waitFor(() -> row(settings.easyrectclerview, 0) != null, 5000);
            // The right-hand text comes from the backend's bind state.
            assertEquals("已绑定手机", settings.stvAccountsecurity.getRightString());

            // Waits for the backend's new version to be known before tapping the check row.
            PersonalScreens.waitFor(() -> settings.upgrade != null, 5000);
            settings.stvCheck.performClick();
            // Pauses so the dialog fragment can be added before the fragment list is searched.
            PersonalScreens.waitFor(() -> false, 300);
            assertTrue(settings.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UpGradeDialog));

            row(settings.easyrectclerview, 0).itemView.findViewById(R.id.stv_page).performClick();
            SystemSettingItemActivity group = PersonalScreens.show(SystemSettingItemActivity.class,
                    shadowOf(settings).getNextStartedActivity());
            // The group page fills its own list from the backend, so its second row may not exist
            // right away.
            PersonalScreens.waitFor(() -> row(group.easyrectclerview, 1) != null, 2000);

            // Row 1's switch needs VIP, so no set_config_value request is sent within the 500 ms
            // wait.
            row(group.easyrectclerview, 1).itemView.findViewById(R.id.sb_switchbutton).performClick();
            PersonalScreens.waitFor(() -> false, 500);
            assertNull(backend.lastRequest("/userconfig/set_config_value.php"));

            row(group.easyrectclerview, 0).itemView.findViewById(R.id.sb_switchbutton).performClick();
            PersonalScreens.waitFor(() -> "开启成功".equals(PersonalScreens.toastText()), 5000);
            // Turning row 0 on sends follow_disturb as 1.
            assertEquals("1", backend.lastRequest("/userconfig/set_config_value.php").fields.get("follow_disturb"));
        } finally {
            backend.stop();
        }
    }

    /**
     * findViewHolderForAdapterPosition gives null when no holder is bound at that position, and
     * the callers' waits rely on that.
     */
    private static RecyclerView.ViewHolder row(EasyRecyclerView list, int position) {
        return list.getRecyclerView().findViewHolderForAdapterPosition(position);
    }
}
