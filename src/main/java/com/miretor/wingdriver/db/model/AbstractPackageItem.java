/*
 * Holds one package option (name, capacity, menu name, cities and courier type) and copies it
 * across Android parcels; it has no data-store methods.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miretor.wingdriver.data.CourierType;

public abstract class AbstractPackageItem implements Parcelable {

    public long id;

    public String name;

    public String capacity;

    public String menuName;

    public String fromCity;

    public String toCity;

    public CourierType courierType;

    public AbstractPackageItem() {}

    public AbstractPackageItem(Parcel in) {
        id = in.readLong();
        name = in.readString();
        capacity = in.readString();
        fromCity = in.readString();
        toCity = in.readString();
        // menuName is read after the cities because writeToParcel writes it there, not in
        // declaration order.
        menuName = in.readString();
        // -1 marks a missing courier type
        int o = in.readInt();
        courierType = null;
        if (o != -1) {
            // Ordinal -1 means no courier type; any other value indexes CourierType.values(), so a
            // parcel decodes correctly only with the same enum order it was written with.
            courierType = CourierType.values()[o];
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(capacity);
        dest.writeString(fromCity);
        dest.writeString(toCity);
        dest.writeString(menuName);
        dest.writeInt(courierType == null ? -1 : courierType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds PackageItem instances by passing the parcel to PackageItem's Parcel constructor.
     */
    public static final Creator<PackageItem> CREATOR = new Creator<PackageItem>() {
        @Override
        public PackageItem createFromParcel(Parcel in) {
            return new PackageItem(in);
        }

        @Override
        public PackageItem[] newArray(int size) {
            return new PackageItem[size];
        }
    };

}
