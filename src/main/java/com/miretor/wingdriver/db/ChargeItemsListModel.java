package com.miretor.wingdriver.db;

import com.miretor.wingdriver.db.model.ChargeItem;

import java.util.ArrayList;

/**
 * A named list subclass gives ChargeItemsConverter a concrete, non-generic class to return.
 */
public class ChargeItemsListModel extends ArrayList<ChargeItem> {
}
