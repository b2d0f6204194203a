package app.util;

import androidx.fragment.app.Fragment;

import d.m.a.l_2;
import d.m.a.p_2;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class TabPagerAdapter extends p_2 {

    /**
     * Holds the caller's list itself, so later changes to it affect the counts and titles.
     */
    public List<TabItem> fragments;

    public TabPagerAdapter(final l_2 fm, List<TabItem> fragments) {
        super(fm);
        this.fragments = fragments;
    }


    @Override
    public int e() {
        // Page count follows the list size. Position i returns that item's title in g and its
        // fragment in u.
        return fragments.size();
    }


    @Override
    public CharSequence g(final int position) {
        return fragments.get(position).getTitle();
    }


    @Override
    public float h(final int position) {
        // Only delegates to super.
        return super.h(position);
    }

    @Override
    public Fragment u(int position) {
        return fragments.get(position).getFragment();
    }


}
