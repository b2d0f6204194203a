/*
 * Lists the charge kinds under the lowercase wire names that Gson uses through SerializedName, and
 * offers a case-insensitive lookup by text.
 */
package com.miretor.wingdriver.data;

import com.google.gson.annotations.SerializedName;

public enum ChargeType {

    @SerializedName("cod")          COD("cod"),
    @SerializedName("cod_fee")      COD_FEE("cod_fee"),
    @SerializedName("weight")       WEIGHT("weight"),
    @SerializedName("service")      SERVICE("service"),
    @SerializedName("duration")     DURATION("duration"),
    @SerializedName("total")        TOTAL("total"),
    @SerializedName("service_custom")        SERVICE_CUSTOM("service_custom"),
    @SerializedName("discount")        DISCOUNT("discount"),
    @SerializedName("fetch_item")        FETCH_ITEM("fetch_item");

    public String text;

    ChargeType(String text) {
        this.text = text;
    }

    /**
     * Returns null for null or unmatched text rather than a default constant. For example,
     * "COD_FEE" gives COD_FEE, while "fee" gives null.
     */
    public static ChargeType fromString(String text) {
        if (text != null) {
            for (ChargeType b : ChargeType.values()) {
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


}
