/*
 * Stores one charge row through requery: each static attribute ties a column to a field of
 * AbstractChargeItem and to its own PropertyState slot, and $TYPE gathers those attributes with a
 * factory and a proxy lookup. Every instance owns an EntityProxy bound to $TYPE, and the proxy
 * uses the attributes to reach the fields and record their state. Java initializes static fields
 * in text order, so the attributes exist before $TYPE, and $TYPE exists before any instance builds
 * its proxy. Equality, hashing and the text form all come from that proxy.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import com.miretor.wingdriver.data.ChargeType;
import io.requery.Persistable;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttribute;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Entity mapped to "ChargeItem" on top of AbstractChargeItem, in the form requery's EntityProcessor generates.
 * The getters and setters read and write through $proxy.
 */
public class ChargeItem extends AbstractChargeItem implements Persistable {
    /**
     * Primary key, declared with primitive long.class and a LongProperty so requery can use
     * getLong and setLong without boxing. It is not generated, so requery never assigns it; the
     * value comes from setId or from a loaded row.
     */
    public static final NumericAttribute<ChargeItem, Long> ID =
    new AttributeBuilder<ChargeItem, Long>("id", long.class)
    .setProperty(new LongProperty<ChargeItem>() {
        @Override
        public Long get(ChargeItem entity) {
            return entity.id;
        }

        @Override
        public void set(ChargeItem entity, Long value) {
            entity.id = value;
        }

        // Primitive read path, used because the attribute is typed long.class, so no Long object
        // is created.
        @Override
        public long getLong(ChargeItem entity) {
            return entity.id;
        }

        @Override
        public void setLong(ChargeItem entity, long value) {
            entity.id = value;
        }
    })
    .setPropertyName("id")
    .setPropertyState(new Property<ChargeItem, PropertyState>() {
        @Override
        public PropertyState get(ChargeItem entity) {
            return entity.$id_state;
        }

        @Override
        public void set(ChargeItem entity, PropertyState value) {
            entity.$id_state = value;
        }
    })
    .setKey(true)
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(false)
    .setUnique(false)
    .buildNumeric();

