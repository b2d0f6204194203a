/*
 * Holds one payment for a laundry order (amount, currency, status text, payment type and payment
 * URL), copies it across Android parcels, and saves or looks up payments by id through the app's
 * data store. The parcel puts paymentType last, after paymentUrl, even though it is declared
 * earlier, so the Parcel constructor reads it last too.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.PaymentType;

import app.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.math.BigDecimal;

public abstract class AbstractLaundryPaymentItem implements Parcelable {

    public long id;

    public BigDecimal charge;

    public String currency;

    /**
     * A primitive long, unlike the Long orderId in other models here, so it cannot be null and is
     * parcelled directly.
     */
    public long orderId;

    public String paymentStatus;

    public PaymentType paymentType;

    public String paymentUrl;

    public AbstractLaundryPaymentItem() {}

    public AbstractLaundryPaymentItem(Parcel in) {
        id = in.readLong();
        // The charge was written with writeSerializable, so it is read back with a cast.
        charge = (BigDecimal) in.readSerializable();
        currency = in.readString();
        orderId = in.readLong();
        paymentStatus = in.readString();
        paymentUrl = in.readString();

        // -1 marks a missing payment type
        int o = in.readInt();
        paymentType = null;
        if (o != -1) {
            // Example: ordinal 0 maps to PaymentType.values()[0].
            paymentType = PaymentType.values()[o];
        }
    }

    public static final Creator<LaundryPaymentItem> CREATOR = new Creator<LaundryPaymentItem>() {
        @Override
        public LaundryPaymentItem createFromParcel(Parcel in) {
            return new LaundryPaymentItem(in);
        }

        @Override
        public LaundryPaymentItem[] newArray(int size) {
            return new LaundryPaymentItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeSerializable(charge);
        dest.writeString(currency);
        dest.writeLong(orderId);
        dest.writeString(paymentStatus);
        dest.writeString(paymentUrl);
        dest.writeInt(paymentType == null ? -1 : paymentType.ordinal());
    }

    /**
     * Upserts the argument rather than this instance.
     */
    public Single<LaundryPaymentItem> save(LaundryPaymentItem item) {
        return RxSchedulers.applySchedulers(App.getInstance().getDataStore().upsert(item));
    }

    /**
     * Emits the payment rows whose id matches through an Observable.
     */
    public static Observable<LaundryPaymentItem> getLaundryPaymentItem(long id) {
        return App.getInstance().getDataStore()
                .select(LaundryPaymentItem.class)
                .where(LaundryPaymentItem.ID.equal(id))
                .get().observable();
    }
}
