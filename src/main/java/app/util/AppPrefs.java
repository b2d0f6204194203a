/*
 * Static key-value store over one private SharedPreferences file holding the signed-in driver,
 * marketplace settings, marketplace ids, locale, duty status, sync time, last GPS fix and assorted
 * switches. Each setter opens its own editor and calls apply, which updates memory at once and
 * writes to disk in the background, so separate setters are never batched into one write. Getters
 * fall back to hard-coded defaults when a key is absent. Marketplace settings are cached in a
 * static field that saveMarketplaceSettings clears, and reset restores defaults and then chains
 * saveDriver, saveMarketplaceSettings and setLoad.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.ActivityOrdersStatus;
import com.miretor.wingdriver.data.Driver;
import com.miretor.wingdriver.data.MarketplaceSettings;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 * Implements LongConstants; apart from getCurrency every member is static and reads or writes
 * through getPreferences.
 */
public class AppPrefs implements LongConstants {
    /**
     * Key names used with getPreferences; renaming one leaves values already saved under the old
     * name unread.
     */
    public static final String _APP_PROFILE_NUMBER = "app_profile_number";
    /**
     * Legacy marketplace key read by getMarketplaceId; it may hold an int or a long, and reset
     * writes it as a long.
     */
    public static final String _OLD_MARKETPLACE_ID = "marketplace_id";
    public static final String _MARKETPLACE_IDS = "marketplace_ids";
    /**
     * Current marketplace id, always written with putLong by setMarketplaceId and reset.
     */
    public static final String _M_ID = "m_id";
    public static final String _NEW_GCM_ID_SAVED = "newGcmIdSaved2";
    public static final String _COUNTRY_SHORT_NAME = "countryShortName";
    public static final String API_SERVER_ID = "apiServerId";

    /**
     * Built lazily by getMarketplaceSettings and set back to null by saveMarketplaceSettings so
     * the next read reloads from storage; every caller gets this same instance, so changing it
     * changes what the others see.
     */
    public static MarketplaceSettings cachedSettings;

    /**
     * Every accessor goes through this one file named "code" in private mode, so all keys here
     * share one namespace; App.d() must return a usable Context before any call.
     */
    public static SharedPreferences getPreferences() {
        return App.d().getSharedPreferences("code", Context.MODE_PRIVATE);
    }

