/*
 * Carries a currency's code across a Parcel. The CREATOR on this base builds Currency objects, so
 * every parcelled value comes back as a Currency.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable base for Currency: the order's currency, of which only the code is kept.
 */
public abstract class AbstractCurrency implements Parcelable {

    public String code;

    public AbstractCurrency() {}

    public AbstractCurrency(Parcel in) {
        // Must read the same fields in the same order that writeToParcel writes them.
        code = in.readString();
    }

    public static final Creator<Currency> CREATOR = new Creator<Currency>() {
        @Override
        public Currency createFromParcel(Parcel in) {
            return new Currency(in);
        }

        @Override
        public Currency[] newArray(int size) {
            return new Currency[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
    }
}
