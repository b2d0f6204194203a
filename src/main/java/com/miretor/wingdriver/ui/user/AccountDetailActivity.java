/*
 * Hosts the profile screen: onCreate installs the toolbar as the action bar with a back arrow and
 * fills a ViewPager from ProfilePagerAdapter, whose pages are tied to a TabLayout. Pressing the
 * toolbar's home button closes the activity. Activity results are passed on to each non-null
 * fragment the support fragment manager holds, so pages that launched other screens receive their
 * results.
 */
package com.miretor.wingdriver.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sld.driver.R;

import java.util.List;

import app.ui.BaseActivity2;
import app.driver.profile.ProfilePagerAdapter;
import app.util.TabPagerLinker;

/**
 * Shows the user's profile pages in tabs.
 */
public class AccountDetailActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come first, because every findViewById below looks its view up in
        // this layout.
        setContentView(R.layout.profile_tabs_view);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, and in that case the back-arrow and title setup is
        // skipped.
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(R.string.my_profile);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_icon);
        }

        setLoading(false);

        ViewPager myPager = (ViewPager) findViewById(R.id.completed_order_view_pager);
        myPager.setAdapter(new ProfilePagerAdapter(this, getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.completed_order_sliding_tab);
        // setupWithViewPager builds the tabs from the adapter's pages, and the TabPagerLinker is
        // then attached to the same tab and pager pair.
        tabLayout.setupWithViewPager(myPager);
        TabPagerLinker pagerLinker = new TabPagerLinker(tabLayout, myPager);
        pagerLinker.attach(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // android.R.id.home is the toolbar up button enabled in onCreate; it simply finishes this
        // activity.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }



    @SuppressLint("RestrictedApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment gets the same request and result codes and must ignore codes it did not
        // issue; null entries in the list are skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f == null) {
                continue;
            }
            f.onActivityResult(requestCode, resultCode, data);
        }

    }

}
