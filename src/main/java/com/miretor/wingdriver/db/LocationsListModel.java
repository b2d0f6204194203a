package com.miretor.wingdriver.db;

import com.miretor.wingdriver.db.model.Location;

import java.util.ArrayList;

/**
 * A named list subclass gives LocationsConverter a concrete, non-generic class to return.
 */
public class LocationsListModel extends ArrayList<Location> {
}
