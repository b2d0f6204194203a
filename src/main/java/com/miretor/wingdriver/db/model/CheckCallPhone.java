/*
 * Maps a phone-check row, with a database-assigned key, a number, a called value and an optional
 * order id, to requery. Static attributes bind each column to a base-class field and a
 * PropertyState slot, and $TYPE gathers them under the table name check_call_phone_table. Each
 * instance's EntityProxy applies them whenever an accessor, equals, hashCode or toString runs. The
 * key has no public setter: after an insert, requery writes the database's value in through the ID
 * property.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import io.requery.Persistable;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttribute;
import io.requery.meta.StringAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

/**
 * Entity mapped to "check_call_phone_table" on top of AbstractCheckCallPhone, in the form requery's EntityProcessor generates.
 * The getters and setters read and write through $proxy.
 */
public class CheckCallPhone extends AbstractCheckCallPhone implements Persistable {
    /**
     * Key marked generated and read-only, so requery leaves it out of inserts and updates and
     * takes the value the database assigns. long.class with a LongProperty gives unboxed access.
     */
    public static final NumericAttribute<CheckCallPhone, Long> ID =
    new AttributeBuilder<CheckCallPhone, Long>("id", long.class)
    .setProperty(new LongProperty<CheckCallPhone>() {
        @Override
        public Long get(CheckCallPhone entity) {
            return entity.id;
        }

        @Override
        public void set(CheckCallPhone entity, Long value) {
            entity.id = value;
        }

        // Primitive read path for the long-typed key, avoiding a boxed Long.
        @Override
        public long getLong(CheckCallPhone entity) {
            return entity.id;
        }

        @Override
        public void setLong(CheckCallPhone entity, long value) {
            entity.id = value;
        }
    })
    .setPropertyName("id")
    .setPropertyState(new Property<CheckCallPhone, PropertyState>() {
        @Override
        public PropertyState get(CheckCallPhone entity) {
            return entity.$id_state;
        }

        @Override
        public void set(CheckCallPhone entity, PropertyState value) {
            entity.$id_state = value;
        }
    })
    .setKey(true)
    .setGenerated(true)
    .setReadOnly(true)
    .setLazy(false)
    .setNullable(false)
    .setUnique(false)
    .buildNumeric();

    /**
     * Nullable string column; StringAttribute adds string operators such as like to queries.
     */
    public static final StringAttribute<CheckCallPhone, String> NUMBER =
    new AttributeBuilder<CheckCallPhone, String>("number", String.class)
    .setProperty(new Property<CheckCallPhone, String>() {
        @Override
        public String get(CheckCallPhone entity) {
            return entity.number;
        }

        @Override
        public void set(CheckCallPhone entity, String value) {
            entity.number = value;
        }
    })
    .setPropertyName("number")
    .setPropertyState(new Property<CheckCallPhone, PropertyState>() {
        @Override
        public PropertyState get(CheckCallPhone entity) {
            return entity.$number_state;
        }

        @Override
        public void set(CheckCallPhone entity, PropertyState value) {
            entity.$number_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Built the same way as NUMBER for the called column: a nullable string with its own state
     * slot.
     */
    public static final StringAttribute<CheckCallPhone, String> CALLED =
    new AttributeBuilder<CheckCallPhone, String>("called", String.class)
    .setProperty(new Property<CheckCallPhone, String>() {
        @Override
        public String get(CheckCallPhone entity) {
            return entity.called;
        }

        @Override
        public void set(CheckCallPhone entity, String value) {
            entity.called = value;
        }
    })
    .setPropertyName("called")
    .setPropertyState(new Property<CheckCallPhone, PropertyState>() {
        @Override
        public PropertyState get(CheckCallPhone entity) {
            return entity.$called_state;
        }

        @Override
        public void set(CheckCallPhone entity, PropertyState value) {
            entity.$called_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Nullable boxed Long, so an order id may be absent; NumericAttribute permits comparisons and
     * ordering.
     */
    public static final NumericAttribute<CheckCallPhone, Long> ORDER_ID =
    new AttributeBuilder<CheckCallPhone, Long>("orderId", Long.class)
    .setProperty(new Property<CheckCallPhone, Long>() {
        @Override
        public Long get(CheckCallPhone entity) {
            return entity.orderId;
        }

        @Override
        public void set(CheckCallPhone entity, Long value) {
            entity.orderId = value;
        }
    })
    .setPropertyName("orderId")
    .setPropertyState(new Property<CheckCallPhone, PropertyState>() {
        @Override
        public PropertyState get(CheckCallPhone entity) {
            return entity.$orderId_state;
        }

        @Override
        public void set(CheckCallPhone entity, PropertyState value) {
            entity.$orderId_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildNumeric();

    /**
     * Table check_call_phone_table. It is declared after all four attributes, because static
     * initializers run in text order and an earlier position would hand addAttribute null.
     */
    public static final Type<CheckCallPhone> $TYPE = new TypeBuilder<CheckCallPhone>(CheckCallPhone.class, "check_call_phone_table")
    .setBaseType(AbstractCheckCallPhone.class)
    .setCacheable(true)
    .setImmutable(false)
    .setReadOnly(false)
    .setStateless(false)
    .setView(false)
    .setFactory(new Supplier<CheckCallPhone>() {
        // Factory requery uses to create empty instances for loaded rows; it needs the no-argument
        // constructor.
        @Override
        public CheckCallPhone get() {
            return new CheckCallPhone();
        }
    })
    .setProxyProvider(new Function<CheckCallPhone, EntityProxy<CheckCallPhone>>() {
        @Override
        public EntityProxy<CheckCallPhone> apply(CheckCallPhone entity) {
            return entity.$proxy;
        }
    })
    .addAttribute(CALLED)
    .addAttribute(NUMBER)
    .addAttribute(ORDER_ID)
    .addAttribute(ID)
    .build();

    /**
     * Per-attribute state slots, reached only through the setPropertyState accessors.
     */
    private PropertyState $id_state;

    private PropertyState $number_state;

    private PropertyState $called_state;

    private PropertyState $orderId_state;

    /**
     * Bound to $TYPE, which is fully built before any instance exists; transient excludes it from
     * Java serialization.
     */
    private final transient EntityProxy<CheckCallPhone> $proxy = new EntityProxy<CheckCallPhone>(this, $TYPE);

    public CheckCallPhone(Parcel in) {
        super(in);
    }

    public CheckCallPhone() {
    }

    /**
     * Getter only, because ID is read-only; the value is whatever requery stored through the
     * proxy.
     */
    public long getId() {
        return $proxy.get(ID);
    }

    public String getNumber() {
        return $proxy.get(NUMBER);
    }

    public void setNumber(String number) {
        $proxy.set(NUMBER, number);
    }

    public String getCalled() {
        return $proxy.get(CALLED);
    }

    public void setCalled(String called) {
        $proxy.set(CALLED, called);
    }

    public Long getOrderId() {
        return $proxy.get(ORDER_ID);
    }

    public void setOrderId(Long orderId) {
        $proxy.set(ORDER_ID, orderId);
    }

    /**
     * Compares proxies, so two instances match only through the proxy's own comparison; null and
     * other types give false.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof CheckCallPhone && ((CheckCallPhone)obj).$proxy.equals(this.$proxy);
    }

    /**
     * Delegates to the proxy, matching equals.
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
