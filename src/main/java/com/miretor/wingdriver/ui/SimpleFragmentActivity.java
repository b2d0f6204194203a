/*
 * Host activity that shows one screen chosen by a ViewContentType passed under the "extra" key:
 * ABOUT, SETTINGS and ROSTER each get a title and a fragment in ordersContainer. start builds the
 * launching intent. onCreate reads the type back and adds the fragment only on first creation,
 * leaving restoration to the fragment manager.
 */
package com.miretor.wingdriver.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.miretor.wingdriver.ui.base.BaseActivity;
import com.miretor.wingdriver.ui.delivery.dto.ViewContentType;
import com.miretor.wingdriver.ui.roster.RosterFragment;
import com.miretor.wingdriver.ui.settings.SettingsNewFragment;
import com.sld.driver.R;

import androidx.fragment.app.FragmentTransaction;

import app.ui.AboutFragment;
import app.ui.message.presenter.RequestPresenter;
import app.util.BundleBuilder;

import net.grandcentrix.thirtyinch.TiPresenter;

public class SimpleFragmentActivity extends BaseActivity {

    /**
     * Extras are read on every creation; this ABOUT default picks the screen only without extras.
     */
    public ViewContentType contentType = ViewContentType.ABOUT;

    @Override
    public boolean requiresLogin() {
        return false;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    public TiPresenter createPresenter() {
        return new RequestPresenter<>();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.simple_activity_layout;
    }

    @Override
    public boolean hasHomeButton(){
        return true;
    }

    /**
     * Serialises the type into the intent under the key that onCreate reads it back from.
     */
    public static void start(Context context, ViewContentType contentType) {
        final Intent intent = new Intent(context, SimpleFragmentActivity.class);
        BundleBuilder builder = BundleBuilder.create();
        builder.putSerializable("extra", contentType);
        intent.putExtras(builder.build());
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // If the bundle exists but lacks "extra", contentType becomes null, no branch below
            // matches, and neither a title nor a fragment is set.
            contentType = (ViewContentType) extras.getSerializable("extra");
        }else{
            // finish only schedules the close; onCreate keeps going with the ABOUT default, so the
            // about title and fragment are still set.
            finish();
        }
        // On recreation the fragment manager restores the fragment that was already added, so
        // adding it again here would stack a second copy.
        final boolean firstCreate = savedInstanceState == null;
        if(ViewContentType.ABOUT.equals(contentType)) {
            setTitle(R.string.about_wing);
            if (firstCreate) replaceFragment(new AboutFragment(), "about");
        }else if(ViewContentType.SETTINGS.equals(contentType)) {
            setTitle(R.string.settings);
            if (firstCreate) replaceFragment(SettingsNewFragment.newInstance(), "settings");
        }else if(ViewContentType.ROSTER.equals(contentType)) {
            setTitle(R.string.roster_title);
            if (firstCreate) replaceFragment(RosterFragment.newInstance(), "RosterFragment");
        }
    }

    public final void replaceFragment(final Fragment frag, final String name) {
        if (frag != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.ordersContainer, frag);
            // Each replacement is recorded on the back stack, so the count check in onBackPressed
            // sees 1 after the first screen is added.
            transaction.addToBackStack(null);
            // Allowing state loss lets the commit go through even after state has been saved, at
            // the cost of the change being lost if the activity is then restored.
            transaction.commitAllowingStateLoss();
        }
    }
}
