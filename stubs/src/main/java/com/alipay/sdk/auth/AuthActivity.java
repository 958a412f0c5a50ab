// Stand-in for the old Alipay SDK's AuthActivity: no Alipay sign-in here, so it closes at once
// and the user counts as having cancelled.
package com.alipay.sdk.auth;

import android.app.Activity;
import android.os.Bundle;

public class AuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b_3(this);
    }

    /** Closes the auth page. */
    public static void b_3(AuthActivity activity) {
        activity.setResult(RESULT_CANCELED);
        activity.finish();
    }
}
