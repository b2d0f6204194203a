/*
 * Android sync adapter whose user and public services are injected from the app component when it
 * is constructed. Each sync request is handed to a new SyncTask together with the context, the
 * sync bundle and both services. The account, authority, provider client and SyncResult are not
 * used.
 */
package app.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.client.PublicService;
import com.miretor.wingdriver.data.client.UserService;

import app.sync2.SyncTask;

import javax.inject.Inject;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
    @Inject
    public UserService userService;
    @Inject
    public PublicService publicService;
    public static String SYNC_ALL_ITEMS_KEY = "sync_all_items";

    /**
     * The context is cast directly to App, so it must be the application instance; any other
     * Context throws ClassCastException before injection can run.
     */
    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        ((App)context).getAppComponent().inject(this);
    }

    @Override
    public void onPerformSync (Account account, Bundle bundle, String str, ContentProviderClient contentProviderClient, SyncResult syncResult){
        (new SyncTask()).performSync (getContext(), bundle, userService, publicService);
    }
}
