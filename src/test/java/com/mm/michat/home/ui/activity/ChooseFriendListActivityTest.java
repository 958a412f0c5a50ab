package com.mm.michat.home.ui.activity;

import com.mm.michat.R;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.ui.fragment.FollowFragment;
import com.mm.michat.home.ui.fragment.HonorsDetailFragment;
import com.mm.michat.personal.ui.fragment.ShareHonorGet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import backend.BackendServer;
import unnamed.BaseViewHolder2;
import unnamed.Navigator2;

import static org.junit.Assert.assertEquals;

/**
 * Sharing one of my honors with a friend: my honor's detail asks a friend to light it, the friend
 * lists (followed users, followers, chat friends) show the backend's users, and the chosen one gets
 * the honor card.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChooseFriendListActivityTest {

    @Test
    public void shareAnHonorWithAFollowedUser() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator2.openHonorList(home, "100001", null);
            OtherUserHonorsActivity honors = HomeScreens.open(OtherUserHonorsActivity.class);
            honors.honorsAdapter.itemClickListener.onItemClick(1);
            HonorsDetailActivity detail = HomeScreens.open(HonorsDetailActivity.class);
            HonorsDetailFragment honor = HomeScreens.fragment(detail.getSupportFragmentManager(), HonorsDetailFragment.class);
            honor.tv_onceget.performClick();

            ChooseFriendListActivity choose = HomeScreens.open(ChooseFriendListActivity.class);
            choose.viewPager.setCurrentItem(2);
            HomeScreens.idle(1000);
            FollowFragment followed = (FollowFragment) choose.fragments.get(2);
            assertEquals(2, followed.adapter.getCount());
            BaseViewHolder2 row = followed.adapter.createViewHolder(followed.recyclerView.getRecyclerView(), followed.adapter.getItemViewType(1));
            followed.adapter.bindViewHolder(row, 1);
            row.itemView.findViewById(R.id.layout_itme).performClick();
            HomeScreens.idle(300);

            ShareHonorGet share = HomeScreens.fragment(choose.getSupportFragmentManager(), ShareHonorGet.class);
            assertEquals("阿花", share.tv_share_name.getText().toString());
            share.getView().findViewById(R.id.click_ok).performClick();
            HomeScreens.idle(300);
            assertEquals("发送成功", HomeScreens.lastToast());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void followingAUserNotInTheListKeepsItsRows() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator2.openHonorList(home, "100001", null);
            OtherUserHonorsActivity honors = HomeScreens.open(OtherUserHonorsActivity.class);
            honors.honorsAdapter.itemClickListener.onItemClick(1);
            HonorsDetailActivity detail = HomeScreens.open(HonorsDetailActivity.class);
            HomeScreens.fragment(detail.getSupportFragmentManager(), HonorsDetailFragment.class).tv_onceget.performClick();
            ChooseFriendListActivity choose = HomeScreens.open(ChooseFriendListActivity.class);
            choose.viewPager.setCurrentItem(2);
            HomeScreens.idle(1000);
            FollowFragment followed = (FollowFragment) choose.fragments.get(2);

            followed.follow("300009");
            HomeScreens.idle(500);
            assertEquals("关注成功", HomeScreens.lastToast());
            assertEquals(2, followed.adapter.getCount());
            assertEquals("200003", followed.adapter.getItem(1).userId);
        } finally {
            backend.stop();
        }
    }
}
