/*
 * Defines the requery metadata and proxy-backed accessors for one laundry payment row: an id as
 * key, an order id, a charge amount, a payment URL, a payment type, a currency and a payment
 * status. Each static attribute pairs a value accessor, which reads or writes a field inherited
 * from AbstractLaundryPaymentItem, with a state accessor over a private $..._state field. $TYPE
 * gathers the attributes and adds a factory and a provider for the per-instance $proxy. The public
 * getters and setters never touch fields directly: they call $proxy, which goes back through those
 * accessors. Equality, hashing and printing are delegated to the proxy as well.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import com.miretor.wingdriver.data.PaymentType;
import io.requery.Persistable;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttribute;
import io.requery.meta.QueryAttribute;
import io.requery.meta.StringAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;
import java.math.BigDecimal;

/**
 * Entity mapped to "LaundryPaymentItem" on top of AbstractLaundryPaymentItem, in the form requery's EntityProcessor generates.
 * The getters and setters read and write through $proxy.
 */
public class LaundryPaymentItem extends AbstractLaundryPaymentItem implements Persistable {
    /**
     * The only key attribute of this type (setKey(true)). It is declared with long.class and is
     * not nullable, which matches the primitive long that getId returns.
     */
    public static final NumericAttribute<LaundryPaymentItem, Long> ID =
    new AttributeBuilder<LaundryPaymentItem, Long>("id", long.class)
    .setProperty(new LongProperty<LaundryPaymentItem>() {
        // LongProperty adds getLong and setLong beside the boxed get and set, so primitive callers
        // can skip the Long wrapper. Both pairs read and write the same id field.
        @Override
        public Long get(LaundryPaymentItem entity) {
            return entity.id;
        }

        @Override
        public void set(LaundryPaymentItem entity, Long value) {
            entity.id = value;
        }

        @Override
        public long getLong(LaundryPaymentItem entity) {
            return entity.id;
        }

        @Override
        public void setLong(LaundryPaymentItem entity, long value) {
            entity.id = value;
        }
    })
    .setPropertyName("id")
    .setPropertyState(new Property<LaundryPaymentItem, PropertyState>() {
        // State accessor for ID: the proxy keeps this attribute's state in $id_state and reads it
        // back here. Every attribute below has its own pair like this.
        @Override
        public PropertyState get(LaundryPaymentItem entity) {
            return entity.$id_state;
        }

        @Override
        public void set(LaundryPaymentItem entity, PropertyState value) {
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
     * Charge is a nullable BigDecimal, so getCharge may return null. It uses a plain Property
     * because, unlike ID, it has no primitive form.
     */
    public static final NumericAttribute<LaundryPaymentItem, BigDecimal> CHARGE =
    new AttributeBuilder<LaundryPaymentItem, BigDecimal>("charge", BigDecimal.class)
    .setProperty(new Property<LaundryPaymentItem, BigDecimal>() {
        @Override
        public BigDecimal get(LaundryPaymentItem entity) {
            return entity.charge;
        }

        @Override
        public void set(LaundryPaymentItem entity, BigDecimal value) {
            entity.charge = value;
        }
    })
    .setPropertyName("charge")
    .setPropertyState(new Property<LaundryPaymentItem, PropertyState>() {
        @Override
        public PropertyState get(LaundryPaymentItem entity) {
            return entity.$charge_state;
        }

        @Override
        public void set(LaundryPaymentItem entity, PropertyState value) {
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
     * Payment URL is nullable text. buildString yields a StringAttribute, which allows
     * string-specific query conditions on it.
     */
    public static final StringAttribute<LaundryPaymentItem, String> PAYMENT_URL =
    new AttributeBuilder<LaundryPaymentItem, String>("paymentUrl", String.class)
    .setProperty(new Property<LaundryPaymentItem, String>() {
        @Override
        public String get(LaundryPaymentItem entity) {
            return entity.paymentUrl;
        }

        @Override
        public void set(LaundryPaymentItem entity, String value) {
            entity.paymentUrl = value;
        }
    })
    .setPropertyName("paymentUrl")
    .setPropertyState(new Property<LaundryPaymentItem, PropertyState>() {
        @Override
        public PropertyState get(LaundryPaymentItem entity) {
            return entity.$paymentUrl_state;
        }

        @Override
        public void set(LaundryPaymentItem entity, PropertyState value) {
            entity.$paymentUrl_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Order id is a non-null long like ID, but it is not marked as a key, and this metadata
     * declares no reference from it to any other type.
     */
    public static final NumericAttribute<LaundryPaymentItem, Long> ORDER_ID =
    new AttributeBuilder<LaundryPaymentItem, Long>("orderId", long.class)
    .setProperty(new LongProperty<LaundryPaymentItem>() {
        @Override
        public Long get(LaundryPaymentItem entity) {
            return entity.orderId;
        }

        @Override
        public void set(LaundryPaymentItem entity, Long value) {
            entity.orderId = value;
        }

        @Override
        public long getLong(LaundryPaymentItem entity) {
            return entity.orderId;
        }

        @Override
        public void setLong(LaundryPaymentItem entity, long value) {
            entity.orderId = value;
        }
    })
    .setPropertyName("orderId")
    .setPropertyState(new Property<LaundryPaymentItem, PropertyState>() {
        @Override
        public PropertyState get(LaundryPaymentItem entity) {
            return entity.$orderId_state;
        }

        @Override
        public void set(LaundryPaymentItem entity, PropertyState value) {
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
     * PaymentType is finished with build(), not buildNumeric or buildString, so it is exposed only
     * as a general QueryAttribute. How a PaymentType value is stored is decided outside this
     * class.
     */
    public static final QueryAttribute<LaundryPaymentItem, PaymentType> PAYMENT_TYPE =
    new AttributeBuilder<LaundryPaymentItem, PaymentType>("paymentType", PaymentType.class)
    .setProperty(new Property<LaundryPaymentItem, PaymentType>() {
        @Override
        public PaymentType get(LaundryPaymentItem entity) {
            return entity.paymentType;
        }

        @Override
        public void set(LaundryPaymentItem entity, PaymentType value) {
            entity.paymentType = value;
        }
    })
    .setPropertyName("paymentType")
    .setPropertyState(new Property<LaundryPaymentItem, PropertyState>() {
        @Override
        public PropertyState get(LaundryPaymentItem entity) {
            return entity.$paymentType_state;
        }

        @Override
        public void set(LaundryPaymentItem entity, PropertyState value) {
            entity.$paymentType_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .build();

    /**
     * Currency is held as free, nullable text, and nothing in this metadata restricts which
     * strings are accepted.
     */
    public static final StringAttribute<LaundryPaymentItem, String> CURRENCY =
    new AttributeBuilder<LaundryPaymentItem, String>("currency", String.class)
    .setProperty(new Property<LaundryPaymentItem, String>() {
        @Override
        public String get(LaundryPaymentItem entity) {
            return entity.currency;
        }

        @Override
        public void set(LaundryPaymentItem entity, String value) {
            entity.currency = value;
        }
    })
    .setPropertyName("currency")
    .setPropertyState(new Property<LaundryPaymentItem, PropertyState>() {
        @Override
        public PropertyState get(LaundryPaymentItem entity) {
            return entity.$currency_state;
        }

        @Override
        public void set(LaundryPaymentItem entity, PropertyState value) {
            entity.$currency_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Payment status is also a nullable string, so this type enforces no fixed set of status
     * values.
     */
    public static final StringAttribute<LaundryPaymentItem, String> PAYMENT_STATUS =
    new AttributeBuilder<LaundryPaymentItem, String>("paymentStatus", String.class)
    .setProperty(new Property<LaundryPaymentItem, String>() {
        @Override
        public String get(LaundryPaymentItem entity) {
            return entity.paymentStatus;
        }

        @Override
        public void set(LaundryPaymentItem entity, String value) {
            entity.paymentStatus = value;
        }
    })
    .setPropertyName("paymentStatus")
    .setPropertyState(new Property<LaundryPaymentItem, PropertyState>() {
        @Override
        public PropertyState get(LaundryPaymentItem entity) {
            return entity.$paymentStatus_state;
        }

        @Override
        public void set(LaundryPaymentItem entity, PropertyState value) {
            entity.$paymentStatus_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * $TYPE must stay below every attribute constant. Static initializers run top to bottom, so if
     * it were moved above them, each addAttribute call would receive null. setCacheable(true) lets
     * the entity store keep instances of this type in its cache.
     */
    public static final Type<LaundryPaymentItem> $TYPE = new TypeBuilder<LaundryPaymentItem>(LaundryPaymentItem.class, "LaundryPaymentItem")
    .setBaseType(AbstractLaundryPaymentItem.class)
    .setCacheable(true)
    .setImmutable(false)
    .setReadOnly(false)
    .setStateless(false)
    .setView(false)
    .setFactory(new Supplier<LaundryPaymentItem>() {
        // Factory the library calls when it needs a fresh instance. It uses the no-argument
        // constructor, so the Parcel constructor is never involved here.
        @Override
        public LaundryPaymentItem get() {
            return new LaundryPaymentItem();
        }
    })
    .setProxyProvider(new Function<LaundryPaymentItem, EntityProxy<LaundryPaymentItem>>() {
        @Override
        public EntityProxy<LaundryPaymentItem> apply(LaundryPaymentItem entity) {
            // Hands the library the instance's own proxy, so metadata-driven code and the getters
            // below share one state per entity.
            return entity.$proxy;
        }
    })
    .addAttribute(PAYMENT_URL)
    .addAttribute(PAYMENT_TYPE)
    .addAttribute(CURRENCY)
    .addAttribute(PAYMENT_STATUS)
    .addAttribute(ORDER_ID)
    .addAttribute(ID)
    .addAttribute(CHARGE)
    .build();

    /**
     * One state slot per attribute, written only through the state accessors above. They start
     * null, including for instances built from a Parcel.
     */
    private PropertyState $id_state;

    private PropertyState $charge_state;

    private PropertyState $paymentUrl_state;

    private PropertyState $orderId_state;

    private PropertyState $paymentType_state;

    private PropertyState $currency_state;

    private PropertyState $paymentStatus_state;

    /**
     * Transient, so Java serialization skips it. It is created per instance and bound to $TYPE,
     * which is already initialized because static initialization finishes before any constructor
     * runs.
     */
    private final transient EntityProxy<LaundryPaymentItem> $proxy = new EntityProxy<LaundryPaymentItem>(this, $TYPE);

    /**
     * The superclass fills the fields from the Parcel before this class's field initializers run.
     * Those values therefore bypass $proxy, and no $..._state is set for them.
     */
    public LaundryPaymentItem(Parcel in) {
        super(in);
    }

    public LaundryPaymentItem() {
    }

    /**
     * Reads through $proxy.get(ID); the Long it returns is unboxed to the primitive return type.
     */
    public long getId() {
        return $proxy.get(ID);
    }

    public void setId(long id) {
        $proxy.set(ID, id);
    }

    public BigDecimal getCharge() {
        return $proxy.get(CHARGE);
    }

    /**
     * Example: setCharge(new BigDecimal("12.50")) calls $proxy.set(CHARGE, ...), which writes
     * entity.charge through CHARGE's Property and records a state in $charge_state through the
     * state accessor. getCharge then returns 12.50 by the same route.
     */
    public void setCharge(BigDecimal charge) {
        $proxy.set(CHARGE, charge);
    }

    public String getPaymentUrl() {
        return $proxy.get(PAYMENT_URL);
    }

    public void setPaymentUrl(String paymentUrl) {
        $proxy.set(PAYMENT_URL, paymentUrl);
    }

    public long getOrderId() {
        return $proxy.get(ORDER_ID);
    }

    /**
     * The long is boxed for $proxy.set, and it ends in the same orderId field that ORDER_ID's
     * getLong and setLong use.
     */
    public void setOrderId(long orderId) {
        $proxy.set(ORDER_ID, orderId);
    }

    public PaymentType getPaymentType() {
        return $proxy.get(PAYMENT_TYPE);
    }

    public void setPaymentType(PaymentType paymentType) {
        $proxy.set(PAYMENT_TYPE, paymentType);
    }

    public String getCurrency() {
        return $proxy.get(CURRENCY);
    }

    public void setCurrency(String currency) {
        $proxy.set(CURRENCY, currency);
    }

    public String getPaymentStatus() {
        return $proxy.get(PAYMENT_STATUS);
    }

    public void setPaymentStatus(String paymentStatus) {
        $proxy.set(PAYMENT_STATUS, paymentStatus);
    }

    @Override
    public boolean equals(Object obj) {
        // Two items are equal only when their proxies are equal. A null or non-LaundryPaymentItem
        // argument fails the instanceof check and gives false.
        return obj instanceof LaundryPaymentItem && ((LaundryPaymentItem)obj).$proxy.equals(this.$proxy);
    }

    @Override
    public int hashCode() {
        // Delegated to the proxy so that hashCode agrees with equals, which also compares proxies.
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        // The text form comes from the proxy, not from reading the fields here.
        return $proxy.toString();
    }
}
