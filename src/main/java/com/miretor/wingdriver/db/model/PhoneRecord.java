/*
 * Describes one phone call record to requery. A static attribute per column binds requery to the
 * inherited fields and to a per-entity state slot, and $TYPE gathers them under the table name.
 * Each instance owns an EntityProxy built from $TYPE, and all getters and setters go through it,
 * so requery sees every change. The id is generated by the database and cannot be set from code,
 * while date, orderId, coming and synced are non-null columns and the text columns and duration
 * may be null. Equality, hashing and the text form all come from the proxy.
 */
package com.miretor.wingdriver.db.model;

import io.requery.Persistable;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttribute;
import io.requery.meta.QueryAttribute;
import io.requery.meta.StringAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

/**
 * Entity mapped to "phone_record_table" on top of AbstractPhoneRecord, in the form requery's EntityProcessor generates.
 * The getters and setters read and write through $proxy.
 */
public class PhoneRecord extends AbstractPhoneRecord implements Persistable {
    /**
     * Key column marked generated and read-only. The database assigns the value on insert, which
     * is why the class offers getId but no setId.
     */
    public static final NumericAttribute<PhoneRecord, Long> ID =
    new AttributeBuilder<PhoneRecord, Long>("id", long.class)
    .setProperty(new LongProperty<PhoneRecord>() {
        @Override
        public Long get(PhoneRecord entity) {
            return entity.id;
        }

        @Override
        public void set(PhoneRecord entity, Long value) {
            entity.id = value;
        }

        @Override
        public long getLong(PhoneRecord entity) {
            return entity.id;
        }

        @Override
        public void setLong(PhoneRecord entity, long value) {
            entity.id = value;
        }
    })
    .setPropertyName("id")
    .setPropertyState(new Property<PhoneRecord, PropertyState>() {
        @Override
        public PropertyState get(PhoneRecord entity) {
            return entity.$id_state;
        }

        @Override
        public void set(PhoneRecord entity, PropertyState value) {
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
     * Non-null long column. LongProperty's getLong/setLong let requery read and write it without
     * boxing; ORDER_ID uses the same pattern.
     */
    public static final NumericAttribute<PhoneRecord, Long> DATE =
    new AttributeBuilder<PhoneRecord, Long>("date", long.class)
    .setProperty(new LongProperty<PhoneRecord>() {
        @Override
        public Long get(PhoneRecord entity) {
            return entity.date;
        }

        @Override
        public void set(PhoneRecord entity, Long value) {
            entity.date = value;
        }

        @Override
        public long getLong(PhoneRecord entity) {
            return entity.date;
        }

        @Override
        public void setLong(PhoneRecord entity, long value) {
            entity.date = value;
        }
    })
    .setPropertyName("date")
    .setPropertyState(new Property<PhoneRecord, PropertyState>() {
        @Override
        public PropertyState get(PhoneRecord entity) {
            return entity.$date_state;
        }

        @Override
        public void set(PhoneRecord entity, PropertyState value) {
            entity.$date_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(false)
    .setUnique(false)
    .buildNumeric();

    /**
     * Nullable text column. buildString yields a StringAttribute, so queries can apply string
     * operations such as like; NUMBER, CALLER_NAME, FILE_PATH and CALLED_NAME are built the same
     * way.
     */
    public static final StringAttribute<PhoneRecord, String> CALL_DIRECTION =
    new AttributeBuilder<PhoneRecord, String>("callDirection", String.class)
    .setProperty(new Property<PhoneRecord, String>() {
        @Override
        public String get(PhoneRecord entity) {
            return entity.callDirection;
        }

        @Override
        public void set(PhoneRecord entity, String value) {
            entity.callDirection = value;
        }
    })
    .setPropertyName("callDirection")
    .setPropertyState(new Property<PhoneRecord, PropertyState>() {
        @Override
        public PropertyState get(PhoneRecord entity) {
            return entity.$callDirection_state;
        }

        @Override
        public void set(PhoneRecord entity, PropertyState value) {
            entity.$callDirection_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    public static final StringAttribute<PhoneRecord, String> NUMBER =
    new AttributeBuilder<PhoneRecord, String>("number", String.class)
    .setProperty(new Property<PhoneRecord, String>() {
        @Override
        public String get(PhoneRecord entity) {
            return entity.number;
        }

        @Override
        public void set(PhoneRecord entity, String value) {
            entity.number = value;
        }
    })
    .setPropertyName("number")
    .setPropertyState(new Property<PhoneRecord, PropertyState>() {
        @Override
        public PropertyState get(PhoneRecord entity) {
            return entity.$number_state;
        }

        @Override
        public void set(PhoneRecord entity, PropertyState value) {
            entity.$number_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    public static final StringAttribute<PhoneRecord, String> CALLER_NAME =
    new AttributeBuilder<PhoneRecord, String>("callerName", String.class)
    .setProperty(new Property<PhoneRecord, String>() {
        @Override
        public String get(PhoneRecord entity) {
            return entity.callerName;
        }

        @Override
        public void set(PhoneRecord entity, String value) {
            entity.callerName = value;
        }
    })
    .setPropertyName("callerName")
    .setPropertyState(new Property<PhoneRecord, PropertyState>() {
        @Override
        public PropertyState get(PhoneRecord entity) {
            return entity.$callerName_state;
        }

        @Override
        public void set(PhoneRecord entity, PropertyState value) {
            entity.$callerName_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    public static final StringAttribute<PhoneRecord, String> FILE_PATH =
    new AttributeBuilder<PhoneRecord, String>("filePath", String.class)
    .setProperty(new Property<PhoneRecord, String>() {
        @Override
        public String get(PhoneRecord entity) {
            return entity.filePath;
        }

        @Override
        public void set(PhoneRecord entity, String value) {
            entity.filePath = value;
        }
    })
    .setPropertyName("filePath")
    .setPropertyState(new Property<PhoneRecord, PropertyState>() {
        @Override
        public PropertyState get(PhoneRecord entity) {
            return entity.$filePath_state;
        }

        @Override
        public void set(PhoneRecord entity, PropertyState value) {
            entity.$filePath_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Declared with Integer.class and a plain Property, unlike COMING's int.class and IntProperty.
     * The value therefore stays boxed and the column is nullable, which is why getDuration returns
     * Integer rather than int.
     */
    public static final NumericAttribute<PhoneRecord, Integer> DURATION =
    new AttributeBuilder<PhoneRecord, Integer>("duration", Integer.class)
    .setProperty(new Property<PhoneRecord, Integer>() {
        @Override
        public Integer get(PhoneRecord entity) {
            return entity.duration;
        }

        @Override
        public void set(PhoneRecord entity, Integer value) {
            entity.duration = value;
        }
    })
    .setPropertyName("duration")
    .setPropertyState(new Property<PhoneRecord, PropertyState>() {
        @Override
        public PropertyState get(PhoneRecord entity) {
            return entity.$duration_state;
        }

        @Override
        public void set(PhoneRecord entity, PropertyState value) {
            entity.$duration_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildNumeric();

    /**
     * Boolean flag built with build(), so it is a QueryAttribute without numeric operators.
     * boolean.class with BooleanProperty lets requery use getBoolean/setBoolean without boxing,
     * and the column is not nullable.
     */
    public static final QueryAttribute<PhoneRecord, Boolean> SYNCED =
    new AttributeBuilder<PhoneRecord, Boolean>("synced", boolean.class)
    .setProperty(new BooleanProperty<PhoneRecord>() {
        @Override
        public Boolean get(PhoneRecord entity) {
            return entity.synced;
        }

        @Override
        public void set(PhoneRecord entity, Boolean value) {
            entity.synced = value;
        }

        @Override
        public boolean getBoolean(PhoneRecord entity) {
            return entity.synced;
        }

        @Override
        public void setBoolean(PhoneRecord entity, boolean value) {
            entity.synced = value;
        }
    })
    .setPropertyName("synced")
    .setPropertyState(new Property<PhoneRecord, PropertyState>() {
        @Override
        public PropertyState get(PhoneRecord entity) {
            return entity.$synced_state;
        }

        @Override
        public void set(PhoneRecord entity, PropertyState value) {
            entity.$synced_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(false)
    .setUnique(false)
    .build();

    /**
     * Non-null long column that queries can filter on, for example PhoneRecord.ORDER_ID.eq(42L) to
     * select the records tied to order 42.
     */
    public static final NumericAttribute<PhoneRecord, Long> ORDER_ID =
    new AttributeBuilder<PhoneRecord, Long>("orderId", long.class)
    .setProperty(new LongProperty<PhoneRecord>() {
        @Override
        public Long get(PhoneRecord entity) {
            return entity.orderId;
        }

        @Override
        public void set(PhoneRecord entity, Long value) {
            entity.orderId = value;
        }

        @Override
        public long getLong(PhoneRecord entity) {
            return entity.orderId;
        }

        @Override
        public void setLong(PhoneRecord entity, long value) {
            entity.orderId = value;
        }
    })
    .setPropertyName("orderId")
    .setPropertyState(new Property<PhoneRecord, PropertyState>() {
        @Override
        public PropertyState get(PhoneRecord entity) {
            return entity.$orderId_state;
        }

        @Override
        public void set(PhoneRecord entity, PropertyState value) {
            entity.$orderId_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(false)
    .setUnique(false)
    .buildNumeric();

    public static final StringAttribute<PhoneRecord, String> CALLED_NAME =
    new AttributeBuilder<PhoneRecord, String>("calledName", String.class)
    .setProperty(new Property<PhoneRecord, String>() {
        @Override
        public String get(PhoneRecord entity) {
            return entity.calledName;
        }

        @Override
        public void set(PhoneRecord entity, String value) {
            entity.calledName = value;
        }
    })
    .setPropertyName("calledName")
    .setPropertyState(new Property<PhoneRecord, PropertyState>() {
        @Override
        public PropertyState get(PhoneRecord entity) {
            return entity.$calledName_state;
        }

        @Override
        public void set(PhoneRecord entity, PropertyState value) {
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
     * Non-null int column read through IntProperty's getInt/setInt. getComing unboxes the Integer
     * that the proxy returns, which relies on this column never being nullable.
     */
    public static final NumericAttribute<PhoneRecord, Integer> COMING =
    new AttributeBuilder<PhoneRecord, Integer>("coming", int.class)
    .setProperty(new IntProperty<PhoneRecord>() {
        @Override
        public Integer get(PhoneRecord entity) {
            return entity.coming;
        }

        @Override
        public void set(PhoneRecord entity, Integer value) {
            entity.coming = value;
        }

        @Override
        public int getInt(PhoneRecord entity) {
            return entity.coming;
        }

        @Override
        public void setInt(PhoneRecord entity, int value) {
            entity.coming = value;
        }
    })
    .setPropertyName("coming")
    .setPropertyState(new Property<PhoneRecord, PropertyState>() {
        @Override
        public PropertyState get(PhoneRecord entity) {
            return entity.$coming_state;
        }

        @Override
        public void set(PhoneRecord entity, PropertyState value) {
            entity.$coming_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(false)
    .setUnique(false)
    .buildNumeric();

    /**
     * Runtime description that requery uses to map this class to its table. The factory creates
     * empty instances when rows are read, and the proxy provider gives requery each instance's own
     * $proxy. Cacheable lets loaded records be kept in requery's entity cache under their
     * generated id.
     */
    public static final Type<PhoneRecord> $TYPE = new TypeBuilder<PhoneRecord>(PhoneRecord.class, "phone_record_table")
    .setBaseType(AbstractPhoneRecord.class)
    .setCacheable(true)
    .setImmutable(false)
    .setReadOnly(false)
    .setStateless(false)
    .setView(false)
    .setFactory(new Supplier<PhoneRecord>() {
        @Override
        public PhoneRecord get() {
            return new PhoneRecord();
        }
    })
    .setProxyProvider(new Function<PhoneRecord, EntityProxy<PhoneRecord>>() {
        @Override
        public EntityProxy<PhoneRecord> apply(PhoneRecord entity) {
            return entity.$proxy;
        }
    })
    .addAttribute(DATE)
    .addAttribute(NUMBER)
    .addAttribute(COMING)
    .addAttribute(ORDER_ID)
    .addAttribute(CALL_DIRECTION)
    .addAttribute(SYNCED)
    .addAttribute(CALLER_NAME)
    .addAttribute(ID)
    .addAttribute(FILE_PATH)
    .addAttribute(CALLED_NAME)
    .addAttribute(DURATION)
    .build();

    /**
     * One state slot per attribute, written only through the setPropertyState callbacks above;
     * each starts as null until requery sets it.
     */
    private PropertyState $id_state;

    private PropertyState $date_state;

    private PropertyState $callDirection_state;

    private PropertyState $number_state;

    private PropertyState $callerName_state;

    private PropertyState $filePath_state;

    private PropertyState $duration_state;

    private PropertyState $synced_state;

    private PropertyState $orderId_state;

    private PropertyState $calledName_state;

    private PropertyState $coming_state;

    /**
     * Built per instance from $TYPE, which static initialisation has completed before any
     * constructor runs. transient keeps the proxy out of Java serialization.
     */
    private final transient EntityProxy<PhoneRecord> $proxy = new EntityProxy<PhoneRecord>(this, $TYPE);

    /**
     * Also the constructor that $TYPE's factory calls when requery reads a row; until then the
     * values are unset.
     */
    public PhoneRecord() {
    }

    /**
     * Read-only access, because ID is generated and read-only. The value is whatever requery
     * stored after inserting or loading the row, and the Long from the proxy is unboxed.
     */
    public long getId() {
        return $proxy.get(ID);
    }

    /**
     * Unboxes the proxy's Long; DATE is not nullable, so a loaded record carries a value.
     */
    public long getDate() {
        return $proxy.get(DATE);
    }

    /**
     * Goes through the proxy so requery marks DATE as modified and writes it on the next update;
     * every setter below follows the same path.
     */
    public void setDate(long date) {
        $proxy.set(DATE, date);
    }

    /**
     * May return null because CALL_DIRECTION is nullable; the other text getters behave the same.
     */
    public String getCallDirection() {
        return $proxy.get(CALL_DIRECTION);
    }

    public void setCallDirection(String callDirection) {
        $proxy.set(CALL_DIRECTION, callDirection);
    }

    public String getNumber() {
        return $proxy.get(NUMBER);
    }

    public void setNumber(String number) {
        $proxy.set(NUMBER, number);
    }

    public String getCallerName() {
        return $proxy.get(CALLER_NAME);
    }

    public void setCallerName(String callerName) {
        $proxy.set(CALLER_NAME, callerName);
    }

    public String getFilePath() {
        return $proxy.get(FILE_PATH);
    }

    public void setFilePath(String filePath) {
        $proxy.set(FILE_PATH, filePath);
    }

    /**
     * Returns the boxed value as is, so callers must allow for null.
     */
    public Integer getDuration() {
        return $proxy.get(DURATION);
    }

    /**
     * Accepts null, which the nullable DURATION column can store.
     */
    public void setDuration(Integer duration) {
        $proxy.set(DURATION, duration);
    }

    /**
     * The proxy returns a Boolean that is unboxed into the primitive result; SYNCED is not
     * nullable.
     */
    public boolean isSynced() {
        return $proxy.get(SYNCED);
    }

    /**
     * A change made here is seen by requery as a modification of SYNCED, so it is written on the
     * next update of the record.
     */
    public void setSynced(boolean synced) {
        $proxy.set(SYNCED, synced);
    }

    /**
     * Unboxes the proxy's Long for the non-null ORDER_ID column.
     */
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

    /**
     * Unboxes the proxy's Integer for the non-null COMING column.
     */
    public int getComing() {
        return $proxy.get(COMING);
    }

    /**
     * The int is boxed for the proxy, which stores it through IntProperty.
     */
    public void setComing(int coming) {
        $proxy.set(COMING, coming);
    }

    /**
     * Records are equal when their proxies compare equal, not by object identity; the instanceof
     * test also rejects null and other types.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof PhoneRecord && ((PhoneRecord)obj).$proxy.equals(this.$proxy);
    }

    /**
     * Uses the same proxy as equals so the two stay consistent.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * The proxy builds the text from the record's mapped attributes instead of Object's default
     * form.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }
}
