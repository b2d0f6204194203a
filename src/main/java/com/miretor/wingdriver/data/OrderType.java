/*
 * Maps order, pickup and delivery wire names to constants. getText and getValue return the same
 * string.
 */
package com.miretor.wingdriver.data;

import com.google.gson.annotations.SerializedName;

public enum  OrderType {

    @SerializedName("order") ORDER("order"),
    @SerializedName("pickup") PICKUP("pickup"),
    @SerializedName("delivery") DELIVERY("delivery");

    public String text;

    OrderType(String text) {
        this.text = text;
    }

    /**
     * Matches case-insensitively. Null or unmatched text gives null; for example, "PICKUP" gives
     * PICKUP, while "job" gives null.
     */
    public static OrderType fromString(String text) {
        if (text != null) {
            for (OrderType b : OrderType.values()) {
                if (text.equalsIgnoreCase(b.text)) {
                    return b;
                }
            }
        }
        return null;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return text;
    }
}
