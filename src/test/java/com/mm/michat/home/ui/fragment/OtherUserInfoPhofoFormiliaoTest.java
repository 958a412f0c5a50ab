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
 * Another user's album page, as the profile's pager holds it: the system rebuilds it on rotation
 * through the empty constructor, with the user's photos and its pager again.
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
            pager.setId(R.id.viewpager);
            setContentView(pager);
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = "200002";
            PhotoModel photo = new PhotoModel();
            photo.url = "http://127.0.0.1/p1.jpg";
            param.photosList = Collections.singletonList(photo);
            List<Fragment> pages = new ArrayList<>();
            pages.add(new OtherUserInfoPhofoFormiliao(param, pager, 0));
            pager.setAdapter(new FragmentTabAdapter<>(getSupportFragmentManager(), pages));
        }
    }

    @Test
    public void albumPageComesBackWithItsPhotosAfterRotation() {
        ActivityController<ProfileScreen> screen = Robolectric.buildActivity(ProfileScreen.class).setup();
        screen.recreate();
        ShadowLooper.idleMainLooper();

        ProfileScreen rebuilt = screen.get();
        OtherUserInfoPhofoFormiliao album = (OtherUserInfoPhofoFormiliao) rebuilt.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        assertSame(rebuilt.pager, album.getView().getParent());
        assertEquals("200002", album.reqParam.userid);
        assertEquals(1, album.adapter.getCount());
    }
}
