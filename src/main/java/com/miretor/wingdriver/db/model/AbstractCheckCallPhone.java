/*
 * Records a phone number against an order, copies the record across Android parcels, and saves,
 * queries or deletes it through the app's data store. checkNumber matches on the order id and on
 * the called field, not the number field, so callers pass the value stored in called.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miretor.wingdriver.App;

import app.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.Single;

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
        // Example: a null orderId is written as -1 and reads back as null, while 7 reads back as
        // 7.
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
        dest.writeLong((orderId != null) ? orderId : -1);
        dest.writeString(called);
        dest.writeString(number);
    }

    public Single<CheckCallPhone> save(CheckCallPhone item) {
        return RxSchedulers.applySchedulers(App.getInstance().getDataStore().upsert(item));
    }

    /**
     * Emits each row whose orderId and called both equal the arguments; when nothing matches,
     * nothing is emitted.
     */
    public static Observable<CheckCallPhone> checkNumber(long orderId, String phone) {
        return App.getInstance().getDataStore()
                .select(CheckCallPhone.class)
                .where(CheckCallPhone.ORDER_ID.equal(orderId))
                .and(CheckCallPhone.CALLED.equal(phone))
                .get()
                .observable();
    }

    public static void delete(CheckCallPhone phone) {
        // Calling value() makes the delete run now; rows are matched by the record's id.
        App.getInstance().getDataStore().delete(CheckCallPhone.class).where(CheckCallPhone.ID.eq(phone.getId())).get().value();
    }

}
