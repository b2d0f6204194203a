/*
 * Holds one scanned barcode row and its order link, copies it across Android parcels, and runs the
 * data-store calls for it. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them: id, orderId, barcode, type, synced. Rows with synced false are what
 * getBarcodeItemsForSync returns, lowest id first, so setting synced false marks a row as pending
 * upload.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miretor.wingdriver.App;

import app.util.RxSchedulers;

import io.reactivex.Single;

import java.util.List;

public abstract class AbstractBarcodeItem implements Parcelable {

    public long id;

    public Long orderId;

    public String barcode;

    public String type;

    /**
     * Starts true, so a new item counts as already synced until code sets it false.
     */
    public boolean synced = true;

    public AbstractBarcodeItem() {}

    public AbstractBarcodeItem(Parcel in) {
        id = in.readLong();
        // a non-positive value marks a missing orderId
        long m = in.readLong();
        orderId = null;
        // Example: a null orderId is written as -1, fails this check and reads back as null, while
        // 42 reads back as 42.
        if (m > 0) {
            orderId = m;
        }
        barcode = in.readString();
        type = in.readString();
        synced = in.readByte() != 0;
    }

    /**
     * Builds BarcodeItem instances from a parcel by handing it to BarcodeItem's Parcel
     * constructor.
     */
    public static final Creator<BarcodeItem> CREATOR = new Creator<BarcodeItem>() {
        @Override
        public BarcodeItem createFromParcel(Parcel in) {
            return new BarcodeItem(in);
        }

        @Override
        public BarcodeItem[] newArray(int size) {
            return new BarcodeItem[size];
        }
    };

    /**
     * Upserts the given item, not this instance, and passes the resulting Single through
     * RxSchedulers.applySchedulers.
     */
    public Single<BarcodeItem> save(BarcodeItem item) {
        return RxSchedulers.applySchedulers(App.getInstance().getDataStore().upsert(item));
    }

    /**
     * Returns the first row whose barcode equals the argument, or null when none matches.
     */
    public static BarcodeItem getBarcodeItemBarcode(String barcode) {
        return App.getInstance().getDataStore()
                .select(BarcodeItem.class)
                .where(BarcodeItem.BARCODE.equal(barcode))
                .limit(1)
                .get()
                .firstOrNull();
    }

    public static void delete(BarcodeItem item) {
        // Calling value() makes the delete run now, matching rows by the item's id.
        App.getInstance().getDataStore().delete(BarcodeItem.class).where(BarcodeItem.ID.eq(item.getId())).get().value();
    }

    public static List<BarcodeItem> getBarcodeItemsForSync() {
        return App.getInstance().getDataStore()
                .select(BarcodeItem.class)
                .where(BarcodeItem.SYNCED.eq(false))
                .orderBy(BarcodeItem.ID)
                .get()
                .toList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong((orderId != null) ? orderId : -1);
        dest.writeString(barcode);
        dest.writeString(type);
        dest.writeByte((byte) (synced ? 1 : 0));
    }
}
