/*
 * Presets privacyPolicySel to "1" and starts the app through HomeScreens with its backend. It then
 * builds ChooseSexActivity and expects its agreement box unchecked, which shows the value read at
 * start replaced the preset.
 */
package com.mm.michat.login.ui.activity;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.HomeScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import backend.BackendServer;

import static org.junit.Assert.assertFalse;

/**
 * The sex-choice screen after the app's start: the server's privacy_policy_sel "0" leaves its
 * agreement box unchecked.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChooseSexActivityTest {

    @Test
    public void serversPrivacyPolicySelZeroLeavesTheAgreementUnchecked() throws Exception {
        // The preset differs from the server's value, so the check below fails if the start leaves
        // the static untouched.
        MiChatApplication.privacyPolicySel = "1";
        BackendServer backend = HomeScreens.backend();
        try {
            HomeScreens.startApp();
            ChooseSexActivity choose = Robolectric.buildActivity(ChooseSexActivity.class).setup().get();

            assertFalse(choose.cbHint.isChecked());
        } finally {
            backend.stop();
        }
    }
}
