/*
 * Binds the shared BaseConverter to LaundryPaymentItem by returning that class from getTypeClass.
 */
package com.miretor.wingdriver.db.converters;

import com.miretor.wingdriver.db.model.LaundryPaymentItem;

public class LaundryPaymentItemConverter extends BaseConverter<LaundryPaymentItem> {

    @Override
    public Class<? extends LaundryPaymentItem> getTypeClass() {
        return LaundryPaymentItem.class;
    }
}
