/*
 * Fills in the account manager calls that the test framework's shadow leaves empty, so the app's
 * own authenticator service answers them. getAuthenticatorTypes first registers a description when
 * the manifest declares a matching authenticator, then returns the shadow's list. addAccount and
 * updateCredentials both go through ask. ask returns a Future at once and later, on the main
 * looper, finds the service through its meta-data XML, builds and binds it, and sends the request
 * through its binder. The response object then either completes the Future or starts the intent
 * the authenticator returned.
 */
package com.sld.driver.host;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorDescription;
import android.accounts.AuthenticatorException;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;
import org.xmlpull.v1.XmlPullParser;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the account system that Robolectric leaves out: it registers the
 * authenticators that the manifest declares (as the system does when it scans a package) and
 * answers addAccount and updateCredentials by binding the declared authenticator service and calling it through its
 * binder, starting the returned intent from the given activity and completing when the
 * authenticator's response is answered. The app's own authenticator does the work.
 */
@Implements(AccountManager.class)
public class HostAccountManager extends ShadowAccountManager {

    private Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /**
     * Scans the app's own services for ACTION_AUTHENTICATOR_INTENT and returns the first whose
     * authenticator meta-data has any start tag with android:accountType equal to accountType, or
     * null. A service without meta-data gives a null parser, which both the loop and the
     * try-with-resources pass over. A parse or I/O failure becomes an IllegalStateException.
     */
    private ServiceInfo authenticatorService(String accountType) {
        PackageManager pm = app().getPackageManager();
        Intent intent = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app().getPackageName());
        for (ResolveInfo info : pm.queryIntentServices(intent, PackageManager.GET_META_DATA)) {
            try (XmlResourceParser xml = info.serviceInfo.loadXmlMetaData(pm, AccountManager.AUTHENTICATOR_META_DATA_NAME)) {
                while (xml != null && xml.next() != XmlPullParser.END_DOCUMENT) {
                    if (xml.getEventType() == XmlPullParser.START_TAG && accountType.equals(
                            xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType"))) {
                        return info.serviceInfo;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    private void register(String accountType) {
        // A type without a declared service is never added, so it stays out of
        // getAuthenticatorTypes.
        if (authenticatorService(accountType) != null) {
            addAuthenticator(new AuthenticatorDescription(accountType, app().getPackageName(), 0, 0, 0, 0));
        }
    }

    @Implementation
    @Override
    protected AuthenticatorDescription[] getAuthenticatorTypes() {
        // The package name is what is looked up here as the account type, so a description appears
        // only if the meta-data declares that exact type.
        register(app().getPackageName());
        return super.getAuthenticatorTypes();
    }

    @Implementation
    @Override
    protected AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType,
            String[] requiredFeatures, Bundle options, Activity activity,
            AccountManagerCallback<Bundle> callback, Handler handler) {
        // A null options becomes an empty Bundle, so the authenticator always receives one.
        return ask(accountType, activity, callback, handler, (authenticator, response) -> authenticator.addAccount(
                response, accountType, authTokenType, requiredFeatures, options == null ? new Bundle() : options));
    }

    @Implementation
    protected AccountManagerFuture<Bundle> updateCredentials(Account account, String authTokenType, Bundle options,
            Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        return ask(account.type, activity, callback, handler, (authenticator, response) -> authenticator.updateCredentials(
                response, account, authTokenType, options == null ? new Bundle() : options));
    }

    /** One request to the authenticator, through its binder, as the system's account manager sends it. */
    private interface Request {
        void send(IAccountAuthenticator authenticator, IAccountAuthenticatorResponse response) throws Exception;
    }

    private Future ask(String accountType, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler,
            Request request) {
        // The Future goes back before the posted work runs. A caller that blocks in getResult on
        // the main thread before its looper runs waits out the whole timeout.
        Future future = new Future(callback, handler);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // The lookup happens here, not at call time, so a missing authenticator reaches
                // the Future as an AuthenticatorException instead of being thrown from addAccount.
                ServiceInfo info = authenticatorService(accountType);
                if (info == null) {
                    throw new AuthenticatorException("no authenticator for " + accountType);
                }
                // Binder calls into an AbstractAccountAuthenticator check that the caller holds
                // this permission, and here the caller is the app itself.
                shadowOf(app()).grantPermissions("android.permission.ACCOUNT_MANAGER");
                Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT);
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(info.name);
                Service service = Robolectric.buildService(cls, bind).create().get();
                // The service is in this process, so asInterface hands back the local object and
                // each call runs at once on this thread.
                IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(service.onBind(bind));
                request.send(authenticator, new IAccountAuthenticatorResponse.Stub() {
                    @Override
                    public void onResult(Bundle result) {
                        // With KEY_INTENT and a caller activity, the intent is started on a later
                        // main-looper turn and the Future stays open. It completes only through a
                        // later onResult without an intent, or onError, on this same response.
                        // Without an activity, the Bundle holding the intent becomes the result.
                        Intent next = result.getParcelable(AccountManager.KEY_INTENT);
                        if (next != null && activity != null) {
                            new Handler(Looper.getMainLooper()).post(() -> activity.startActivity(next));
                        } else {
                            future.finish(result, null);
                        }
                    }

                    @Override
                    public void onRequestContinued() {
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Only ERROR_CODE_CANCELED becomes OperationCanceledException; every other
                        // code becomes AuthenticatorException.
                        future.finish(null, code == AccountManager.ERROR_CODE_CANCELED
                                ? new OperationCanceledException(message) : new AuthenticatorException(message));
                    }
                });
            } catch (Exception e) {
                // Lookup, class loading, service creation and the send all fail into the Future
                // and its callback, never onto the looper.
                future.finish(null, e);
            }
        });
        return future;
    }

