/*
 * Dagger module rooted in one Application. It exposes that Application as the Context binding and
 * derives account, package, telephony and class-loader objects from whatever Context the graph
 * supplies. Only the context and PackageInfo are @Singleton; the others are fetched anew on each
 * request.
 */
package app.driver.core.injection.module;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the application context and the platform objects taken from it.
 */
@Module
public class ApplicationModule {
    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Context providesApplicationContext() {
        // Returns the Application itself, so the Context bound everywhere is application-wide and
        // never an activity.
        return application;
    }

    @Provides
    AccountManager provideAccountManager(Context context) {
        return AccountManager.get(context);
    }

    @Provides
    ApplicationInfo provideApplicationInfo(Context context) {
        return context.getApplicationInfo();
    }

    @Provides
    @Singleton
    PackageInfo providePackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package record only, with no activities, permissions or
            // signatures.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is checked, so it is wrapped in an unchecked exception that
            // callers need not declare.
            throw new IllegalStateException(e);
        }
    }

    @Provides
    TelephonyManager provideTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Provides
    ClassLoader provideClassLoader(Context context) {
        return context.getClassLoader();
    }
}
