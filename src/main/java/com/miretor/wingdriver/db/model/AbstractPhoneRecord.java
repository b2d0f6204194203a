/*
 * Persistence helpers for call records, all going through the data store returned by
 * App.getInstance(). A static query lists records still flagged unsynced in id order, a static
 * delete removes one row by id, and an instance save upserts whichever record is passed in.
 */
package com.miretor.wingdriver.db.model;

import com.miretor.wingdriver.App;

import app.util.RxSchedulers;

import io.reactivex.Single;

import java.util.List;

public abstract class AbstractPhoneRecord {

    public long id;

    public String number;

    public String callerName;

    public String calledName;

    public String callDirection;

    public Integer duration;

    public long orderId;

    public long date;

    public String filePath;

    public boolean synced;

    public int coming;

    /**
     * Runs the query on the calling thread through toList(), and an empty list means no record is
     * waiting.
     */
    public static List<PhoneRecord> getItemsForSync() {
        return App.getInstance().getDataStore().select(PhoneRecord.class).where(PhoneRecord.SYNCED.eq(false)).orderBy(PhoneRecord.ID).get().toList();
    }

    /**
     * Upserts the argument rather than this, and the Single is returned through
     * RxSchedulers.applySchedulers.
     */
    public Single<PhoneRecord> save(PhoneRecord record) {
        return RxSchedulers.applySchedulers(
                App.getInstance().getDataStore().upsert(record)
        );
    }

    /**
     * Matches on getId() only, and value() makes the delete run now instead of lazily.
     */
    public static void delete(PhoneRecord akrEvent) {
        App.getInstance().getDataStore().delete(PhoneRecord.class).where(PhoneRecord.ID.eq(akrEvent.getId()))
                .get()
                .value();
    }
}
