/*
 * Describes to requery how to store a reason message row. Each static attribute ties one column
 * name to a field of AbstractReasonMessageItem through a value getter/setter pair, and to that
 * column's PropertyState slot through a second pair. $TYPE gathers all the attributes together
 * with a factory and a proxy provider. Every instance builds its own EntityProxy from $TYPE, and
 * all public getters and setters go through that proxy instead of the fields, so requery can tell
 * what was loaded or changed. Static initialization order matters: the attributes come first, then
 * $TYPE, then any instance.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import com.miretor.wingdriver.data.OrderStatus;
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
 * Entity mapped to "ReasonMessageItem" on top of AbstractReasonMessageItem, in the form requery's EntityProcessor generates.
 * The getters and setters read and write through $proxy.
 */
public class ReasonMessageItem extends AbstractReasonMessageItem implements Persistable {
    /**
     * Primary key of the row. Generation and read-only are both off, so the database will not
     * supply it and the caller must set it through setId before an insert. It is declared with the
     * primitive long.class and a LongProperty, which lets requery use getLong and setLong without
     * boxing. It is non-nullable to match the primitive getter.
     */
    public static final NumericAttribute<ReasonMessageItem, Long> ID =
    new AttributeBuilder<ReasonMessageItem, Long>("id", long.class)
    .setProperty(new LongProperty<ReasonMessageItem>() {
        @Override
        public Long get(ReasonMessageItem entity) {
            return entity.id;
        }

        @Override
        public void set(ReasonMessageItem entity, Long value) {
            entity.id = value;
        }

        // Primitive read path. It reaches the same field as get, so the two always agree.
        @Override
        public long getLong(ReasonMessageItem entity) {
            return entity.id;
        }

        @Override
        public void setLong(ReasonMessageItem entity, long value) {
            entity.id = value;
        }
    })
    .setPropertyName("id")
    .setPropertyState(new Property<ReasonMessageItem, PropertyState>() {
        // Keeps requery's PropertyState for id (fetch, loaded or modified) in $id_state on the
        // entity itself. That slot is how the proxy decides whether the value is current or still
        // has to be written.
        @Override
        public PropertyState get(ReasonMessageItem entity) {
            return entity.$id_state;
        }

        @Override
        public void set(ReasonMessageItem entity, PropertyState value) {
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
     * A nullable text column. Like the other String columns it is finished with buildString, so
     * queries get string operations on it. Because setLazy(false) is set, it is read with the rest
     * of the row rather than on first access.
     */
    public static final StringAttribute<ReasonMessageItem, String> DESCRIPTION_HIN =
    new AttributeBuilder<ReasonMessageItem, String>("descriptionHin", String.class)
    .setProperty(new Property<ReasonMessageItem, String>() {
        @Override
        public String get(ReasonMessageItem entity) {
            return entity.descriptionHin;
        }

        @Override
        public void set(ReasonMessageItem entity, String value) {
            entity.descriptionHin = value;
        }
    })
    .setPropertyName("descriptionHin")
    .setPropertyState(new Property<ReasonMessageItem, PropertyState>() {
        @Override
        public PropertyState get(ReasonMessageItem entity) {
            return entity.$descriptionHin_state;
        }

        @Override
        public void set(ReasonMessageItem entity, PropertyState value) {
            entity.$descriptionHin_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Same shape as DESCRIPTION_HIN. The property pair copies the value unchanged between field
     * and proxy, so null and empty strings are kept exactly as given.
     */
    public static final StringAttribute<ReasonMessageItem, String> DO_NOT_USE_IT_UR =
    new AttributeBuilder<ReasonMessageItem, String>("doNotUseItUr", String.class)
    .setProperty(new Property<ReasonMessageItem, String>() {
        @Override
        public String get(ReasonMessageItem entity) {
            return entity.doNotUseItUr;
        }

        @Override
        public void set(ReasonMessageItem entity, String value) {
            entity.doNotUseItUr = value;
        }
    })
    .setPropertyName("doNotUseItUr")
    .setPropertyState(new Property<ReasonMessageItem, PropertyState>() {
        @Override
        public PropertyState get(ReasonMessageItem entity) {
            return entity.$doNotUseItUr_state;
        }

        @Override
        public void set(ReasonMessageItem entity, PropertyState value) {
            entity.$doNotUseItUr_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Each language variant needs its own attribute, field, state slot and getter/setter pair.
     */
    public static final StringAttribute<ReasonMessageItem, String> DO_NOT_USE_IT_HIN =
    new AttributeBuilder<ReasonMessageItem, String>("doNotUseItHin", String.class)
    .setProperty(new Property<ReasonMessageItem, String>() {
        @Override
        public String get(ReasonMessageItem entity) {
            return entity.doNotUseItHin;
        }

        @Override
        public void set(ReasonMessageItem entity, String value) {
            entity.doNotUseItHin = value;
        }
    })
    .setPropertyName("doNotUseItHin")
    .setPropertyState(new Property<ReasonMessageItem, PropertyState>() {
        @Override
        public PropertyState get(ReasonMessageItem entity) {
            return entity.$doNotUseItHin_state;
        }

        @Override
        public void set(ReasonMessageItem entity, PropertyState value) {
            entity.$doNotUseItHin_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Nullable like the other text columns, so its getter can return null.
     */
    public static final StringAttribute<ReasonMessageItem, String> DO_NOT_USE_IT_EN =
    new AttributeBuilder<ReasonMessageItem, String>("doNotUseItEn", String.class)
    .setProperty(new Property<ReasonMessageItem, String>() {
        @Override
        public String get(ReasonMessageItem entity) {
            return entity.doNotUseItEn;
        }

        @Override
        public void set(ReasonMessageItem entity, String value) {
            entity.doNotUseItEn = value;
        }
    })
    .setPropertyName("doNotUseItEn")
    .setPropertyState(new Property<ReasonMessageItem, PropertyState>() {
        @Override
        public PropertyState get(ReasonMessageItem entity) {
            return entity.$doNotUseItEn_state;
        }

        @Override
        public void set(ReasonMessageItem entity, PropertyState value) {
            entity.$doNotUseItEn_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Holds an OrderStatus rather than text, so it is finished with build() and yields a plain
     * QueryAttribute without string operations. How an OrderStatus becomes a column value is left
     * to requery's mapping for that type. It is nullable, so getStatus may return null.
     */
    public static final QueryAttribute<ReasonMessageItem, OrderStatus> STATUS =
    new AttributeBuilder<ReasonMessageItem, OrderStatus>("status", OrderStatus.class)
    .setProperty(new Property<ReasonMessageItem, OrderStatus>() {
        @Override
        public OrderStatus get(ReasonMessageItem entity) {
            return entity.status;
        }

        @Override
        public void set(ReasonMessageItem entity, OrderStatus value) {
            entity.status = value;
        }
    })
    .setPropertyName("status")
    .setPropertyState(new Property<ReasonMessageItem, PropertyState>() {
        @Override
        public PropertyState get(ReasonMessageItem entity) {
            return entity.$status_state;
        }

        @Override
        public void set(ReasonMessageItem entity, PropertyState value) {
            entity.$status_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .build();

    /**
     * Text column wired like the others; its state lives in $useItEn_state.
     */
    public static final StringAttribute<ReasonMessageItem, String> USE_IT_EN =
    new AttributeBuilder<ReasonMessageItem, String>("useItEn", String.class)
    .setProperty(new Property<ReasonMessageItem, String>() {
        @Override
        public String get(ReasonMessageItem entity) {
            return entity.useItEn;
        }

        @Override
        public void set(ReasonMessageItem entity, String value) {
            entity.useItEn = value;
        }
    })
    .setPropertyName("useItEn")
    .setPropertyState(new Property<ReasonMessageItem, PropertyState>() {
        @Override
        public PropertyState get(ReasonMessageItem entity) {
            return entity.$useItEn_state;
        }

        @Override
        public void set(ReasonMessageItem entity, PropertyState value) {
            entity.$useItEn_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Nullable text column; its value is read eagerly with the row.
     */
    public static final StringAttribute<ReasonMessageItem, String> DESCRIPTION_EN =
    new AttributeBuilder<ReasonMessageItem, String>("descriptionEn", String.class)
    .setProperty(new Property<ReasonMessageItem, String>() {
        @Override
        public String get(ReasonMessageItem entity) {
            return entity.descriptionEn;
        }

        @Override
        public void set(ReasonMessageItem entity, String value) {
            entity.descriptionEn = value;
        }
    })
    .setPropertyName("descriptionEn")
    .setPropertyState(new Property<ReasonMessageItem, PropertyState>() {
        @Override
        public PropertyState get(ReasonMessageItem entity) {
            return entity.$descriptionEn_state;
        }

        @Override
        public void set(ReasonMessageItem entity, PropertyState value) {
            entity.$descriptionEn_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Adding another column means repeating this block, adding a state slot below, and registering
     * the attribute in $TYPE.
     */
    public static final StringAttribute<ReasonMessageItem, String> USE_IT_HIN =
    new AttributeBuilder<ReasonMessageItem, String>("useItHin", String.class)
    .setProperty(new Property<ReasonMessageItem, String>() {
        @Override
        public String get(ReasonMessageItem entity) {
            return entity.useItHin;
        }

        @Override
        public void set(ReasonMessageItem entity, String value) {
            entity.useItHin = value;
        }
    })
    .setPropertyName("useItHin")
    .setPropertyState(new Property<ReasonMessageItem, PropertyState>() {
        @Override
        public PropertyState get(ReasonMessageItem entity) {
            return entity.$useItHin_state;
        }

        @Override
        public void set(ReasonMessageItem entity, PropertyState value) {
            entity.$useItHin_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Text column; like every attribute here it is neither key nor unique.
     */
    public static final StringAttribute<ReasonMessageItem, String> USE_IT_UR =
    new AttributeBuilder<ReasonMessageItem, String>("useItUr", String.class)
    .setProperty(new Property<ReasonMessageItem, String>() {
        @Override
        public String get(ReasonMessageItem entity) {
            return entity.useItUr;
        }

        @Override
        public void set(ReasonMessageItem entity, String value) {
            entity.useItUr = value;
        }
    })
    .setPropertyName("useItUr")
    .setPropertyState(new Property<ReasonMessageItem, PropertyState>() {
        @Override
        public PropertyState get(ReasonMessageItem entity) {
            return entity.$useItUr_state;
        }

        @Override
        public void set(ReasonMessageItem entity, PropertyState value) {
            entity.$useItUr_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Last of the text columns; its state lives in $descriptionUr_state.
     */
    public static final StringAttribute<ReasonMessageItem, String> DESCRIPTION_UR =
    new AttributeBuilder<ReasonMessageItem, String>("descriptionUr", String.class)
    .setProperty(new Property<ReasonMessageItem, String>() {
        @Override
        public String get(ReasonMessageItem entity) {
            return entity.descriptionUr;
        }

        @Override
        public void set(ReasonMessageItem entity, String value) {
            entity.descriptionUr = value;
        }
    })
    .setPropertyName("descriptionUr")
    .setPropertyState(new Property<ReasonMessageItem, PropertyState>() {
        @Override
        public PropertyState get(ReasonMessageItem entity) {
            return entity.$descriptionUr_state;
        }

        @Override
        public void set(ReasonMessageItem entity, PropertyState value) {
            entity.$descriptionUr_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Registers the table name, the base class and every attribute. Static fields initialize in
     * textual order, so this must stay below the attribute constants: any constant declared after
     * it would still be null when addAttribute ran. Cacheable means requery may hand back one
     * cached instance for the same key.
     */
    public static final Type<ReasonMessageItem> $TYPE = new TypeBuilder<ReasonMessageItem>(ReasonMessageItem.class, "ReasonMessageItem")
    .setBaseType(AbstractReasonMessageItem.class)
    .setCacheable(true)
    .setImmutable(false)
    .setReadOnly(false)
    .setStateless(false)
    .setView(false)
    .setFactory(new Supplier<ReasonMessageItem>() {
        // Called by requery to create an empty entity when it reads a row. It uses the no-argument
        // constructor, not the Parcel one.
        @Override
        public ReasonMessageItem get() {
            return new ReasonMessageItem();
        }
    })
    .setProxyProvider(new Function<ReasonMessageItem, EntityProxy<ReasonMessageItem>>() {
        // Lets requery reach each entity's own proxy, through which it reads values and their
        // states.
        @Override
        public EntityProxy<ReasonMessageItem> apply(ReasonMessageItem entity) {
            return entity.$proxy;
        }
    })
    .addAttribute(USE_IT_HIN)
    .addAttribute(DESCRIPTION_UR)
    .addAttribute(STATUS)
    .addAttribute(DESCRIPTION_HIN)
    .addAttribute(DO_NOT_USE_IT_UR)
    .addAttribute(USE_IT_EN)
    .addAttribute(DO_NOT_USE_IT_EN)
    .addAttribute(USE_IT_UR)
    .addAttribute(DO_NOT_USE_IT_HIN)
    .addAttribute(ID)
    .addAttribute(DESCRIPTION_EN)
    .build();

    /**
     * One state slot per attribute. These are touched only through the setPropertyState pairs
     * above, and each new column needs one.
     */
    private PropertyState $id_state;

    private PropertyState $descriptionHin_state;

    private PropertyState $doNotUseItUr_state;

    private PropertyState $doNotUseItHin_state;

    private PropertyState $doNotUseItEn_state;

    private PropertyState $status_state;

    private PropertyState $useItEn_state;

    private PropertyState $descriptionEn_state;

    private PropertyState $useItHin_state;

    private PropertyState $useItUr_state;

    private PropertyState $descriptionUr_state;

    /**
     * Built per instance from the static $TYPE, which is already initialized by the time any
     * instance exists. Being transient, it is left out of Java serialization.
     */
    private final transient EntityProxy<ReasonMessageItem> $proxy = new EntityProxy<ReasonMessageItem>(this, $TYPE);

    /**
     * Passes the Parcel to the base class. Instance fields, including $proxy, are assigned only
     * after super(in) returns, so any overridden getter or setter called during that call would
     * find $proxy null.
     */
    public ReasonMessageItem(Parcel in) {
        super(in);
    }

    /**
     * No-argument constructor that the $TYPE factory depends on.
     */
    public ReasonMessageItem() {
    }

    /**
     * Reads through the proxy so requery's state for id is respected. The Long it returns is
     * unboxed, which relies on ID being non-nullable.
     */
    public long getId() {
        return $proxy.get(ID);
    }

    /**
     * ID is neither generated nor read-only, so this is how the key gets its value before an
     * insert.
     */
    public void setId(long id) {
        $proxy.set(ID, id);
    }

    public String getDescriptionHin() {
        return $proxy.get(DESCRIPTION_HIN);
    }

    /**
     * Setting through the proxy lets requery mark the column modified, so an update carries the
     * new value; assigning the field directly would bypass that tracking.
     */
    public void setDescriptionHin(String descriptionHin) {
        $proxy.set(DESCRIPTION_HIN, descriptionHin);
    }

    public String getDoNotUseItUr() {
        return $proxy.get(DO_NOT_USE_IT_UR);
    }

    public void setDoNotUseItUr(String doNotUseItUr) {
        $proxy.set(DO_NOT_USE_IT_UR, doNotUseItUr);
    }

    public String getDoNotUseItHin() {
        return $proxy.get(DO_NOT_USE_IT_HIN);
    }

    public void setDoNotUseItHin(String doNotUseItHin) {
        $proxy.set(DO_NOT_USE_IT_HIN, doNotUseItHin);
    }

    public String getDoNotUseItEn() {
        return $proxy.get(DO_NOT_USE_IT_EN);
    }

    public void setDoNotUseItEn(String doNotUseItEn) {
        $proxy.set(DO_NOT_USE_IT_EN, doNotUseItEn);
    }

    /**
     * May return null, since STATUS is nullable.
     */
    public OrderStatus getStatus() {
        return $proxy.get(STATUS);
    }

    /**
     * Passing null is accepted because the column is nullable.
     */
    public void setStatus(OrderStatus status) {
        $proxy.set(STATUS, status);
    }

    public String getUseItEn() {
        return $proxy.get(USE_IT_EN);
    }

    public void setUseItEn(String useItEn) {
        $proxy.set(USE_IT_EN, useItEn);
    }

    public String getDescriptionEn() {
        return $proxy.get(DESCRIPTION_EN);
    }

    public void setDescriptionEn(String descriptionEn) {
        $proxy.set(DESCRIPTION_EN, descriptionEn);
    }

    public String getUseItHin() {
        return $proxy.get(USE_IT_HIN);
    }

    public void setUseItHin(String useItHin) {
        $proxy.set(USE_IT_HIN, useItHin);
    }

    public String getUseItUr() {
        return $proxy.get(USE_IT_UR);
    }

    public void setUseItUr(String useItUr) {
        $proxy.set(USE_IT_UR, useItUr);
    }

    public String getDescriptionUr() {
        return $proxy.get(DESCRIPTION_UR);
    }

    public void setDescriptionUr(String descriptionUr) {
        $proxy.set(DESCRIPTION_UR, descriptionUr);
    }

    /**
     * Two items are equal when their proxies are equal. Any object of another class, and null, is
     * never equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ReasonMessageItem && ((ReasonMessageItem)obj).$proxy.equals(this.$proxy);
    }

    /**
     * Uses the same proxy as equals, so equal items hash alike.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * Delegates to the proxy, so the text reflects the values the proxy holds.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }
}
