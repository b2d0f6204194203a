/*
 * Binds BaseConverter to FetchItem by returning that class.
 */
package com.miretor.wingdriver.db.converters;

import com.miretor.wingdriver.db.model.FetchItem;

public class FetchItemConverter extends BaseConverter<FetchItem> {

    @Override
    public Class<? extends FetchItem> getTypeClass() {
        return FetchItem.class;
    }
}
