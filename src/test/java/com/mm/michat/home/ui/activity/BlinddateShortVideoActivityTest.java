package com.mm.michat.home.ui.activity;

import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.ui.fragment.BlinddateVerticalFragment;
import com.mm.michat.personal.model.SysParamBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

import backend.BackendServer;
import unnamed.AnchorTypeHelper;

import static org.junit.Assert.assertEquals;

/**
 * The blind-date short videos, opened by the home menu's "shortvideo" item: one page per video
 * list of the sys params, the start page (the one marked "in") listing the backend's videos of
 * its type.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BlinddateShortVideoActivityTest {

    @Test
    public void videoPagesFromTheSysParams() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            SysParamBean.MenuBean.SecondMenu shortVideos = new SysParamBean.MenuBean.SecondMenu();
            shortVideos.key = "shortvideo";
            new AnchorTypeHelper().handleMenuClick(shortVideos, home);
            BlinddateShortVideoActivity videos = HomeScreens.open(BlinddateShortVideoActivity.class);

            assertEquals(Arrays.asList("推荐", "最新"), videos.titles);
            assertEquals(0, videos.viewPager.getCurrentItem());
            assertEquals("recommend", backend.lastRequest("/shortvideo/get_video_list_bytype.php").fields.get("videotype"));
            assertEquals("v1001", ((BlinddateVerticalFragment) videos.fragments.get(0)).videoAdapter.getItem(0).videoid);
        } finally {
            backend.stop();
        }
    }
}
