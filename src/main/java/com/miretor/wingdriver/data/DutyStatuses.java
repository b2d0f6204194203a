/*
 * Maps duty status strings to three constants; Gson uses the SerializedName values for the same
 * strings.
 */
package com.miretor.wingdriver.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public enum  DutyStatuses {

    @SerializedName("on_duty") ON_DUTY("on_duty"),
    @SerializedName("off_duty") OFF_DUTY("off_duty"),
    @SerializedName("on_break") ON_BREAK("on_break");

    public String value;

    DutyStatuses(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive match. Null, empty or unknown text gives OFF_DUTY; for example,
     * "On_Duty" yields OFF_DUTY.
     */
    public static DutyStatuses get(String value) {
        if (TextUtils.isEmpty(value)) {
            return OFF_DUTY;
        }
        for (DutyStatuses status : values()) {
            if (value.equals(status.value)) {
                return status;
            }
        }
        return OFF_DUTY;
    }

    public String getValue() {
        return value;
    }
}
