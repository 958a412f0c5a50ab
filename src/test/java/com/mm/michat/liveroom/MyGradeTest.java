/*
 * Checks the grade screen end to end: the router starts it from the app, the test builds that
 * activity from the started intent, and it polls until the grade page's privileges arrive from the
 * backend. It then checks the level text, the remark, the sizes of the privilege and course lists,
 * and the user id header sent with the grade request.
 */
package com.mm.michat.liveroom;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mm.michat.app.BackendHost;
import com.mm.michat.zego.fragment.MyGradeFragment;
import com.mm.michat.zego.ui.MyGradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;

/**
 * My grade: the router opens the grade screen, whose page loads the grade from the backend and
 * shows the level, the progress and the level privileges.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyGradeTest {

    @Test
    public void gradePageShowsLevelAndPrivileges() throws Exception {
        // Passes an empty answers map, so no answer is replaced for this test; the "live" argument
        // is passed as it stands.
        BackendServer backend = LiveTestSupport.startBackend(Collections.<String, String>emptyMap(), "live");
        try {
            Navigator.openMyGrade(LiveTestSupport.startApp());
            Intent grade = BackendHost.nextStartedActivity(2000);
            assertEquals(MyGradeActivity.class.getName(), grade.getComponent().getClassName());

            // The router only starts the activity, so the test builds and sets it up from the
            // captured intent itself.
            MyGradeActivity activity = Robolectric.buildActivity(MyGradeActivity.class, grade).setup().get();
            // The cast assumes the grade page is the first entry in the activity's fragments list.
            MyGradeFragment page = (MyGradeFragment) activity.fragments.get(0);
            // Polls at most 200 rounds of idle plus 20 ms sleep, about 4 seconds, stopping once
            // the privileges list is filled; idling runs the main-thread work the backend answer
            // posts.
            for (int i = 0; i < 200 && page.privileges.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }

            assertEquals("LV7", activity.tv_mine_level.getText().toString());
            assertEquals("还需120点经验值升级，下一级开启专属座驾", activity.tv_remark.getText().toString());
            RecyclerView privileges = page.rv_privilege;
            assertEquals(2, privileges.getAdapter().getItemCount());
            assertEquals(1, page.rv_course.getAdapter().getItemCount());
            assertEquals("100001", backend.lastRequest("/live/get_mine_grade.php").headers.get("x-api-userid"));
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running into the
            // next test.
            backend.stop();
        }
    }
}
