/*
 * Maps a recipient, with a long key id and nullable name and description strings, to the requery
 * table Recipient. The static block builds the three attributes, each tied to a field accessor and
 * a state slot, and then builds $TYPE from them. Each instance owns an EntityProxy over $TYPE, and
 * all accessors, equals, hashCode and toString delegate to it. Unlike in ReceiveChargeItem, the
 * key here is not generated, so callers assign it with setId.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttribute;
import io.requery.meta.StringAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import io.requery.Persistable;
import io.requery.proxy.PropertyState;

/**
 * The generated entity for {@link AbstractRecipient}.
 */
public class Recipient extends AbstractRecipient implements Persistable {

    /**
     * The identifying type for {@link Recipient}.
     */
    public static final Type<Recipient> $TYPE;

    /**
     * The attribute (or property) {@code description}.
     */
    public static final StringAttribute<Recipient, String> DESCRIPTION;

    /**
     * The attribute (or property) {@code id}.
     */
    public static final NumericAttribute<Recipient, Long> ID;

    /**
     * The attribute (or property) {@code name}.
     */
    public static final StringAttribute<Recipient, String> NAME;

    /**
     * One state slot per attribute. Each slot is tied to its attribute through the setPropertyState accessor set
     * below.
     */
    public PropertyState $description_state;
    public PropertyState $id_state;
    public PropertyState $name_state;

    // Builds each attribute with its accessors and flags, then the entity type.
    static {
        // id follows the same LongProperty pattern as in ReceiveChargeItem: the boxed and
        // primitive accessors both reach the one id field.
        AttributeBuilder idBuilder = new AttributeBuilder<>("id", long.class);
        idBuilder.setProperty(new LongProperty<Recipient>() {
            @Override
            public Long get(Recipient instance) {
                return instance.id;
            }

            @Override
            public long getLong(Recipient instance) {
                return instance.id;
            }

            @Override
            public void set(Recipient instance, Long value) {
                instance.id = value;
            }

            @Override
            public void setLong(Recipient instance, long value) {
                instance.id = value;
            }
        });
        idBuilder.setPropertyName("id");
        // The proxy tracks id's load and change state through this slot, so both get and set must
        // use $id_state.
        idBuilder.setPropertyState(new Property<Recipient, PropertyState>() {
            @Override
            public PropertyState get(Recipient instance) {
                return instance.$id_state;
            }

            @Override
            public void set(Recipient instance, PropertyState state) {
                instance.$id_state = state;
            }
        });
        // Unlike id in ReceiveChargeItem, only setKey is true here, and setGenerated and setReadOnly stay false.
        idBuilder.setKey(true);
        idBuilder.setGenerated(false);
        idBuilder.setReadOnly(false);
        idBuilder.setLazy(false);
        idBuilder.setNullable(false);
        idBuilder.setUnique(false);
        ID = idBuilder.buildNumeric();

        // A String needs only a plain Property with one get/set pair; there is no primitive pair
        // as for id.
        AttributeBuilder descriptionBuilder = new AttributeBuilder<>("description", String.class);
        descriptionBuilder.setProperty(new Property<Recipient, String>() {
            @Override
            public String get(Recipient instance) {
                return instance.description;
            }

            @Override
            public void set(Recipient instance, String value) {
                instance.description = value;
            }
        });
        descriptionBuilder.setPropertyName("description");
        descriptionBuilder.setPropertyState(new Property<Recipient, PropertyState>() {
            @Override
            public PropertyState get(Recipient instance) {
                return instance.$description_state;
            }

            @Override
            public void set(Recipient instance, PropertyState state) {
                instance.$description_state = state;
            }
        });
        // setNullable is true for the two String attributes and false for the long id.
        descriptionBuilder.setGenerated(false);
        descriptionBuilder.setReadOnly(false);
        descriptionBuilder.setLazy(false);
        descriptionBuilder.setNullable(true);
        descriptionBuilder.setUnique(false);
        // buildString matches the declared type StringAttribute of this field. NAME is finished the same way.
        DESCRIPTION = descriptionBuilder.buildString();

        // name is configured exactly like description. Only the column name, the field and the
        // state slot differ.
        AttributeBuilder nameBuilder = new AttributeBuilder<>("name", String.class);
        nameBuilder.setProperty(new Property<Recipient, String>() {
            @Override
            public String get(Recipient instance) {
                return instance.name;
            }

            @Override
            public void set(Recipient instance, String value) {
                instance.name = value;
            }
        });
        nameBuilder.setPropertyName("name");
        nameBuilder.setPropertyState(new Property<Recipient, PropertyState>() {
            @Override
            public PropertyState get(Recipient instance) {
                return instance.$name_state;
            }

            @Override
            public void set(Recipient instance, PropertyState state) {
                instance.$name_state = state;
            }
        });
        nameBuilder.setGenerated(false);
        nameBuilder.setReadOnly(false);
        nameBuilder.setLazy(false);
        nameBuilder.setNullable(true);
        nameBuilder.setUnique(false);
        NAME = nameBuilder.buildString();

        // The table name is the literal Recipient and is not derived from the class, so renaming
        // the class leaves it unchanged.
        TypeBuilder typeBuilder = new TypeBuilder<>(Recipient.class, "Recipient");
        typeBuilder.setBaseType(AbstractRecipient.class);
        typeBuilder.setCacheable(true);
        typeBuilder.setImmutable(false);
        typeBuilder.setReadOnly(false);
        typeBuilder.setStateless(false);
        typeBuilder.setView(false);
        // The factory builds instances through the no-argument constructor whenever requery needs
        // an empty entity.
        typeBuilder.setFactory(new Supplier<Recipient>() {
            @Override
            public Recipient get() {
                return new Recipient();
            }
        });
        // Returns each instance's own $proxy, so requery and the accessors below share one proxy.
        typeBuilder.setProxyProvider(new Function<Recipient, EntityProxy<Recipient>>() {
            @Override
            public EntityProxy<Recipient> apply(Recipient object) {
                return object.$proxy;
            }
        });
        typeBuilder.addAttribute(DESCRIPTION);
        typeBuilder.addAttribute(ID);
        typeBuilder.addAttribute(NAME);
        // $TYPE is built after all three attributes are added and before any instance exists,
        // since the constructors need it for $proxy.
        $TYPE = typeBuilder.build();
    }

