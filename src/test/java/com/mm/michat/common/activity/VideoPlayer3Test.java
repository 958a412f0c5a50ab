/*
 * Routes a video URL through Navigator.playVideo, builds VideoPlayer3 from the started intent, and
 * checks that its video view holds that URL. It then repeats with an empty URL and checks that the
 * player finishes during setup.
 */
package com.mm.michat.common.activity;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video played full screen: the router opens VideoPlayer3, which sets its player up with the
 * video; a screen without a video closes.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayer3Test {

    @Test
    public void videoOpensInFullScreenPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        // The third argument is empty in both calls; only the URL varies between the two cases.
        Navigator.playVideo(app, "http://127.0.0.1/v/1.mp4", "");
        Intent intent = shadowOf(app).getNextStartedActivity();

        VideoPlayer3 player = Robolectric.buildActivity(VideoPlayer3.class, intent).setup().get();
        assertEquals("http://127.0.0.1/v/1.mp4", player.mVideoView.getUrl());

        // With an empty URL the player must close instead of showing, so isFinishing is true
        // straight after setup.
        Navigator.playVideo(app, "", "");
        VideoPlayer3 empty = Robolectric.buildActivity(VideoPlayer3.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(empty.isFinishing());
    }
}
