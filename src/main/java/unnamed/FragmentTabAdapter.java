/*
 * Pager adapter whose pages are the fragments in a caller-supplied list, which addFragment and
 * clearFragments change and then notify the pager. getItem and getCount read that same list, so a
 * position must stay below its size. destroyItem catches IllegalStateException and finishUpdate
 * catches any Exception, and both only log it, so these errors do not reach the caller.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter<T> extends FragmentPagerAdapter {

    public List<Fragment> fragments = new ArrayList<Fragment>();
    public FragmentManager fragmentManager;
    public ArrayList<Fragment.SavedState> savedStates = new ArrayList<Fragment.SavedState>();

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        fragmentManager = fm;
        // The caller's list replaces the empty default and is kept by reference, so changes made
        // through the caller's list are seen by the adapter.
        this.fragments = fragments;
    }


    public void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {

            super.destroyItem(container, position, object);

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            Logger.logDebug(nullPointerException.getMessage());
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");

        } catch (Exception e) {
            Logger.logDebug(e.getMessage());
            System.out.println(e.getMessage());
        }


    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    public void clearFragments() {
        fragments.clear();
        notifyDataSetChanged();
    }
}
