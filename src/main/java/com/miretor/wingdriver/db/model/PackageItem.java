/*
 * Describes one package entry to requery. Each column gets a static attribute whose callbacks read
 * and write the inherited field and a matching per-entity state slot, and all of them are
 * collected in $TYPE. Every instance owns an EntityProxy built from $TYPE, and every public
 * accessor goes through that proxy instead of the field, so requery can track which values were
 * loaded or changed. Instances come from the no-argument constructor, which $TYPE's factory also
 * uses when reading rows, or from a Parcel. Equality, hashing and the text form all come from the
 * proxy.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import com.miretor.wingdriver.data.CourierType;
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

/**
 * Entity mapped to "PackageItem" on top of AbstractPackageItem, in the form requery's EntityProcessor generates.
 * The getters and setters read and write through $proxy.
 */
public class PackageItem extends AbstractPackageItem implements Persistable {
    /**
     * Primary key column. setKey(true) with setGenerated(false) means the database does not assign
     * it, so setId must be called before an entity is inserted. The getLong/setLong pair of
     * LongProperty lets requery move the value without boxing it into a Long.
     */
    public static final NumericAttribute<PackageItem, Long> ID =
    new AttributeBuilder<PackageItem, Long>("id", long.class)
    .setProperty(new LongProperty<PackageItem>() {
        @Override
        public Long get(PackageItem entity) {
            return entity.id;
        }

        @Override
        public void set(PackageItem entity, Long value) {
            entity.id = value;
        }

        @Override
        public long getLong(PackageItem entity) {
            return entity.id;
        }

        @Override
        public void setLong(PackageItem entity, long value) {
            entity.id = value;
        }
    })
    .setPropertyName("id")
    .setPropertyState(new Property<PackageItem, PropertyState>() {
        @Override
        public PropertyState get(PackageItem entity) {
            return entity.$id_state;
        }

        @Override
        public void set(PackageItem entity, PropertyState value) {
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
     * Nullable text column. buildString yields a StringAttribute, so queries can apply string
     * operations such as like to it, and the same holds for MENU_NAME, FROM_CITY, NAME and
     * TO_CITY.
     */
    public static final StringAttribute<PackageItem, String> CAPACITY =
    new AttributeBuilder<PackageItem, String>("capacity", String.class)
    .setProperty(new Property<PackageItem, String>() {
        @Override
        public String get(PackageItem entity) {
            return entity.capacity;
        }

        @Override
        public void set(PackageItem entity, String value) {
            entity.capacity = value;
        }
    })
    .setPropertyName("capacity")
    .setPropertyState(new Property<PackageItem, PropertyState>() {
        @Override
        public PropertyState get(PackageItem entity) {
            return entity.$capacity_state;
        }

        @Override
        public void set(PackageItem entity, PropertyState value) {
            entity.$capacity_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    public static final StringAttribute<PackageItem, String> MENU_NAME =
    new AttributeBuilder<PackageItem, String>("menuName", String.class)
    .setProperty(new Property<PackageItem, String>() {
        @Override
        public String get(PackageItem entity) {
            return entity.menuName;
        }

        @Override
        public void set(PackageItem entity, String value) {
            entity.menuName = value;
        }
    })
    .setPropertyName("menuName")
    .setPropertyState(new Property<PackageItem, PropertyState>() {
        @Override
        public PropertyState get(PackageItem entity) {
            return entity.$menuName_state;
        }

        @Override
        public void set(PackageItem entity, PropertyState value) {
            entity.$menuName_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * CourierType enum column built with plain build(), so it is only a QueryAttribute with no
     * numeric or string operators. It is nullable, so getCourierType may return null.
     */
    public static final QueryAttribute<PackageItem, CourierType> COURIER_TYPE =
    new AttributeBuilder<PackageItem, CourierType>("courierType", CourierType.class)
    .setProperty(new Property<PackageItem, CourierType>() {
        @Override
        public CourierType get(PackageItem entity) {
            return entity.courierType;
        }

        @Override
        public void set(PackageItem entity, CourierType value) {
            entity.courierType = value;
        }
    })
    .setPropertyName("courierType")
    .setPropertyState(new Property<PackageItem, PropertyState>() {
        @Override
        public PropertyState get(PackageItem entity) {
            return entity.$courierType_state;
        }

        @Override
        public void set(PackageItem entity, PropertyState value) {
            entity.$courierType_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .build();

    public static final StringAttribute<PackageItem, String> FROM_CITY =
    new AttributeBuilder<PackageItem, String>("fromCity", String.class)
    .setProperty(new Property<PackageItem, String>() {
        @Override
        public String get(PackageItem entity) {
            return entity.fromCity;
        }

        @Override
        public void set(PackageItem entity, String value) {
            entity.fromCity = value;
        }
    })
    .setPropertyName("fromCity")
    .setPropertyState(new Property<PackageItem, PropertyState>() {
        @Override
        public PropertyState get(PackageItem entity) {
            return entity.$fromCity_state;
        }

        @Override
        public void set(PackageItem entity, PropertyState value) {
            entity.$fromCity_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    public static final StringAttribute<PackageItem, String> NAME =
    new AttributeBuilder<PackageItem, String>("name", String.class)
    .setProperty(new Property<PackageItem, String>() {
        @Override
        public String get(PackageItem entity) {
            return entity.name;
        }

        @Override
        public void set(PackageItem entity, String value) {
            entity.name = value;
        }
    })
    .setPropertyName("name")
    .setPropertyState(new Property<PackageItem, PropertyState>() {
        @Override
        public PropertyState get(PackageItem entity) {
            return entity.$name_state;
        }

        @Override
        public void set(PackageItem entity, PropertyState value) {
            entity.$name_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    public static final StringAttribute<PackageItem, String> TO_CITY =
    new AttributeBuilder<PackageItem, String>("toCity", String.class)
    .setProperty(new Property<PackageItem, String>() {
        @Override
        public String get(PackageItem entity) {
            return entity.toCity;
        }

        @Override
        public void set(PackageItem entity, String value) {
            entity.toCity = value;
        }
    })
    .setPropertyName("toCity")
    .setPropertyState(new Property<PackageItem, PropertyState>() {
        @Override
        public PropertyState get(PackageItem entity) {
            return entity.$toCity_state;
        }

        @Override
        public void set(PackageItem entity, PropertyState value) {
            entity.$toCity_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Runtime description that requery uses to map and query this class. The factory makes empty
     * instances when rows are read, and the proxy provider gives requery each instance's own
     * $proxy so it can fill and inspect values. Cacheable lets requery keep loaded instances in
     * its entity cache under their key.
     */
    public static final Type<PackageItem> $TYPE = new TypeBuilder<PackageItem>(PackageItem.class, "PackageItem")
    .setBaseType(AbstractPackageItem.class)
    .setCacheable(true)
    .setImmutable(false)
    .setReadOnly(false)
    .setStateless(false)
    .setView(false)
    .setFactory(new Supplier<PackageItem>() {
        @Override
        public PackageItem get() {
            return new PackageItem();
        }
    })
    .setProxyProvider(new Function<PackageItem, EntityProxy<PackageItem>>() {
        @Override
        public EntityProxy<PackageItem> apply(PackageItem entity) {
            return entity.$proxy;
        }
    })
    .addAttribute(CAPACITY)
    .addAttribute(FROM_CITY)
    .addAttribute(ID)
    .addAttribute(TO_CITY)
    .addAttribute(MENU_NAME)
    .addAttribute(COURIER_TYPE)
    .addAttribute(NAME)
    .build();

    /**
     * One state slot per attribute, touched only through the setPropertyState callbacks above;
     * each starts as null until requery sets it.
     */
    private PropertyState $id_state;

    private PropertyState $capacity_state;

    private PropertyState $menuName_state;

    private PropertyState $courierType_state;

    private PropertyState $fromCity_state;

    private PropertyState $name_state;

    private PropertyState $toCity_state;

    /**
     * Created per instance from $TYPE, which static initialisation has finished before any
     * constructor runs. transient keeps the proxy out of Java serialization.
     */
    private final transient EntityProxy<PackageItem> $proxy = new EntityProxy<PackageItem>(this, $TYPE);

    /**
     * Leaves reading the Parcel to AbstractPackageItem's constructor. $proxy is still set up,
     * because field initialisers run right after super(in) returns.
     */
    public PackageItem(Parcel in) {
        super(in);
    }

    /**
     * Also the constructor $TYPE's factory calls; values stay unset until requery or a setter
     * fills them.
     */
    public PackageItem() {
    }

    /**
     * The proxy fetches entity.id through ID's property, and the Long it returns is unboxed into
     * the long result.
     */
    public long getId() {
        return $proxy.get(ID);
    }

    /**
     * Writing through the proxy rather than the field lets requery mark the attribute as modified,
     * so a later update includes it; every setter below works the same way.
     */
    public void setId(long id) {
        $proxy.set(ID, id);
    }

    public String getCapacity() {
        return $proxy.get(CAPACITY);
    }

    public void setCapacity(String capacity) {
        $proxy.set(CAPACITY, capacity);
    }

    public String getMenuName() {
        return $proxy.get(MENU_NAME);
    }

    public void setMenuName(String menuName) {
        $proxy.set(MENU_NAME, menuName);
    }

    /**
     * May return null because COURIER_TYPE is nullable.
     */
    public CourierType getCourierType() {
        return $proxy.get(COURIER_TYPE);
    }

    public void setCourierType(CourierType courierType) {
        $proxy.set(COURIER_TYPE, courierType);
    }

    public String getFromCity() {
        return $proxy.get(FROM_CITY);
    }

    public void setFromCity(String fromCity) {
        $proxy.set(FROM_CITY, fromCity);
    }

    public String getName() {
        return $proxy.get(NAME);
    }

    public void setName(String name) {
        $proxy.set(NAME, name);
    }

    public String getToCity() {
        return $proxy.get(TO_CITY);
    }

    public void setToCity(String toCity) {
        $proxy.set(TO_CITY, toCity);
    }

    /**
     * Items are equal when their proxies compare equal, not by object identity; the instanceof
     * test also rejects null.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof PackageItem && ((PackageItem)obj).$proxy.equals(this.$proxy);
    }

    /**
     * Uses the same proxy as equals so the two stay consistent.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * The proxy builds the text from the entity's mapped attributes instead of Object's default
     * form.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }
}