    /**
     * A null driver removes the profile keys and then blanks the registration id through setRegId,
     * which applies its own edit afterwards. A non-null driver must have a non-null driver id and
     * bonus, since both are unboxed.
     */
    public static void saveDriver(Driver driver) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (driver == null) {
            editor.remove("user_id");
            editor.remove("driver_id");
            editor.remove("first_name");
            editor.remove("last_name");
            editor.remove("phone");
            editor.remove("email");
            editor.remove("bonus");
            editor.remove("photo");
            editor.remove("dispatchable");
            editor.remove("decimal_point");
            editor.remove("barcode_scan_required");
            editor.remove("signature_required");
            editor.remove("id_card_required");
            editor.remove("currency");
            editor.apply();
            setRegId("");
        } else {
            editor.putInt("user_id", driver.getId());
            // decimal_point is also written by saveMarketplaceSettings, so whichever saves last
            // decides what both getDriver and getMarketplaceSettings read.
            editor.putInt("decimal_point", driver.getDecimalPoint());
            editor.putString("user_login", driver.getLogin());
            // The driver id is narrowed to int here; getDriver widens it back to long.
            editor.putInt("driver_id", driver.getDriverId().intValue());
            editor.putString("first_name", driver.getFirstName());
            editor.putString("last_name", driver.getLastName());
            editor.putString("phone", driver.getPhone());
            editor.putString("photo", driver.getPhoto());
            editor.putString("email", driver.getEmail());
            editor.putBoolean("dispatchable", driver.isDispatchable());
            editor.putBoolean("pref_active", driver.isPushStatus());
            editor.putBoolean("barcode_scan_required", driver.getBarcodeScanRequired());
            editor.putBoolean("signature_required", driver.getSignatureRequired());
            editor.putBoolean("id_card_required", driver.getIdCardRequired());
            // The bonus goes through a float, so getDriver returns the float's exact value: a
            // bonus of 0.1 comes back as 0.100000001490116119384765625.
            editor.putFloat("bonus", driver.getBonus().floatValue());
            editor.putString("currency", driver.getCurrency());
            driver.getDecimalPoint();
            editor.apply();
        }
    }

    /**
     * Always builds a new Driver, never null; absent keys give id and driver id 0, empty names,
     * phone and photo, push on, two decimal places, and all three proof requirements true.
     */
    public static Driver getDriver() {
        final SharedPreferences p = getPreferences();
        final Driver driver = new Driver();
        driver.setLogin(p.getString("user_login", null));
        driver.setId(p.getInt("user_id", 0));
        driver.setDriverId((long) p.getInt("driver_id", 0));
        driver.setFirstName(p.getString("first_name", ""));
        driver.setLastName(p.getString("last_name", ""));
        driver.setPhone(p.getString("phone", ""));
        driver.setPhoto(p.getString("photo", ""));
        driver.setPushStatus(p.getBoolean("pref_active", true));
        driver.setDispatchable(p.getBoolean("dispatchable", false));
        driver.setBonus(new BigDecimal(p.getFloat("bonus", 0)));
        driver.setDecimalPoint(p.getInt("decimal_point", 2));
        driver.setBarcodeScanRequired(p.getBoolean("barcode_scan_required", true));
        driver.setSignatureRequired(p.getBoolean("signature_required", true));
        driver.setIdCardRequired(p.getBoolean("id_card_required", true));
        driver.setCurrency(p.getString("currency", null));
        driver.getDecimalPoint();
        return driver;
    }

    /**
     * A null argument removes the settings keys; in both branches the cache is dropped afterwards
     * so getMarketplaceSettings rebuilds from storage.
     */
    public static void saveMarketplaceSettings(MarketplaceSettings marketplaceSettings) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (marketplaceSettings == null) {
            editor.remove("decimal_point");
            editor.remove("arrived_status_enabled");
            editor.remove("alert_tone_enabled");
            editor.remove("deadline_time_show");
            editor.remove("push_notification_off");
            editor.remove("driver_routing_menu_visibility");
            editor.remove("geo_api_context_key");
            editor.remove("new_orders_menu_visibility");
            editor.remove("order_transfer");
            editor.remove("settings_actual_recipient_name_is_enabled");
            editor.remove("settings_actual_recipient_name_is_required");
            editor.apply();
        } else {
            editor.putInt("decimal_point", marketplaceSettings.getDecimalPoint());
            editor.putBoolean("arrived_status_enabled", marketplaceSettings.getArrivedStatusEnabled());
            editor.putBoolean("alert_tone_enabled", marketplaceSettings.getAlertToneEnabled());
            editor.putBoolean("deadline_time_show", marketplaceSettings.getDeadlineTimeShow());
            editor.putBoolean("push_notification_off", marketplaceSettings.getPushNotificationOff());
            editor.putBoolean("driver_routing_menu_visibility", marketplaceSettings.getDriverRoutingMenuVisibility());
            editor.putString("geo_api_context_key", marketplaceSettings.getGeoApiContextKey());
            editor.putString("geo_map_provider_type", marketplaceSettings.getGeoMapProviderType());
            editor.putBoolean("new_orders_menu_visibility", marketplaceSettings.getNewOrdersMenuVisibility());
            editor.putBoolean("order_transfer", marketplaceSettings.getOrderTransfer());
            editor.putBoolean("settings_actual_recipient_name_is_enabled", marketplaceSettings.getSettingsActualRecipientNameIsEnabled());
            editor.putBoolean("settings_actual_recipient_name_is_required", marketplaceSettings.getSettingsActualRecipientNameIsRequired());
            marketplaceSettings.getDecimalPoint().intValue();
            editor.apply();
        }
        // Cleared after apply; since apply updates memory at once, the rebuild already sees the
        // new values.
        cachedSettings = null;
    }

    /**
     * Reads storage only when the cache is empty; defaults include two decimal places, deadline
     * time shown and order transfer on, with the other switches off and both geo strings null.
     */
    public static MarketplaceSettings getMarketplaceSettings() {
        if (cachedSettings == null) {
            final SharedPreferences p = getPreferences();
            cachedSettings = new MarketplaceSettings();
            cachedSettings.setDecimalPoint(p.getInt("decimal_point", 2));
            cachedSettings.setArrivedStatusEnabled(p.getBoolean("arrived_status_enabled", false));
            cachedSettings.setAlertToneEnabled(p.getBoolean("alert_tone_enabled", false));
            cachedSettings.setDeadlineTimeShow(p.getBoolean("deadline_time_show", true));
            cachedSettings.setPushNotificationOff(p.getBoolean("push_notification_off", false));
            cachedSettings.setDriverRoutingMenuVisibility(p.getBoolean("driver_routing_menu_visibility", false));
            cachedSettings.setGeoApiContextKey(p.getString("geo_api_context_key", null));
            cachedSettings.setGeoMapProviderType(p.getString("geo_map_provider_type", null));
            cachedSettings.setNewOrdersMenuVisibility(p.getBoolean("new_orders_menu_visibility", false));
            cachedSettings.setOrderTransfer(p.getBoolean("order_transfer", true));
            cachedSettings.setSettingsActualRecipientNameIsEnabled(p.getBoolean("settings_actual_recipient_name_is_enabled", false));
            cachedSettings.setSettingsActualRecipientNameIsRequired(p.getBoolean("settings_actual_recipient_name_is_required", false));
            cachedSettings.getDecimalPoint().intValue();
        }
        return cachedSettings;
    }

    public static void setRegId(String regId) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("regId1", regId);
        editor.apply();
    }

    public static void setLanguage(String language) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("language", language);
        editor.apply();
    }

    public static String getLocale() {
        SharedPreferences prefs = getPreferences();
        return prefs.getString("locale", "en");
    }

    /**
     * Returns the stored string unchanged, or "0" when unset, which is also what reset writes.
     */
    public static String getMarketplaceIds() {
        SharedPreferences prefs = getPreferences();
        return prefs.getString(_MARKETPLACE_IDS, "0");
    }

    /**
     * While the changed flag is true, as it is when unset, a locale outside the eleven listed
     * codes is replaced by "en", so "de" is stored as "en"; after setChanged(false), any value is
     * stored unchanged.
     */
    public static void setLocale(String locale) {
        SharedPreferences.Editor editor = getPreferences().edit();

        if (isChanged()) {
            if (!Arrays.asList("en", "ar", "fr", "hi", "mn", "ru", "sr", "tr", "ur", "uz", "it").contains(locale)) {
                locale = "en";
            }
            setChanged(true);
        }
        editor.putString("locale", locale);
        editor.apply();
    }

    public static void setSound(Boolean b) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("pref_sound", b);
        editor.apply();
    }

    public static void setVibration(Boolean b) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("pref_vibration", b);
        editor.apply();
    }

    public static void setLocationUpdatePriority(boolean f) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("LocationUpdatePriority", f);
        editor.apply();
    }

    /**
     * Defaults to false when never set.
     */
    public static boolean isLocationUpdatePriority() {
        return getPreferences().getBoolean("LocationUpdatePriority", false);
    }

    /**
     * -1 means no sync has been recorded; updateLastSyncTime stores System.currentTimeMillis.
     */
    public static long getLastSyncTime() {
        return getPreferences().getLong("last_sync_time", -1L);
    }

    /**
     * marketplaceId must be non-null because putLong unboxes it.
     */
    public static void setMarketplaceId(Long marketplaceId) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(_M_ID, marketplaceId);
        editor.apply();
    }

    public static void setMarketplaceIds(String marketplaceId) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(_MARKETPLACE_IDS, marketplaceId);
        editor.apply();
    }

    public static void setLoad(boolean b) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("isLoad", b);
        editor.apply();
    }

    /**
     * Defaults to true when unset, and reset writes true again.
     */
    public static boolean isChanged() {
        return getPreferences().getBoolean("changed", true);
    }

    public static void setChanged(boolean b) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("changed", b);
        editor.apply();
    }

    public static boolean isOffline() {
        return getPreferences().getBoolean("offline", false);
    }

    public static void setOffline(boolean b) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("offline", b);
        editor.apply();
    }

    /**
     * Reads the legacy key as an int and, when the stored value is a long, as reset writes it,
     * returns the long instead. An absent key gives 0; any other failure is printed and yields 1,
     * the value id starts with.
     */
    public static Long getMarketplaceId() {
        final SharedPreferences p = getPreferences();
        int id = 1;
        try {
            try {
                id = p.getInt(_OLD_MARKETPLACE_ID, 0);
            } catch (ClassCastException e) {
                // older versions stored the id as a long
                return p.getLong(_OLD_MARKETPLACE_ID, 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (long) id;
    }

    public static Integer getAppProfileNumber() {
        return getPreferences().getInt(_APP_PROFILE_NUMBER, 1);
    }

    /**
     * apn must be non-null because putInt unboxes it.
     */
    public static void setAppProfileNumber(Integer apn) {
        SharedPreferences.Editor localEditor = getPreferences().edit();
        localEditor.putInt(_APP_PROFILE_NUMBER, apn);
        localEditor.apply();
    }

    /**
     * Prefers m_id; when it is 0 or absent, a positive legacy id is copied into m_id and returned,
     * otherwise 1 is returned without being stored. On a fresh install both keys are absent,
     * getMarketplaceId gives 0, so the result is 1.
     */
    public static Long getOrFetchMarketplaceId() {
        final SharedPreferences p = getPreferences();
        Long zero = 0L;
        // getLong is valid here because every write of m_id shown uses putLong.
        Long id = p.getLong(_M_ID, 0L);
        if (zero.equals(id)) {
            Long oldId = AppPrefs.getMarketplaceId();
            if (oldId > 0L) {
                // Copying the id forward lets later calls find m_id set and skip the legacy
                // lookup.
                AppPrefs.setMarketplaceId(oldId);
                return oldId;
            }
        }
        if (zero.equals(id)) {
            id = 1L;
            if (zero.equals(id)) {
                id = MarketplaceDefaults.getDefaultMarketplaceId();
            }
        }
        return id;
    }

    public static void setSmsReceive(Boolean b) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("pref_sms_receive", b);
        editor.apply();
    }

    /**
     * Sound, vibration and SMS receiving all default to true when never set.
     */
    public static boolean isSound() {
        return getPreferences().getBoolean("pref_sound", true);
    }

    public static boolean isVibration() {
        return getPreferences().getBoolean("pref_vibration", true);
    }

    public static boolean isSmsReceive() {
        return getPreferences().getBoolean("pref_sms_receive", true);
    }

    public static void updateLastSyncTime() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong("last_sync_time", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Stores status.getValue(); getActivityOrdersStatus passes that string, or null when unset, to
     * ActivityOrdersStatus.get.
     */
    public static void setActivityOrdersStatus(@NonNull ActivityOrdersStatus status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("activity_order_status", status.getValue());
        editor.apply();
    }

    public static ActivityOrdersStatus getActivityOrdersStatus() {
        return ActivityOrdersStatus.get(getPreferences().getString("activity_order_status", null));
    }

    /**
     * One edit writes the default marketplace ids, clears the country, sets duty off and changed
     * true; then saveDriver(null) also blanks the reg id, saveMarketplaceSettings(null) drops the
     * cache, and setLoad(false) writes isLoad, each applying separately.
     */
    public static void reset() {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(_M_ID, MarketplaceDefaults.getDefaultMarketplaceId());
        // Written with putLong, so a later getMarketplaceId takes its ClassCastException path to
        // read it.
        editor.putLong(_OLD_MARKETPLACE_ID, MarketplaceDefaults.getDefaultMarketplaceId());
        editor.putString(_MARKETPLACE_IDS, "0");
        editor.putBoolean(_NEW_GCM_ID_SAVED, false);
        editor.putString(_COUNTRY_SHORT_NAME, "");
        editor.putString("statusDuty", "off_duty");
        editor.putBoolean("changed", true);
        editor.apply();
        saveDriver(null);
        saveMarketplaceSettings(null);
        setLoad(false);
    }

    public static void setCountryShortName(String countryShortName) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(_COUNTRY_SHORT_NAME, countryShortName);
        editor.apply();
    }

    public static String getCountryShortName() {
        SharedPreferences prefs = getPreferences();
        return prefs.getString(_COUNTRY_SHORT_NAME, "");
    }

    public static void setStatusDuty(String statuDuty) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("statusDuty", statuDuty);
        editor.apply();
    }

    /**
     * Defaults to "off_duty", the same value reset writes.
     */
    public static String getStatusDuty() {
        SharedPreferences prefs = getPreferences();
        return prefs.getString("statusDuty", "off_duty");
    }

    public static void setNewGcmIdSaved(boolean b) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(_NEW_GCM_ID_SAVED, b);
        editor.apply();
    }

    /**
     * location must be non-null. Coordinates and accuracy are stored as decimal strings;
     * String.valueOf keeps enough digits that getGpsLocation parses back the same double, which
     * putFloat would not.
     */
    public static void saveGpsLocation(Location location) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("gps_latitude", String.valueOf(location.getLatitude()));
        editor.putString("gps_longitude", String.valueOf(location.getLongitude()));
        editor.putString("gps_accuracy", String.valueOf(location.getAccuracy()));
        editor.putString("gps_provider", location.getProvider());
        editor.putLong("gps_time", location.getTime());
        editor.apply();
    }

    /**
     * Never returns null: with nothing saved it yields latitude and longitude 0, accuracy 0, time
     * 0 and the GPS provider name.
     */
    public static Location getGpsLocation() {
        final SharedPreferences p = getPreferences();
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(Double.valueOf(p.getString("gps_latitude", "0")));
        l.setLongitude(Double.valueOf(p.getString("gps_longitude", "0")));
        l.setAccuracy(Float.valueOf(p.getString("gps_accuracy", "0")));
        l.setProvider(p.getString("gps_provider", LocationManager.GPS_PROVIDER));
        l.setTime(p.getLong("gps_time", 0));
        return l;
    }



    /**
     * The only instance; getCurrency is an instance method, so callers reach it through
     * getInstance().
     */
    private static final AppPrefs INSTANCE = new AppPrefs();

    public static AppPrefs getInstance() {
        return INSTANCE;
    }

    /**
     * The driver's currency code as saveDriver stored it, or null.
     */
    public String getCurrency() {
        return getPreferences().getString("currency", null);
    }

    /**
     * The language chosen in the profile; English when none has been stored.
     */
    public static String getLanguage() {
        return getPreferences().getString("language", "en");
    }

    /**
     * Reads the same "offline" key as isOffline.
     */
    public static boolean isOfflineMode() {
        return isOffline();
    }
}
