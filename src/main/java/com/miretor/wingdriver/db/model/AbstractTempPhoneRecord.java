/*
 * Short-lived call entries tied to an order, holding a number, caller and called names, and a
 * time. getLastRecord picks the newest entry by time, save inserts a new row, and delete and
 * deleteAll remove rows. Parcelable support writes and reads the fields in one shared order.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miretor.wingdriver.App;

import app.util.RxSchedulers;

import io.reactivex.Single;
import io.requery.query.Return;
import io.requery.query.Selection;
import io.requery.reactivex.ReactiveResult;

import java.util.List;

public abstract class AbstractTempPhoneRecord implements Parcelable {

    public long id;

    public long orderId;

    public String number;

    public String callerName;

    public String calledName;

    public long time;

    public AbstractTempPhoneRecord() {
    }

    /**
     * Deletes by the id of the passed record only.
     */
    public static void delete(TempPhoneRecord akrEvent) {
        App.getInstance().getDataStore().delete(TempPhoneRecord.class).where(TempPhoneRecord.ID.eq(akrEvent.getId()))
                .get()
                .value();
    }

    /**
     * Loads all rows sorted newest time first and keeps only the first, and an empty table gives
     * null. When several rows share the same time, which of them is returned is not fixed.
     */
    public static TempPhoneRecord getLastRecord() {
        Selection query = App.getInstance().getDataStore().select(TempPhoneRecord.class);
        query.orderBy(TempPhoneRecord.TIME.desc());
        List<TempPhoneRecord> records = ((ReactiveResult) ((Return) query).get()).toList();
        if (records != null && records.size() > 0) {
            return records.get(0);
        }
        return null;
    }

    /**
     * Unlike the other save helpers this passes the record to store.insert rather than store.upsert. The
     * argument is what gets written, not this.
     */
    public Single<TempPhoneRecord> save(TempPhoneRecord akrEvent) {
        return RxSchedulers.applySchedulers(
                App.getInstance().getDataStore().insert(akrEvent)
        );
    }

    /**
     * Clears every temp record on the calling thread.
     */
    public static void deleteAll() {
        App.getInstance().getDataStore().delete(TempPhoneRecord.class).get().value();
    }

    /**
     * calledName is read before callerName, matching writeToParcel. Changing only one side would
     * swap the two names.
     */
    public AbstractTempPhoneRecord(Parcel in) {
        id = in.readLong();
        orderId = in.readLong();
        number = in.readString();
        calledName = in.readString();
        callerName = in.readString();
        time = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(orderId);
        dest.writeString(number);
        dest.writeString(calledName);
        dest.writeString(callerName);
        dest.writeLong(time);
    }

    /**
     * Android uses this to rebuild TempPhoneRecord instances through the Parcel constructor.
     */
    public static final Creator<TempPhoneRecord> CREATOR = new Creator<TempPhoneRecord>() {
        @Override
        public TempPhoneRecord createFromParcel(Parcel source) {
            return new TempPhoneRecord(source);
        }

        @Override
        public TempPhoneRecord[] newArray(int size) {
            return new TempPhoneRecord[size];
        }
    };
}
