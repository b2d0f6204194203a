/*
 * Describes delivery outcomes, each with a numeric id, an English name and a wire value, and
 * converts between these forms. PLEASE_SELECT has id 0 and no wire value, so it can be found by id
 * but never by text. getName returns localized resource strings rather than the name field.
 */
package com.miretor.wingdriver.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sld.driver.R;

public enum DeliveredEnum {
    PLEASE_SELECT(0,"Please select",null),
    @SerializedName("delivered") DELIVERED(1,"Delivered","delivered"),
    @SerializedName("left_with_concierge") LEFT_CONCIERGE(2,"Left with Concierge","left_with_concierge"),
    @SerializedName("left_at_door") LEFT_DOOR(3,"Left at door","left_at_door");

    public Integer id;
    public String name;
    public String jsonValue;

    DeliveredEnum(int id, String name, String jsonValue){
        this.id = id;
        this.name = name;
        this.jsonValue = jsonValue;
    }

    public Integer getId() {
        return id;
    }

    /**
     * The switch covers all four constants, so none of them reaches the final exact_item return.
     */
    public String getName(Context context) {
        switch (this) {
            case PLEASE_SELECT: return context.getString(R.string.please_select);
            case DELIVERED: return context.getString(R.string.delivered_enum);
            case LEFT_CONCIERGE: return context.getString(R.string.left_with_concierge_enum);
            case LEFT_DOOR: return context.getString(R.string.left_at_door_enum);
        }
        return context.getString(R.string.exact_item);
    }

    public String getJsonValue() {
        return jsonValue;
    }

    /**
     * Each enum constant is one shared instance, so this change is seen by every user of the
     * constant.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setJsonValue(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    /**
     * Matches jsonValue ignoring case and returns null for null, empty or unknown text.
     * PLEASE_SELECT can never match, because equalsIgnoreCase(null) is false.
     */
    public static DeliveredEnum get(String value){
        if (TextUtils.isEmpty(value))
            return null;

        for(DeliveredEnum status : values()){
            if (value.equalsIgnoreCase(status.getJsonValue())){
                return status;
            }
        }
        return null;
    }

    /**
     * Narrows the value to int before matching, so 4294967297 (2^32 + 1) becomes 1 and gives
     * DELIVERED. Ids outside 0 to 3 give null.
     */
    public static DeliveredEnum getValue(long codValue) {
        switch ((int)codValue) {
            case 0: return DeliveredEnum.PLEASE_SELECT;
            case 1: return DeliveredEnum.DELIVERED;
            case 2: return DeliveredEnum.LEFT_CONCIERGE;
            case 3: return DeliveredEnum.LEFT_DOOR;
        }
        return null;
    }
}
