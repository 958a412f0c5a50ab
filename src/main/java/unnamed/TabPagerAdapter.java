/*
 * Adapter for an IndicatorViewPager. getCount and getFragmentForPage read the fragment list, and
 * getViewForTab builds a centered TextView holding the title at the same position.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * Pages of an indicator pager: one fragment per page, its title as the tab.
 */
public class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private final Context context;
    private final List<Fragment> fragments;
    private final List<String> titles;

    public TabPagerAdapter(Context context, FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The fragment list alone sets the page count, so titles may be shorter or longer than
        // fragments.
        return fragments.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reuses the recycled tab view when it is a TextView, else makes a new one.
        TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tab.setGravity(Gravity.CENTER);
        // A position without a title gets an empty tab. For example, three fragments and two
        // titles leave the third tab blank.
        tab.setText(position < titles.size() ? titles.get(position) : "");
        return tab;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }
}
