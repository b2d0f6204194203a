package com.miretor.wingdriver.db.model;

import android.os.Parcel;

import com.miretor.wingdriver.data.ChargeType;
import com.miretor.wingdriver.data.PaymentDoneByType;

import i.d.o.b;
import i.d.o.l_2;
import i.d.o.p_2;
import i.d.o.q;
import i.d.p.a;
import i.d.p.g_2;
import i.d.p.m_2;
import i.d.p.u;
import i.d.t.g.c_2;

import io.requery.proxy.PropertyState;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The generated entity for {@link AbstractReceiveChargeItem}.
 */
public class ReceiveChargeItem extends AbstractReceiveChargeItem {

    /**
     * The identifying type for {@link ReceiveChargeItem}.
     */
    public static final p_2<ReceiveChargeItem> $TYPE;

    /**
     * The attribute (or property) {@code id}.
     */
    public static final l_2<ReceiveChargeItem, Long> ID;

    /**
     * The attribute (or property) {@code date}.
     */
    public static final l_2<ReceiveChargeItem, Date> DATE;

    /**
     * The attribute (or property) {@code charge}.
     */
    public static final l_2<ReceiveChargeItem, BigDecimal> CHARGE;

    /**
     * The attribute (or property) {@code chargeType}.
     */
    public static final i.d.o.m_2<ReceiveChargeItem, ChargeType> CHARGE_TYPE;

    /**
     * The attribute (or property) {@code chargeId}.
     */
    public static final l_2<ReceiveChargeItem, Long> CHARGE_ID;

    /**
     * The attribute (or property) {@code orderId}.
     */
    public static final l_2<ReceiveChargeItem, Long> ORDER_ID;

    /**
     * The attribute (or property) {@code payer}.
     */
    public static final i.d.o.m_2<ReceiveChargeItem, PaymentDoneByType> PAYER;

    /**
     * The attribute (or property) {@code paid}.
     */
    public static final i.d.o.m_2<ReceiveChargeItem, Boolean> PAID;

