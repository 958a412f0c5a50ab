/*
 * Keeps the application object in a static field, set in the constructor, so any code can reach it
 * through getContext.
 */
package com.mm.framework.base;

import android.app.Application;

public class BaseApplication extends Application {
    public static BaseApplication instance;

    public BaseApplication() {
        super();
        instance = this;
    }

    public static BaseApplication getContext() {
        return instance;
    }
}
