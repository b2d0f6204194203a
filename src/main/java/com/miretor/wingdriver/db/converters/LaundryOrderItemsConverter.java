/*
 * Binds the shared BaseConverter to LaundryOrderItemsListModel, the list of laundry items, by
 * returning that class from getTypeClass.
 */
package com.miretor.wingdriver.db.converters;

import com.miretor.wingdriver.db.LaundryOrderItemsListModel;

public class LaundryOrderItemsConverter extends BaseConverter<LaundryOrderItemsListModel> {

    @Override
    public Class<? extends LaundryOrderItemsListModel> getTypeClass() {
        return LaundryOrderItemsListModel.class;
    }
}
