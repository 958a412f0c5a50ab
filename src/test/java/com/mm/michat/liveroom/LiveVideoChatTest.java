package com.mm.michat.liveroom;

import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.liveroom.fragment.LiveTakeTwoAudiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

import backend.BackendServer;

import static com.mm.michat.liveroom.LiveRoomTest.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * The video-chat tab of home: a male viewer starts it and gets the hosts the backend offers, each
 * shown with name and price and played from its decoded stream address.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveVideoChatTest {

    @Test
    public void viewerTabShowsTheOfferedHosts() throws Exception {
        BackendServer backend = LiveTestSupport.startBackend("videochat", Collections.<String, String>emptyMap());
        try {
            LiveTestSupport.startApp();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, LiveTestSupport.home).setup().get();
            LiveTakeTwoAudiceFragment tab = (LiveTakeTwoAudiceFragment) home.adapter.fragments.get(0);
            waitFor(() -> tab.startButton != null);
            tab.startButton.performClick();
            waitFor(() -> "Host Three".contentEquals(tab.nicknameTexts[0].getText()));

            assertEquals("30", tab.priceTexts[0].getText().toString());
            assertEquals("http://127.0.0.1/live/200003.flv", tab.currentEntities.get(0).getPush_url());
        } finally {
            backend.stop();
        }
    }
}
