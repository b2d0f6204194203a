/*
 * Static helpers with no state; the private constructor keeps the class from being instantiated.
 */
package com.miretor.wingdriver.data;

import com.miretor.wingdriver.db.model.ReceiveChargeItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small helpers for values taken out of org.json objects and for request bodies built with it.
 */
public final class JSON {

    private JSON() {
    }

    /**
     * A Boolean is returned as is and text is parsed ("true" in any case); anything else is null.
     */
    public static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            // Any text other than "true", ignoring case, gives false, so "yes" or "1" read as
            // false, not null.
            return Boolean.valueOf((String) value);
        }
        // Numbers, even 1, also give null.
        return null;
    }

    /**
     * The text form of a value; null and JSONObject.NULL give null.
     */
    public static String toString(Object value) {
        // org.json marks a JSON null with JSONObject.NULL, which would otherwise turn into the
        // text "null".
        if (value == null || JSONObject.NULL.equals(value)) {
            return null;
        }
        return value.toString();
    }

    /**
     * One received charge as sent to the server: the charge's id (or, for a job's orders, its order
     * and charge type), who paid it and its paid flag.
     */
    public static JSONObject chargeItemToJson(ReceiveChargeItem item) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", item.getChargeId());
        jsonObject.put("order_id", item.getOrderId());
        // org.json drops a key put with a null value, so a missing charge type or payer leaves
        // that key out of the body rather than sending null.
        jsonObject.put("charge_type", item.getChargeType() != null ? item.getChargeType().getText() : null);
        jsonObject.put("payer", item.getPayer() != null ? item.getPayer().value : null);
        jsonObject.put("paid", item.isPaid());
        return jsonObject;
    }
}
