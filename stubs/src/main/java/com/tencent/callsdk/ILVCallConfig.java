// Stand-in for the iLive call SDK's ILVCallConfig (call stand-in, no media).
package com.tencent.callsdk;

public class ILVCallConfig {
    private boolean autoBusy = true;

    public ILVCallConfig setAutoBusy(boolean autoBusy) {
        this.autoBusy = autoBusy;
        return this;
    }
}
