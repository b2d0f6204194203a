/*
 * Lists three match types. Each carries a numeric id, an English label and the string used by Gson
 * and by get. Text is turned into a constant with get, and a number with getValue(long).
 * getName(Context) returns a localised label read from string resources, not from the name field.
 */
package com.miretor.wingdriver.ui.order.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sld.driver.R;

public enum MatchTypeEnum {
    @SerializedName("exact_item")
    EXACT_ITEM(0, "Exact item", "exact_item"),
    @SerializedName("similar_item")
    SIMILAR_ITEM(1, "Similar item", "similar_item"),
    @SerializedName("failed_to_find")
    FAILED_TO_FIND(2, "Failed to find", "failed_to_find");

    public Integer id;
    public String name;
    public String value;

    MatchTypeEnum(Integer id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    /**
     * Unlike FetchItemStatus.get, this compares case-sensitively; null, empty or unmatched text
     * returns EXACT_ITEM.
     */
    public static MatchTypeEnum get(String s) {
        if (TextUtils.isEmpty(s)) {
            return EXACT_ITEM;
        }
        for (MatchTypeEnum matchTypeEnum : values()) {
            if (s.equals(matchTypeEnum.value)) {
                return matchTypeEnum;
            }
        }
        return EXACT_ITEM;
    }

    public Integer getId() {
        return this.id;
    }

    public String getName(Context context) {
        if (this == EXACT_ITEM) {
            return context.getString(R.string.exact_item_enum);
        }
        if (this == SIMILAR_ITEM) {
            return context.getString(R.string.similar_enum);
        }
        if (this == FAILED_TO_FIND) {
            return context.getString(R.string.failed_find_enum);
        }
        return context.getString(R.string.exact_item_enum);
    }

    public String getValue() {
        return this.value;
    }

    /**
     * These setters change the shared constant itself, so every user of it sees the change, and
     * later get calls compare against the new value.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The long is cast to int before the checks, so 4294967297 truncates to 1 and returns
     * SIMILAR_ITEM. Any result other than 0, 1 or 2 returns EXACT_ITEM.
     */
    public static MatchTypeEnum getValue(long index) {
        int i = (int) index;
        if (i == 0) {
            return EXACT_ITEM;
        }
        if (i == 1) {
            return SIMILAR_ITEM;
        }
        if (i != 2) {
            return EXACT_ITEM;
        }
        return FAILED_TO_FIND;
    }
}