    private static final class Future implements AccountManagerFuture<Bundle> {
        private final CompletableFuture<Bundle> result = new CompletableFuture<>();
        private final AccountManagerCallback<Bundle> callback;
        private final Handler handler;

        Future(AccountManagerCallback<Bundle> callback, Handler handler) {
            this.callback = callback;
            this.handler = handler;
        }

        /**
         * The callback runs on the caller's handler, or on the main looper when none was given. It
         * receives this Future, so getResult there returns without waiting.
         */
        void finish(Bundle bundle, Exception error) {
            if (error != null) {
                result.completeExceptionally(error);
            } else {
                result.complete(bundle);
            }
            if (callback != null) {
                (handler != null ? handler : new Handler(Looper.getMainLooper())).post(() -> callback.run(this));
            }
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // Stores an OperationCanceledException, which getResult then rethrows; returns false
            // when a result was already set.
            return result.completeExceptionally(new OperationCanceledException());
        }

        @Override
        public boolean isCancelled() {
            return result.isCompletedExceptionally();
        }

        @Override
        public boolean isDone() {
            return result.isDone();
        }

        @Override
        public Bundle getResult() throws OperationCanceledException, AuthenticatorException {
            return getResult(5, TimeUnit.MINUTES);
        }

        @Override
        public Bundle getResult(long timeout, TimeUnit unit) throws OperationCanceledException, AuthenticatorException {
            try {
                return result.get(timeout, unit);
            } catch (ExecutionException e) {
                // A cancel, or an onError with the canceled code, comes back out as
                // OperationCanceledException. Any other cause, such as a class that fails to load,
                // is wrapped in AuthenticatorException. An interrupted or timed-out wait also
                // reports as a cancel.
                if (e.getCause() instanceof OperationCanceledException) throw (OperationCanceledException) e.getCause();
                throw new AuthenticatorException(e.getCause());
            } catch (InterruptedException | TimeoutException e) {
                throw new OperationCanceledException(e);
            }
        }
    }
}
