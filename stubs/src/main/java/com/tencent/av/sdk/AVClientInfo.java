// Stand-in for the AV SDK's AVClientInfo: the package of the app the SDK was set up in (RTC stand-in).
package com.tencent.av.sdk;

import com.tencent.qalsdk.service.QalService;

public class AVClientInfo {
    public static String getPackageName() {
        return QalService.context == null ? "" : QalService.context.getPackageName();
    }
}
