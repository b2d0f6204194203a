/*
 * Public mutable holder that pairs an order number with its three-state update result.
 */
package com.miretor.wingdriver.data;

/**
 * An order number picked for a batch status update; updated is null until the server has answered
 * for it.
 */
public class OrderNumberItem {

    public String number;

    public Boolean updated;
}
