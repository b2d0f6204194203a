/*
 * Static helpers for device identity, number formatting, image URIs, permission checks, location
 * lookup, network and service status, and small view and string tasks. The methods share no
 * fields; the only shared state is the location-updates flag in the default SharedPreferences,
 * plus values read from AppPrefs. Number formatting takes its decimal places from the marketplace
 * settings in AppPrefs. Location lookup may open the settings screen or a permission request
 * instead of returning a fix. The methods from createCameraImageUri on only delegate to earlier
 * ones.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.miretor.wingdriver.App;
import com.sld.driver.R;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class DeviceUtils {
	
	/**
	 * Calendar is lenient by default, so minute 0 minus one rolls back into the previous hour:
	 * 10:00:37.250 becomes 09:59:00.250. Milliseconds are not cleared.
	 */
	public static long getStartOfPreviousMinuteMillis() {
		Calendar calendar = new GregorianCalendar();
		int minutes = calendar.get(Calendar.MINUTE);
		calendar.set(Calendar.MINUTE, minutes - 1);
		calendar.set(Calendar.SECOND, 0);
		return calendar.getTimeInMillis();
	}
	
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A null value is formatted as zero. The value passes through doubleValue first, so digits a
     * double cannot hold are not kept.
     */
    public static String formatBigDecimal(BigDecimal value) {
        BigDecimal temp = value;
        if (temp == null) {
            temp = BigDecimal.ZERO;
        }
        return formatDecimal(temp.doubleValue());
    }

    /**
     * BigDecimal.valueOf takes the double's shortest decimal text, and HALF_DOWN rounds ties
     * toward zero. With 2 places, 1.005 gives "1.00" and 1.006 gives "1.01".
     */
    public static String formatDecimal(double value) {
        Integer decimalPoint = AppPrefs.getMarketplaceSettings().getDecimalPoint();
        BigDecimal result = BigDecimal.valueOf(value).setScale(decimalPoint.intValue(), BigDecimal.ROUND_HALF_DOWN);
        return String.valueOf(result);
    }

    /**
     * The telephony identifier is tried only on devices with a phone radio, at API 28 or lower,
     * and with READ_PHONE_STATE granted. If it is missing or empty, or on any other device, the
     * result is the ANDROID_ID secure setting.
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                deviceId = telephonyManager.getDeviceId();
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } else {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return deviceId;
    }

    /**
     * Inserts a new row into the external images table, titled with the current local time as
     * yyyyMMdd_HHmmss, and returns the row's Uri. That Uri is null if the provider rejects the
     * insert.
     */
    public static Uri createMediaImageUri(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, timeStamp);
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    public static Long getConstantId() {
        return LongConstants.VALUE_8;
    }

    /**
     * Creates an empty "img…jpg" file in the external storage root. Any exception is swallowed,
     * and the method then returns null.
     */
    public static Uri createTempImageUri() {
        Uri result = null;
        try {
            File temp = File.createTempFile("img", ".jpg", Environment.getExternalStorageDirectory());
            result = Uri.fromFile(temp);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Below API 23 this is always true. From API 23, both read and write storage permissions are
     * needed, and write is checked only once read is granted.
     */
    public static boolean hasStoragePermission(Context context) {
        boolean result = true;
        if (isRuntimePermissionSupported()) {
            result = context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (result) {
                result = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            }
        }
        return result;
    }

    /**
     * Either fine or coarse location is enough. Below API 23 this is always true.
     */
    public static boolean hasLocationPermission(Context context) {
        boolean result = true;
        if (isRuntimePermissionSupported()) {
            result = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (!result) {
                result = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            }
        }
        return result;
    }

    /**
     * Returns null when there is no LocationManager, when neither provider is enabled (after
     * opening location settings), or when no location permission is held (after asking for one).
     * Otherwise it registers the listener for updates every 1000 ms with no minimum distance and
     * returns the provider's last known fix, which may be null. Nothing here unregisters the
     * listener.
     */
    public static Location getLastLocation(Context context, LocationListener listener) {
        LocationManager locationManager = (LocationManager)
                context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if(!gps_enabled && !network_enabled){
            // No provider enabled: send the user to the location settings
            Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(myIntent);
            return null;
        }
        Location location;
        // Both permissions must be missing to take this branch. The cast means the context must be
        // an Activity here.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Activity activity = (Activity)context;
            requestLocationPermission(activity);
            return null;
        }
        // Network is checked first, so GPS is used only when the network provider is disabled.
        if(network_enabled) {
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 1000, 0, listener);
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return location;
        }
        locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, 1000, 0, listener);
        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location;
    }

    public static String getLocationEnabledMessage(Context context) {
        // Uses the default locale's date-time style for the current moment.
        final String currentTime = DateFormat.getDateTimeInstance().format(new Date());

        return context.getString(R.string.location_enabled_time, currentTime);
    }

    public static String getLocationTrackingMessage(Context context) {
        return context.getString(R.string.location_tarcking_enabled);
    }

    /**
     * From API 17 the start padding follows layout direction, so in right-to-left layouts it is
     * the right padding. Older versions fall back to the left padding.
     */
    public static int getPaddingStartCompat(View view) {
        int result = 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            result = view.getPaddingStart();
        } else {
            result = view.getPaddingLeft();
        }
        return result;
    }

    public static Point getScreenSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * The result reflects the grant state before any request. A freshly requested permission still
     * returns false, and the answer arrives through the activity's permission callback with
     * request code 12. Both branches make the same request.
     */
    public static boolean requestLocationPermission(Activity activity) {
        boolean result = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (!result) {
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                androidx.core.app.ActivityCompat.requestPermissions(activity,
                        new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 12);
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 12);
            }
        }
        return result;
    }

    public static boolean isRuntimePermissionSupported() {
        // API 23 is the first level with runtime permission prompts.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Always true below API 23.
     */
    public static boolean hasCameraPermission(Context context) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        }
        return result;
    }

    public static boolean objectsEqual(Object a, Object b) {
        // Null-safe equality: two nulls are equal, and null never equals a non-null value.
        return a == null ? b == null : a.equals(b);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is tied to the view's window token, so the view must be attached for this to take
        // effect.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * True only when the marketplace id equals one of the seven constants. A null id gives false,
     * because Long.equals(null) is false.
     */
    public static boolean isSpecialAccount() {
        final Long marketplaceId = AppPrefs.getOrFetchMarketplaceId();
        return LongConstants.VALUE_1.equals(marketplaceId)
                || LongConstants.VALUE_2.equals(marketplaceId)
                || LongConstants.VALUE_3.equals(marketplaceId)
                || LongConstants.VALUE_4.equals(marketplaceId)
                || LongConstants.VALUE_5.equals(marketplaceId)
                || LongConstants.VALUE_6.equals(marketplaceId)
                || LongConstants.VALUE_7.equals(marketplaceId);
    }

    /**
     * Removes one leading comma, and only from strings longer than one character. "," stays ",",
     * ",,a" becomes ",a", and null or empty input comes back unchanged.
     */
    public static String stripLeadingComma(String value) {
        if (!TextUtils.isEmpty(value) && value.length() > 1
                && ",".equalsIgnoreCase(value.substring(0, 1))) {
            return value.substring(1);
        }
        return value;
    }

    /**
     * Reads the flag written by setRequestingLocationUpdates, under the same key, and defaults to
     * false.
     */
    public static boolean isRequestingLocationUpdates(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("requesting_locaction_updates", false);
    }

    /**
     * apply() stores the value at once in memory and writes it to disk asynchronously.
     */
    public static void setRequestingLocationUpdates(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("requesting_locaction_updates", value)
                .apply();
    }

    /**
     * A missing NetworkInfo counts as disconnected. Only mobile and Wi-Fi are consulted, so the
     * result is true when either is CONNECTED, and other transports are ignored.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) App.d()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobile = (mobileInfo != null)
                ? mobileInfo.getState() : NetworkInfo.State.DISCONNECTED;
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifi = (wifiInfo != null)
                ? wifiInfo.getState() : NetworkInfo.State.DISCONNECTED;
        return (mobile.equals(NetworkInfo.State.CONNECTED) || wifi.equals(NetworkInfo.State.CONNECTED));
    }

    /**
     * Compares the class's full name with each running service's component class. The loop stops
     * at the first match, and there is no result when the ActivityManager is null.
     */
    public static boolean isServiceRunning(Context context, Class serviceClz) {
        boolean result = false;
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
            final Iterator<ActivityManager.RunningServiceInfo> iterator = services.iterator();
            while (!result && iterator.hasNext()) {
                final ActivityManager.RunningServiceInfo serviceInfo = iterator.next();
                result = serviceClz.getName().equals(serviceInfo.service.getClassName());
            }
        }
        return result;
    }

    /**
     * Delegates to createMediaImageUri. The methods below are likewise one-line aliases.
     */
    public static Uri createCameraImageUri(Context context) {
        return createMediaImageUri(context);
    }

    public static Uri createExternalImageUri() {
        return createTempImageUri();
    }

    public static boolean hasStoragePermissions(Context context) {
        return hasStoragePermission(context);
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static String formatAmount(BigDecimal value) {
        return formatBigDecimal(value);
    }

    /**
     * Same value as getStartOfPreviousMinuteMillis, so the result depends on the current time at
     * each call.
     */
    public static long getMinDate() {
        return getStartOfPreviousMinuteMillis();
    }
}
