// Stand-in for the IM transport's QalService (Tencent IM SDK, qalsdk): holds the application context the SDK was set up with.
package com.tencent.qalsdk.service;

import android.content.Context;

public class QalService {
    /** Set by ILiveSDK.initSdk. */
    public static Context context;
}
