package com.miretor.wingdriver.db;

import com.miretor.wingdriver.db.model.BarcodeItem;

import java.util.ArrayList;

/**
 * A named list subclass gives BarcodeItemsConverter a concrete, non-generic class to return.
 */
public class BarcodeItemsListModel extends ArrayList<BarcodeItem> {
}
