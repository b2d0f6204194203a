/*
 * Reason message rows keyed by order status, each with per-language description and usage texts,
 * plus store helpers and Parcelable support for them. Lookups by status return either the first
 * match directly or an Observable. Deletes and the id-ordered list run on the calling thread, and
 * saveItems merges a downloaded batch by id. The Parcel constructor and writeToParcel must handle
 * the same fields in the same order, and CREATOR relies on that when it rebuilds a
 * ReasonMessageItem.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.OrderStatus;

import app.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.requery.query.Tuple;
import io.requery.query.Return;
import io.requery.query.Selection;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractReasonMessageItem implements Parcelable {

    public long id;

    public OrderStatus status;

    public String descriptionEn;
    public String descriptionHin;
    public String descriptionUr;

    public String useItEn;
    public String useItHin;
    public String useItUr;

    public String doNotUseItEn;
    public String doNotUseItHin;
    public String doNotUseItUr;

    public AbstractReasonMessageItem() {
    }

    /**
     * Deletes by the item's id only, and value() forces the delete to run immediately.
     */
    public static void delete(ReasonMessageItem reasonMessageItem) {
        App.getInstance().getDataStore().delete(ReasonMessageItem.class).where(ReasonMessageItem.ID.eq(reasonMessageItem.getId()))
                .get()
                .value();
    }

    /**
     * Returns null when no row has this status. The query has no order clause, so when several
     * rows match, which one comes back first is not fixed.
     */
    public static ReasonMessageItem getByStatus(OrderStatus orderStatus) {
        return App.getInstance().getDataStore().select(ReasonMessageItem.class).where(ReasonMessageItem.STATUS.equal(orderStatus)).get().firstOrNull();
    }

    public static Observable<ReasonMessageItem> getItem(OrderStatus orderStatus) {
        return App.getInstance().getDataStore().select(ReasonMessageItem.class).where(ReasonMessageItem.STATUS.equal(orderStatus)).get().observable();
    }

    public static void deleteAll() {
        App.getInstance().getDataStore().delete(ReasonMessageItem.class).get().value();
    }

    /**
     * Returns every row sorted by id, with no filter, read on the calling thread.
     */
    public static List<ReasonMessageItem> getListItemForSync() {
        Selection query = App.getInstance().getDataStore().select(ReasonMessageItem.class);
        query.orderBy(ReasonMessageItem.ID);
        return ((ReactiveResult) ((Return) query).get()).toList();
    }

    /**
     * Example: input ids 1, 2 and 3 against a store holding only 2 give one batch update of item
     * 2, then separate lookups and inserts for 1 and 3. Input items sharing an id collapse to the
     * last one put into the map. The class lock keeps two calls from interleaving their lookups
     * and writes. An empty list returns before the store is touched.
     */
    public synchronized static void saveItems(List<ReasonMessageItem> items) {
        if (items.isEmpty()) {
            return;
        }
        Map<Long, ReasonMessageItem> reasonMessageItemMap = new HashMap<>();
        for (ReasonMessageItem item : items) {
            reasonMessageItemMap.put(item.getId(), item);
        }
        ReactiveEntityStore<Object> store = App.getInstance().getDataStore();
        List<Tuple> existingItems = store.select(ReasonMessageItem.ID)
                .where(ReasonMessageItem.ID.in(reasonMessageItemMap.keySet()))
                .get()
                .toList();
        // Items already stored are updated, the remaining ones are inserted or upserted one by one
        List<ReasonMessageItem> itemsToUpdate = new ArrayList<>();
        for (Tuple existingItem : existingItems) {
            Long id = existingItem.get(ReasonMessageItem.ID);
            if (reasonMessageItemMap.containsKey(id)) {
                itemsToUpdate.add(reasonMessageItemMap.get(id));
                reasonMessageItemMap.remove(id);
            }
        }
        // Runs even when itemsToUpdate is empty, and blocks until the update completes.
        store.update(itemsToUpdate).blockingGet();
        if (reasonMessageItemMap.values().size() > 0) {
            for (Map.Entry<Long, ReasonMessageItem> entry : reasonMessageItemMap.entrySet()) {
                // Each leftover id is looked up again on its own. Found ids take the store.update path
                // and missing ones take store.insert.
                List<Tuple> po = store.select(ReasonMessageItem.ID)
                        .where(ReasonMessageItem.ID.eq(entry.getKey()))
                        .get()
                        .toList();
                if (po.size() == 0) {
                    try {
                        // An insert failure is printed and swallowed, so the loop carries on with
                        // the remaining ids.
                        store.insert(entry.getValue()).blockingGet();
                    } catch (Exception e) { e.printStackTrace(); }
                } else {
                    store.update(entry.getValue()).blockingGet();
                }
            }
        }
    }

    public Single<ReasonMessageItem> save(ReasonMessageItem item) {
        return RxSchedulers.applySchedulers(
                App.getInstance().getDataStore().upsert(item)
        );
    }

    /**
     * Reads fields in writeToParcel's order. Status travels as its ordinal, with -1 meaning null,
     * so reordering the OrderStatus constants changes which status a parceled item decodes to.
     */
    public AbstractReasonMessageItem(Parcel in) {
        id = in.readLong();
        int tmpStatus = in.readInt();
        status = tmpStatus == -1 ? null : OrderStatus.values()[tmpStatus];
        descriptionEn = in.readString();
        descriptionHin = in.readString();
        descriptionUr = in.readString();
        useItEn = in.readString();
        useItHin = in.readString();
        useItUr = in.readString();
        doNotUseItEn = in.readString();
        doNotUseItHin = in.readString();
        doNotUseItUr = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeString(descriptionEn);
        dest.writeString(descriptionHin);
        dest.writeString(descriptionUr);
        dest.writeString(useItEn);
        dest.writeString(useItHin);
        dest.writeString(useItUr);
        dest.writeString(doNotUseItEn);
        dest.writeString(doNotUseItHin);
        dest.writeString(doNotUseItUr);
    }

    /**
     * Android calls this to rebuild items through ReasonMessageItem's Parcel constructor.
     */
    public static final Creator<ReasonMessageItem> CREATOR = new Creator<ReasonMessageItem>() {
        @Override
        public ReasonMessageItem createFromParcel(Parcel source) {
            return new ReasonMessageItem(source);
        }

        @Override
        public ReasonMessageItem[] newArray(int size) {
            return new ReasonMessageItem[size];
        }
    };
}
