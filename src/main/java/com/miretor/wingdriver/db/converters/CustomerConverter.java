/*
 * Binds BaseConverter to Customer by returning that class.
 */
package com.miretor.wingdriver.db.converters;

import com.miretor.wingdriver.db.model.Customer;

public class CustomerConverter extends BaseConverter<Customer> {

    @Override
    public Class<? extends Customer> getTypeClass() {
        return Customer.class;
    }
}
