package com.miretor.wingdriver.db.model;

import com.miretor.wingdriver.App;

import app.util.RxSchedulers;

import i.c.m_2;

import java.util.List;

/**
 * Base for the PhoneRecord entity. The static helpers query the data store through the PhoneRecord
 * attribute constants.
 */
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

    public static List<PhoneRecord> getItemsForSync() {
        return App.getInstance().getDataStore().c(PhoneRecord.class).g(PhoneRecord.SYNCED.H(false)).t(PhoneRecord.ID).get().k0();
    }

    /**
     * The record argument is what gets written. This instance's own fields are not used.
     */
    public m_2<PhoneRecord> save(PhoneRecord record) {
        return RxSchedulers.applyObservable(
                App.getInstance().getDataStore().w(record)
        );
    }

    /**
     * Matches by the given record's id. getId() is called on it, so a null argument throws
     * NullPointerException.
     */
    public static void delete(PhoneRecord akrEvent) {
        App.getInstance().getDataStore().b(PhoneRecord.class).g(PhoneRecord.ID.H(akrEvent.getId()))
                .get()
                .value();
    }
}
