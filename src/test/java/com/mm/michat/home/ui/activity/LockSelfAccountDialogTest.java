/*
 * Drives the lock dialog through a real home screen under Robolectric and checks its effects in
 * the sysSetting preferences. Each test gets a fresh HomeHost, resets the lock flag, taps the
 * first row of the "me" tab's second menu and looks the dialog up in that tab's child fragments.
 * The tests then check either the stored flag and password with the home screen finishing, or the
 * refusal toasts with the flag unchanged.
 */
package com.mm.michat.home.ui.activity;

import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.ui.fragment.HomeHost;
import com.mm.michat.home.ui.fragment.PersonalFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import unnamed.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Locking my account: the "me" tab's lock entry opens the lock dialog, which stores the password
 * typed twice (the start then asks for it, see SplashActivity2Test) and closes the app's screens;
 * a short or mistyped password is refused.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)  // refusals first: after a lock in this sandbox their toasts go unrecorded
public class LockSelfAccountDialogTest {
    HomeHost host;
    LockSelfAccountDialog lock;
    /**
     * Opened on the same sysSetting store the dialog writes, so the assertions read exactly what
     * the commit stored.
     */
    AppPreferences settings;

    @Before
    public void openTheLockDialogFromTheMeTab() throws Exception {
        host = new HomeHost();
        host.startHome();
        settings = new AppPreferences(AppPreferences.sysSetting);
        // Reset before the dialog opens, so the refusal test's final assertFalse means nothing in
        // this run set the flag.
        settings.putBoolean(AppPreferences.isLock, false);
        PersonalFragment2 me = host.tab("me");
        // Row 0 of rlvLinemenu2 is taken to be the lock entry; if the menu order changes, the
        // lookup below gets no lock dialog.
        HomeHost.row(me.rlvLinemenu2, 0).itemView.performClick();
        // Waits after the click so the dialog it adds can be found in the child fragment manager.
        HomeHost.settle(300);
        lock = HomeScreens.fragment(me.getChildFragmentManager(), LockSelfAccountDialog.class);
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void thePasswordTypedTwiceLocksTheAccount() throws Exception {
        lock.etLockpd.setText("12345678");
        lock.etLockpdagain.setText("12345678");
        lock.tvCommit.performClick();

        assertTrue(settings.getBoolean(AppPreferences.isLock));
        assertEquals("12345678", settings.getString(AppPreferences.lockPassword));
        // A finishing home activity shows that the app's screens are being closed after the lock.
        assertTrue(host.home.isFinishing());
    }

    @Test
    public void aShortOrMistypedPasswordIsRefused() throws Exception {
        // Seven characters, one short of the eight accepted in the other test.
        lock.etLockpd.setText("1234567");
        lock.etLockpdagain.setText("1234567");
        lock.tvCommit.performClick();
        // Gives the toast time to be shown before lastToast is read.
        HomeHost.settle(100);
        assertEquals("密码太短", HomeScreens.lastToast());

        // Same length on both sides but the last digit differs, so only the mismatch check can
        // refuse it.
        lock.etLockpd.setText("12345678");
        lock.etLockpdagain.setText("12345679");
        lock.tvCommit.performClick();
        HomeHost.settle(100);
        assertEquals("两次密码不一致，请重新确认密码", HomeScreens.lastToast());
        assertFalse(settings.getBoolean(AppPreferences.isLock));
    }
}
