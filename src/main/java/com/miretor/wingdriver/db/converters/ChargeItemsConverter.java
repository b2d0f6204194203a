/*
 * Binds the shared BaseConverter to ChargeItemsListModel by returning that class from
 * getTypeClass.
 */
package com.miretor.wingdriver.db.converters;

import com.miretor.wingdriver.db.ChargeItemsListModel;

public class ChargeItemsConverter extends BaseConverter<ChargeItemsListModel> {

    @Override
    public Class<? extends ChargeItemsListModel> getTypeClass() {
        return ChargeItemsListModel.class;
    }
}
