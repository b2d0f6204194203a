/*
 * Maps phone records to temp_phone_record_table through requery metadata: each static attribute
 * tells requery how to read and write one field of the AbstractTempPhoneRecord base and where to
 * keep that field's PropertyState. $TYPE gathers those attributes together with a factory and a
 * proxy provider, and is declared after them because it refers to each one. Every instance owns an
 * EntityProxy over $TYPE. All getters, setters, equality, hashing and text go through that proxy,
 * so reads and writes pass through requery's state tracking instead of touching the fields
 * directly.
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
 * Entity mapped to "temp_phone_record_table" on top of AbstractTempPhoneRecord, in the form requery's EntityProcessor generates.
 * The getters and setters read and write through $proxy.
 */
public class TempPhoneRecord extends AbstractTempPhoneRecord implements Persistable {
    /**
     * Primary key column. setGenerated(true) lets the database assign it on insert, and
     * setReadOnly(true) keeps it out of updates, which is why the class offers getId but no setId.
     * The column is never null.
     */
    public static final NumericAttribute<TempPhoneRecord, Long> ID =
    new AttributeBuilder<TempPhoneRecord, Long>("id", long.class)
    .setProperty(new LongProperty<TempPhoneRecord>() {
        @Override
        public Long get(TempPhoneRecord entity) {
            return entity.id;
        }

        @Override
        public void set(TempPhoneRecord entity, Long value) {
            entity.id = value;
        }

        @Override
        public long getLong(TempPhoneRecord entity) {
            return entity.id;
        }

        @Override
        public void setLong(TempPhoneRecord entity, long value) {
            entity.id = value;
        }
    })
    .setPropertyName("id")
    .setPropertyState(new Property<TempPhoneRecord, PropertyState>() {
        @Override
        public PropertyState get(TempPhoneRecord entity) {
            return entity.$id_state;
        }

        @Override
        public void set(TempPhoneRecord entity, PropertyState value) {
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
     * Phone number column. It is nullable, so a record may be stored without a number, and it uses
     * the plain boxed Property because it is a String.
     */
    public static final StringAttribute<TempPhoneRecord, String> NUMBER =
    new AttributeBuilder<TempPhoneRecord, String>("number", String.class)
    .setProperty(new Property<TempPhoneRecord, String>() {
        @Override
        public String get(TempPhoneRecord entity) {
            return entity.number;
        }

        @Override
        public void set(TempPhoneRecord entity, String value) {
            entity.number = value;
        }
    })
    .setPropertyName("number")
    .setPropertyState(new Property<TempPhoneRecord, PropertyState>() {
        @Override
        public PropertyState get(TempPhoneRecord entity) {
            return entity.$number_state;
        }

        @Override
        public void set(TempPhoneRecord entity, PropertyState value) {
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
     * Order the record belongs to: a non-nullable long column, unlike the nullable number and name
     * columns, and read through the primitive getLong and setLong path.
     */
    public static final NumericAttribute<TempPhoneRecord, Long> ORDER_ID =
    new AttributeBuilder<TempPhoneRecord, Long>("orderId", long.class)
    .setProperty(new LongProperty<TempPhoneRecord>() {
        @Override
        public Long get(TempPhoneRecord entity) {
            return entity.orderId;
        }

        @Override
        public void set(TempPhoneRecord entity, Long value) {
            entity.orderId = value;
        }

        @Override
        public long getLong(TempPhoneRecord entity) {
            return entity.orderId;
        }

        @Override
        public void setLong(TempPhoneRecord entity, long value) {
            entity.orderId = value;
        }
    })
    .setPropertyName("orderId")
    .setPropertyState(new Property<TempPhoneRecord, PropertyState>() {
        @Override
        public PropertyState get(TempPhoneRecord entity) {
            return entity.$orderId_state;
        }

        @Override
        public void set(TempPhoneRecord entity, PropertyState value) {
            entity.$orderId_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(false)
    .setUnique(false)
    .buildNumeric();

    /**
     * Nullable text column for the called party's name, handled like NUMBER.
     */
    public static final StringAttribute<TempPhoneRecord, String> CALLED_NAME =
    new AttributeBuilder<TempPhoneRecord, String>("calledName", String.class)
    .setProperty(new Property<TempPhoneRecord, String>() {
        @Override
        public String get(TempPhoneRecord entity) {
            return entity.calledName;
        }

        @Override
        public void set(TempPhoneRecord entity, String value) {
            entity.calledName = value;
        }
    })
    .setPropertyName("calledName")
    .setPropertyState(new Property<TempPhoneRecord, PropertyState>() {
        @Override
        public PropertyState get(TempPhoneRecord entity) {
            return entity.$calledName_state;
        }

        @Override
        public void set(TempPhoneRecord entity, PropertyState value) {
            entity.$calledName_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Nullable text column for the caller's name, handled like NUMBER.
     */
    public static final StringAttribute<TempPhoneRecord, String> CALLER_NAME =
    new AttributeBuilder<TempPhoneRecord, String>("callerName", String.class)
    .setProperty(new Property<TempPhoneRecord, String>() {
        @Override
        public String get(TempPhoneRecord entity) {
            return entity.callerName;
        }

        @Override
        public void set(TempPhoneRecord entity, String value) {
            entity.callerName = value;
        }
    })
    .setPropertyName("callerName")
    .setPropertyState(new Property<TempPhoneRecord, PropertyState>() {
        @Override
        public PropertyState get(TempPhoneRecord entity) {
            return entity.$callerName_state;
        }

        @Override
        public void set(TempPhoneRecord entity, PropertyState value) {
            entity.$callerName_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Non-nullable long column, stored and read like ORDER_ID.
     */
    public static final NumericAttribute<TempPhoneRecord, Long> TIME =
    new AttributeBuilder<TempPhoneRecord, Long>("time", long.class)
    .setProperty(new LongProperty<TempPhoneRecord>() {
        @Override
        public Long get(TempPhoneRecord entity) {
            return entity.time;
        }

        @Override
        public void set(TempPhoneRecord entity, Long value) {
            entity.time = value;
        }

        @Override
        public long getLong(TempPhoneRecord entity) {
            return entity.time;
        }

        @Override
        public void setLong(TempPhoneRecord entity, long value) {
            entity.time = value;
        }
    })
    .setPropertyName("time")
    .setPropertyState(new Property<TempPhoneRecord, PropertyState>() {
        @Override
        public PropertyState get(TempPhoneRecord entity) {
            return entity.$time_state;
        }

        @Override
        public void set(TempPhoneRecord entity, PropertyState value) {
            entity.$time_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(false)
    .setUnique(false)
    .buildNumeric();

    /**
     * Entity type for temp_phone_record_table. Cacheable lets requery keep loaded records in its
     * entity cache. Because the type is not immutable, read-only or stateless, records are changed
     * in place and their changes are tracked through the state fields. The factory builds empty
     * records for requery to fill from query rows, and the proxy provider hands requery each
     * record's own $proxy.
     */
    public static final Type<TempPhoneRecord> $TYPE = new TypeBuilder<TempPhoneRecord>(TempPhoneRecord.class, "temp_phone_record_table")
    .setBaseType(AbstractTempPhoneRecord.class)
    .setCacheable(true)
    .setImmutable(false)
    .setReadOnly(false)
    .setStateless(false)
    .setView(false)
    .setFactory(new Supplier<TempPhoneRecord>() {
        @Override
        public TempPhoneRecord get() {
            return new TempPhoneRecord();
        }
    })
    .setProxyProvider(new Function<TempPhoneRecord, EntityProxy<TempPhoneRecord>>() {
        @Override
        public EntityProxy<TempPhoneRecord> apply(TempPhoneRecord entity) {
            return entity.$proxy;
        }
    })
    .addAttribute(NUMBER)
    .addAttribute(ORDER_ID)
    .addAttribute(CALLER_NAME)
    .addAttribute(TIME)
    .addAttribute(ID)
    .addAttribute(CALLED_NAME)
    .build();

    /**
     * One PropertyState per attribute. Requery reads and writes these only through the
     * setPropertyState accessors above; none of this class's own methods touch them.
     */
    private PropertyState $id_state;

    private PropertyState $number_state;

    private PropertyState $orderId_state;

    private PropertyState $calledName_state;

    private PropertyState $callerName_state;

    private PropertyState $time_state;

    /**
     * Built once per instance with $TYPE. $TYPE already exists at that point, because static
     * fields are initialised before any instance. transient keeps the proxy out of Java
     * serialization.
     */
    private final transient EntityProxy<TempPhoneRecord> $proxy = new EntityProxy<TempPhoneRecord>(this, $TYPE);

    /**
     * Rebuilds a record from a Parcel through AbstractTempPhoneRecord's Parcel constructor. Field
     * initialisers run after super(in), so the new instance still gets its own proxy.
     */
    public TempPhoneRecord(Parcel in) {
        super(in);
    }

    /**
     * The no-argument constructor that the $TYPE factory calls when requery materialises a row.
     */
    public TempPhoneRecord() {
    }

    /**
     * The key can only be read, since ID is read-only. The proxy returns a Long, which is unboxed
     * to long here.
     */
    public long getId() {
        return $proxy.get(ID);
    }

    public String getNumber() {
        return $proxy.get(NUMBER);
    }

    /**
     * Setters go through the proxy so that requery's state for the attribute follows the change,
     * instead of writing the base field directly.
     */
    public void setNumber(String number) {
        $proxy.set(NUMBER, number);
    }

    public long getOrderId() {
        return $proxy.get(ORDER_ID);
    }

    public void setOrderId(long orderId) {
        $proxy.set(ORDER_ID, orderId);
    }

    public String getCalledName() {
        return $proxy.get(CALLED_NAME);
    }

    public void setCalledName(String calledName) {
        $proxy.set(CALLED_NAME, calledName);
    }

    public String getCallerName() {
        return $proxy.get(CALLER_NAME);
    }

    public void setCallerName(String callerName) {
        $proxy.set(CALLER_NAME, callerName);
    }

    public long getTime() {
        return $proxy.get(TIME);
    }

    public void setTime(long time) {
        $proxy.set(TIME, time);
    }

    /**
     * Equality, hash and text all come from the proxy, so two records compare the way their
     * proxies compare, not by object identity.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof TempPhoneRecord && ((TempPhoneRecord)obj).$proxy.equals(this.$proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }
}
