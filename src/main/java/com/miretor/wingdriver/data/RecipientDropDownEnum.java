/*
 * Maps delivery-instruction choices between numeric ids, localized labels and JSON strings. Gson
 * uses the SerializedName values, get finds a constant by its JSON string, and getValue finds one
 * by its numeric id. getList builds select items whose ids match getValue. PLEASE_SELECT has a
 * null JSON value, so get can never return it.
 */
package com.miretor.wingdriver.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sld.driver.R;

import java.util.ArrayList;
import java.util.List;

public enum RecipientDropDownEnum {
    PLEASE_SELECT(0, "Please select", null),
    @SerializedName("do_not_deliver") DELIVER(1, "Don't Deliver", "do_not_deliver"),
    @SerializedName("leave_with_concierge") LEAVE_CONCIERGE(2, "Leave with Concierge", "leave_with_concierge"),
    @SerializedName("leave_at_door") LEAVE_DOOR(3, "Leave at the door", "leave_at_door");

    /**
     * These fields are public and have setters, so setId or setJsonValue changes the value on the
     * shared constant for every user of it.
     */
    public Integer id;
    public String name;
    public String jsonValue;

    RecipientDropDownEnum(int id, String name, String jsonValue) {
        this.id = id;
        this.name = name;
        this.jsonValue = jsonValue;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getJsonValue() {
        return jsonValue;
    }

    public void setJsonValue(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    /**
     * Labels come from string resources, not from the name field. The default branch is
     * unreachable with the four constants present.
     */
    public String getName(Context context) {
        switch (this) {
            case PLEASE_SELECT:
                return context.getString(R.string.please_select);
            case DELIVER:
                return context.getString(R.string.dont_deliver_enum);
            case LEAVE_CONCIERGE:
                return context.getString(R.string.left_with_concierge_enum);
            case LEAVE_DOOR:
                return context.getString(R.string.left_at_door_enum);
            default:
                return context.getString(R.string.exact_item);
        }
    }

    /**
     * Returns null for null or empty input and for a string that matches no constant. Matching is
     * case-sensitive: "leave_at_door" gives LEAVE_DOOR, but "LEAVE_AT_DOOR" gives null.
     */
    public static RecipientDropDownEnum get(String jsonValue) {
        if (TextUtils.isEmpty(jsonValue)) return null;
        for (RecipientDropDownEnum e : values()) {
            if (jsonValue.equals(e.getJsonValue())) return e;
        }
        return null;
    }

    /**
     * Items are added in id order 0, 1, 2, 3, matching the cases in getValue, so a selected item's
     * id can be passed straight to getValue.
     */
    public static List<SelectItem> getList(Context context) {
        List<SelectItem> items = new ArrayList<>();
        items.add(new SelectItem((long) RecipientDropDownEnum.PLEASE_SELECT.getId(), RecipientDropDownEnum.PLEASE_SELECT.getName(context)));
        items.add(new SelectItem((long) RecipientDropDownEnum.DELIVER.getId(), RecipientDropDownEnum.DELIVER.getName(context)));
        items.add(new SelectItem((long) RecipientDropDownEnum.LEAVE_CONCIERGE.getId(), RecipientDropDownEnum.LEAVE_CONCIERGE.getName(context)));
        items.add(new SelectItem((long) RecipientDropDownEnum.LEAVE_DOOR.getId(), RecipientDropDownEnum.LEAVE_DOOR.getName(context)));
        return items;
    }

    /**
     * The long is narrowed to int before the switch, so large values wrap: 4294967297L becomes 1
     * and returns DELIVER. Any other unknown id returns null.
     */
    public static RecipientDropDownEnum getValue(long value) {
        switch ((int) value) {
            case 0:
                return PLEASE_SELECT;
            case 1:
                return DELIVER;
            case 2:
                return LEAVE_CONCIERGE;
            case 3:
                return LEAVE_DOOR;
            default:
                return null;
        }
    }
}
