/*
 * Binds the shared BaseConverter to LocationsListModel by returning that class from getTypeClass.
 */
package com.miretor.wingdriver.db.converters;

import com.miretor.wingdriver.db.LocationsListModel;

public class LocationsConverter extends BaseConverter<LocationsListModel> {

    @Override
    public Class<? extends LocationsListModel> getTypeClass() {
        return LocationsListModel.class;
    }
}
