package com.miretor.wingdriver.db;

import com.miretor.wingdriver.db.model.HistoryItem;

import java.util.ArrayList;

/**
 * A named list subclass gives HistoryItemsConverter a concrete, non-generic class to return.
 */
public class HistoryItemsListModel extends ArrayList<HistoryItem> {
}
