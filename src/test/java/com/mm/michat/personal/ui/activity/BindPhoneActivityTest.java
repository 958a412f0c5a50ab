/*
 * Tests phone binding in two Robolectric tests, each with one fixed answer for
 * user/bind_phone.php. The first walks from the bound-number status page through the country list
 * and the code request to a successful bind. The country pick is returned into the binding page by
 * hand, using the list page's result code and intent. The second routes straight to the binding
 * page with no bound number and gets errno -6, which must show a dialog leading to account
 * finding. The sent number is decrypted with the app's key before it is compared.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mm.michat.app.BackendHost;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import backend.BackendServer;
import unnamed.AppKeyConfig;
import unnamed.CryptoUtils;
import unnamed.Navigator2;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing the bound phone: the bound number's page opens the binding; with a country picked from
 * the list, a code is asked for the new number, and country, number and code go to the backend,
 * the number encrypted; the new number is shown. A number that another account holds leads to
 * finding that account.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BindPhoneActivityTest {

    @Test
    public void newNumberIsBound() throws Exception {
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/bind_phone.php",
                "{\"errno\":0,\"content\":\"绑定成功\",\"data\":{\"is_setinfo\":\"1\"}}"));
        try {
            RuntimeEnvironment.getApplication();
            // With a bound number the route lands on the status page; the second test passes an
            // empty number and lands on the binding page.
            BindPhoneStatusActivity status = PersonalScreens.route(BindPhoneStatusActivity.class,
                    context -> Navigator2.openBindPhone(context, "13800138000"));
            status.rbChangephonenumber.performClick();
            BindPhoneActivity bind = PersonalScreens.show(BindPhoneActivity.class, shadowOf(status).getNextStartedActivity());

            bind.tvCountrycode.performClick();
            Intent pick = shadowOf(bind).getNextStartedActivity();
            CountryCodeActivity countries = PersonalScreens.show(CountryCodeActivity.class, pick);
            // The country is read from the adapter before the click, so the expected text and zone
            // come from the same row.
            CityModel country = (CityModel) countries.mCityLit.getAdapter().getItem(1);
            countries.mCityLit.performItemClick(null, 1, 0);
            shadowOf(bind).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
            // The country field shows the country name directly followed by its area code.
            assertEquals(country.getCityName() + country.getAreaCode(), bind.tvCountrycode.getText().toString());

            bind.etPhone.setText("13900139000");
            bind.tvGetauthcode.performClick();
            // A dialog is confirmed before the code is requested, and the code row shows
            // afterwards.
            HomeScreens.tapInDialog("好");
            PersonalScreens.waitFor(() -> bind.llAuthcodestatus.getVisibility() == View.VISIBLE, 2000);
            bind.etAuthcode.setText("5678");
            bind.rbCommit.performClick();
            PersonalScreens.waitFor(bind::isFinishing, 5000);

            BackendServer.Request sent = backend.lastRequest("/user/bind_phone.php");
            assertEquals("change", sent.fields.get("bindmode"));
            assertEquals(country.getAreaCode(), sent.fields.get("zone"));
            assertEquals("5678", sent.fields.get("code"));
            // The number travels encrypted in t, and decrypting it with the app's key and
            // hexDigits must give it back unchanged.
            assertEquals("13900139000", CryptoUtils.decrypt(sent.fields.get("t"), MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits));
            assertEquals("13900139000", UserSession.getBindPhonenumber());
            // The status page, still open under the binding page, now shows the area code in front
            // of the new number.
            assertEquals("已绑定的手机号：" + country.getAreaCode() + "13900139000", status.bindedphonenumber.getText().toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void numberOfAnotherAccountLeadsToFindingIt() throws Exception {
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/bind_phone.php",
                "{\"errno\":-6,\"content\":\"该手机号已被绑定\"}"));
        try {
            RuntimeEnvironment.getApplication();
            BindPhoneActivity bind = PersonalScreens.route(BindPhoneActivity.class, context -> Navigator2.openBindPhone(context, ""));
            bind.etPhone.setText("13900139000");
            bind.etAuthcode.setText("5678");
            bind.rbCommit.performClick();
            // The latest dialog is checked for null first, since none may be shown yet.
            PersonalScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && HomeScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "找回账号") != null, 5000);
            // With no bound number the mode sent is new, where the first test sends change.
            assertEquals("new", backend.lastRequest("/user/bind_phone.php").fields.get("bindmode"));

            HomeScreens.tapInDialog("找回账号");
            assertEquals(FindAccountActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
            assertFalse(bind.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
