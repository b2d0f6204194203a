/*
 * Construction only stores the two views; attach, or its alias link, hands them to
 * TabLayout.setupWithViewPager and returns this for chaining.
 */
package app.util;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Links a TabLayout to a ViewPager: one tab per page, selection kept in step both ways.
 */
public class TabPagerLinker {
    private final TabLayout tabLayout;
    private final ViewPager viewPager;

    /**
     * Neither view is checked here; a null fails only once attach runs.
     */
    public TabPagerLinker(TabLayout tabLayout, ViewPager viewPager) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * @param autoRefresh whether the tabs are rebuilt when the pager's adapter changes
     */
    public TabPagerLinker attach(boolean autoRefresh) {
        tabLayout.setupWithViewPager(viewPager, autoRefresh);
        return this;
    }

    public TabPagerLinker link(boolean autoRefresh) {
        return attach(autoRefresh);
    }
}
