/*
 * Maps a receive-charge record to the requery table receive_charge_table. It holds eight
 * attributes: a generated key id, a date kept in the created_date column, a BigDecimal charge,
 * chargeType, chargeId, orderId, payer and a paid flag. The static block first builds one
 * attribute per field, each wired to field accessors and to a per-attribute state slot, then
 * assembles them into $TYPE. Every instance creates its own EntityProxy from $TYPE, and the
 * getters, setters, equals, hashCode and toString all go through that proxy rather than touching
 * the fields directly. The fields themselves are declared in the base class and reached here
 * through the accessor objects.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;

import com.miretor.wingdriver.data.ChargeType;
import com.miretor.wingdriver.data.PaymentDoneByType;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.util.function.Supplier;

import io.requery.Persistable;
import io.requery.proxy.PropertyState;
import io.requery.meta.QueryAttribute;
import io.requery.util.function.Function;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The generated entity for {@link AbstractReceiveChargeItem}.
 */
public class ReceiveChargeItem extends AbstractReceiveChargeItem implements Persistable {

    /**
     * The identifying type for {@link ReceiveChargeItem}.
     */
    public static final Type<ReceiveChargeItem> $TYPE;

    /**
     * The attribute (or property) {@code id}.
     */
    public static final NumericAttribute<ReceiveChargeItem, Long> ID;

    /**
     * The attribute (or property) {@code date}.
     */
    public static final NumericAttribute<ReceiveChargeItem, Date> DATE;

    /**
     * The attribute (or property) {@code charge}.
     */
    public static final NumericAttribute<ReceiveChargeItem, BigDecimal> CHARGE;

    /**
     * The attribute (or property) {@code chargeType}.
     */
    public static final QueryAttribute<ReceiveChargeItem, ChargeType> CHARGE_TYPE;

    /**
     * The attribute (or property) {@code chargeId}.
     */
    public static final NumericAttribute<ReceiveChargeItem, Long> CHARGE_ID;

    /**
     * The attribute (or property) {@code orderId}.
     */
    public static final NumericAttribute<ReceiveChargeItem, Long> ORDER_ID;

    /**
     * The attribute (or property) {@code payer}.
     */
    public static final QueryAttribute<ReceiveChargeItem, PaymentDoneByType> PAYER;

    /**
     * The attribute (or property) {@code paid}.
     */
    public static final QueryAttribute<ReceiveChargeItem, Boolean> PAID;

    /**
     * One state slot per attribute. Each slot is read and written through the setPropertyState accessor given to
     * the same attribute below, so a new attribute needs both its own slot and its own accessor.
     */
    public PropertyState $chargeId_state;
    public PropertyState $chargeType_state;
    public PropertyState $charge_state;
    public PropertyState $date_state;
    public PropertyState $id_state;
    public PropertyState $orderId_state;
    public PropertyState $paid_state;
    public PropertyState $payer_state;

