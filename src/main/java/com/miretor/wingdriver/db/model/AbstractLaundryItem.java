/*
 * Holds one laundry line (description, quantity as text, price), copies it across Android parcels,
 * and saves or looks up laundry items by id through the app's data store.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miretor.wingdriver.App;

import app.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.math.BigDecimal;

public abstract class AbstractLaundryItem implements Parcelable {

    public long id;

    public String desc;

    /**
     * Kept as a String, so it is parcelled with writeString and never parsed here.
     */
    public String quantity;

    public BigDecimal price;

    public AbstractLaundryItem() {}

    public AbstractLaundryItem(Parcel in) {
        id = in.readLong();
        desc = in.readString();
        quantity = in.readString();
        // The price was written with writeSerializable, so it is read back and cast to BigDecimal.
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
     * Upserts the argument, not this instance.
     */
    public Single<LaundryItem> save(LaundryItem item) {
        return RxSchedulers.applySchedulers(App.getInstance().getDataStore().upsert(item));
    }

    /**
     * Despite its name, this queries LaundryItem rows by id and emits the matches through an
     * Observable.
     */
    public static Observable<LaundryItem> getChargeItem(long id) {
        return App.getInstance().getDataStore()
                .select(LaundryItem.class)
                .where(LaundryItem.ID.equal(id))
                .get().observable();
    }
}
