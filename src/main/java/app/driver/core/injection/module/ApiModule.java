/*
 * Dagger module that wires the networking layer. It builds one OkHttpClient with timeouts and an
 * ApiHeaders interceptor, and three API services on that same client. It also provides the logout
 * service and the user agent source the interceptor needs. Every binding is @Singleton, so each is
 * created once per component and shared.
 */
package app.driver.core.injection.module;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.miretor.wingdriver.data.client.ApiHeaders;
import com.miretor.wingdriver.data.client.LogoutServiceImpl_Factory;
import com.miretor.wingdriver.data.client.PublicService;
import com.miretor.wingdriver.data.client.RxUserService;
import com.miretor.wingdriver.data.client.UserAgentProvider;
import com.miretor.wingdriver.data.client.UserService;

import java.util.concurrent.TimeUnit;

import app.account.LogoutService;
import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;

import javax.inject.Singleton;

/**
 * Provides the HTTP client, with the app's headers on every request, and the API services on it.
 */
@Module
public class ApiModule {

    @Provides
    @Singleton
    LogoutService provideLogoutService(Context context, AccountManager accountManager) {
        // Hands construction to the generated factory's static newInstance, passing the context
        // and account manager straight through.
        return LogoutServiceImpl_Factory.newInstance(context, accountManager);
    }

    @Provides
    @Singleton
    UserAgentProvider providesUserAgentProvider(ApplicationInfo appInfo, PackageInfo packageInfo,
                                                TelephonyManager telephonyManager, ClassLoader classLoader) {
        return new UserAgentProvider(appInfo, packageInfo, telephonyManager, classLoader);
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(Context context, UserAgentProvider userAgentProvider,
                                     AccountManager accountManager) {
        // Connecting times out after 30 seconds, and reads and writes time out after 60 seconds
        // without progress.
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new ApiHeaders(userAgentProvider, accountManager))
                .build();
    }

    @Provides
    @Singleton
    UserService provideUserService(OkHttpClient client) {
        // Because the client is a singleton, UserService, PublicService and RxUserService share
        // its connection pool and interceptor.
        return new UserService(client);
    }

    @Provides
    @Singleton
    PublicService providePublicService(OkHttpClient client) {
        return new PublicService(client);
    }

    @Provides
    @Singleton
    RxUserService provideRxUserService(OkHttpClient client) {
        return new RxUserService(client);
    }
}
