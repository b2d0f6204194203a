/*
 * Maps payment method wire strings to six constants and to localized display names, with lookups
 * that default to CASH.
 */
package com.miretor.wingdriver.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sld.driver.R;

public enum PaymentType {
    @SerializedName("paypal") PAYPAL("paypal"),
    @SerializedName("cash") CASH("cash"),
    @SerializedName("credit_balance") CREDIT_BALANCE("credit_balance"),
    @SerializedName("pay_fort") PAY_FORT("pay_fort"),
    @SerializedName("credit_card") CREDIT_CARD("credit_card"),
    @SerializedName("stripe") STRIPE("stripe");

    public String value;

    PaymentType(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive match. Null, empty or unrecognised text gives CASH, so "PayPal" yields
     * CASH while "paypal" yields PAYPAL.
     */
    public static PaymentType get(String value) {
        if (TextUtils.isEmpty(value)) {
            return CASH;
        }
        for (PaymentType s : values()) {
            if (value.equals(s.value)) {
                return s;
            }
        }
        return CASH;
    }

    public String getValue() {
        return value;
    }

    /**
     * All six constants have a case, so none of them reaches the closing CASH return. Any constant
     * without a case would display as cash.
     */
    public String getName(Context context){
        switch (this){
            case CASH: return context.getString(R.string.cash);
            case CREDIT_BALANCE: return context.getString(R.string.credit_balance);
            case PAYPAL: return context.getString(R.string.paypal);
            case PAY_FORT: return context.getString(R.string.payfort);
            case CREDIT_CARD: return context.getString(R.string.credit_card);
            case STRIPE: return context.getString(R.string.stripe);
        }
        return  context.getString(R.string.cash);
    }
}
