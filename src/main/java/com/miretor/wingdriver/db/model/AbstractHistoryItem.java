/*
 * Holds one order status change (status, date, delivery option and cancellation texts) with a
 * synced flag, copies it across Android parcels, and saves, deletes or lists entries through the
 * app's data store. getHistoryItemForSync returns the entries still marked unsynced, ordered by
 * date. The Parcel constructor reads fields in the same order writeToParcel writes them, which
 * differs from the field declaration order: synced comes before date and status.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.DeliveredEnum;
import com.miretor.wingdriver.data.OrderStatus;

import app.util.RxSchedulers;

import io.reactivex.Single;

import java.util.Date;
import java.util.List;

public abstract class AbstractHistoryItem implements Parcelable {

    public long id;

    public Long orderId;

    public OrderStatus status;

    public Date date;

    /**
     * Defaults to true; only entries set to false are picked up by getHistoryItemForSync.
     */
    public boolean synced = true;

    public String driverCancellationNote;

    public String cancellationReason;

    public DeliveredEnum actualDeliveryOption;

    public AbstractHistoryItem() {}

    public AbstractHistoryItem(Parcel in) {
        id = in.readLong();
        orderId = in.readLong();
        synced = in.readByte() != 0;
        long m = in.readLong();

        // -1 marks a missing date
        date = null;
        if (m != -1) {
            date = new Date(m);
        }

        int o = in.readInt();
        status = null;
        if (o != -1) {
            // Ordinal -1 stands for no status; any other value indexes OrderStatus.values().
            status = OrderStatus.values()[o];
        }
        driverCancellationNote = in.readString();
        cancellationReason = in.readString();

        int b = in.readInt();
        actualDeliveryOption = null;
        if (b != -1) {
            // Same -1 convention, applied to the delivery option.
            actualDeliveryOption = DeliveredEnum.values()[b];
        }
    }

    public static final Creator<HistoryItem> CREATOR = new Creator<HistoryItem>() {
        @Override
        public HistoryItem createFromParcel(Parcel in) {
            return new HistoryItem(in);
        }

        @Override
        public HistoryItem[] newArray(int size) {
            return new HistoryItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(orderId != null ? orderId : 0);
        dest.writeByte((byte) (synced ? 1 : 0));
        dest.writeLong((date != null) ? date.getTime() : -1);
        dest.writeInt(status == null ? -1 : status.ordinal());
        dest.writeString(driverCancellationNote);
        dest.writeString(cancellationReason);
        dest.writeInt(actualDeliveryOption != null ? actualDeliveryOption.ordinal() : -1);
    }

    public Single<HistoryItem> save(HistoryItem item) {
        return RxSchedulers.applySchedulers(App.getInstance().getDataStore().upsert(item));
    }

    public static void delete(HistoryItem item) {
        // Calling value() makes the delete run now, matching rows by the item's id.
        App.getInstance().getDataStore().delete(HistoryItem.class).where(HistoryItem.ID.eq(item.getId())).get().value();
    }

    public static void deleteAll() {
        // Deletes every HistoryItem row, with no filter.
        App.getInstance().getDataStore().delete(HistoryItem.class).get().value();
    }

    /**
     * Returns unsynced entries as a plain list, earliest date first, and an empty list when
     * everything is synced.
     */
    public static List<HistoryItem> getHistoryItemForSync() {
        return App.getInstance().getDataStore()
                .select(HistoryItem.class)
                .where(HistoryItem.SYNCED.eq(false))
                .orderBy(HistoryItem.DATE)
                .get()
                .toList();
    }
}
