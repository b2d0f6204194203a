/*
 * Holds one item to be fetched for an order: its requested name, description, photos and
 * approximate price alongside what was actually found, plus a paid flag, a status and a match
 * type. It only copies itself across Android parcels; unlike most models here it has no data-store
 * methods. The Parcel constructor reads fields in the exact order writeToParcel writes them,
 * including the presence byte before id and the -1 markers for the two enums.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miretor.wingdriver.ui.order.fetch.FetchItemStatus;
import com.miretor.wingdriver.ui.order.fetch.MatchTypeEnum;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFetchItem implements Parcelable {

    public Long id;

    public String actualPhoto;

    /**
     * Gson fills this field from the JSON key desc.
     */
    @SerializedName("desc")
    public String itemDescription;

    public String message;

    public String name;

    public List<String> photos;

    public String shopName;

    public String actualDescription;

    public String actualName;

    public boolean paid;

    public FetchItemStatus status;

    public MatchTypeEnum matchType;

    public BigDecimal actualPrice;

    public BigDecimal approxPrice;

    public AbstractFetchItem() {}

    public AbstractFetchItem(Parcel in) {
        // a leading 0 byte marks a missing id
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        actualPhoto = in.readString();
        itemDescription = in.readString();
        message = in.readString();
        name = in.readString();
        // A fresh list is created because readStringList fills an existing list instead of
        // returning one.
        photos = new ArrayList<>();
        in.readStringList(photos);
        shopName = in.readString();
        actualDescription = in.readString();
        actualName = in.readString();
        paid = in.readByte() != 0;

        int o = in.readInt();
        status = null;
        if (o != -1) {
            // Example: a status written with ordinal 1 comes back as FetchItemStatus.values()[1],
            // while -1 leaves it null.
            status = FetchItemStatus.values()[o];
        }

        int b = in.readInt();
        matchType = null;
        // Same -1 convention as status, applied to the match type.
        if (b != -1) {
            matchType = MatchTypeEnum.values()[b];
        }

        // Both prices were written with writeSerializable, actual price first, so they are read
        // and cast in that order.
        actualPrice = (BigDecimal) in.readSerializable();
        approxPrice = (BigDecimal) in.readSerializable();

    }

    public static final Creator<FetchItem> CREATOR = new Creator<FetchItem>() {
        @Override
        public FetchItem createFromParcel(Parcel in) {
            return new FetchItem(in);
        }

        @Override
        public FetchItem[] newArray(int size) {
            return new FetchItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(actualPhoto);
        dest.writeString(itemDescription);
        dest.writeString(message);
        dest.writeString(name);
        dest.writeStringList(photos);
        dest.writeString(shopName);
        dest.writeString(actualDescription);
        dest.writeString(actualName);
        dest.writeByte((byte) (paid ? 1 : 0));
        dest.writeInt(status == null ? -1 : status.ordinal());
        dest.writeInt(matchType != null ? matchType.ordinal() : -1);
        dest.writeSerializable(actualPrice);
        dest.writeSerializable(approxPrice);
    }
}
