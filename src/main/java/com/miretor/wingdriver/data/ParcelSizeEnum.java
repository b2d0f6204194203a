/*
 * Maps parcel size wire strings to five constants and to localized display names. Gson uses the
 * matching SerializedName values.
 */
package com.miretor.wingdriver.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sld.driver.R;

public enum ParcelSizeEnum {
    @SerializedName("no_size") NO_SIZE("no_size"),
    @SerializedName("small") SMALL("small"),
    @SerializedName("medium") MEDIUM("medium"),
    @SerializedName("large") LARGE("large"),
    @SerializedName("extra_large") EXTRA_LARGE("extra_large")
    ;

    public String value;

    ParcelSizeEnum(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive match. Null, empty or unknown text gives NO_SIZE, so "xl" and "Small"
     * both yield NO_SIZE.
     */
    public static ParcelSizeEnum get(String value) {
        if (TextUtils.isEmpty(value)) {
            return NO_SIZE;
        }
        for (ParcelSizeEnum s : values()) {
            if (value.equals(s.value)) {
                return s;
            }
        }
        return NO_SIZE;
    }

    /**
     * Every constant has its own case, so the closing return, which repeats the NO_SIZE text, is
     * not reached by any current constant.
     */
    public String getName(Context context) {
        switch (this) {
            case NO_SIZE: return context.getString(R.string.parcel_size_no_size);
            case SMALL: return context.getString(R.string.parcel_size_small);
            case MEDIUM: return context.getString(R.string.parcel_size_medium);
            case LARGE: return context.getString(R.string.parcel_size_large);
            case EXTRA_LARGE: return context.getString(R.string.parcel_size_xlarge);
        }
        return context.getString(R.string.parcel_size_no_size);
    }

    public String getValue() {
        return value;
    }
}
