// PictureSelector fork's RxBus thread modes.
package com.luck.picture.lib.rxbus2;

public enum ThreadMode {
    CURRENT_THREAD, MAIN, NEW_THREAD
}
