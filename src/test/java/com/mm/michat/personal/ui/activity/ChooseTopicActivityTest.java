/*
 * Tests the topic page as opened from the publish page, with the app started through
 * HomeScreens.startApp. The publish page starts the topic page for a result. The test shows the
 * topic page from that intent and passes its result code and intent back with receiveResult, as
 * the system would. Items are chosen by position through the adapter's item click listener, not by
 * touching views.
 */
package com.mm.michat.personal.ui.activity;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Collections;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing the topic of a new trend: the topic page lists the backend's topics, a closed topic
 * (one with a pop-up notice) cannot be chosen, a chosen one is shown on the publish page, and
 * loading more at the end of the list keeps each topic once.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChooseTopicActivityTest {

    @Test
    public void chosenTopicIsShownOnThePublishPage() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            HomeScreens.startApp();
            AddTrendsActivity publish = PersonalScreens.route(AddTrendsActivity.class, from -> Navigator.openAddTrends(from, 1));
            publish.findViewById(R.id.ll_topic).performClick();
            ShadowActivity.IntentForResult toTopics = shadowOf(publish).getNextStartedActivityForResult();
            ChooseTopicActivity topics = PersonalScreens.show(ChooseTopicActivity.class, toTopics.intent);
            // The backend.data folder answers with three topics, and the wait ends once all of
            // them are in.
            PersonalScreens.waitFor(() -> topics.topics.size() == 3, 5000);

            // Position 2 is the closed topic, and choosing it must leave the page open.
            topics.topicAdapter.itemClickListener.onItemClick(2);
            assertFalse(topics.isFinishing());
            // Position 1 is chosen, and the test expects its name and id on the publish page.
            topics.topicAdapter.itemClickListener.onItemClick(1);
            ShadowActivity chosen = shadowOf(topics);
            shadowOf(publish).receiveResult(toTopics.intent, chosen.getResultCode(), chosen.getResultIntent());

            assertEquals("#晚霞", publish.tv_topic.getText().toString());
            assertEquals("th2", publish.topicId);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void scrolledToTheEndTheTopicsStayListedOnce() throws Exception {
        StringBuilder themes = new StringBuilder();
        // Builds twelve themes, t0 to t11 named #0 to #11, joined by commas with none before the
        // first.
        for (int i = 0; i < 12; i++) {
            themes.append(i == 0 ? "" : ",").append("{\"theme_id\":\"t").append(i).append("\",\"name\":\"#").append(i).append("\"}");
        }
        // Every request to the theme path gets the same twelve themes, so a page loaded later
        // repeats the first.
        BackendServer backend = BackendHost.start(Collections.singletonMap("home/get_theme_info.php",
                "{\"errno\":0,\"content\":\"\",\"data\":[" + themes + "]}"));
        try {
            HomeScreens.startApp();
            AddTrendsActivity publish = PersonalScreens.route(AddTrendsActivity.class, from -> Navigator.openAddTrends(from, 1));
            publish.findViewById(R.id.ll_topic).performClick();
            ChooseTopicActivity topics = PersonalScreens.show(ChooseTopicActivity.class,
                    shadowOf(publish).getNextStartedActivityForResult().intent);
            PersonalScreens.waitFor(() -> topics.topics.size() == 12, 5000);

            // Scrolling down 5000 pixels reaches the list's end and starts loading more.
            topics.recyclerView.getRecyclerView().scrollBy(0, 5000);
            PersonalScreens.waitFor(() -> !topics.loading, 5000);

            // If the repeated page had been appended there would be 24 topics; both the list and
            // the adapter must stay at 12.
            assertEquals(12, topics.topics.size());
            assertEquals(12, topics.topicAdapter.getCount());
        } finally {
            backend.stop();
        }
    }
}
