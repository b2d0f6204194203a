/*
 * Provider that formats the user agent text on first use and caches it, so the package, telephony
 * and build details are read once per provider.
 */
package com.miretor.wingdriver.data.client;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import javax.inject.Provider;

/**
 * The device details that ApiHeaders sends with every request: the app's package and version, the
 * device, the Android release and the network operator. Built once, on the first get().
 */
public class UserAgentProvider implements Provider<String> {
    private final ApplicationInfo appInfo;
    private final PackageInfo packageInfo;
    private final TelephonyManager telephonyManager;
    private final ClassLoader classLoader;
    private String userAgent;

    public UserAgentProvider(ApplicationInfo appInfo, PackageInfo packageInfo,
                             TelephonyManager telephonyManager, ClassLoader classLoader) {
        this.appInfo = appInfo;
        this.packageInfo = packageInfo;
        this.telephonyManager = telephonyManager;
        this.classLoader = classLoader;
    }

    @Override
    public synchronized String get() {
        if (userAgent == null) {
            // Without a TelephonyManager the operator part is empty, which leaves an empty slot
            // between two separators.
            String operator = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "";
            userAgent = String.format("%s/%s (Android %s; %s %s; %s; %s)", appInfo.packageName,
                    packageInfo.versionName, Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL,
                    operator, classLoader.getClass().getSimpleName());
        }
        return userAgent;
    }
}
