// Stand-in for Bugly crash reporting inside the IM SDK: settings are kept, nothing is uploaded.
package com.tencent.bugly.imsdk.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;
    private static String userId;

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        CrashReport.appId = appId;
    }

    public static void setUserId(String userId) {
        CrashReport.userId = userId;
    }

    public static class UserStrategy {
        private boolean uploadProcess;

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }
    }
}
