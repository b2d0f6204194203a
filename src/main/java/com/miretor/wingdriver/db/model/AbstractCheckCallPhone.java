package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miretor.wingdriver.App;

import app.util.RxSchedulers;

import i.c.g_2;
import i.c.m_2;

/**
 * Parcel layout is id, orderId, called, number. The constructor and writeToParcel must keep this
 * order.
 */
public abstract class AbstractCheckCallPhone implements Parcelable {

    public long id;

    public Long orderId;

    public String called;

    public String number;

    public AbstractCheckCallPhone() {}

    public AbstractCheckCallPhone(Parcel in) {
        id = in.readLong();
        // a non-positive value marks a missing orderId
        long m = in.readLong();
        orderId = null;
        if (m > 0) {
            orderId = m;
        }
        called = in.readString();
        number = in.readString();
    }

    public static final Creator<CheckCallPhone> CREATOR = new Creator<CheckCallPhone>() {
        @Override
        public CheckCallPhone createFromParcel(Parcel in) {
            return new CheckCallPhone(in);
        }

        @Override
        public CheckCallPhone[] newArray(int size) {
            return new CheckCallPhone[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        // Null becomes -1. The reader's check for values above zero maps it back to null.
        dest.writeLong((orderId != null) ? orderId : -1);
        dest.writeString(called);
        dest.writeString(number);
    }

    public m_2<CheckCallPhone> save(CheckCallPhone item) {
        return RxSchedulers.applySchedulers(App.getInstance().getDataStore().w(item));
    }

    /**
     * The phone argument is compared with the CALLED column, not NUMBER.
     */
    public static g_2<CheckCallPhone> checkNumber(long orderId, String phone) {
        return App.getInstance().getDataStore()
                .c(CheckCallPhone.class)
                .g(CheckCallPhone.ORDER_ID.g0(orderId))
                .c(CheckCallPhone.CALLED.g0(phone))
                .get()
                .b();
    }

    /**
     * Only phone.getId() is read, so a null argument throws NullPointerException.
     */
    public static void delete(CheckCallPhone phone) {
        App.getInstance().getDataStore().b(CheckCallPhone.class).g(CheckCallPhone.ID.H(phone.getId())).get().value();
    }

}
