/*
 * Serves a fixed list of fragments to a ViewPager, one page per entry, with page i showing
 * fragments.get(i).
 */
package co.renvanix.android.DetailPackage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class DetailPagerAdapter extends FragmentPagerAdapter {


    /**
     * Kept by reference, so the page count always follows the caller's list size.
     */
    List<Fragment> fragments;


    public DetailPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;

    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
