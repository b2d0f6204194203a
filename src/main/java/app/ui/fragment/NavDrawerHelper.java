/*
 * Sets up the drawer once, in the constructor, then serves as the listener of the extra
 * NavigationView. The pager adapter is built on the activity's support fragment manager, and
 * onNavigationItemSelected searches that same manager for a MainNavFragment, so selections work
 * only once the pages have been instantiated below.
 */
package app.ui.fragment;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.miretor.wingdriver.ui.base.BaseActivity;

import app.ui.menu.MainNavFragment;
import app.util.TabItem;
import app.util.TabPagerAdapter;

/**
 * Fills the drawer of a BaseActivity: its pager gets the menu and profile pages, and the extra
 * navigation view's items are handled as the main menu's are.
 */
public class NavDrawerHelper implements NavigationView.OnNavigationItemSelectedListener {

    private final BaseActivity activity;

    public NavDrawerHelper(BaseActivity activity, NavigationView extraNav) {
        this.activity = activity;
        // Each part of the setup is skipped on its own when its view is null.
        if (activity.drawerViewPager != null) {
            TabPagerAdapter adapter = new TabPagerAdapter(activity.getSupportFragmentManager(),
                    TabItem.createTabs(activity));
            activity.drawerViewPager.setAdapter(adapter);
            // The pages are added now, so the activity's menu calls find them before the first layout.
            adapter.startUpdate(activity.drawerViewPager);
            // Every page is instantiated, not just the current one.
            for (int i = 0; i < adapter.getCount(); i++) {
                adapter.instantiateItem(activity.drawerViewPager, i);
            }
            adapter.finishUpdate(activity.drawerViewPager);
        }
        if (extraNav != null) {
            extraNav.setNavigationItemSelectedListener(this);
        }
    }

    /**
     * The menu page of the drawer pager carries out the selection; without it nothing is selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The first MainNavFragment found decides, and its result is returned unchanged.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainNavFragment) {
                return ((MainNavFragment) fragment).onNavigationItemSelected(item);
            }
        }
        return false;
    }
}