    /**
     * One state slot per attribute. Each slot is read and written through the H0 accessor given to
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
        // id, chargeId and orderId share one accessor shape. The boxed get/l path and the
        // primitive b/i path write the same field, so a change to one path needs the same change
        // in the other.
        b idBuilder = new b<>("id", long.class);
        idBuilder.F0(new m_2<ReceiveChargeItem>() {
            @Override
            public Long get(ReceiveChargeItem instance) {
                return instance.id;
            }

            @Override
            public long b(ReceiveChargeItem instance) {
                return instance.id;
            }

            @Override
            public void l(ReceiveChargeItem instance, Long value) {
                instance.id = value;
            }

            @Override
            public void i(ReceiveChargeItem instance, long value) {
                instance.id = value;
            }
        });
        idBuilder.G0("id");
        idBuilder.H0(new u<ReceiveChargeItem, PropertyState>() {
            @Override
            public PropertyState get(ReceiveChargeItem instance) {
                return instance.$id_state;
            }

            @Override
            public void l(ReceiveChargeItem instance, PropertyState state) {
                instance.$id_state = state;
            }
        });
        // Of the three long attributes, only id sets C0, B0 and I0 to true. chargeId and orderId
        // leave all three false.
        idBuilder.C0(true);
        idBuilder.B0(true);
        idBuilder.I0(true);
        idBuilder.D0(false);
        idBuilder.E0(false);
        idBuilder.J0(false);
        ID = idBuilder.x0();

        // The first string, "created_date", differs from the field name date and from the "date"
        // given to G0. Renaming the field leaves this string unchanged.
        b dateBuilder = new b<>("created_date", Date.class);
        dateBuilder.F0(new u<ReceiveChargeItem, Date>() {
            @Override
            public Date get(ReceiveChargeItem instance) {
                return instance.date;
            }

            @Override
            public void l(ReceiveChargeItem instance, Date value) {
                instance.date = value;
            }
        });
        dateBuilder.G0("date");
        dateBuilder.H0(new u<ReceiveChargeItem, PropertyState>() {
            @Override
            public PropertyState get(ReceiveChargeItem instance) {
                return instance.$date_state;
            }

            @Override
            public void l(ReceiveChargeItem instance, PropertyState state) {
                instance.$date_state = state;
            }
        });
        dateBuilder.B0(false);
        dateBuilder.I0(false);
        dateBuilder.D0(false);
        // E0 is true for exactly the attributes with a reference type (date, charge, chargeType,
        // payer) and false for the long and boolean ones.
        dateBuilder.E0(true);
        dateBuilder.J0(false);
        DATE = dateBuilder.x0();

        b chargeBuilder = new b<>("charge", BigDecimal.class);
        chargeBuilder.F0(new u<ReceiveChargeItem, BigDecimal>() {
            @Override
            public BigDecimal get(ReceiveChargeItem instance) {
                return instance.charge;
            }

            @Override
            public void l(ReceiveChargeItem instance, BigDecimal value) {
                instance.charge = value;
            }
        });
        chargeBuilder.G0("charge");
        chargeBuilder.H0(new u<ReceiveChargeItem, PropertyState>() {
            @Override
            public PropertyState get(ReceiveChargeItem instance) {
                return instance.$charge_state;
            }

            @Override
            public void l(ReceiveChargeItem instance, PropertyState state) {
                instance.$charge_state = state;
            }
        });
        chargeBuilder.B0(false);
        chargeBuilder.I0(false);
        chargeBuilder.D0(false);
        chargeBuilder.E0(true);
        chargeBuilder.J0(false);
        CHARGE = chargeBuilder.x0();

        b chargeTypeBuilder = new b<>("chargeType", ChargeType.class);
        chargeTypeBuilder.F0(new u<ReceiveChargeItem, ChargeType>() {
            @Override
            public ChargeType get(ReceiveChargeItem instance) {
                return instance.chargeType;
            }

            @Override
            public void l(ReceiveChargeItem instance, ChargeType value) {
                instance.chargeType = value;
            }
        });
        chargeTypeBuilder.G0("chargeType");
        chargeTypeBuilder.H0(new u<ReceiveChargeItem, PropertyState>() {
            @Override
            public PropertyState get(ReceiveChargeItem instance) {
                return instance.$chargeType_state;
            }

            @Override
            public void l(ReceiveChargeItem instance, PropertyState state) {
                instance.$chargeType_state = state;
            }
        });
        chargeTypeBuilder.B0(false);
        chargeTypeBuilder.I0(false);
        chargeTypeBuilder.D0(false);
        chargeTypeBuilder.E0(true);
        chargeTypeBuilder.J0(false);
        // The finishing call matches the declared type of the field: w0 for the fields declared
        // i.d.o.m_2 (chargeType, payer, paid), and x0 for those declared l_2.
        CHARGE_TYPE = chargeTypeBuilder.w0();

        b chargeIdBuilder = new b<>("chargeId", long.class);
        chargeIdBuilder.F0(new m_2<ReceiveChargeItem>() {
            @Override
            public Long get(ReceiveChargeItem instance) {
                return instance.chargeId;
            }

            @Override
            public long b(ReceiveChargeItem instance) {
                return instance.chargeId;
            }

            @Override
            public void l(ReceiveChargeItem instance, Long value) {
                instance.chargeId = value;
            }

            @Override
            public void i(ReceiveChargeItem instance, long value) {
                instance.chargeId = value;
            }
        });
        chargeIdBuilder.G0("chargeId");
        chargeIdBuilder.H0(new u<ReceiveChargeItem, PropertyState>() {
            @Override
            public PropertyState get(ReceiveChargeItem instance) {
                return instance.$chargeId_state;
            }

            @Override
            public void l(ReceiveChargeItem instance, PropertyState state) {
                instance.$chargeId_state = state;
            }
        });
        chargeIdBuilder.B0(false);
        chargeIdBuilder.I0(false);
        chargeIdBuilder.D0(false);
        chargeIdBuilder.E0(false);
        chargeIdBuilder.J0(false);
        CHARGE_ID = chargeIdBuilder.x0();

        b orderIdBuilder = new b<>("orderId", long.class);
        orderIdBuilder.F0(new m_2<ReceiveChargeItem>() {
            @Override
            public Long get(ReceiveChargeItem instance) {
                return instance.orderId;
            }

            @Override
            public long b(ReceiveChargeItem instance) {
                return instance.orderId;
            }

            @Override
            public void l(ReceiveChargeItem instance, Long value) {
                instance.orderId = value;
            }

            @Override
            public void i(ReceiveChargeItem instance, long value) {
                instance.orderId = value;
            }
        });
        orderIdBuilder.G0("orderId");
        orderIdBuilder.H0(new u<ReceiveChargeItem, PropertyState>() {
            @Override
            public PropertyState get(ReceiveChargeItem instance) {
                return instance.$orderId_state;
            }

            @Override
            public void l(ReceiveChargeItem instance, PropertyState state) {
                instance.$orderId_state = state;
            }
        });
        orderIdBuilder.B0(false);
        orderIdBuilder.I0(false);
        orderIdBuilder.D0(false);
        orderIdBuilder.E0(false);
        orderIdBuilder.J0(false);
        ORDER_ID = orderIdBuilder.x0();

        b payerBuilder = new b<>("payer", PaymentDoneByType.class);
        payerBuilder.F0(new u<ReceiveChargeItem, PaymentDoneByType>() {
            @Override
            public PaymentDoneByType get(ReceiveChargeItem instance) {
                return instance.payer;
            }

            @Override
            public void l(ReceiveChargeItem instance, PaymentDoneByType value) {
                instance.payer = value;
            }
        });
        payerBuilder.G0("payer");
        payerBuilder.H0(new u<ReceiveChargeItem, PropertyState>() {
            @Override
            public PropertyState get(ReceiveChargeItem instance) {
                return instance.$payer_state;
            }

            @Override
            public void l(ReceiveChargeItem instance, PropertyState state) {
                instance.$payer_state = state;
            }
        });
        payerBuilder.B0(false);
        payerBuilder.I0(false);
        payerBuilder.D0(false);
        payerBuilder.E0(true);
        payerBuilder.J0(false);
        PAYER = payerBuilder.w0();

        b paidBuilder = new b<>("paid", boolean.class);
        // paid uses its own accessor shape with a boxed Boolean path and a primitive boolean path.
        // Both write the same field and must stay in step.
        paidBuilder.F0(new a<ReceiveChargeItem>() {
            @Override
            public Boolean get(ReceiveChargeItem instance) {
                return instance.paid;
            }

            @Override
            public boolean a(ReceiveChargeItem instance) {
                return instance.paid;
            }

            @Override
            public void l(ReceiveChargeItem instance, Boolean value) {
                instance.paid = value;
            }

            @Override
            public void g(ReceiveChargeItem instance, boolean value) {
                instance.paid = value;
            }
        });
        paidBuilder.G0("paid");
        paidBuilder.H0(new u<ReceiveChargeItem, PropertyState>() {
            @Override
            public PropertyState get(ReceiveChargeItem instance) {
                return instance.$paid_state;
            }

            @Override
            public void l(ReceiveChargeItem instance, PropertyState state) {
                instance.$paid_state = state;
            }
        });
        paidBuilder.B0(false);
        paidBuilder.I0(false);
        paidBuilder.D0(false);
        paidBuilder.E0(false);
        paidBuilder.J0(false);
        PAID = paidBuilder.w0();

        // The second argument, "receive_charge_table", does not follow from the class name.
        q typeBuilder = new q<>(ReceiveChargeItem.class, "receive_charge_table");
        typeBuilder.e(AbstractReceiveChargeItem.class);
        typeBuilder.g(true);
        typeBuilder.i(false);
        typeBuilder.m(false);
        typeBuilder.n(false);
        typeBuilder.o(false);
        // The supplier builds instances through the no-argument constructor, so that constructor
        // has to stay.
        typeBuilder.h(new c_2<ReceiveChargeItem>() {
            @Override
            public ReceiveChargeItem get() {
                return new ReceiveChargeItem();
            }
        });
        // Returns the instance's own $proxy, the same object that equals, hashCode and toString
        // delegate to.
        typeBuilder.k(new i.d.t.g.a<ReceiveChargeItem, g_2<ReceiveChargeItem>>() {
            @Override
            public g_2<ReceiveChargeItem> apply(ReceiveChargeItem object) {
                return object.$proxy;
            }
        });
        // Every attribute built above is added exactly once. The order here differs from the order
        // in which they were built.
        typeBuilder.a(DATE);
        typeBuilder.a(PAYER);
        typeBuilder.a(ORDER_ID);
        typeBuilder.a(PAID);
        typeBuilder.a(ID);
        typeBuilder.a(CHARGE_TYPE);
        typeBuilder.a(CHARGE);
        typeBuilder.a(CHARGE_ID);
        // $TYPE is assigned last, and the $proxy initializer reads it. This block must therefore
        // not construct a ReceiveChargeItem itself, or that instance's proxy would receive a null
        // type.
        $TYPE = typeBuilder.d();
    }

    /**
     * Transient, so Java serialization skips it. Each instance gets its own proxy bound to this.
     */
    public final transient g_2<ReceiveChargeItem> $proxy = new g_2<>(this, $TYPE);


