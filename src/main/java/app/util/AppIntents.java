/*
 * Static helpers that build and fire Android intents: broadcasts that tell location services to
 * end, the failure-reason screen, maps, routes, email, sharing and chat by phone number. Two
 * lookups also walk from a Context to its Activity and pick the visible content fragment. The
 * methods share no state and each builds its own Intent. Most of the external launchers check
 * resolveActivity first and do nothing when no app can handle the intent.
 */
package app.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.location.MyLocationReceiver;
import com.miretor.wingdriver.ui.dashboard.BottomDashboardFragment;
import com.miretor.wingdriver.ui.dashboard.DashboardFragment;
import com.miretor.wingdriver.ui.reason.ReasonListActivity;
import com.sld.driver.R;

import androidx.fragment.app.FragmentActivity;

import app.ui.menu.MainNavFragment;
import app.ui.menu.AccountsMenuFragment;

import java.util.List;

import timber.log.Timber;

public class AppIntents {
    /**
     * Broadcasts the check-location action with status "end"; a null context is logged and
     * ignored.
     */
    public static void stopLocationCheck(Context mContext) {
        if (mContext == null) {
            Timber.e("Can't run check location update");
            return;
        }
        Intent mIntent = new Intent();
        mIntent.setAction("com.sld.driver.CHECK_LOCATION_SERVICE");
        mIntent.putExtra("status", "end");
        mContext.sendBroadcast(mIntent);

        // FLAG_UPDATE_CURRENT makes any existing receiver PendingIntent with
        // MyLocationReceiver.requestCode take this intent's extras.
        Intent intnt = new Intent(mContext, MyLocationReceiver.class);
        PendingIntent.getBroadcast(mContext, MyLocationReceiver.requestCode, intnt,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Unwraps ContextWrapper layers recursively, so a theme wrapper around an Activity yields that
     * Activity; returns null for null input or when the chain ends at a context that is neither.
     */
    public static Activity findActivity(Context context) {
        if (context == null)
            return null;

        if (context instanceof Activity)
            return (Activity) context;

        if (context instanceof ContextWrapper)
             return findActivity(((ContextWrapper) context).getBaseContext());

        return null;
    }

    /**
     * Returns the first visible fragment that is not one of the navigation, accounts-menu or
     * dashboard fragments; list order decides which wins if several qualify, and the result is
     * null when none does.
     */
    public static Fragment findVisibleFragment(androidx.fragment.app.FragmentManager supperFragmentManager) {
        List<Fragment> fragments = supperFragmentManager.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible() && !(fragment instanceof MainNavFragment) &&
                        !(fragment instanceof AccountsMenuFragment) &&
                        !(fragment instanceof BottomDashboardFragment) &&
                        !(fragment instanceof DashboardFragment)) {
                    return fragment;
                }
            }
        }
        return null;
    }

    public static void stopLocationUpdates(Context mContext) {
        if (mContext == null) {
            Timber.e("Can't run location update");
            return;
        }

        Intent mIntent = new Intent();
        mIntent.setAction("com.sld.driver.LOCATION_SERVICE");
        mIntent.putExtra("status", "end");
        mContext.sendBroadcast(mIntent);
    }

    /**
     * Sends the order both as an id and as a Parcelable, so OrderItem must be Parcelable or the
     * cast throws. The request code tells onActivityResult which case ran: 2001 for a failed
     * pickup, 2002 otherwise.
     */
    public static void startReasonList(FragmentActivity activity, OrderItem orderItem, Boolean shouldFailPickup) {
        Intent intent = new Intent(activity, ReasonListActivity.class);
        intent.putExtra("order_id", orderItem.getId());
        intent.putExtra("order", (Parcelable) orderItem);
        // Null means decide from the order: a status that OrderStatus.isPickup accepts gives 2001,
        // any other status gives 2002. An explicit true or false overrides the status.
        if (shouldFailPickup == null) {
            if (OrderStatus.isPickup(orderItem.getStatus())) {
                intent.putExtra("is_picked_failed", true);
                activity.startActivityForResult(intent, 2001);
            } else {
                intent.putExtra("is_picked_failed", false);
                activity.startActivityForResult(intent, 2002);
            }
        } else if (shouldFailPickup) {
            intent.putExtra("is_picked_failed", true);
            activity.startActivityForResult(intent, 2001);
        } else {
            intent.putExtra("is_picked_failed", false);
            activity.startActivityForResult(intent, 2002);
        }
    }

    public static void openMapLocation(Activity activity, double latitude, double longitude, String fullAddress) {

        // Latitude 25.2, longitude 55.3 and "Main St" give geo:0,0?q=25.2,55.3(Main St), a pin
        // labelled with the address; the address is not encoded.
        String uri = "geo:0,0?q=" + latitude + "," + longitude + "(" + fullAddress + ")";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Requests directions from the source (saddr) to the destination (daddr).
     */
    public static void openRoute(Activity activity, double destinationLatitude, double destinationLongitude, double sourceLatitude, double sourceLongitude) {
        String uri = "http://maps.google.com/maps?daddr=" + destinationLatitude + ","
                + destinationLongitude + "&saddr=" + sourceLatitude + "," + sourceLongitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Unlike the other launchers this one does not check resolveActivity before starting the
     * chooser.
     */
    public static void sendSupportEmail(Activity activity) {
        Intent Email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "support@company.example", null));
        Email.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_android_app_version) + "1.0");
        activity.startActivity(Intent.createChooser(Email, activity.getString(R.string.send_email)));
    }

    public static void shareApp(Activity activity) {
        String sharedText = activity.getString(R.string.share_app_message);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, sharedText);
        sendIntent.setType("text/plain");
        if (sendIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(Intent.createChooser(sendIntent, "Share..."));
        }
    }

    public static void openWhatsApp(Activity activity, String phoneNumber) {
        // Removes a single leading '+', so "+15550100" becomes "15550100"; spaces or dashes pass
        // through unchanged.
        phoneNumber = phoneNumber.startsWith("+") ? phoneNumber.substring(1) : phoneNumber;
        String url = "https://wa.me/" + phoneNumber;

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));

        if (i.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(i);
        }
    }
}
