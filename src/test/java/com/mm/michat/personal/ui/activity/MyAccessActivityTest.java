/*
 * Checks the visitor list in both VIP states, using the canned backend data. Each test goes
 * through openVisitors, which waits until both visitor rows are laid out, and taps the first row
 * through firstVisitor. Without VIP, the tap leads through a dialog to the VIP page. With VIP, the
 * tap starts the visitor's profile, carrying the visitor's id.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Who visited me: the backend lists my visitors and says whether I am VIP. Without VIP a visitor
 * is hidden behind the offer to become VIP, which leads to the VIP page; with VIP a visitor opens
 * the visitor's profile.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyAccessActivityTest {

    @Test
    public void visitorIsOfferedVipWithoutIt() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            MyAccessActivity visitors = openVisitors();
            // The count line is built from the two visitors in the canned list.
            assertEquals("有 2 人来看过哦!", visitors.tvCount.getText().toString());

            firstVisitor(visitors).performClick();
            // Tapping the dialog's VIP button is what starts VipActivity.
            HomeScreens.tapInDialog("开通VIP");
            assertEquals(VipActivity.class.getName(), shadowOf(visitors).getNextStartedActivity().getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void vipOpensTheVisitor() throws Exception {
        // The canned friend list is reused with every "isvip": "N" turned into "Y". The match
        // needs the file's exact spacing; if the spacing differs, nothing is replaced and the user
        // stays non-VIP.
        String answer = new String(Files.readAllBytes(new File(System.getProperty("backend.data"),
                "friend/get_friend_list.php.json").toPath()), StandardCharsets.UTF_8).replace("\"isvip\": \"N\"", "\"isvip\": \"Y\"");
        BackendServer backend = BackendHost.start(Collections.singletonMap("friend/get_friend_list.php", answer));
        try {
            MyAccessActivity visitors = openVisitors();

            firstVisitor(visitors).performClick();
            Intent profile = shadowOf(visitors).getNextStartedActivity();
            assertEquals("com.mm.michat.home.ui.activity.OtherUserInfoActivity", profile.getComponent().getClassName());
            // The profile is opened for the first visitor's id.
            assertEquals("200002", profile.getStringExtra("userid"));
        } finally {
            backend.stop();
        }
    }

    /**
     * Starts the app, routes to the visitor record, and waits up to 5 s for two laid-out rows,
     * which firstVisitor relies on.
     */
    private static MyAccessActivity openVisitors() throws Exception {
        HomeScreens.startApp();
        MyAccessActivity visitors = PersonalScreens.route(MyAccessActivity.class, Navigator::openVisitorRecord);
        PersonalScreens.waitFor(() -> visitors.easyrecyclerview.getRecyclerView().getChildCount() == 2, 5000);
        return visitors;
    }

    private static View firstVisitor(MyAccessActivity visitors) {
        // Looks up the clickable part of the first row by id. getChildAt(0) is only non-null
        // because openVisitors has already waited for the rows.
        return visitors.easyrecyclerview.getRecyclerView().getChildAt(0).findViewById(R.id.layout_itme);
    }
}