    public ReceiveChargeItem() {
    }

    /**
     * $proxy is assigned only after super(in) returns. The superclass constructor must not reach
     * the overridden getters or setters, which would find $proxy still null.
     */
    public ReceiveChargeItem(Parcel in) {
        super(in);
    }

    @Override
	public boolean equals(Object obj) {
        // Both equality and hashCode delegate to $proxy, which keeps them consistent. A null or
        // any non-ReceiveChargeItem argument is never equal.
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

	public Date getDate() {
        return (Date) $proxy.g(DATE);
    }

	public void setDate(Date value) {
        $proxy.v(DATE, value);
    }

	public BigDecimal getCharge() {
        return (BigDecimal) $proxy.g(CHARGE);
    }

	public void setCharge(BigDecimal value) {
        $proxy.v(CHARGE, value);
    }

	public ChargeType getChargeType() {
        return (ChargeType) $proxy.g(CHARGE_TYPE);
    }

	public void setChargeType(ChargeType value) {
        $proxy.v(CHARGE_TYPE, value);
    }

	/**
	 * The cast result is unboxed to long, so a null from g throws NullPointerException here. The
	 * same holds for getOrderId, isPaid and getId.
	 */
	public long getChargeId() {
        return (Long) $proxy.g(CHARGE_ID);
    }

	/**
	 * The long argument is boxed to Long before it is passed to v.
	 */
	public void setChargeId(long value) {
        $proxy.v(CHARGE_ID, value);
    }

	public long getOrderId() {
        return (Long) $proxy.g(ORDER_ID);
    }

	public void setOrderId(long value) {
        $proxy.v(ORDER_ID, value);
    }

	public PaymentDoneByType getPayer() {
        return (PaymentDoneByType) $proxy.g(PAYER);
    }

	public void setPayer(PaymentDoneByType value) {
        $proxy.v(PAYER, value);
    }

	public boolean isPaid() {
        return (Boolean) $proxy.g(PAID);
    }

	public void setPaid(boolean value) {
        $proxy.v(PAID, value);
    }

	public long getId() {
        return (Long) $proxy.g(ID);
    }
}
