// Stand-in for the Crasheye crash reporter: nothing is collected or sent.
package com.xsj.crasheye;

import android.content.Context;

public class Crasheye {
    public static void init(Context context, String appKey) {
    }

    public static void setUserIdentifier(String userId) {
    }
}
