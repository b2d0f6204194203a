/*
 * Pairs each address kind with its wire text and a string resource id. Gson reads and writes the
 * kinds through SerializedName, and fromString looks them up by text, ignoring case.
 */
package com.miretor.wingdriver.data;

import com.google.gson.annotations.SerializedName;
import com.sld.driver.R;

public enum AddressType {

    /**
     * Both constants set text and strRes.
     */
    @SerializedName("residential") RESIDENTIAL("residential", R.string.residental),
    @SerializedName("business") BUSINESS("business", R.string.business);

    public String text;
    public int strRes;

    AddressType(String text) {
        this.text = text;
    }

    /**
     * Returns null for null or unmatched text. For example, "Business" gives BUSINESS, while
     * "office" gives null.
     */
    public static AddressType fromString(String text) {
        if (text != null) {
            for (AddressType b : AddressType.values()) {
                if (text.equalsIgnoreCase(b.text)) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Returns a resource id for Context.getString, not the display text itself.
     */
    public int getStringRes() {
        return strRes;
    }

    public String getText() {
        return text;
    }

    AddressType(int strRes){
        this.strRes = strRes;
    }

    AddressType(String text, int strRes) {
        this.text = text;
        this.strRes = strRes;
    }

}
