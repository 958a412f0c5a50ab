package com.mm.michat.home.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.mm.michat.personal.ui.activity.MyGuardListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;
import java.util.Map;

import unnamed.DeepLinkHandler;
import unnamed.FragmentTabAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * My guards (the in://myguard link): the backend's guard tiers become pages, with gold and silver
 * the silver page opens first, and a guard's row opens that user; with no answer the empty view shows.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyGuardListContentFragmentTest {
    HomeHost host;

    @After
    public void stop() {
        host.stop();
    }

    MyGuardListContentFragment myGuards(Map<String, String> answers) throws Exception {
        host = new HomeHost(answers);
        host.startHome();
        DeepLinkHandler.handleUrl("in://myguard", host.home);
        MyGuardListActivity guards = Robolectric.buildActivity(MyGuardListActivity.class, host.nextActivity()).setup().get();
        HomeHost.settle(1000);
        return (MyGuardListContentFragment) guards.fragments.get(0);
    }

    @Test
    public void theGuardTiersArePagesAndARowOpensTheUser() throws Exception {
        MyGuardListContentFragment mine = myGuards(Collections.<String, String>emptyMap());

        assertEquals(View.GONE, mine.view_empty_myguard.getVisibility());
        // Item 1 is the silver tier, which is the page shown first.
        assertEquals(1, mine.viewPager.getCurrentItem());
        // The silver page is taken from the pager's FragmentTabAdapter at the same index. Its
        // first row belongs to user 200002 in the default answers.
        MyGuardListShowFragment silver = (MyGuardListShowFragment) ((FragmentTabAdapter) mine.viewPager.getAdapter()).getItem(1);
        HomeHost.row(silver.recyclerView.getRecyclerView(), 0).itemView.performClick();
        Intent user = host.nextActivity();
        assertEquals("200002", user.getStringExtra("userid"));
    }

    @Test
    public void withoutAnAnswerTheEmptyGuardViewShows() throws Exception {
        // A non-zero errno counts as no answer: the empty view shows and no pager adapter is set.
        MyGuardListContentFragment mine = myGuards(Collections.singletonMap("user/get_my_guard.php",
                "{\"errno\":1,\"content\":\"服务器繁忙\",\"data\":\"\"}"));

        assertEquals(View.VISIBLE, mine.view_empty_myguard.getVisibility());
        assertNull(mine.viewPager.getAdapter());
    }
}
