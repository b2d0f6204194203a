/*
 * List of LaundryItem entries under a named type of its own.
 */
package com.miretor.wingdriver.db;

import com.miretor.wingdriver.db.model.LaundryItem;

import java.util.ArrayList;

public class LaundryOrderItemsListModel extends ArrayList<LaundryItem> {
}