    /**
     * Non-nullable flag, declared with boolean.class and a BooleanProperty for the same unboxed
     * access as ID. As a plain QueryAttribute it supports equality filters but no numeric or
     * string operators.
     */
    public static final QueryAttribute<ChargeItem, Boolean> PAID =
    new AttributeBuilder<ChargeItem, Boolean>("paid", boolean.class)
    .setProperty(new BooleanProperty<ChargeItem>() {
        @Override
        public Boolean get(ChargeItem entity) {
            return entity.paid;
        }

        @Override
        public void set(ChargeItem entity, Boolean value) {
            entity.paid = value;
        }

        @Override
        public boolean getBoolean(ChargeItem entity) {
            return entity.paid;
        }

        @Override
        public void setBoolean(ChargeItem entity, boolean value) {
            entity.paid = value;
        }
    })
    .setPropertyName("paid")
    .setPropertyState(new Property<ChargeItem, PropertyState>() {
        @Override
        public PropertyState get(ChargeItem entity) {
            return entity.$paid_state;
        }

        @Override
        public void set(ChargeItem entity, PropertyState value) {
            entity.$paid_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(false)
    .setUnique(false)
    .build();

    /**
     * Nullable amount held as BigDecimal, so no binary floating-point rounding enters;
     * NumericAttribute allows range comparisons and ordering in queries.
     */
    public static final NumericAttribute<ChargeItem, BigDecimal> CHARGE =
    new AttributeBuilder<ChargeItem, BigDecimal>("charge", BigDecimal.class)
    .setProperty(new Property<ChargeItem, BigDecimal>() {
        @Override
        public BigDecimal get(ChargeItem entity) {
            return entity.charge;
        }

        @Override
        public void set(ChargeItem entity, BigDecimal value) {
            entity.charge = value;
        }
    })
    .setPropertyName("charge")
    .setPropertyState(new Property<ChargeItem, PropertyState>() {
        @Override
        public PropertyState get(ChargeItem entity) {
            return entity.$charge_state;
        }

        @Override
        public void set(ChargeItem entity, PropertyState value) {
            entity.$charge_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildNumeric();

    /**
     * A Date built as a NumericAttribute, so queries can compare and sort by it; nullable.
     */
    public static final NumericAttribute<ChargeItem, Date> DATE =
    new AttributeBuilder<ChargeItem, Date>("date", Date.class)
    .setProperty(new Property<ChargeItem, Date>() {
        @Override
        public Date get(ChargeItem entity) {
            return entity.date;
        }

        @Override
        public void set(ChargeItem entity, Date value) {
            entity.date = value;
        }
    })
    .setPropertyName("date")
    .setPropertyState(new Property<ChargeItem, PropertyState>() {
        @Override
        public PropertyState get(ChargeItem entity) {
            return entity.$date_state;
        }

        @Override
        public void set(ChargeItem entity, PropertyState value) {
            entity.$date_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildNumeric();

    /**
     * Nullable ChargeType value; it is built with build() rather than buildNumeric or buildString,
     * so only general query operations apply to it.
     */
    public static final QueryAttribute<ChargeItem, ChargeType> CHARGE_TYPE =
    new AttributeBuilder<ChargeItem, ChargeType>("chargeType", ChargeType.class)
    .setProperty(new Property<ChargeItem, ChargeType>() {
        @Override
        public ChargeType get(ChargeItem entity) {
            return entity.chargeType;
        }

        @Override
        public void set(ChargeItem entity, ChargeType value) {
            entity.chargeType = value;
        }
    })
    .setPropertyName("chargeType")
    .setPropertyState(new Property<ChargeItem, PropertyState>() {
        @Override
        public PropertyState get(ChargeItem entity) {
            return entity.$chargeType_state;
        }

        @Override
        public void set(ChargeItem entity, PropertyState value) {
            entity.$chargeType_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .build();

    /**
     * Table "ChargeItem", cacheable and mutable. It must stay below the five attributes: a static
     * field placed earlier would be read before it is assigned, and addAttribute would receive
     * null.
     */
    public static final Type<ChargeItem> $TYPE = new TypeBuilder<ChargeItem>(ChargeItem.class, "ChargeItem")
    .setBaseType(AbstractChargeItem.class)
    .setCacheable(true)
    .setImmutable(false)
    .setReadOnly(false)
    .setStateless(false)
    .setView(false)
    .setFactory(new Supplier<ChargeItem>() {
        // requery calls this factory to create empty instances when it reads rows, so the
        // no-argument constructor must remain.
        @Override
        public ChargeItem get() {
            return new ChargeItem();
        }
    })
    .setProxyProvider(new Function<ChargeItem, EntityProxy<ChargeItem>>() {
        // Gives requery each instance's own proxy without reflection.
        @Override
        public EntityProxy<ChargeItem> apply(ChargeItem entity) {
            return entity.$proxy;
        }
    })
    .addAttribute(DATE)
    .addAttribute(PAID)
    .addAttribute(ID)
    .addAttribute(CHARGE_TYPE)
    .addAttribute(CHARGE)
    .build();

    /**
     * One PropertyState slot per attribute, reached only through the setPropertyState accessors
     * above.
     */
    private PropertyState $id_state;

    private PropertyState $paid_state;

    private PropertyState $charge_state;

    private PropertyState $date_state;

    private PropertyState $chargeType_state;

    /**
     * Created per instance from $TYPE, which is ready because static initialization finishes
     * before any constructor runs. It is assigned only after the superclass constructor returns,
     * and transient keeps it out of Java serialization.
     */
    private final transient EntityProxy<ChargeItem> $proxy = new EntityProxy<ChargeItem>(this, $TYPE);

    /**
     * The Parcel is handled by AbstractChargeItem; $proxy is set only after super(in) returns.
     */
    public ChargeItem(Parcel in) {
        super(in);
    }

    public ChargeItem() {
    }

    /**
     * Reads the key through the proxy and unboxes it to long.
     */
    public long getId() {
        return $proxy.get(ID);
    }

    public void setId(long id) {
        $proxy.set(ID, id);
    }

    /**
     * Unboxes the proxy's value; PAID is declared non-nullable.
     */
    public boolean isPaid() {
        return $proxy.get(PAID);
    }

    public void setPaid(boolean paid) {
        $proxy.set(PAID, paid);
    }

    public BigDecimal getCharge() {
        return $proxy.get(CHARGE);
    }

    public void setCharge(BigDecimal charge) {
        $proxy.set(CHARGE, charge);
    }

    public Date getDate() {
        return $proxy.get(DATE);
    }

    public void setDate(Date date) {
        $proxy.set(DATE, date);
    }

    public ChargeType getChargeType() {
        return $proxy.get(CHARGE_TYPE);
    }

    public void setChargeType(ChargeType chargeType) {
        $proxy.set(CHARGE_TYPE, chargeType);
    }

    /**
     * Equal only when the other object is a ChargeItem whose proxy equals this one; instanceof
     * turns null and other types into false.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ChargeItem && ((ChargeItem)obj).$proxy.equals(this.$proxy);
    }

    /**
     * Uses the same proxy as equals, so equal entities hash alike.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * The text form comes from the proxy, not from the fields directly.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }
}
