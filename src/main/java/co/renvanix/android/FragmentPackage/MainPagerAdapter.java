/*
 * Supplies the three pages of a view pager: a main fragment, contacts and the call log, in that
 * order, each taken from its class's getInstance.
 */
package co.renvanix.android.FragmentPackage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    private String className = this.getClass().getName();

    public MainPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions 0 and 1 pick their own pages; every other position, which given getCount is
        // only 2, falls to the call log.
        switch (position) {

            case 0:
                fragment = MainFragment.getInstance();
                break;
            case 1:
                fragment = ContactsFragment.getInstance();
                break;
            default:
                fragment = CallLogFragment.getInstance();
                break;
        }

        return fragment;
    }


    @Override
    public int getCount() {
        return 3;
    }
}
