/*
 * One-pixel activity placed at the top-left corner and registered with KeepAliveManager, which
 * closes itself whenever the screen is on. It checks the screen in onCreate and again in onResume.
 * When it is destroyed while the app is not in the foreground, it launches HomeActivity in a new
 * task.
 */
package com.mm.michat.common.KeepLiveService;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.mm.michat.home.ui.activity.HomeActivity;

import unnamed.AppUtil;
import unnamed.KeepAliveManager;
import unnamed.Logger;

// 单像素Activity

public class PixelActivity extends Activity {

    private void finishIfScreenOn() {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // Finishing while the screen is on means this window stays only while the screen is off.
        if (pm.isScreenOn()) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.logDebugWithTag("PixelActivity++++", "PixelActivity-------onCreate");
        Window window = getWindow();
        // Pins the window at the origin and shrinks it to one by one pixel so it shows almost
        // nothing.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
        KeepAliveManager.getInstance().setActivity(this);
        finishIfScreenOn();

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logDebugWithTag("PixelActivity++++", "PixelActivity-------onPause");

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logDebugWithTag("PixelActivity++++", "PixelActivity-------onResume");
        finishIfScreenOn();

    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.logDebugWithTag("PixelActivity++++", "PixelActivity-------onStop");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logDebugWithTag("PixelActivity++++", "PixelActivity-------onDestroy");

        if (!AppUtil.isAppInForeground(this)) {
            // APP被干掉了，我要重启它
            Intent intent = new Intent(this, HomeActivity.class);
            // Starts HomeActivity in its own task, since this activity is being destroyed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Logger.logErrorWithTag("PixelActivity++++",
                    "SinglePixelActivity---->" + "APP被干掉了，我要重启它");
        }
    }
}
