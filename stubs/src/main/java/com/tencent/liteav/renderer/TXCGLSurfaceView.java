// Stand-in for the LiteAV SDK's TXCGLSurfaceView: a plain view, no GL rendering (RTC stand-in).
package com.tencent.liteav.renderer;

import android.content.Context;
import android.view.View;

public class TXCGLSurfaceView extends View {
    public TXCGLSurfaceView(Context context) {
        super(context);
    }
}
