package com.mm.michat.home.ui.fragment;

import android.content.Intent;

import com.mm.michat.personal.ui.activity.MyGuardListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import unnamed.DeepLinkHandler;
import unnamed.FragmentTabAdapter;

import static org.junit.Assert.assertEquals;

/**
 * My guards (the in://myguard link): the backend's guard tiers become pages, with gold and silver
 * the silver page opens first, and a guard's row opens that user.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyGuardListContentFragmentTest {
    HomeHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void theGuardTiersArePagesAndARowOpensTheUser() throws Exception {
        host = new HomeHost();
        host.startHome();
        DeepLinkHandler.handleUrl("in://myguard", host.home);
        MyGuardListActivity guards = Robolectric.buildActivity(MyGuardListActivity.class, host.nextActivity()).setup().get();
        HomeHost.settle(1000);
        MyGuardListContentFragment mine = (MyGuardListContentFragment) guards.fragments.get(0);

        assertEquals(1, mine.viewPager.getCurrentItem());
        MyGuardListShowFragment silver = (MyGuardListShowFragment) ((FragmentTabAdapter) mine.viewPager.getAdapter()).getItem(1);
        HomeHost.row(silver.recyclerView.getRecyclerView(), 0).itemView.performClick();
        Intent user = host.nextActivity();
        assertEquals("200002", user.getStringExtra("userid"));
    }
}
