/*
 * Builds the single requery entity model for the local database, named "default", once when the
 * class is initialized. Each entity's generated $TYPE metadata is registered with the builder
 * before build() freezes the set into DEFAULT. Code that opens or queries the store is expected to
 * use this model, so it knows only the types listed here.
 */
package com.miretor.wingdriver.db;

import com.miretor.wingdriver.db.model.BarcodeItem;
import com.miretor.wingdriver.db.model.ChargeItem;
import com.miretor.wingdriver.db.model.CheckCallPhone;
import com.miretor.wingdriver.db.model.Currency;
import com.miretor.wingdriver.db.model.Customer;
import com.miretor.wingdriver.db.model.FetchItem;
import com.miretor.wingdriver.db.model.HistoryItem;
import com.miretor.wingdriver.db.model.LaundryItem;
import com.miretor.wingdriver.db.model.LaundryPaymentItem;
import com.miretor.wingdriver.db.model.Location;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.db.model.PackageItem;
import com.miretor.wingdriver.db.model.PhoneRecord;
import com.miretor.wingdriver.db.model.ReasonMessageItem;
import com.miretor.wingdriver.db.model.ReceiveChargeItem;
import com.miretor.wingdriver.db.model.Recipient;
import com.miretor.wingdriver.db.model.SignatureItem;
import com.miretor.wingdriver.db.model.TempPhoneRecord;

import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;

public class Models {

    public static final EntityModel DEFAULT;

    static {
        // The name passed here is the model's name; the types registered below are the only ones
        // it contains.
        EntityModelBuilder builder = new EntityModelBuilder("default");
        builder.addType(BarcodeItem.$TYPE);
        builder.addType(ChargeItem.$TYPE);
        builder.addType(CheckCallPhone.$TYPE);
        builder.addType(Currency.$TYPE);
        builder.addType(Customer.$TYPE);
        builder.addType(FetchItem.$TYPE);
        builder.addType(HistoryItem.$TYPE);
        builder.addType(LaundryItem.$TYPE);
        builder.addType(LaundryPaymentItem.$TYPE);
        builder.addType(Location.$TYPE);
        builder.addType(OrderItem.$TYPE);
        builder.addType(PackageItem.$TYPE);
        builder.addType(PhoneRecord.$TYPE);
        builder.addType(ReasonMessageItem.$TYPE);
        builder.addType(ReceiveChargeItem.$TYPE);
        builder.addType(Recipient.$TYPE);
        builder.addType(SignatureItem.$TYPE);
        builder.addType(TempPhoneRecord.$TYPE);
        // DEFAULT is final and assigned only here, so a new entity needs its own addType call
        // above this line or the model will not include it.
        DEFAULT = builder.build();
    }
}
