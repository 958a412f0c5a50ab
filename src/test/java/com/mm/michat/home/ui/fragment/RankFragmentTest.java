/*
 * Drives the rank tab of home through HomeHost against a local backend whose answers the tests
 * override by path. dayBoard starts home, takes the rank tab and walks two levels of child
 * fragments down to the first board list. rankWithAd starts home with a system-parameter answer
 * whose rank menu carries a given ad URL. The host field is shared between each test and stop, so
 * every test must assign it before teardown runs. A test that starts a second host stops the first
 * one itself.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mm.michat.home.HomeScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rank tab: the board of the backend's rank menu, and the rule for opening a ranked user's
 * profile (the viewer paid, or his level reaches the board's see_level).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RankFragmentTest {
    /**
     * Assigned by dayBoard or rankWithAd; stop calls it unconditionally, so each test must start a
     * host before teardown.
     */
    HomeHost host;

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Maps each answer key, a backend path without a leading slash, to the JSON returned in place
     * of the default, and gives the first list inside the rank tab's first content page.
     */
    RankListFragment dayBoard(Map<String, String> answers) throws Exception {
        host = new HomeHost(answers);
        host.startHome();
        RankFragment rank = host.tab("rank");
        // The rank tab nests fragments: its child manager holds the menu's content page, and that
        // page's own child manager holds the board list. Both get(0) calls assume these managers
        // are already populated.
        Fragment content = rank.getChildFragmentManager().getFragments().get(0);
        // Settling only after the content page is fetched gives its board list time to load its
        // answer before it is cast and returned.
        HomeHost.settle(500);
        return (RankListFragment) content.getChildFragmentManager().getFragments().get(0);
    }

    RankFragment rankWithAd(String ad) throws Exception {
        // Only the system-parameter answer is replaced: its rankmenu holds one nvshen board with a
        // single day sub-menu, adheight 100 and the given adurl.
        host = new HomeHost(Collections.singletonMap("setting/get_sys_param.php", HomeScreens.sysParamsWith("rankmenu",
                "[{\"type\": \"nvshen\", \"name\": \"女神榜\", \"titlename\": \"女神榜\", \"adheight\": \"100\", \"adurl\": \"" + ad + "\","
                        + " \"summenu\": [{\"type\": \"day\", \"name\": \"日榜\"}]}]")));
        host.startHome();
        return host.tab("rank");
    }

    @Test
    public void theRankAdGetsTheUsersPasswordOnTheAppsOwnHostOnly() throws Exception {
        RankFragment rank = rankWithAd("http://ads.example/ad.html");
        // On a foreign host, the URL loads without an X-API-PASSWORD header. This holds both for
        // the first load and for a link followed inside the web view through its client's
        // shouldOverrideUrlLoading.
        assertEquals("http://ads.example/ad.html", shadowOf(rank.wvAd).getLastLoadedUrl());
        assertNull(shadowOf(rank.wvAd).getLastAdditionalHttpHeaders().get("X-API-PASSWORD"));
        shadowOf(rank.wvAd).getWebViewClient().shouldOverrideUrlLoading(rank.wvAd, "http://ads.example/next.html");
        assertEquals("http://ads.example/next.html", shadowOf(rank.wvAd).getLastLoadedUrl());
        assertNull(shadowOf(rank.wvAd).getLastAdditionalHttpHeaders().get("X-API-PASSWORD"));

        // The first host is stopped here because rankWithAd overwrites the field that teardown
        // stops. The loopback address that follows is the one host where the header is sent.
        host.stop();
        rank = rankWithAd("http://127.0.0.1/ad.html");
        assertEquals("http://127.0.0.1/ad.html", shadowOf(rank.wvAd).getLastLoadedUrl());
        assertNotNull(shadowOf(rank.wvAd).getLastAdditionalHttpHeaders().get("X-API-PASSWORD"));
    }

    @Test
    public void rankTabShowsTheBoardAndOpensARankedUserForALevelHighEnough() throws Exception {
        RankListFragment board = dayBoard(Collections.<String, String>emptyMap());

        // With no answers overridden, the board requested is of type nvshen, taken from the
        // default rank menu.
        assertEquals("nvshen", host.backend.lastRequest("/home/get_rank_list.php").fields.get("datatype"));
        // The recycler's row 0 shows a different user than rankList's first entry, so rows and
        // list indexes are offset by one. The taps below use row 1 to reach rankList's first user.
        assertNotNull(HomeHost.findText(HomeHost.row(board.recyclerView.getRecyclerView(), 0).itemView, "小雨"));
        assertEquals("林夕", board.rankList.get(0).nickname);

        // At level 12 the tap starts no activity. At level 29 the same row opens
        // OtherUserInfoActivity for userid 200005.
        UserSession.saveLevel("12");
        HomeHost.row(board.recyclerView.getRecyclerView(), 1).itemView.performClick();
        assertNull(host.nextActivity());

        UserSession.saveLevel("29");
        HomeHost.row(board.recyclerView.getRecyclerView(), 1).itemView.performClick();
        Intent profile = host.nextActivity();
        assertEquals("com.mm.michat.home.ui.activity.OtherUserInfoActivity", profile.getComponent().getClassName());
        assertEquals("200005", profile.getStringExtra("userid"));
    }

    @Test
    public void aPaidViewerOpensRankedUsersWhateverHisLevel() throws Exception {
        // This answer marks the viewer as paid (self_data.is_paid 1) with see_level 29. Level 3 is
        // far below that, yet the tap on row 1 still opens the only listed user.
        RankListFragment board = dayBoard(Collections.singletonMap("home/get_rank_list.php",
                "{\"errno\":0,\"content\":\"\",\"see_level\":\"29\",\"self_data\":{\"is_paid\":1},"
                        + "\"data\":[{\"userid\":\"200002\",\"nickname\":\"小雨\",\"num_str\":\"9800\",\"hide\":0}]}"));

        UserSession.saveLevel("3");
        HomeHost.row(board.recyclerView.getRecyclerView(), 1).itemView.performClick();

        assertEquals("200002", host.nextActivity().getStringExtra("userid"));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        RankListFragment board = dayBoard(Collections.<String, String>emptyMap());
        // The backend reads each answer from a JSON file under dataDir named after the path, so
        // rewriting this file changes the next answer without restarting anything.
        File answer = new File(host.backend.dataDir, "home/get_rank_list.php.json");
        byte[] page = Files.readAllBytes(answer.toPath());

        // An errno -1 answer makes the next page fail. The failed request asked for pagenum 1.
        Files.write(answer.toPath(), "{\"errno\":-1,\"content\":\"\"}".getBytes(StandardCharsets.UTF_8));
        board.onLoadMore();
        HomeHost.settle(500);
        assertEquals("1", host.backend.lastRequest("/home/get_rank_list.php").fields.get("pagenum"));

        // After the saved page is restored, the next load-more asks for pagenum 1 again, so the
        // failure did not advance the page counter.
        Files.write(answer.toPath(), page);
        board.onLoadMore();
        HomeHost.settle(500);
        assertEquals("1", host.backend.lastRequest("/home/get_rank_list.php").fields.get("pagenum"));
    }
}
