/*
 * Entry screen opened through a URI that forwards the URI's query string into the app and then
 * closes itself. When no other task of this app is found running, it starts SplashActivity2 and
 * leaves the query in MiChatApplication.schemeUri for later pickup. When the app is running, it
 * posts a non-empty query on the default EventBus as a NamedValue2. Opening and closing both use
 * fade animations.
 */
package com.mm.michat.common.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.ui.activity.SplashActivity2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import unnamed.NamedValue2;
import unnamed.StringUtils2;

public class ThirdLaunchActivity extends AppCompatActivity {
    public String tag = ThirdLaunchActivity.class.getSimpleName();
    /**
     * Starts empty but is overwritten in onCreate; Uri.getQuery returns null when the URI has no
     * query part.
     */
    public String query = "";

    private String getIntentQuery() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        String query = "";
        if (uri != null) {
            query = uri.getQuery();
        }
        return query;
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after every finish, including the one at the end of onCreate, so this screen
        // fades out instead of sliding.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        query = getIntentQuery();
        if (!isAppRunning(this.getApplicationContext())) {
            Intent intent = new Intent(this, SplashActivity2.class);
            startActivity(intent);
            MiChatApplication.schemeUri = query;
        } else {
            // An empty or missing query is not posted, so running screens receive only real scheme
            // queries.
            if (!StringUtils2.isEmpty(query)) {
                EventBus.getDefault().post(new NamedValue2(query));
            }
        }
        // Finishes on both paths, so this activity never stays on screen.
        finish();
    }

    /**
     * Scans up to ten running tasks from getRunningTasks. Tasks rooted at this class are skipped,
     * and the result is true at the first task whose base activity is in this package. Any
     * exception leaves the result false, which sends the caller down the splash path.
     */
    private boolean isAppRunning(Context context) {
        boolean isAppRunning = false;
        try {
            // Holds the full class name of this activity, which is compared with each task's base
            // class name.
            String MY_PKG_NAME = getClass().getName();
            String PackageName = getPackageName();
            ActivityManager _activityManager = (ActivityManager) context
                    .getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = _activityManager.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo amTaskInfo : runningTaskInfos) {
                String PkgName_T = amTaskInfo.baseActivity.getPackageName();
                String ClassName_T = amTaskInfo.baseActivity.getClassName();
                if (ClassName_T.equals(MY_PKG_NAME))      //跳过以本页面为根的任务
                    continue;
                if (PkgName_T.equals(PackageName)) {
                    isAppRunning = true;
                    break;
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        return isAppRunning;
    }
}
