/*
 * Checks through Robolectric that the share sheet reports a WeChat share to the backend, and that
 * an open sheet is gone once its activity is recreated. The first test starts a backend that
 * answers only the report path, shows the sheet on a bare FragmentActivity, taps the WeChat row,
 * then polls until the report arrives and checks its channel. The second test needs no backend: it
 * recreates the activity and looks the sheet up by tag. Each backend started is stopped in a
 * finally block, so a failed assertion does not leave it running.
 */
package com.mm.michat.common.share;

import android.support.v4.app.FragmentActivity;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.common.entity.ShareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Sharing to WeChat from the share sheet: the share goes to the WeChat SDK (no WeChat here) and
 * the share is reported to the backend with its channel.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareBottomDialogTest {

    @Test
    public void wechatShareIsReported() throws Exception {
        // The one canned answer is a success (errno 0) with empty content and data, so the
        // dialog's report call has nothing to show or act on.
        BackendServer backend = BackendHost.start(Collections.singletonMap("task/report_scene.php",
                "{\"errno\":0,\"content\":\"\",\"data\":\"\"}"));
        try {
            FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ShareInfo info = new ShareInfo();
            info.title = "来看看";
            info.body = "一起聊天";
            info.url = "http://127.0.0.1/share/100001";
            info.wx_shareappid = "wx0000000000000000";
            ShareBottomDialog share = new ShareBottomDialog(screen, info);
            share.show(screen.getSupportFragmentManager());
            // Running the main looper commits the pending fragment transaction, so getDialog() and
            // its views exist before the click.
            ShadowLooper.idleMainLooper();

            share.getDialog().findViewById(R.id.mRlWechat).performClick();
            // The report is not there yet when the click returns, so the loop alternates looper
            // runs and 20 ms sleeps for up to 200 rounds, about 4 s. If no report arrives,
            // lastRequest below stays null and the field lookup fails the test.
            for (int i = 0; i < 200 && backend.lastRequest("/task/report_scene.php") == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }

            // The WeChat row is expected to report the channel "wxfriend".
            assertEquals("wxfriend", backend.lastRequest("/task/report_scene.php").fields.get("channel"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void openSheetIsClosedWhenTheScreenIsRebuilt() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        ShareInfo info = new ShareInfo();
        info.wx_shareappid = "wx0000000000000000";
        new ShareBottomDialog(screen.get(), info).show(screen.get().getSupportFragmentManager());
        ShadowLooper.idleMainLooper();

        // recreate() destroys the activity and builds a new one. The new fragment manager must
        // hold no fragment tagged "ShareBottomDialog", which is the tag this test expects the
        // sheet to be shown under.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("ShareBottomDialog"));
    }
}
