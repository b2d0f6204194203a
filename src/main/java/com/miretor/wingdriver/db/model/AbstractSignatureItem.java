/*
 * Signature and photo captures tied to an order and a type string. The class offers lookups by id
 * or by order plus type, an unsynced list for upload, single and bulk deletes, and an upsert.
 * Parcelable support carries every field except local.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miretor.wingdriver.App;

import app.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public abstract class AbstractSignatureItem implements Parcelable {

    public long id;

    public Long orderId;
    public Long signatureId;
    public Long photoId;

    public String name;
    public String phone;
    public String signature;
    public String photo;
    public String type;
    /**
     * New items start as synced and non-local unless the caller changes them. Only rows whose
     * synced is false are returned by getSignatureItemForSync.
     */
    public boolean synced = true;
    public boolean local = false;

    public static Observable<SignatureItem> getSignatureItem(long id) {
        return App.getInstance().getDataStore().select(SignatureItem.class).where(SignatureItem.ID.equal(id)).get().observable();
    }

    /**
     * Both conditions must hold, and the Observable can emit several items if more than one row
     * shares the order and type.
     */
    public static Observable<SignatureItem> getSignatureItemByOrderIdAndType(long orderId, String type) {
        return App.getInstance().getDataStore().select(SignatureItem.class)
                .where(SignatureItem.ORDER_ID.equal(orderId))
                .and(SignatureItem.TYPE.equal(type))
                .get().observable();
    }

    public AbstractSignatureItem() {
    }

    /**
     * Matches on id only, so the other fields of the passed item play no part.
     */
    public static void delete(SignatureItem signatureItem) {
        App.getInstance().getDataStore().delete(SignatureItem.class).where(SignatureItem.ID.eq(signatureItem.getId()))
                .get()
                .value();
    }

    /**
     * Removes every signature row at once, on the calling thread.
     */
    public static void deleteAll() {
        App.getInstance().getDataStore().delete(SignatureItem.class).get().value();
    }

    /**
     * Rows still waiting for upload, lowest id first, read on the calling thread.
     */
    public static List<SignatureItem> getSignatureItemForSync() {
        return App.getInstance().getDataStore().select(SignatureItem.class)
                .where(SignatureItem.SYNCED.eq(false))
                .orderBy(SignatureItem.ID)
                .get().toList();
    }

    /**
     * Upserts the argument rather than this, and the Single is returned through
     * RxSchedulers.applySchedulers.
     */
    public Single<SignatureItem> save(SignatureItem item) {
        return RxSchedulers.applySchedulers(
                App.getInstance().getDataStore().upsert(item)
        );
    }

    /**
     * Reads fields in writeToParcel's order, with signatureId and photoId coming after type. local
     * is not in the parcel, so an unparceled item keeps its initializer value, false.
     */
    public AbstractSignatureItem(Parcel in) {
        id = in.readLong();
        orderId = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        phone = in.readString();
        signature = in.readString();
        photo = in.readString();
        type = in.readString();
        signatureId = (Long) in.readValue(Long.class.getClassLoader());
        photoId = (Long) in.readValue(Long.class.getClassLoader());
        synced = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * orderId, signatureId and photoId are boxed Longs written with writeValue, so any of them
     * may be null when parceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeValue(orderId);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(signature);
        dest.writeString(photo);
        dest.writeString(type);
        dest.writeValue(signatureId);
        dest.writeValue(photoId);
        dest.writeByte(synced ? (byte) 1 : (byte) 0);
    }

    public static final Creator<SignatureItem> CREATOR = new Creator<SignatureItem>() {
        @Override
        public SignatureItem createFromParcel(Parcel source) {
            return new SignatureItem(source);
        }

        @Override
        public SignatureItem[] newArray(int size) {
            return new SignatureItem[size];
        }
    };
}
