package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miretor.wingdriver.App;

import app.util.RxSchedulers;

import i.c.g_2;
import i.c.m_2;

import java.math.BigDecimal;

/**
 * Parcel layout is id, desc, quantity, price. quantity is a String here, not a number.
 */
public abstract class AbstractLaundryItem implements Parcelable {

    public long id;

    public String desc;

    public String quantity;

    public BigDecimal price;

    public AbstractLaundryItem() {}

    public AbstractLaundryItem(Parcel in) {
        id = in.readLong();
        desc = in.readString();
        quantity = in.readString();
        // Parcel has no BigDecimal reader, so price uses Java serialization, matching
        // writeSerializable.
        price = (BigDecimal) in.readSerializable();
    }

    public static final Creator<LaundryItem> CREATOR = new Creator<LaundryItem>() {
        @Override
        public LaundryItem createFromParcel(Parcel in) {
            return new LaundryItem(in);
        }

        @Override
        public LaundryItem[] newArray(int size) {
            return new LaundryItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(desc);
        dest.writeString(quantity);
        dest.writeSerializable(price);
    }

    /**
     * Stores the item argument; this instance is not read.
     */
    public m_2<LaundryItem> save(LaundryItem item) {
        return RxSchedulers.applySchedulers(App.getInstance().getDataStore().w(item));
    }

    /**
     * Works on LaundryItem and its ID column, keyed by the id argument.
     */
    public static g_2<LaundryItem> getChargeItem(long id) {
        return App.getInstance().getDataStore()
                .c(LaundryItem.class)
                .g(LaundryItem.ID.g0(id))
                .get().b();
    }
}
