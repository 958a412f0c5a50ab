/*
 * Hosts two text1fragment pages in a MyViewPager inside a bare activity, then recreates the
 * activity as a rotation does. After recreation, the support fragment manager restores page 1 from
 * saved state instead of calling getItem. The page must therefore come back through its
 * no-argument constructor and still attach its view to the new pager.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.mm.michat.R;
import com.mm.michat.widget.MyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertSame;

/**
 * A pager page that the system rebuilds on rotation: it comes back through the empty constructor
 * and registers its view with the new pager under its own position.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class text1fragmentTest {

    /**
     * Public and static so that Robolectric can instantiate it, both for buildActivity and for
     * recreate.
     */
    public static class PagerScreen extends FragmentActivity {
        MyViewPager pager;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pager = new MyViewPager(this);
            // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>. The
            // recreated pager must carry the same id for the restored fragments to be matched to
            // it.
            pager.setId(R.id.viewpager);
            setContentView(pager);
            pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Runs only on first creation. A page restored after recreation skips this
                    // constructor, so it lacks the pager and position passed here.
                    return new text1fragment(pager, position);
                }

                @Override
                public int getCount() {
                    return 2;
                }
            });
        }
    }

    @Test
    public void pageComesBackAfterRotation() {
        ActivityController<PagerScreen> screen = Robolectric.buildActivity(PagerScreen.class).setup();
        screen.recreate();
        // Idling the main looper lets the restored fragments finish attaching their views before
        // the lookup.
        ShadowLooper.idleMainLooper();

        PagerScreen rebuilt = screen.get();
        // The tag for position 1 is android:switcher:, then R.id.viewpager, then :1, matching the
        // adapter's naming.
        Fragment page = rebuilt.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
        assertSame(rebuilt.pager, page.getView().getParent());
        assertSame(text1fragment.class, page.getClass());
    }
}