    // Builds each attribute with its accessors and flags, then the entity type.
    static {
        // The first argument names the column and the second gives its Java type. long.class pairs
        // with the LongProperty accessor set next, so the value can move as a primitive long.
        AttributeBuilder idBuilder = new AttributeBuilder<>("id", long.class);
        // Both accessor pairs, the boxed get/set and the primitive getLong/setLong, read and write
        // the same id field, so the proxy sees one value whichever path it takes.
        idBuilder.setProperty(new LongProperty<ReceiveChargeItem>() {
            @Override
            public Long get(ReceiveChargeItem instance) {
                return instance.id;
            }

            @Override
            public long getLong(ReceiveChargeItem instance) {
                return instance.id;
            }

            @Override
            public void set(ReceiveChargeItem instance, Long value) {
                instance.id = value;
            }

            @Override
            public void setLong(ReceiveChargeItem instance, long value) {
                instance.id = value;
            }
        });
        // setPropertyName gives the Java-side name, which is kept apart from the column name
        // passed to the builder; for id the two happen to match.
        idBuilder.setPropertyName("id");
        // The proxy keeps this attribute's state here, such as whether its value was loaded or
        // changed. This accessor must therefore reach $id_state and not another attribute's slot.
        idBuilder.setPropertyState(new Property<ReceiveChargeItem, PropertyState>() {
            @Override
            public PropertyState get(ReceiveChargeItem instance) {
                return instance.$id_state;
            }

            @Override
            public void set(ReceiveChargeItem instance, PropertyState state) {
                instance.$id_state = state;
            }
        });
        // Of the three long attributes, only id sets setKey, setGenerated and setReadOnly to true. chargeId and orderId
        // leave all three false.
        idBuilder.setKey(true);
        idBuilder.setGenerated(true);
        idBuilder.setReadOnly(true);
        idBuilder.setLazy(false);
        idBuilder.setNullable(false);
        idBuilder.setUnique(false);
        // Each attribute is built and stored in its static field before the TypeBuilder at the end
        // adds it, so every field is non-null when $TYPE is assembled.
        ID = idBuilder.buildNumeric();

        // The first string, "created_date", differs from the field name date and from the "date"
        // given to setPropertyName. Renaming the field leaves this string unchanged.
        AttributeBuilder dateBuilder = new AttributeBuilder<>("created_date", Date.class);
        // Reference types such as Date use a plain Property with one get/set pair, unlike the
        // primitive pairs of the long and boolean attributes.
        dateBuilder.setProperty(new Property<ReceiveChargeItem, Date>() {
            @Override
            public Date get(ReceiveChargeItem instance) {
                return instance.date;
            }

            @Override
            public void set(ReceiveChargeItem instance, Date value) {
                instance.date = value;
            }
        });
        dateBuilder.setPropertyName("date");
        dateBuilder.setPropertyState(new Property<ReceiveChargeItem, PropertyState>() {
            @Override
            public PropertyState get(ReceiveChargeItem instance) {
                return instance.$date_state;
            }

            @Override
            public void set(ReceiveChargeItem instance, PropertyState state) {
                instance.$date_state = state;
            }
        });
        dateBuilder.setGenerated(false);
        dateBuilder.setReadOnly(false);
        dateBuilder.setLazy(false);
        // setNullable is true for exactly the attributes with a reference type (date, charge, chargeType,
        // payer) and false for the long and boolean ones.
        dateBuilder.setNullable(true);
        dateBuilder.setUnique(false);
        DATE = dateBuilder.buildNumeric();

        // Although BigDecimal is not a primitive, CHARGE is finished with buildNumeric below, so
        // it offers the same numeric comparisons in queries as the long attributes.
        AttributeBuilder chargeBuilder = new AttributeBuilder<>("charge", BigDecimal.class);
        chargeBuilder.setProperty(new Property<ReceiveChargeItem, BigDecimal>() {
            @Override
            public BigDecimal get(ReceiveChargeItem instance) {
                return instance.charge;
            }

            @Override
            public void set(ReceiveChargeItem instance, BigDecimal value) {
                instance.charge = value;
            }
        });
        chargeBuilder.setPropertyName("charge");
        chargeBuilder.setPropertyState(new Property<ReceiveChargeItem, PropertyState>() {
            @Override
            public PropertyState get(ReceiveChargeItem instance) {
                return instance.$charge_state;
            }

            @Override
            public void set(ReceiveChargeItem instance, PropertyState state) {
                instance.$charge_state = state;
            }
        });
        chargeBuilder.setGenerated(false);
        chargeBuilder.setReadOnly(false);
        chargeBuilder.setLazy(false);
        chargeBuilder.setNullable(true);
        chargeBuilder.setUnique(false);
        CHARGE = chargeBuilder.buildNumeric();

        AttributeBuilder chargeTypeBuilder = new AttributeBuilder<>("chargeType", ChargeType.class);
        chargeTypeBuilder.setProperty(new Property<ReceiveChargeItem, ChargeType>() {
            @Override
            public ChargeType get(ReceiveChargeItem instance) {
                return instance.chargeType;
            }

            @Override
            public void set(ReceiveChargeItem instance, ChargeType value) {
                instance.chargeType = value;
            }
        });
        chargeTypeBuilder.setPropertyName("chargeType");
        chargeTypeBuilder.setPropertyState(new Property<ReceiveChargeItem, PropertyState>() {
            @Override
            public PropertyState get(ReceiveChargeItem instance) {
                return instance.$chargeType_state;
            }

            @Override
            public void set(ReceiveChargeItem instance, PropertyState state) {
                instance.$chargeType_state = state;
            }
        });
        chargeTypeBuilder.setGenerated(false);
        chargeTypeBuilder.setReadOnly(false);
        chargeTypeBuilder.setLazy(false);
        chargeTypeBuilder.setNullable(true);
        chargeTypeBuilder.setUnique(false);
        // The finishing call matches the declared type of the field: build for the fields declared
        // QueryAttribute (chargeType, payer, paid), and buildNumeric for those declared NumericAttribute.
        CHARGE_TYPE = chargeTypeBuilder.build();

        // chargeId follows the same LongProperty pattern as id but is an ordinary writable,
        // non-key column, and setChargeId below writes it through the proxy.
        AttributeBuilder chargeIdBuilder = new AttributeBuilder<>("chargeId", long.class);
        chargeIdBuilder.setProperty(new LongProperty<ReceiveChargeItem>() {
            @Override
            public Long get(ReceiveChargeItem instance) {
                return instance.chargeId;
            }

            @Override
            public long getLong(ReceiveChargeItem instance) {
                return instance.chargeId;
            }

            @Override
            public void set(ReceiveChargeItem instance, Long value) {
                instance.chargeId = value;
            }

            @Override
            public void setLong(ReceiveChargeItem instance, long value) {
                instance.chargeId = value;
            }
        });
        chargeIdBuilder.setPropertyName("chargeId");
        chargeIdBuilder.setPropertyState(new Property<ReceiveChargeItem, PropertyState>() {
            @Override
            public PropertyState get(ReceiveChargeItem instance) {
                return instance.$chargeId_state;
            }

            @Override
            public void set(ReceiveChargeItem instance, PropertyState state) {
                instance.$chargeId_state = state;
            }
        });
        chargeIdBuilder.setGenerated(false);
        chargeIdBuilder.setReadOnly(false);
        chargeIdBuilder.setLazy(false);
        chargeIdBuilder.setNullable(false);
        chargeIdBuilder.setUnique(false);
        CHARGE_ID = chargeIdBuilder.buildNumeric();

        // orderId is configured exactly like chargeId. Only the column name, the field and the
        // state slot differ.
        AttributeBuilder orderIdBuilder = new AttributeBuilder<>("orderId", long.class);
        orderIdBuilder.setProperty(new LongProperty<ReceiveChargeItem>() {
            @Override
            public Long get(ReceiveChargeItem instance) {
                return instance.orderId;
            }

            @Override
            public long getLong(ReceiveChargeItem instance) {
                return instance.orderId;
            }

            @Override
            public void set(ReceiveChargeItem instance, Long value) {
                instance.orderId = value;
            }

            @Override
            public void setLong(ReceiveChargeItem instance, long value) {
                instance.orderId = value;
            }
        });
        orderIdBuilder.setPropertyName("orderId");
        orderIdBuilder.setPropertyState(new Property<ReceiveChargeItem, PropertyState>() {
            @Override
            public PropertyState get(ReceiveChargeItem instance) {
                return instance.$orderId_state;
            }

            @Override
            public void set(ReceiveChargeItem instance, PropertyState state) {
                instance.$orderId_state = state;
            }
        });
        orderIdBuilder.setGenerated(false);
        orderIdBuilder.setReadOnly(false);
        orderIdBuilder.setLazy(false);
        orderIdBuilder.setNullable(false);
        orderIdBuilder.setUnique(false);
        ORDER_ID = orderIdBuilder.buildNumeric();

        // payer is nullable, so getPayer may return null.
        AttributeBuilder payerBuilder = new AttributeBuilder<>("payer", PaymentDoneByType.class);
        payerBuilder.setProperty(new Property<ReceiveChargeItem, PaymentDoneByType>() {
            @Override
            public PaymentDoneByType get(ReceiveChargeItem instance) {
                return instance.payer;
            }

            @Override
            public void set(ReceiveChargeItem instance, PaymentDoneByType value) {
                instance.payer = value;
            }
        });
        payerBuilder.setPropertyName("payer");
        payerBuilder.setPropertyState(new Property<ReceiveChargeItem, PropertyState>() {
            @Override
            public PropertyState get(ReceiveChargeItem instance) {
                return instance.$payer_state;
            }

            @Override
            public void set(ReceiveChargeItem instance, PropertyState state) {
                instance.$payer_state = state;
            }
        });
        payerBuilder.setGenerated(false);
        payerBuilder.setReadOnly(false);
        payerBuilder.setLazy(false);
        payerBuilder.setNullable(true);
        payerBuilder.setUnique(false);
        PAYER = payerBuilder.build();

        // BooleanProperty adds getBoolean/setBoolean for the primitive path. Because paid is not
        // nullable, isPaid can unbox the value it gets from the proxy.
        AttributeBuilder paidBuilder = new AttributeBuilder<>("paid", boolean.class);
        paidBuilder.setProperty(new BooleanProperty<ReceiveChargeItem>() {
            @Override
            public Boolean get(ReceiveChargeItem instance) {
                return instance.paid;
            }

            @Override
            public boolean getBoolean(ReceiveChargeItem instance) {
                return instance.paid;
            }

            @Override
            public void set(ReceiveChargeItem instance, Boolean value) {
                instance.paid = value;
            }

            @Override
            public void setBoolean(ReceiveChargeItem instance, boolean value) {
                instance.paid = value;
            }
        });
        paidBuilder.setPropertyName("paid");
        paidBuilder.setPropertyState(new Property<ReceiveChargeItem, PropertyState>() {
            @Override
            public PropertyState get(ReceiveChargeItem instance) {
                return instance.$paid_state;
            }

            @Override
            public void set(ReceiveChargeItem instance, PropertyState state) {
                instance.$paid_state = state;
            }
        });
        paidBuilder.setGenerated(false);
        paidBuilder.setReadOnly(false);
        paidBuilder.setLazy(false);
        paidBuilder.setNullable(false);
        paidBuilder.setUnique(false);
        PAID = paidBuilder.build();

        // The second argument is the table name. It is a literal and not derived from the class,
        // so renaming the class leaves the table name unchanged.
        TypeBuilder typeBuilder = new TypeBuilder<>(ReceiveChargeItem.class, "receive_charge_table");
        typeBuilder.setBaseType(AbstractReceiveChargeItem.class);
        typeBuilder.setCacheable(true);
        typeBuilder.setImmutable(false);
        typeBuilder.setReadOnly(false);
        typeBuilder.setStateless(false);
        typeBuilder.setView(false);
        // The factory lets requery create empty instances, for example when it materializes rows,
        // through the public no-argument constructor.
        typeBuilder.setFactory(new Supplier<ReceiveChargeItem>() {
            @Override
            public ReceiveChargeItem get() {
                return new ReceiveChargeItem();
            }
        });
        // Hands back the instance's own $proxy, so requery and the accessors in this class share
        // one proxy per entity.
        typeBuilder.setProxyProvider(new Function<ReceiveChargeItem, EntityProxy<ReceiveChargeItem>>() {
            @Override
            public EntityProxy<ReceiveChargeItem> apply(ReceiveChargeItem object) {
                return object.$proxy;
            }
        });
        // Each of the eight attributes built above is added here, in an order unrelated to their
        // declaration. A new attribute needs its own addAttribute call as well as its builder and
        // state slot.
        typeBuilder.addAttribute(DATE);
        typeBuilder.addAttribute(PAYER);
        typeBuilder.addAttribute(ORDER_ID);
        typeBuilder.addAttribute(PAID);
        typeBuilder.addAttribute(ID);
        typeBuilder.addAttribute(CHARGE_TYPE);
        typeBuilder.addAttribute(CHARGE);
        typeBuilder.addAttribute(CHARGE_ID);
        // This is built last so that $TYPE includes all eight attributes. It also exists before
        // any instance does, because the static block finishes before the first constructor runs.
        $TYPE = typeBuilder.build();
    }

