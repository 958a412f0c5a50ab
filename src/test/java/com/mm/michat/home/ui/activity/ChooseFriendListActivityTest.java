/*
 * Checks the friend picker reached from my honor's detail: its pages of followed users, followers
 * and chat friends, and the honor card sent to the chosen user. openFriendLists walks the same
 * route each time: home, the honor list of user 100001, the second honor, then its tv_onceget
 * button. Tests pick a page by pager index (1 chat friends, 2 followed, 3 followers) and then idle
 * so its first request can answer. Several tests rewrite or delete the list answer file in
 * backend.dataDir between calls, relying on the backend reading that file for each request. That
 * is how they simulate an empty list or a failed page.
 */
package com.mm.michat.home.ui.activity;

import com.mm.michat.R;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.ui.fragment.FollowFragment;
import com.mm.michat.home.ui.fragment.FollowerFragment;
import com.mm.michat.home.ui.fragment.HonorsDetailFragment;
import com.mm.michat.home.ui.fragment.TalkFriendFragment;
import com.mm.michat.personal.ui.fragment.ShareHonorGet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;
import unnamed.BaseViewHolder2;
import unnamed.Navigator2;

import static org.junit.Assert.assertEquals;

/**
 * Sharing one of my honors with a friend: my honor's detail asks a friend to light it, the friend
 * lists (followed users, followers, chat friends) show the backend's users, and the chosen one gets
 * the honor card. A page of chat friends that failed is asked for again.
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
            // Index 1 is the second honor in the default honor data.
            honors.honorsAdapter.itemClickListener.onItemClick(1);
            HonorsDetailActivity detail = HomeScreens.open(HonorsDetailActivity.class);
            HonorsDetailFragment honor = HomeScreens.fragment(detail.getSupportFragmentManager(), HonorsDetailFragment.class);
            honor.tv_onceget.performClick();

            ChooseFriendListActivity choose = HomeScreens.open(ChooseFriendListActivity.class);
            choose.viewPager.setCurrentItem(2);
            HomeScreens.idle(1000);
            FollowFragment followed = (FollowFragment) choose.fragments.get(2);
            // The default follow list answer holds 2 users, so each page of it adds 2 rows.
            assertEquals(2, followed.adapter.getCount());
            // The row is created and bound directly through the adapter, for position 1, so the
            // test holds a real item view with its click listener.
            BaseViewHolder2 row = followed.adapter.createViewHolder(followed.recyclerView.getRecyclerView(), followed.adapter.getItemViewType(1));
            followed.adapter.bindViewHolder(row, 1);
            row.itemView.findViewById(R.id.layout_itme).performClick();
            HomeScreens.idle(300);

            // Tapping the row shows the ShareHonorGet fragment inside the picker activity, with
            // the chosen user's name from row 1 of the default data.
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
            ChooseFriendListActivity choose = openFriendLists();
            choose.viewPager.setCurrentItem(2);
            HomeScreens.idle(1000);
            FollowFragment followed = (FollowFragment) choose.fragments.get(2);

            // 300009 is not one of the listed users, so a successful follow must leave the 2 rows
            // as they were. Row 1 must still be 200003.
            followed.follow("300009");
            HomeScreens.idle(500);
            assertEquals("关注成功", HomeScreens.lastToast());
            assertEquals(2, followed.adapter.getCount());
            assertEquals("200003", followed.adapter.getItem(1).userId);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void followersRefreshedToAnEmptyList() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            ChooseFriendListActivity choose = openFriendLists();
            choose.viewPager.setCurrentItem(3);
            HomeScreens.idle(1000);
            FollowerFragment followers = (FollowerFragment) choose.fragments.get(3);
            assertEquals(2, followers.adapter.getCount());

            // The next follow list request now gets an empty data array.
            Files.write(new File(backend.dataDir, "home/get_follow_list.php.json").toPath(),
                    "{\"errno\":0,\"content\":\"\",\"data\":[]}".getBytes(StandardCharsets.UTF_8));
            // A refresh must replace the rows, not keep the old ones: 2 before, 0 after.
            followers.onRefresh();
            HomeScreens.idle(1000);
            assertEquals(0, followers.adapter.getCount());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void chatFriendsRefreshedShowEachRowOnce() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            ChooseFriendListActivity choose = openFriendLists();
            choose.viewPager.setCurrentItem(1);
            HomeScreens.idle(1000);
            TalkFriendFragment friends = (TalkFriendFragment) choose.fragments.get(1);
            assertEquals(2, friends.adapter.getCount());

            // Refreshing with the same answer must not append: the count stays at 2, not 4.
            friends.onRefresh();
            HomeScreens.idle(1000);
            assertEquals(2, friends.adapter.getCount());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void chatFriendsPageThatFailedIsAskedForAgain() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            ChooseFriendListActivity choose = openFriendLists();
            choose.viewPager.setCurrentItem(1);
            HomeScreens.idle(1000);
            TalkFriendFragment friends = (TalkFriendFragment) choose.fragments.get(1);
            // The followed, follower and chat friend lists share this answer file; requests are
            // told apart by the "type" field.
            File page = new File(backend.dataDir, "home/get_follow_list.php.json");
            byte[] answer = Files.readAllBytes(page.toPath());

            // With the file gone, the next page request fails.
            page.delete();
            friends.loadMore();
            HomeScreens.idle(1000);
            Files.write(page.toPath(), answer);
            friends.loadMore();
            HomeScreens.idle(1000);
            // The stream keeps only this page's requests and reduces to the last one, which is the
            // retry.
            BackendServer.Request retry = backend.getRequests().stream()
                    .filter(r -> r.path.equals("/home/get_follow_list.php") && friends.type.equals(r.fields.get("type")))
                    .reduce((first, second) -> second).get();
            // The retry asks for pagenum "1" again, the page of the failed call, so a failure must
            // not advance the page counter.
            assertEquals("1", retry.fields.get("pagenum"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void chatFriendsRefreshedWhileAPageFailsAskForTheNextPage() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            ChooseFriendListActivity choose = openFriendLists();
            choose.viewPager.setCurrentItem(1);
            HomeScreens.idle(1000);
            TalkFriendFragment friends = (TalkFriendFragment) choose.fragments.get(1);
            File page = new File(backend.dataDir, "home/get_follow_list.php.json");
            byte[] answer = Files.readAllBytes(page.toPath());

            page.delete();
            int sent = backend.getRequests().size();
            friends.loadMore();
            // Busy-waits until the backend has received the failing request. The main looper is
            // not run here, so the failure is not yet delivered to the fragment.
            while (backend.getRequests().size() == sent) {
                Thread.sleep(20);
            }
            // The extra 300 ms gives the failed answer time to come back while its callback is
            // still queued.
            Thread.sleep(300);
            Files.write(page.toPath(), answer);
            // The refresh runs after the restore, and the queued failure runs while the refresh is
            // pending, so the next page counts from the refreshed list.
            friends.onRefresh();
            HomeScreens.idle(1000);
            friends.loadMore();
            HomeScreens.idle(1000);
            assertEquals("1", backend.lastRequest("/home/get_follow_list.php").fields.get("pagenum"));
            // 2 rows from the refresh plus 2 from page 1 give 4; a lost or doubled page would give
            // 2 or 6.
            assertEquals(4, friends.adapter.getCount());
        } finally {
            backend.stop();
        }
    }

    /** My honor's detail asks a friend to light it, which opens the friend lists. */
    private static ChooseFriendListActivity openFriendLists() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
        Navigator2.openHonorList(home, "100001", null);
        OtherUserHonorsActivity honors = HomeScreens.open(OtherUserHonorsActivity.class);
        honors.honorsAdapter.itemClickListener.onItemClick(1);
        HonorsDetailActivity detail = HomeScreens.open(HonorsDetailActivity.class);
        HomeScreens.fragment(detail.getSupportFragmentManager(), HonorsDetailFragment.class).tv_onceget.performClick();
        return HomeScreens.open(ChooseFriendListActivity.class);
    }
}
