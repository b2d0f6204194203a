/*
 * Lists four item states, each tied to the lowercase string used in JSON and, through
 * @SerializedName, by Gson. get turns incoming text into a constant, and getName turns a constant
 * into a localised label from string resources.
 */
package com.miretor.wingdriver.ui.order.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sld.driver.R;

public enum FetchItemStatus {
    @SerializedName("created")
    CREATED("created"),
    @SerializedName("awaiting_confirmation")
    AWAITING_CONFIRMATION("awaiting_confirmation"),
    @SerializedName("rejected")
    REJECTED("rejected"),
    @SerializedName("confirmed")
    CONFIRMED("confirmed");

    public String value;

    FetchItemStatus(String value) {
        this.value = value;
    }

    /**
     * Null or empty input returns CREATED, and so does any string that matches no value. Matching
     * ignores case, so "Confirmed" gives CONFIRMED.
     */
    public static FetchItemStatus get(String s) {
        if (TextUtils.isEmpty(s)) {
            return CREATED;
        }
        for (FetchItemStatus fetchItemStatus : values()) {
            if (s.equalsIgnoreCase(fetchItemStatus.value)) {
                return fetchItemStatus;
            }
        }
        return CREATED;
    }

    /**
     * A null status throws NullPointerException at the switch; the four current constants never
     * reach the default branch.
     */
    public static String getName(Context context, FetchItemStatus fetchItemStatus) {
        switch (fetchItemStatus) {
            case CREATED:
                return context.getString(R.string.fetch_status_created);
            case AWAITING_CONFIRMATION:
                return context.getString(R.string.fetch_status_awaiting);
            case CONFIRMED:
                return context.getString(R.string.fetch_status_confirmed);
            case REJECTED:
                return context.getString(R.string.fetch_status_rejected);
            default:
                return context.getString(R.string.fetch_status_created);
        }
    }

    public String getValue() {
        return this.value;
    }
}