    /**
     * The proxy is bound to this instance and to $TYPE, which static initialization has set by
     * now. transient keeps it out of Java serialization.
     */
    public final transient EntityProxy<Recipient> $proxy = new EntityProxy<>(this, $TYPE);


    public Recipient() {
    }

    /**
     * The base class constructor reads the Parcel, and $proxy is assigned only after super(in)
     * returns.
     */
    public Recipient(Parcel in) {
        super(in);
    }

    /**
     * equals and hashCode both defer to the proxy, so they stay consistent with each other.
     */
    @Override
	public boolean equals(Object obj) {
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

	/**
	 * Both String getters may return null because description and name are nullable.
	 */
	public String getDescription() {
        return (String) $proxy.get(DESCRIPTION);
    }

	public void setDescription(String value) {
        $proxy.set(DESCRIPTION, value);
    }

	/**
	 * The proxy's Long is unboxed to long; ID is declared non-nullable.
	 */
	public long getId() {
        return (Long) $proxy.get(ID);
    }

	/**
	 * id is neither generated nor read-only, so this setter is how a key value is given.
	 * ReceiveChargeItem has no such setter.
	 */
	public void setId(long value) {
        $proxy.set(ID, value);
    }

	public String getName() {
        return (String) $proxy.get(NAME);
    }

	public void setName(String value) {
        $proxy.set(NAME, value);
    }
}
