/*
 * Describes a currency row keyed by a single string code, its only attribute; CODE, $TYPE and a
 * per-instance EntityProxy work together so that reads, writes and equality all go through the
 * proxy.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import io.requery.Persistable;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.StringAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

/**
 * Entity mapped to "Currency" on top of AbstractCurrency, in the form requery's EntityProcessor generates.
 * The getters and setters read and write through $proxy.
 */
public class Currency extends AbstractCurrency implements Persistable {
    /**
     * String primary key, not generated, so the code passed to setCode is the identity requery
     * caches and looks rows up by; it is declared nullable.
     */
    public static final StringAttribute<Currency, String> CODE =
    new AttributeBuilder<Currency, String>("code", String.class)
    .setProperty(new Property<Currency, String>() {
        @Override
        public String get(Currency entity) {
            return entity.code;
        }

        @Override
        public void set(Currency entity, String value) {
            entity.code = value;
        }
    })
    .setPropertyName("code")
    .setPropertyState(new Property<Currency, PropertyState>() {
        @Override
        public PropertyState get(Currency entity) {
            return entity.$code_state;
        }

        @Override
        public void set(Currency entity, PropertyState value) {
            entity.$code_state = value;
        }
    })
    .setKey(true)
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Cacheable type with CODE as its only attribute, declared after CODE so the attribute is
     * initialized before it is added.
     */
    public static final Type<Currency> $TYPE = new TypeBuilder<Currency>(Currency.class, "Currency")
    .setBaseType(AbstractCurrency.class)
    .setCacheable(true)
    .setImmutable(false)
    .setReadOnly(false)
    .setStateless(false)
    .setView(false)
    .setFactory(new Supplier<Currency>() {
        // requery builds empty instances here when it reads rows.
        @Override
        public Currency get() {
            return new Currency();
        }
    })
    .setProxyProvider(new Function<Currency, EntityProxy<Currency>>() {
        @Override
        public EntityProxy<Currency> apply(Currency entity) {
            return entity.$proxy;
        }
    })
    .addAttribute(CODE)
    .build();

    private PropertyState $code_state;

    /**
     * Per-instance proxy bound to $TYPE; transient keeps it out of Java serialization.
     */
    private final transient EntityProxy<Currency> $proxy = new EntityProxy<Currency>(this, $TYPE);

    public Currency(Parcel in) {
        super(in);
    }

    public Currency() {
    }

    public String getCode() {
        return $proxy.get(CODE);
    }

    public void setCode(String code) {
        $proxy.set(CODE, code);
    }

    /**
     * Equal only when the other object is a Currency with an equal proxy; null gives false.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Currency && ((Currency)obj).$proxy.equals(this.$proxy);
    }

    /**
     * Delegates to the proxy, consistent with equals.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }
}
