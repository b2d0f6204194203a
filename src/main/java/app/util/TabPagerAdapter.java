package app.util;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds the caller's list itself, so later changes to it affect the counts and titles.
     */
    public List<TabItem> fragments;

    public TabPagerAdapter(final FragmentManager fm, List<TabItem> fragments) {
        super(fm);
        this.fragments = fragments;
    }


    @Override
    public int getCount() {
        // Page count follows the list size. Position i returns that item's title in getPageTitle and its
        // fragment in getItem.
        return fragments.size();
    }


    @Override
    public CharSequence getPageTitle(final int position) {
        return fragments.get(position).getTitle();
    }


    @Override
    public float getPageWidth(final int position) {
        // Only delegates to super.
        return super.getPageWidth(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position).getFragment();
    }


}
