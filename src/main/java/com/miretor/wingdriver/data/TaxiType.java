/*
 * Parses a type string case-insensitively into a TaxiType, falling back to TAXI for null, empty or
 * unrecognized input.
 */
package com.miretor.wingdriver.data;

import android.text.TextUtils;

public enum TaxiType {
    TAXI, LOGISTICS, DRIVER_ONLY;

    public static TaxiType get(String type) {
        if (TextUtils.isEmpty(type)) {
            return TAXI;
        }

        for (TaxiType taxiType : values()) {
            if (type.equalsIgnoreCase(taxiType.name())) {
                return taxiType;
            }
        }
        return TAXI;
    }
}