    /**
     * Each instance binds its proxy to itself and to $TYPE, which static initialization has
     * already set. transient keeps the proxy out of Java serialization.
     */
    public final transient EntityProxy<ReceiveChargeItem> $proxy = new EntityProxy<>(this, $TYPE);


    /**
     * This is the constructor the factory registered on $TYPE calls.
     */
    public ReceiveChargeItem() {
    }

    /**
     * Reading the Parcel is left to the base class constructor. Following Java initialization
     * order, $proxy is assigned only after super(in) returns.
     */
    public ReceiveChargeItem(Parcel in) {
        super(in);
    }

    /**
     * Two entities are equal when their proxies are equal, so equality follows the proxy rather
     * than a field-by-field comparison here. hashCode delegates the same way, so the two stay
     * consistent.
     */
    @Override
	public boolean equals(Object obj) {
        return obj instanceof ReceiveChargeItem && ((ReceiveChargeItem) obj).$proxy.equals(this.$proxy);
    }

    @Override
	public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
	public String toString() {
        return $proxy.toString();
    }

	/**
	 * Reads and writes below go through $proxy rather than the field, which lets the proxy track
	 * each attribute's state. The Date returned may be null because DATE is nullable.
	 */
	public Date getDate() {
        return (Date) $proxy.get(DATE);
    }

