/*
 * Drives the search screen against a backend started per test: each test builds HomeActivity from
 * the app's start intent, opens search through the navigator, types or taps, waits, then checks
 * the request the backend recorded and what the screen shows. The backend is stopped in finally,
 * so a failed assertion does not leave it running.
 */
package com.mm.michat.home.ui.activity;

import android.view.inputmethod.EditorInfo;

import com.mm.michat.app.BackendHost;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.entity.UserlistInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

import backend.BackendServer;
import unnamed.Navigator2;

import static org.junit.Assert.assertEquals;

/**
 * Searching users: a number in the box finds that user; with an empty box the filters (here VIP
 * only) go to the filtered list, whose users are shown. A number nobody has shows the backend's
 * answer.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchActivityTest {

    @Test
    public void byNumberAndByFilters() throws Exception {
        // The data directory comes from the backend.data system property; if the build leaves it
        // unset, new File(null) throws a NullPointerException before the try block, so there is
        // nothing to stop.
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator2.openSearchPage(home);
            SearchActivity search = HomeScreens.open(SearchActivity.class);

            search.etSearch.setText("200002");
            // The search is started through the keyboard's search action, delivered by
            // onEditorAction to the box's listener, rather than by a button.
            search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            HomeScreens.idle(500);
            // The typed number must arrive as the usernum field of the user-info request, and a
            // single match gives a one-row adapter.
            assertEquals("200002", backend.lastRequest("/user/get_user_info.php").fields.get("usernum"));
            assertEquals(1, search.resultAdapter.getCount());
            assertEquals("小雨", ((UserlistInfo) search.resultAdapter.getItem(0)).nickname);

            // Clearing the box keeps the earlier number out of this search, so the confirm
            // button's request is the filtered list request checked below.
            search.etSearch.setText("");
            search.tv_vip_only.performClick();
            search.tvSure.performClick();
            HomeScreens.idle(500);
            assertEquals("1", backend.lastRequest("/home/get_user_list.php").fields.get("vip"));
            // Item 1 is read, so the filtered answer must hold at least two users.
            assertEquals("晓晴", ((UserlistInfo) search.resultAdapter.getItem(1)).nickname);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aNumberNobodyHasShowsTheBackendsAnswer() throws Exception {
        // This backend answers the user-info path with errno -2 and a message in content. The test
        // expects that content as a toast and an empty result list.
        BackendServer backend = HomeScreens.backend("user/get_user_info.php", "{\"errno\":-2,\"content\":\"该用户不存在\",\"data\":\"\"}");
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator2.openSearchPage(home);
            SearchActivity search = HomeScreens.open(SearchActivity.class);

            search.etSearch.setText("999999");
            search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            HomeScreens.idle(500);
            assertEquals("该用户不存在", HomeScreens.lastToast());
            // resultList itself is checked, not the adapter, so the data behind the list must stay
            // empty after a failed lookup.
            assertEquals(0, search.resultList.size());
        } finally {
            backend.stop();
        }
    }
}
