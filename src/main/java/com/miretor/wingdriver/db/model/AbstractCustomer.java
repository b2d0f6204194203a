/*
 * Holds a customer's id, name, description and phone, copies them across Android parcels, and
 * saves or looks up customers by id through the app's data store.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miretor.wingdriver.App;

import app.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.Single;

public abstract class AbstractCustomer implements Parcelable {

    /**
     * A boxed Long, so a customer can have no id; writeValue and readValue carry that null through
     * the parcel.
     */
    public Long id;

    public String name;

    public String description;

    public String phone;

    public AbstractCustomer() {}

    public AbstractCustomer(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        description = in.readString();
        phone = in.readString();

    }

    public static final Creator<Customer> CREATOR = new Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel in) {
            return new Customer(in);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(phone);
    }

    /**
     * Upserts the argument rather than this instance; the result Single goes through
     * RxSchedulers.applySchedulers.
     */
    public Single<Customer> save(Customer item) {
        return RxSchedulers.applySchedulers(App.getInstance().getDataStore().upsert(item));
    }

    /**
     * The primitive id is compared against the ID column; matches arrive through an Observable.
     */
    public static Observable<Customer> getCustomer(long id) {
        return App.getInstance().getDataStore()
                .select(Customer.class)
                .where(Customer.ID.equal(id))
                .get().observable();
    }
}
