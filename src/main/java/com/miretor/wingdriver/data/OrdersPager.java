/*
 * Specializes ResourcePager for OrderItem, supplying each item's getId value as its identifier.
 */
package com.miretor.wingdriver.data;

import com.miretor.wingdriver.db.model.OrderItem;

public abstract class OrdersPager extends ResourcePager<OrderItem> {

    @Override
    public Object getId(OrderItem orderItem) {
        return orderItem.getId();
    }
}
