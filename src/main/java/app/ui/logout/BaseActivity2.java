/*
 * An AppCompat activity base that applies the app's language on create and after every
 * configuration change, and offers shorthand readers for launch intent extras. updateLocale either
 * adopts the system locale into AppPrefs or forces the saved one, then pushes it into the default
 * Locale and the base context resources.
 */
package app.ui.logout;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppPrefs;
import app.util.ViewUtils;

import java.io.Serializable;
import java.util.Locale;

public abstract class BaseActivity2 extends AppCompatActivity {

    public void applyStatusBarColor(boolean transparent) {
        // setStatusBarColor exists only from API 21, so older devices and transparent requests
        // leave the status bar alone.
        if (!transparent && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ViewUtils.getPrimaryDarkColor(this));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLocale();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the locale is applied before the subclass's own onCreate
        // code continues.
        updateLocale();
    }

    public int getIntExtra(String key) {
        return getIntent().getIntExtra(key, 0);
    }

    public Long getLongExtra(String s) {
        // An absent key yields -1 boxed into a Long, never null.
        return getIntent().getLongExtra(s, -1L);
    }

    public <V extends Parcelable> V getParcelableExtra(String key) {

        return getIntent().getParcelableExtra(key);
    }

    public <V extends Serializable> V getSerializableExtra(String key) {
        // Unchecked cast: a stored value of another type fails with ClassCastException where the
        // caller assigns it.
        return (V) getIntent().getSerializableExtra(key);
    }

    public String getStringExtra(String key) {
        return getIntent().getStringExtra(key);
    }

    public final void updateLocale() {
        Locale locale;
        // When the change flag is set, the current configuration's first locale wins and its
        // language is saved; otherwise a Locale is built from the saved language code alone, so
        // any region is dropped.
        if (AppPrefs.isChanged()) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                locale = getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = getResources().getConfiguration().locale;
            }
            AppPrefs.setLocale(locale.getLanguage());
        } else {
            locale = new Locale(AppPrefs.getLocale());
        }
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

}
