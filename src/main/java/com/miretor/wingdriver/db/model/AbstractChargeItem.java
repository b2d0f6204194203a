/*
 * Holds one charge row (amount, paid flag, date and charge type), copies it across Android
 * parcels, and saves or looks it up by id through the app's data store. Parcel reading mirrors
 * writeToParcel field for field, so a new field must go in at the same position on both sides.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.ChargeType;

import app.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.math.BigDecimal;
import java.util.Date;

public abstract class AbstractChargeItem implements Parcelable {

    public long id;

    public BigDecimal charge;

    public boolean paid;

    public Date date;

    public ChargeType chargeType;

    @Override
    public int describeContents() {
        return 0;
    }

    public AbstractChargeItem() {}

    public AbstractChargeItem(Parcel in) {
        id = in.readLong();
        // The BigDecimal is written with writeSerializable, so it is read back with a cast.
        charge = (BigDecimal) in.readSerializable();
        paid = in.readByte() != 0;
        long m = in.readLong();

        // -1 marks a missing date
        date = null;
        if (m != -1) {
            date = new Date(m);
        }

        // -1 marks a missing charge type
        int o = in.readInt();
        chargeType = null;
        if (o != -1) {
            // The charge type travels as its enum ordinal; for example, ordinal 2 maps back to
            // ChargeType.values()[2].
            chargeType = ChargeType.values()[o];
        }
    }

    public static final Creator<ChargeItem> CREATOR = new Creator<ChargeItem>() {
        @Override
        public ChargeItem createFromParcel(Parcel in) {
            return new ChargeItem(in);
        }

        @Override
        public ChargeItem[] newArray(int size) {
            return new ChargeItem[size];
        }
    };

    public Single<ChargeItem> save(ChargeItem item) {
        return RxSchedulers.applySchedulers(App.getInstance().getDataStore().upsert(item));
    }

    /**
     * Emits the rows whose id matches through an Observable rather than returning a single object.
     */
    public static Observable<ChargeItem> getChargeItem(long id) {
        return App.getInstance().getDataStore()
                .select(ChargeItem.class)
                .where(ChargeItem.ID.equal(id))
                .get().observable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeSerializable(charge);
        dest.writeByte((byte) (paid ? 1 : 0));
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeInt(chargeType == null ? -1 : chargeType.ordinal());
    }
}
