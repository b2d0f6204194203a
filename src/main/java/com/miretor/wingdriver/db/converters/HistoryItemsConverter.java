/*
 * Binds the shared BaseConverter to HistoryItemsListModel by returning that class from
 * getTypeClass.
 */
package com.miretor.wingdriver.db.converters;

import com.miretor.wingdriver.db.HistoryItemsListModel;

public class HistoryItemsConverter extends BaseConverter<HistoryItemsListModel> {

    @Override
    public Class<? extends HistoryItemsListModel> getTypeClass() {
        return HistoryItemsListModel.class;
    }
}
