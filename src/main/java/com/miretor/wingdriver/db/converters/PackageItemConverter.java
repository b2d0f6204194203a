package com.miretor.wingdriver.db.converters;

import com.miretor.wingdriver.db.model.PackageItem;

/**
 * Binds BaseConverter to PackageItem by returning that class.
 */
public class PackageItemConverter extends BaseConverter<PackageItem> {

    @Override
    public Class<? extends PackageItem> getTypeClass() {
        return PackageItem.class;
    }
}
