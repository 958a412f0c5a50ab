/*
 * Seeds two saved accounts, each as an empty message database file plus session preferences, and
 * marks 100001 as the current user. It then routes to account security and opens the account list
 * from there. It checks that the current account's row shows the select mark and the other's does
 * not. It taps the other account, confirms, and lets the system-parameter request fail, expecting
 * that failure's toast and the loading dialog closed.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mm.michat.app.BackendHost;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

import backend.BackendServer;
import unnamed.AccountUtils;
import unnamed.AppPreferences;
import unnamed.LoadingDialog;
import unnamed.Navigator2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Saved accounts: the accounts signed in on this phone (a message database and a session each)
 * are listed with the one in use marked, and tapping another one offers to switch to it; a switch
 * whose system parameters fail says so and leaves the list usable.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountListActivityTest {

    @Test
    public void otherAccountIsOffered() throws Exception {
        // errno 1 makes the switch's system-parameter step fail with this content.
        BackendServer backend = BackendHost.start(Collections.singletonMap("setting/get_sys_param.php",
                "{\"errno\":1,\"content\":\"参数获取失败\"}"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            for (String[] account : new String[][]{{"100001", "阿明"}, {"200002", "旧号小明"}}) {
                // The file name carries the user id; the parent directory is created first because
                // it may not exist yet.
                File db = app.getDatabasePath("im_message_" + account[0] + ".db");
                db.getParentFile().mkdirs();
                db.createNewFile();
                // The preference file name carries the user id too, giving one session per
                // account.
                AppPreferences session = new AppPreferences("user_session_" + account[0]);
                session.putString("userid", account[0]);
                session.putString("usersig", "sig");
                session.putString("password", "pw");
                session.putString("nickname", account[1]);
            }
            AccountUtils.currentUserId = "100001";
            SystemSettingAccountActivity security = PersonalScreens.route(SystemSettingAccountActivity.class,
                    Navigator2::openAccountSecurity);
            security.rlAccountManager.performClick();
            AccountListActivity accounts = PersonalScreens.show(AccountListActivity.class, shadowOf(security).getNextStartedActivity());
            // Waits up to 2000 ms for a holder at position 1, so both rows are bound.
            PersonalScreens.waitFor(() -> holder(accounts, 1) != null, 2000);

            assertEquals(2, accounts.adapter.getCount());
            // The adapter's order is not assumed; the other account's index is worked out, and the
            // current one is 1 minus it.
            int other = "200002".equals(accounts.adapter.getItem(0).getUserid()) ? 0 : 1;
            AccountListActivity.AccountListViewHolder current = holder(accounts, 1 - other);
            assertEquals("阿明", current.txtNickname.getText().toString());
            assertEquals(View.VISIBLE, current.imgSelect.getVisibility());
            assertEquals(View.GONE, holder(accounts, other).imgSelect.getVisibility());

            holder(accounts, other).itemView.performClick();
            assertNotNull(HomeScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否确认切换到此账号?"));

            HomeScreens.tapInDialog("确认");
            // The loading dialog is captured right after confirming, so its state can be checked
            // after the failure.
            LoadingDialog loading = LoadingDialog.current;
            PersonalScreens.waitFor(() -> "参数获取失败".equals(PersonalScreens.toastText()), 5000);
            assertEquals("参数获取失败", PersonalScreens.toastText());
            assertFalse(loading.isShowing());
        } finally {
            backend.stop();
        }
    }

    /**
     * Returns null when the position has no laid-out holder.
     */
    private static AccountListActivity.AccountListViewHolder holder(AccountListActivity accounts, int position) {
        RecyclerView list = accounts.recyclerView.getRecyclerView();
        return (AccountListActivity.AccountListViewHolder) list.findViewHolderForAdapterPosition(position);
    }
}
