/*
 * Charge entries tied to an order, holding payer, amount, date and charge type, plus store helpers
 * and Parcelable support. saveItems splits a batch into ids already stored, which get one batch
 * update, and the rest, which get one batch insert. The Parcel constructor mirrors writeToParcel
 * field for field. The nullable enums and the date travel as -1 when null.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.ChargeType;
import com.miretor.wingdriver.data.PaymentDoneByType;

import io.requery.query.Tuple;
import io.requery.reactivex.ReactiveEntityStore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractReceiveChargeItem implements Parcelable {

    public long id;

    public long orderId;

    public long chargeId;

    public boolean paid;

    public PaymentDoneByType payer;

    public BigDecimal charge;

    public Date date;

    public ChargeType chargeType;

    public AbstractReceiveChargeItem() {
    }

    public static void delete(ReceiveChargeItem receiveChargeItem) {
        App.getInstance().getDataStore().delete(ReceiveChargeItem.class).where(ReceiveChargeItem.ID.eq(receiveChargeItem.getId()))
                .get()
                .value();
    }

    /**
     * Returns every stored charge item, with no filter or ordering.
     */
    public static List<ReceiveChargeItem> getItemsForSync() {
        return App.getInstance().getDataStore().select(ReceiveChargeItem.class).get().toList();
    }

    /**
     * Example: input ids 5 and 6 against a store holding only 5 update item 5 and insert item 6 in
     * a single call. Unlike the reason-message merge, this method is not synchronized and does no
     * per-id recheck before the insert. Duplicate input ids keep the last item, and an empty list
     * returns early.
     */
    public static void saveItems(List<ReceiveChargeItem> items) {
        if (items.isEmpty()) {
            return;
        }
        Map<Long, ReceiveChargeItem> receiveChargeItemMap = new HashMap<>();
        for (ReceiveChargeItem item : items) {
            receiveChargeItemMap.put(item.getId(), item);
        }
        ReactiveEntityStore<Object> store = App.getInstance().getDataStore();
        List<Tuple> existingItems = store.select(ReceiveChargeItem.ID)
                .where(ReceiveChargeItem.ID.in(receiveChargeItemMap.keySet()))
                .get()
                .toList();
        // Items already stored are updated, the remaining ones are inserted
        List<ReceiveChargeItem> itemsToUpdate = new ArrayList<>();
        for (Tuple existingItem : existingItems) {
            Long id = existingItem.get(ReceiveChargeItem.ID);
            if (receiveChargeItemMap.containsKey(id)) {
                itemsToUpdate.add(receiveChargeItemMap.get(id));
                // Matched ids leave the map, so the store.insert call below gets only ids the lookup
                // did not find.
                receiveChargeItemMap.remove(id);
            }
        }
        // Blocks until the batch update finishes, even when the list is empty.
        store.update(itemsToUpdate).blockingGet();
        if (receiveChargeItemMap.values().size() > 0) {
            store.insert(receiveChargeItemMap.values()).blockingGet();
        }
    }

    /**
     * Must match writeToParcel's order: id, chargeId, orderId, charge, paid, date, chargeType,
     * payer. The charge amount uses Java serialization, and paid is a 0/1 byte.
     */
    public AbstractReceiveChargeItem(Parcel in) {
        id = in.readLong();
        chargeId = in.readLong();
        orderId = in.readLong();
        charge = (BigDecimal) in.readSerializable();
        paid = in.readByte() != 0;
        long tmpDate = in.readLong();
        // writeToParcel writes -1 for a null date, so -1 is turned back into null here.
        date = tmpDate == -1 ? null : new Date(tmpDate);
        int tmpChargeType = in.readInt();
        // An ordinal of -1 means null. Any other value indexes values(), so reordering ChargeType
        // or PaymentDoneByType changes how existing parcels decode.
        chargeType = tmpChargeType == -1 ? null : ChargeType.values()[tmpChargeType];
        int tmpPayer = in.readInt();
        payer = tmpPayer == -1 ? null : PaymentDoneByType.values()[tmpPayer];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(chargeId);
        dest.writeLong(orderId);
        dest.writeSerializable(charge);
        dest.writeByte(paid ? (byte) 1 : (byte) 0);
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeInt(this.chargeType == null ? -1 : this.chargeType.ordinal());
        dest.writeInt(this.payer == null ? -1 : this.payer.ordinal());
    }

    public static final Creator<ReceiveChargeItem> CREATOR = new Creator<ReceiveChargeItem>() {
        @Override
        public ReceiveChargeItem createFromParcel(Parcel source) {
            return new ReceiveChargeItem(source);
        }

        @Override
        public ReceiveChargeItem[] newArray(int size) {
            return new ReceiveChargeItem[size];
        }
    };
}
