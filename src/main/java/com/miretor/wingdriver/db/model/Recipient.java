package com.miretor.wingdriver.db.model;

import android.os.Parcel;

import i.d.o.b;
import i.d.o.l_2;
import i.d.o.o;
import i.d.o.p_2;
import i.d.o.q;
import i.d.p.g_2;
import i.d.p.m_2;
import i.d.p.u;
import i.d.t.g.a;
import i.d.t.g.c_2;

import io.requery.proxy.PropertyState;

/**
 * The generated entity for {@link AbstractRecipient}.
 */
public class Recipient extends AbstractRecipient {

    /**
     * The identifying type for {@link Recipient}.
     */
    public static final p_2<Recipient> $TYPE;

    /**
     * The attribute (or property) {@code description}.
     */
    public static final o<Recipient, String> DESCRIPTION;

    /**
     * The attribute (or property) {@code id}.
     */
    public static final l_2<Recipient, Long> ID;

    /**
     * The attribute (or property) {@code name}.
     */
    public static final o<Recipient, String> NAME;

    /**
     * One state slot per attribute. Each slot is tied to its attribute through the H0 accessor set
     * below.
     */
    public PropertyState $description_state;
    public PropertyState $id_state;
    public PropertyState $name_state;

    // Builds each attribute with its accessors and flags, then the entity type.
    static {
        b idBuilder = new b<>("id", long.class);
        idBuilder.F0(new m_2<Recipient>() {
            @Override
            public Long get(Recipient instance) {
                return instance.id;
            }

            @Override
            public long b(Recipient instance) {
                return instance.id;
            }

            @Override
            public void l(Recipient instance, Long value) {
                instance.id = value;
            }

            @Override
            public void i(Recipient instance, long value) {
                instance.id = value;
            }
        });
        idBuilder.G0("id");
        idBuilder.H0(new u<Recipient, PropertyState>() {
            @Override
            public PropertyState get(Recipient instance) {
                return instance.$id_state;
            }

            @Override
            public void l(Recipient instance, PropertyState state) {
                instance.$id_state = state;
            }
        });
        // Unlike id in ReceiveChargeItem, only C0 is true here, and B0 and I0 stay false.
        idBuilder.C0(true);
        idBuilder.B0(false);
        idBuilder.I0(false);
        idBuilder.D0(false);
        idBuilder.E0(false);
        idBuilder.J0(false);
        ID = idBuilder.x0();

        b descriptionBuilder = new b<>("description", String.class);
        descriptionBuilder.F0(new u<Recipient, String>() {
            @Override
            public String get(Recipient instance) {
                return instance.description;
            }

            @Override
            public void l(Recipient instance, String value) {
                instance.description = value;
            }
        });
        descriptionBuilder.G0("description");
        descriptionBuilder.H0(new u<Recipient, PropertyState>() {
            @Override
            public PropertyState get(Recipient instance) {
                return instance.$description_state;
            }

            @Override
            public void l(Recipient instance, PropertyState state) {
                instance.$description_state = state;
            }
        });
        // E0 is true for the two String attributes and false for the long id.
        descriptionBuilder.B0(false);
        descriptionBuilder.I0(false);
        descriptionBuilder.D0(false);
        descriptionBuilder.E0(true);
        descriptionBuilder.J0(false);
        // y0 matches the declared type o of this field. NAME is finished the same way.
        DESCRIPTION = descriptionBuilder.y0();

        b nameBuilder = new b<>("name", String.class);
        nameBuilder.F0(new u<Recipient, String>() {
            @Override
            public String get(Recipient instance) {
                return instance.name;
            }

            @Override
            public void l(Recipient instance, String value) {
                instance.name = value;
            }
        });
        nameBuilder.G0("name");
        nameBuilder.H0(new u<Recipient, PropertyState>() {
            @Override
            public PropertyState get(Recipient instance) {
                return instance.$name_state;
            }

            @Override
            public void l(Recipient instance, PropertyState state) {
                instance.$name_state = state;
            }
        });
        nameBuilder.B0(false);
        nameBuilder.I0(false);
        nameBuilder.D0(false);
        nameBuilder.E0(true);
        nameBuilder.J0(false);
        NAME = nameBuilder.y0();

        // The second argument, "Recipient", matches the simple class name.
        q typeBuilder = new q<>(Recipient.class, "Recipient");
        typeBuilder.e(AbstractRecipient.class);
        typeBuilder.g(true);
        typeBuilder.i(false);
        typeBuilder.m(false);
        typeBuilder.n(false);
        typeBuilder.o(false);
        typeBuilder.h(new c_2<Recipient>() {
            @Override
            public Recipient get() {
                return new Recipient();
            }
        });
        typeBuilder.k(new a<Recipient, g_2<Recipient>>() {
            @Override
            public g_2<Recipient> apply(Recipient object) {
                return object.$proxy;
            }
        });
        // Each of the three attributes built above is added exactly once.
        typeBuilder.a(DESCRIPTION);
        typeBuilder.a(ID);
        typeBuilder.a(NAME);
        // $TYPE is set last and read by the $proxy initializer. This block must not construct a
        // Recipient, or that instance's proxy would receive a null type.
        $TYPE = typeBuilder.d();
    }

    public final transient g_2<Recipient> $proxy = new g_2<>(this, $TYPE);


    public Recipient() {
    }

    /**
     * $proxy is assigned only after super(in) returns. The superclass constructor must not reach
     * the overridden getters or setters, which would find it null.
     */
    public Recipient(Parcel in) {
        super(in);
    }

    @Override
	public boolean equals(Object obj) {
        // Delegates to $proxy, as hashCode does, so the two stay consistent. A null or any
        // non-Recipient argument is never equal.
        return obj instanceof Recipient && ((Recipient) obj).$proxy.equals(this.$proxy);
    }

    @Override
	public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
	public String toString() {
        return $proxy.toString();
    }

	public String getDescription() {
        return (String) $proxy.g(DESCRIPTION);
    }

	public void setDescription(String value) {
        $proxy.v(DESCRIPTION, value);
    }

	/**
	 * The cast result is unboxed to long, so a null from g throws NullPointerException.
	 */
	public long getId() {
        return (Long) $proxy.g(ID);
    }

	public void setId(long value) {
        $proxy.v(ID, value);
    }

	public String getName() {
        return (String) $proxy.g(NAME);
    }

	public void setName(String value) {
        $proxy.v(NAME, value);
    }
}
