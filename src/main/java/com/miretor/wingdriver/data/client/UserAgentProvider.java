package com.miretor.wingdriver.data.client;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Describes the app and the device for the x-device-details header: package, version, Android
 * release, maker and model, and the network operator.
 */
public class UserAgentProvider {

    private final PackageInfo packageInfo;

    private final TelephonyManager telephonyManager;

    public UserAgentProvider(PackageInfo packageInfo, TelephonyManager telephonyManager) {
        this.packageInfo = packageInfo;
        this.telephonyManager = telephonyManager;
    }

    public String get() {
        String operator = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "";
        return String.format("%s/%s (%s); Android %s; %s %s; %s",
                packageInfo.packageName, packageInfo.versionName, packageInfo.getLongVersionCode(),
                Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL, operator);
    }
}