	public void setDate(Date value) {
        $proxy.set(DATE, value);
    }

	public BigDecimal getCharge() {
        return (BigDecimal) $proxy.get(CHARGE);
    }

	public void setCharge(BigDecimal value) {
        $proxy.set(CHARGE, value);
    }

	public ChargeType getChargeType() {
        return (ChargeType) $proxy.get(CHARGE_TYPE);
    }

	public void setChargeType(ChargeType value) {
        $proxy.set(CHARGE_TYPE, value);
    }

	/**
	 * The Long from the proxy is unboxed to long. CHARGE_ID is non-nullable; a null here would
	 * throw a NullPointerException. getOrderId unboxes the same way.
	 */
	public long getChargeId() {
        return (Long) $proxy.get(CHARGE_ID);
    }

	public void setChargeId(long value) {
        $proxy.set(CHARGE_ID, value);
    }

	public long getOrderId() {
        return (Long) $proxy.get(ORDER_ID);
    }

	public void setOrderId(long value) {
        $proxy.set(ORDER_ID, value);
    }

	public PaymentDoneByType getPayer() {
        return (PaymentDoneByType) $proxy.get(PAYER);
    }

	public void setPayer(PaymentDoneByType value) {
        $proxy.set(PAYER, value);
    }

	public boolean isPaid() {
        return (Boolean) $proxy.get(PAID);
    }

	public void setPaid(boolean value) {
        $proxy.set(PAID, value);
    }

	/**
	 * There is no setId because ID is generated and read-only, so its value comes from the store.
	 * Like getChargeId, this unboxes the proxy's Long.
	 */
	public long getId() {
        return (Long) $proxy.get(ID);
    }
}
