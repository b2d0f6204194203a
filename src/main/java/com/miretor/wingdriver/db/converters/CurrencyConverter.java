/*
 * Binds BaseConverter to Currency by returning that class.
 */
package com.miretor.wingdriver.db.converters;

import com.miretor.wingdriver.db.model.Currency;

public class CurrencyConverter extends BaseConverter<Currency> {

    @Override
    public Class<? extends Currency> getTypeClass() {
        return Currency.class;
    }
}
