/*
 * Keeps the one Application instance in a static field from the start of onCreate and hands it out
 * as the app-wide Context and component holder. Request plumbing is set up by registering lambdas
 * that read the URL and device id on demand. The database store, phone number helper and analytics
 * trackers are made on first use and then reused. The static getters return null until onCreate
 * has run.
 */
package com.miretor.wingdriver;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.miretor.wingdriver.db.Models;
import com.sld.driver.R;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import app.driver.core.injection.module.ApiModule;
import app.driver.core.injection.module.ApplicationModule;
import app.injection.component.AppComponent;
import app.injection.component.AppComponentImpl;
import app.provider.DeviceIdProviderRegistry;
import app.provider.UrlProviderRegistry;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.requery.android.sqlite.DatabaseSource;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveSupport;
import io.requery.sql.EntityDataStore;
import timber.log.Timber;

/**
 * The application: builds the injection component, the local database, the API base URL and the
 * device id that every request carries.
 */
public class App extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    private static final int DATABASE_VERSION = 1;

    private static App instance;
    private static PhoneNumberUtil phoneNumberUtil;

    private AppComponent appComponent;
    private ReactiveEntityStore<Object> dataStore;
    /**
     * One tracker per TrackerName, filled by getTracker.
     */
    private final Map<TrackerName, Tracker> trackers = new EnumMap<>(TrackerName.class);

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the component is built and initialize runs, since the registered providers
        // and anything the modules build may reach the app through the static getters.
        instance = this;
        // Plants the debug tree only when none is planted, so lines are not logged twice when a
        // tree already exists.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        appComponent = AppComponentImpl.builder()
                .applicationModule(new ApplicationModule(this))
                .apiModule(new ApiModule())
                .build();
        initialize();
    }

    /**
     * Registers the API base URL (the api_base_url setting) and the device id for the request
     * headers, and opens the local database. Safe to call again.
     */
    public void initialize() {
        // The URL is read from resources each time a request asks for it, not copied at
        // registration.
        UrlProviderRegistry.setUrlProviderInterface(() -> getString(R.string.api_base_url));
        DeviceIdProviderRegistry.setDeviceIdProviderInterface(this::getDeviceUuid);
        // Called for its side effect: it opens the database now rather than on the first query.
        getDataStore();
    }

    public static App getInstance() {
        return instance;
    }

    public static App a() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context d() {
        return instance;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public AppComponent getComponent() {
        return appComponent;
    }

    public AppComponent b() {
        return appComponent;
    }

    /**
     * Synchronized so that concurrent first calls create one store; later calls return the same
     * store.
     */
    public synchronized ReactiveEntityStore<Object> getDataStore() {
        if (dataStore == null) {
            DatabaseSource source = new DatabaseSource(this, Models.DEFAULT, DATABASE_VERSION);
            dataStore = ReactiveSupport.toReactiveStore(new EntityDataStore<>(source.getConfiguration()));
        }
        return dataStore;
    }

    public static synchronized PhoneNumberUtil getPhoneNumberUtil() {
        if (phoneNumberUtil == null) {
            // Built from the app instance, so it needs onCreate to have run.
            phoneNumberUtil = PhoneNumberUtil.createInstance(instance);
        }
        return phoneNumberUtil;
    }

    /** A random id made on first use and kept in the preferences. */
    public String getDeviceUuid() {
        SharedPreferences prefs = getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = prefs.getString("device_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes in the background. The id is returned from memory, and later calls read
            // it back from the same preferences.
            prefs.edit().putString("device_uuid", uuid).apply();
        }
        return uuid;
    }

    public synchronized Tracker getTracker(TrackerName name) {
        Tracker tracker = trackers.get(name);
        if (tracker == null) {
            // The tracker is named after the enum constant and cached, so each name maps to one
            // tracker.
            tracker = GoogleAnalytics.getInstance(this).newTracker(name.name());
            trackers.put(name, tracker);
        }
        return tracker;
    }
}
