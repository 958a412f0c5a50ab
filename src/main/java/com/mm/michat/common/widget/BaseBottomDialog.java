package com.mm.michat.common.widget;

import android.view.Gravity;
import android.view.WindowManager;

/**
 * A dialog fragment across the bottom of the screen (see BaseCenterDialog).
 */
public abstract class BaseBottomDialog extends BaseCenterDialog {

    @Override
    public int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
