/*
 * Checks the topic trends page against a local backend in two cases: a data directory with trends,
 * and a single stubbed answer that reports the topic closed. Each test starts the app and routes
 * to the page through the navigator with a topic id. It waits for the loaded list or the error
 * toast, then taps the join row and inspects what was started.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.Collections;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A topic's trends: the page lists the backend's trends of the topic, and joining it opens the
 * publish page with the topic chosen; a topic the backend says is closed cannot be joined.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TopicTrendListActivityTest {

    @Test
    public void topicTrendsAreListedAndJoined() throws Exception {
        // The backend answers from the data directory named by the backend.data system property.
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            HomeScreens.startApp();
            TopicTrendListActivity topic = PersonalScreens.route(TopicTrendListActivity.class,
                    from -> Navigator.openTopic(from, "th1", "#看海", "晒晒你看过的海", "http://127.0.0.1/img/th1.jpg"));
            // Waits up to 5 s for the two trends that the data directory holds for th1.
            PersonalScreens.waitFor(() -> topic.trendsList.size() == 2, 5000);
            // The list request has to carry the id passed to openTopic, not the topic's title.
            assertEquals("th1", backend.lastRequest("/trends/get_theme_trends.php").fields.get("theme_id"));
            assertEquals("周末去海边", topic.trendsList.get(0).title);

            topic.findViewById(R.id.ll_join).performClick();
            // The join tap starts the publish page directly, and the topic id travels as an extra.
            Intent join = shadowOf(topic).getNextStartedActivity();
            assertEquals(AddTrendsActivity.class.getName(), join.getComponent().getClassName());
            assertEquals("th1", join.getStringExtra("topic_id"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void closedTopicCannotBeJoined() throws Exception {
        // Error -886 comes with the closed message as its content, and the page shows that content
        // as a toast.
        BackendServer backend = BackendHost.start(Collections.singletonMap("trends/get_theme_trends.php",
                "{\"errno\":-886,\"content\":\"该话题已关闭\"}"));
        try {
            HomeScreens.startApp();
            TopicTrendListActivity topic = PersonalScreens.route(TopicTrendListActivity.class,
                    from -> Navigator.openTopic(from, "th3", "#已结束", "", ""));
            PersonalScreens.waitFor(() -> "该话题已关闭".equals(PersonalScreens.toastText()), 5000);

            topic.findViewById(R.id.ll_join).performClick();
            // Once the topic is closed, joining starts nothing and only repeats the same toast.
            assertNull(shadowOf(topic).getNextStartedActivity());
            assertEquals("该话题已关闭", PersonalScreens.toastText());
        } finally {
            backend.stop();
        }
    }
}
