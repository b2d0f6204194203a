/*
 * Holds one address stop for an order: coordinates, a pickup flag, address text, contact details
 * with up to three phones, and an address type. It copies itself across Android parcels, saves or
 * looks up locations by id through the app's data store, and picks which phone strings to show.
 * The parcel order differs from the declaration order, with companyName placed after
 * phoneFormatted, so the Parcel constructor and writeToParcel must be changed together.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.AddressType;

import app.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.Single;

public abstract class AbstractLocation implements Parcelable {

    public long id;

    public double lat;

    public double lon;

    public boolean pickup;

    public String companyName;

    public String details;

    public String address;

    public String contactName;

    public String email;

    public String phone;

    public String second_phone;

    public String third_phone;

    public String phoneFormatted;

    public boolean confirmedByRecipient;

    public String neighborhood;

    public AddressType addressType;

    public AbstractLocation() {}

    public AbstractLocation(Parcel in) {
        id = in.readLong();
        lat = in.readDouble();
        lon = in.readDouble();
        pickup = in.readByte() != 0;
        details = in.readString();
        address = in.readString();
        contactName = in.readString();
        email = in.readString();
        phone = in.readString();
        second_phone = in.readString();
        third_phone = in.readString();
        phoneFormatted = in.readString();
        // Read here, after phoneFormatted, because writeToParcel writes it at this position.
        companyName = in.readString();
        confirmedByRecipient = in.readByte() != 0;
        neighborhood = in.readString();
        // -1 marks a missing address type
        int o = in.readInt();
        addressType = null;
        if (o != -1) {
            // Ordinal -1 means no address type; other values index AddressType.values().
            addressType = AddressType.values()[o];
        }
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeByte((byte) (pickup ? 1 : 0));
        dest.writeString(details);
        dest.writeString(address);
        dest.writeString(contactName);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(second_phone);
        dest.writeString(third_phone);
        dest.writeString(phoneFormatted);
        dest.writeString(companyName);
        dest.writeByte((byte) (confirmedByRecipient ? 1 : 0));
        dest.writeString(neighborhood);
        dest.writeInt(addressType == null ? -1 : addressType.ordinal());
    }

    /**
     * Upserts the passed location, not this instance.
     */
    public Single<Location> save(Location location) {
        return RxSchedulers.applySchedulers(App.getInstance().getDataStore().upsert(location));
    }

    /**
     * Emits the location rows whose id matches through an Observable.
     */
    public static Observable<Location> getLocation(long id) {
        return App.getInstance().getDataStore()
                .select(Location.class)
                .where(Location.ID.equal(id))
                .get().observable();
    }

    /**
     * Prefers the formatted phone; if it is null or empty, falls back to the raw phone, which may
     * itself be null or empty. Example: an empty phoneFormatted with phone set returns phone.
     */
    public String getValidPhone() {
        if (TextUtils.isEmpty(phoneFormatted)) return phone;
        else return phoneFormatted;
    }

    /**
     * Turns an empty second phone into null, so callers only need a null check; the third phone
     * follows the same rule.
     */
    public String getValidSecondPhone() {
        if (!TextUtils.isEmpty(second_phone)) return second_phone;
        else return null;
    }

    public String getValidThirdPhone() {
        if (!TextUtils.isEmpty(third_phone)) return third_phone;
        else return null;
    }
}
