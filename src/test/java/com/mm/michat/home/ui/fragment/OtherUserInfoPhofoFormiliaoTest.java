/*
 * Checks that another user's album and posts pages survive activity recreation. ProfileScreen
 * builds a MyViewPager holding both pages, each made with the user's param, the pager and its
 * index. The test recreates the screen, runs the main looper, and finds the restored pages by the
 * tags the pager gives them. It checks that each page is attached to the new pager and still has
 * the user's param.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mm.framework.base.BaseHintActivity;
import com.mm.michat.R;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.widget.MyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.FragmentTabAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Another user's album and posts pages, as the profile's pager holds them: the system rebuilds
 * them on rotation through the empty constructor, with the user's param and their pager again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OtherUserInfoPhofoFormiliaoTest {

    public static class ProfileScreen extends BaseHintActivity {
        MyViewPager pager;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pager = new MyViewPager(this);
            // The pages are looked up by the tag android:switcher:<pager id>:<position>, so the
            // pager needs this fixed id, the same in the first and the rebuilt screen.
            pager.setId(R.id.viewpager);
            setContentView(pager);
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = "200002";
            PhotoModel photo = new PhotoModel();
            photo.url = "http://127.0.0.1/p1.jpg";
            // There is one photo, so the restored album's adapter must count 1.
            param.photosList = Collections.singletonList(photo);
            List<Fragment> pages = new ArrayList<>();
            pages.add(new OtherUserInfoPhofoFormiliao(param, pager, 0));
            pages.add(new OtherUserInfoTrendFormiliao(param, pager, 1));
            pager.setAdapter(new FragmentTabAdapter<>(getSupportFragmentManager(), pages));
        }
    }

    @Test
    public void albumAndPostsPagesComeBackWithTheUserAfterRotation() {
        ActivityController<ProfileScreen> screen = Robolectric.buildActivity(ProfileScreen.class).setup();
        // recreate destroys the screen and builds a new one from saved state. Idling the main
        // looper lets work posted during the rebuild run before the checks.
        screen.recreate();
        ShadowLooper.idleMainLooper();

        ProfileScreen rebuilt = screen.get();
        OtherUserInfoPhofoFormiliao album = (OtherUserInfoPhofoFormiliao) rebuilt.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        // The view's parent must be the rebuilt pager, not the pager of the destroyed screen.
        assertSame(rebuilt.pager, album.getView().getParent());
        assertEquals("200002", album.reqParam.userid);
        assertEquals(1, album.adapter.getCount());
        OtherUserInfoTrendFormiliao trends = (OtherUserInfoTrendFormiliao) rebuilt.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
        assertSame(rebuilt.pager, trends.getView().getParent());
        assertEquals("200002", trends.reqParam.userid);
    }
}
