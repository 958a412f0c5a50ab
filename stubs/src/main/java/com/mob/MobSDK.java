// Stand-in for MobTech's MobSDK initialiser: there is no MobTech service to start.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context, String appKey, String appSecret) {
    }

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
