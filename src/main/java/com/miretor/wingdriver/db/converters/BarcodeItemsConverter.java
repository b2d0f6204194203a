/*
 * Binds the shared BaseConverter to BarcodeItemsListModel by returning that class from
 * getTypeClass.
 */
package com.miretor.wingdriver.db.converters;

import com.miretor.wingdriver.db.BarcodeItemsListModel;

public class BarcodeItemsConverter extends BaseConverter<BarcodeItemsListModel> {

    @Override
    public Class<? extends BarcodeItemsListModel> getTypeClass() {
        return BarcodeItemsListModel.class;
    }
}
