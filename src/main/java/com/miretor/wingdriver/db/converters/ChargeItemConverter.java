/*
 * Binds the shared BaseConverter to ChargeItem by returning that class.
 */
package com.miretor.wingdriver.db.converters;

import com.miretor.wingdriver.db.model.ChargeItem;

public class ChargeItemConverter extends BaseConverter<ChargeItem> {

    @Override
    public Class<? extends ChargeItem> getTypeClass() {
        return ChargeItem.class;
    }
}
