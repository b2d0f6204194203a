/*
 * Holds a customer record for requery: a boxed Long key and three nullable strings for phone, name
 * and description. Four static attributes bind each column to a base-class field and its
 * PropertyState slot, and $TYPE gathers them with a factory and a proxy lookup. Every instance's
 * EntityProxy uses them when an accessor, equals, hashCode or toString runs. Because the key is
 * neither generated nor read-only, callers supply it through setId.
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
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

/**
 * Entity mapped to "Customer" on top of AbstractCustomer, in the form requery's EntityProcessor generates.
 * The getters and setters read and write through $proxy.
 */
public class Customer extends AbstractCustomer implements Persistable {
    /**
     * Boxed Long key declared with Long.class and a plain Property rather than a LongProperty, so
     * it can hold null; it is not generated, so requery never assigns it.
     */
    public static final NumericAttribute<Customer, Long> ID =
    new AttributeBuilder<Customer, Long>("id", Long.class)
    .setProperty(new Property<Customer, Long>() {
        @Override
        public Long get(Customer entity) {
            return entity.id;
        }

        @Override
        public void set(Customer entity, Long value) {
            entity.id = value;
        }
    })
    .setPropertyName("id")
    .setPropertyState(new Property<Customer, PropertyState>() {
        // Lets the proxy keep this key's PropertyState in $id_state.
        @Override
        public PropertyState get(Customer entity) {
            return entity.$id_state;
        }

        @Override
        public void set(Customer entity, PropertyState value) {
            entity.$id_state = value;
        }
    })
    .setKey(true)
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildNumeric();

    /**
     * Nullable phone string; StringAttribute allows string matching in queries.
     */
    public static final StringAttribute<Customer, String> PHONE =
    new AttributeBuilder<Customer, String>("phone", String.class)
    .setProperty(new Property<Customer, String>() {
        @Override
        public String get(Customer entity) {
            return entity.phone;
        }

        @Override
        public void set(Customer entity, String value) {
            entity.phone = value;
        }
    })
    .setPropertyName("phone")
    .setPropertyState(new Property<Customer, PropertyState>() {
        @Override
        public PropertyState get(Customer entity) {
            return entity.$phone_state;
        }

        @Override
        public void set(Customer entity, PropertyState value) {
            entity.$phone_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Nullable name string with its own state slot.
     */
    public static final StringAttribute<Customer, String> NAME =
    new AttributeBuilder<Customer, String>("name", String.class)
    .setProperty(new Property<Customer, String>() {
        @Override
        public String get(Customer entity) {
            return entity.name;
        }

        @Override
        public void set(Customer entity, String value) {
            entity.name = value;
        }
    })
    .setPropertyName("name")
    .setPropertyState(new Property<Customer, PropertyState>() {
        @Override
        public PropertyState get(Customer entity) {
            return entity.$name_state;
        }

        @Override
        public void set(Customer entity, PropertyState value) {
            entity.$name_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Nullable description string, built the same way as PHONE and NAME.
     */
    public static final StringAttribute<Customer, String> DESCRIPTION =
    new AttributeBuilder<Customer, String>("description", String.class)
    .setProperty(new Property<Customer, String>() {
        @Override
        public String get(Customer entity) {
            return entity.description;
        }

        @Override
        public void set(Customer entity, String value) {
            entity.description = value;
        }
    })
    .setPropertyName("description")
    .setPropertyState(new Property<Customer, PropertyState>() {
        @Override
        public PropertyState get(Customer entity) {
            return entity.$description_state;
        }

        @Override
        public void set(Customer entity, PropertyState value) {
            entity.$description_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Table "Customer", cacheable and mutable; it must stay below the four attributes so none of
     * them is still null when addAttribute runs.
     */
    public static final Type<Customer> $TYPE = new TypeBuilder<Customer>(Customer.class, "Customer")
    .setBaseType(AbstractCustomer.class)
    .setCacheable(true)
    .setImmutable(false)
    .setReadOnly(false)
    .setStateless(false)
    .setView(false)
    .setFactory(new Supplier<Customer>() {
        // Factory requery calls for each row it reads; it needs the no-argument constructor.
        @Override
        public Customer get() {
            return new Customer();
        }
    })
    .setProxyProvider(new Function<Customer, EntityProxy<Customer>>() {
        // Hands requery the instance's own proxy.
        @Override
        public EntityProxy<Customer> apply(Customer entity) {
            return entity.$proxy;
        }
    })
    .addAttribute(DESCRIPTION)
    .addAttribute(PHONE)
    .addAttribute(ID)
    .addAttribute(NAME)
    .build();

    /**
     * One PropertyState slot per attribute, reached only through the setPropertyState accessors.
     */
    private PropertyState $id_state;

    private PropertyState $phone_state;

    private PropertyState $name_state;

    private PropertyState $description_state;

    /**
     * Bound to $TYPE when the instance is built; transient keeps it out of Java serialization.
     */
    private final transient EntityProxy<Customer> $proxy = new EntityProxy<Customer>(this, $TYPE);

    /**
     * The Parcel is read by AbstractCustomer; $proxy is assigned only after super(in) returns.
     */
    public Customer(Parcel in) {
        super(in);
    }

    public Customer() {
    }

    /**
     * Returns the boxed key, which may be null because ID is nullable.
     */
    public Long getId() {
        return $proxy.get(ID);
    }

    public void setId(Long id) {
        $proxy.set(ID, id);
    }

    public String getPhone() {
        return $proxy.get(PHONE);
    }

    public void setPhone(String phone) {
        $proxy.set(PHONE, phone);
    }

    public String getName() {
        return $proxy.get(NAME);
    }

    public void setName(String name) {
        $proxy.set(NAME, name);
    }

    public String getDescription() {
        return $proxy.get(DESCRIPTION);
    }

    public void setDescription(String description) {
        $proxy.set(DESCRIPTION, description);
    }

    /**
     * Equal only to another Customer whose proxy is equal; null and other types give false.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Customer && ((Customer)obj).$proxy.equals(this.$proxy);
    }

    /**
     * Uses the proxy, as equals does, so equal customers hash alike.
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
