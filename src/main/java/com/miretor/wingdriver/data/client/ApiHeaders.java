/*
 * OkHttp interceptor that rebuilds each outgoing request with JSON and app headers and with
 * marketplace headers read from AppPrefs. It also adds a bearer token peeked from the first
 * account of type "com.sld.driver", then hands the rebuilt request down the chain.
 */
package com.miretor.wingdriver.data.client;

import android.accounts.Account;
import android.accounts.AccountManager;

import app.provider.DeviceIdProviderRegistry;
import app.util.AppPrefs;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ApiHeaders implements Interceptor {
    public UserAgentProvider userAgentProvider;
    public AccountManager accountManager;

    public ApiHeaders(UserAgentProvider userAgentProvider, AccountManager accountManager) {
        this.userAgentProvider = userAgentProvider;
        this.accountManager = accountManager;
    }

    /**
     * peekAuthToken returns only a cached token and never prompts, so this can return null even
     * when an account exists. It also returns null when there are no accounts.
     */
    private String getToken() {
        Account[] accounts = accountManager.getAccountsByType("com.sld.driver");
        if (accounts.length == 0)
            return null;
        return accountManager.peekAuthToken(accounts[0], "com.sld.driver");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        // The marketplace_id header below is set only when this id is non-zero.
        final Long country = AppPrefs.getOrFetchMarketplaceId();


        // Request customization: add request headers
        Request.Builder request = original.newBuilder()
                .header("Content-Type", "application/json")
                .header("Accept", "application/json")
                .header("Content-Encoding", "gzip")
                .header("x-app-type", "driver_android")
                .header("x-device-uuid", DeviceIdProviderRegistry.getDeviceIdProviderInterface() != null ? DeviceIdProviderRegistry.getDeviceIdProviderInterface().getDeviceId() : "")
                .header("x-app-version", "1.0")
                .header("x-device-details", URLEncoder.encode(userAgentProvider.get(), "utf-8"));

        if (country != 0) {
            request.header("marketplace_id", country.toString());
        }

        // marketplace_ids is appended, not replaced, carrying the single fetched id whenever the
        // stored id string is anything other than "0".
        if (!"0".equals(AppPrefs.getMarketplaceIds())) {
            request.addHeader("marketplace_ids", AppPrefs.getOrFetchMarketplaceId().toString());
        }

        String token = getToken();
        // URLs containing check_version are sent without Authorization even when a token exists.
        if (token != null && !original.url().toString().contains("check_version")) {
            request.header("Authorization", "Bearer " + token);
        }
        request.method(original.method(), original.body());

        return chain.proceed(request.build());
    }
}
