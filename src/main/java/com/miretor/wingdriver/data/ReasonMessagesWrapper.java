/*
 * Gives Gson a concrete type for the data field, next to the common response fields of
 * ResponseItem.
 */
package com.miretor.wingdriver.data;

import com.miretor.wingdriver.db.model.ReasonMessageItem;

/**
 * Response envelope around the list of reason messages.
 */
public class ReasonMessagesWrapper extends ResponseItem {

    public ListWrapper<ReasonMessageItem> data;
}
