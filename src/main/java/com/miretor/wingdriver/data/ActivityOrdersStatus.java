/*
 * Maps order activity status strings to three constants by exact, case-sensitive comparison with
 * each constant's value.
 */
package com.miretor.wingdriver.data;

import android.text.TextUtils;

public enum ActivityOrdersStatus {

    ACTIVE("active"),
    DISABLED("disabled"),
    NEED_CHECK("need_check");

    public String value;

    ActivityOrdersStatus(String value) {
        this.value = value;
    }

    /**
     * Null, empty or unknown input falls back to NEED_CHECK. For example, "Active" returns
     * NEED_CHECK, because equals is case-sensitive.
     */
    public static ActivityOrdersStatus get(String value) {
        if (TextUtils.isEmpty(value)) {
            return NEED_CHECK;
        }
        for (ActivityOrdersStatus status : values()) {
            if (value.equals(status.value)) {
                return status;
            }
        }
        return NEED_CHECK;
    }

    public String getValue() {
        return value;
    }
}
