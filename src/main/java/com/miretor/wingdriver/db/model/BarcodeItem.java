/*
 * A requery entity mapping barcode_table, layered over AbstractBarcodeItem. The static block
 * builds one attribute per field (id, synced, orderId, type, barcode), each wired to a field
 * accessor and its own PropertyState slot, then registers them all into $TYPE. Each instance owns
 * an EntityProxy built over $TYPE. Getters, setters, equals, hashCode and toString all go through
 * that proxy instead of the fields directly, and Parcel reading is left to the base class.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttribute;
import io.requery.meta.StringAttribute;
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

public class BarcodeItem extends AbstractBarcodeItem implements Persistable {

    /**
     * These constants serve both as query columns, as in ID.eq(...), and as keys for $proxy.get
     * and $proxy.set.
     */
    public static final NumericAttribute<BarcodeItem, Long> ID;
    public static final QueryAttribute<BarcodeItem, Boolean> SYNCED;
    public static final NumericAttribute<BarcodeItem, Long> ORDER_ID;
    public static final StringAttribute<BarcodeItem, String> TYPE;
    public static final StringAttribute<BarcodeItem, String> BARCODE;
    /**
     * The store and every $proxy take the table name, attributes, factory and proxy lookup from
     * this metadata.
     */
    public static final Type<BarcodeItem> $TYPE;

    /**
     * Each attribute has its own PropertyState slot, which requery reads and writes through the
     * setPropertyState accessors in the static block.
     */
    public PropertyState $barcode_state;
    public PropertyState $id_state;
    public PropertyState $orderId_state;
    public PropertyState $synced_state;
    public PropertyState $type_state;

    /**
     * Created for each instance during construction. $TYPE is already set by then because static
     * initialization runs first, and transient keeps the proxy out of Java serialization.
     */
    public final transient EntityProxy<BarcodeItem> $proxy = new EntityProxy(this, BarcodeItem.$TYPE);

    // Attribute and entity type metadata describing the "barcode_table" mapping
    static {
        // The id accessor offers boxed (get, set) and primitive (getLong, setLong) forms, so reads and writes
        // can avoid boxing.
        AttributeBuilder idBuilder = new AttributeBuilder<>("id", long.class);
        idBuilder.setProperty(new LongProperty<BarcodeItem>() {
            @Override
            public Long get(BarcodeItem item) {
                return item.id;
            }

            @Override
            public long getLong(BarcodeItem item) {
                return item.id;
            }

            @Override
            public void set(BarcodeItem item, Long value) {
                item.id = value;
            }

            @Override
            public void setLong(BarcodeItem item, long id) {
                item.id = id;
            }
        });
        idBuilder.setPropertyName("id");
        // Each attribute gets a PropertyState accessor pointing at its own $..._state field, which
        // requery uses to track whether that value is loaded or modified.
        idBuilder.setPropertyState(new Property<BarcodeItem, PropertyState>() {
            @Override
            public PropertyState get(BarcodeItem item) {
                return item.$id_state;
            }

            @Override
            public void set(BarcodeItem item, PropertyState state) {
                item.$id_state = state;
            }
        });
        // id is the generated, read-only, non-null key, so the store assigns it and the class
        // offers no setter for it.
        idBuilder.setKey(true);
        idBuilder.setGenerated(true);
        idBuilder.setReadOnly(true);
        idBuilder.setLazy(false);
        idBuilder.setNullable(false);
        idBuilder.setUnique(false);
        // The build call follows the constant's declared type: buildNumeric for the NumericAttribute constants ID and
        // ORDER_ID, build for SYNCED, and buildString for the StringAttribute constants TYPE and BARCODE.
        ID = idBuilder.buildNumeric();

        // BooleanProperty adds getBoolean and setBoolean so the primitive field can be read and
        // written without boxing. The attribute is non-nullable, which isSynced relies on when it
        // unboxes.
        AttributeBuilder syncedBuilder = new AttributeBuilder<>("synced", boolean.class);
        syncedBuilder.setProperty(new BooleanProperty<BarcodeItem>() {
            @Override
            public Boolean get(BarcodeItem item) {
                return item.synced;
            }

            @Override
            public boolean getBoolean(BarcodeItem item) {
                return item.synced;
            }

            @Override
            public void set(BarcodeItem item, Boolean value) {
                item.synced = value;
            }

            @Override
            public void setBoolean(BarcodeItem item, boolean synced) {
                item.synced = synced;
            }
        });
        syncedBuilder.setPropertyName("synced");
        syncedBuilder.setPropertyState(new Property<BarcodeItem, PropertyState>() {
            @Override
            public PropertyState get(BarcodeItem item) {
                return item.$synced_state;
            }

            @Override
            public void set(BarcodeItem item, PropertyState state) {
                item.$synced_state = state;
            }
        });
        // Not generated and not read-only, so synced is written from the field on both insert and
        // update.
        syncedBuilder.setGenerated(false);
        syncedBuilder.setReadOnly(false);
        syncedBuilder.setLazy(false);
        syncedBuilder.setNullable(false);
        syncedBuilder.setUnique(false);
        SYNCED = syncedBuilder.build();

        // orderId maps a boxed Long and is nullable, and getOrderId returns that Long unchanged,
        // null included.
        AttributeBuilder orderIdBuilder = new AttributeBuilder<>("orderId", Long.class);
        orderIdBuilder.setProperty(new Property<BarcodeItem, Long>() {
            @Override
            public Long get(BarcodeItem item) {
                return item.orderId;
            }

            @Override
            public void set(BarcodeItem item, Long orderId) {
                item.orderId = orderId;
            }
        });
        orderIdBuilder.setPropertyName("orderId");
        orderIdBuilder.setPropertyState(new Property<BarcodeItem, PropertyState>() {
            @Override
            public PropertyState get(BarcodeItem item) {
                return item.$orderId_state;
            }

            @Override
            public void set(BarcodeItem item, PropertyState state) {
                item.$orderId_state = state;
            }
        });
        orderIdBuilder.setGenerated(false);
        orderIdBuilder.setReadOnly(false);
        orderIdBuilder.setLazy(false);
        orderIdBuilder.setNullable(true);
        orderIdBuilder.setUnique(false);
        ORDER_ID = orderIdBuilder.buildNumeric();

        // type and barcode follow the same pattern: nullable strings with plain get and set
        // accessors.
        AttributeBuilder typeBuilder = new AttributeBuilder<>("type", String.class);
        typeBuilder.setProperty(new Property<BarcodeItem, String>() {
            @Override
            public String get(BarcodeItem item) {
                return item.type;
            }

            @Override
            public void set(BarcodeItem item, String type) {
                item.type = type;
            }
        });
        typeBuilder.setPropertyName("type");
        typeBuilder.setPropertyState(new Property<BarcodeItem, PropertyState>() {
            @Override
            public PropertyState get(BarcodeItem item) {
                return item.$type_state;
            }

            @Override
            public void set(BarcodeItem item, PropertyState state) {
                item.$type_state = state;
            }
        });
        typeBuilder.setGenerated(false);
        typeBuilder.setReadOnly(false);
        typeBuilder.setLazy(false);
        typeBuilder.setNullable(true);
        typeBuilder.setUnique(false);
        TYPE = typeBuilder.buildString();

        AttributeBuilder barcodeBuilder = new AttributeBuilder<>("barcode", String.class);
        barcodeBuilder.setProperty(new Property<BarcodeItem, String>() {
            @Override
            public String get(BarcodeItem item) {
                return item.barcode;
            }

            @Override
            public void set(BarcodeItem item, String barcode) {
                item.barcode = barcode;
            }
        });
        barcodeBuilder.setPropertyName("barcode");
        barcodeBuilder.setPropertyState(new Property<BarcodeItem, PropertyState>() {
            @Override
            public PropertyState get(BarcodeItem item) {
                return item.$barcode_state;
            }

            @Override
            public void set(BarcodeItem item, PropertyState state) {
                item.$barcode_state = state;
            }
        });
        barcodeBuilder.setGenerated(false);
        barcodeBuilder.setReadOnly(false);
        barcodeBuilder.setLazy(false);
        barcodeBuilder.setNullable(true);
        barcodeBuilder.setUnique(false);
        BARCODE = barcodeBuilder.buildString();

        // All five attribute constants built above are added here before build() builds $TYPE.
        TypeBuilder entityTypeBuilder = new TypeBuilder<>(BarcodeItem.class, "barcode_table");
        // Links the entity to AbstractBarcodeItem, the superclass holding the fields these
        // accessors read and write.
        entityTypeBuilder.setBaseType(AbstractBarcodeItem.class);
        // Cacheable lets the store keep instances in its entity cache. The type is mutable,
        // writable, and a real table rather than a view.
        entityTypeBuilder.setCacheable(true);
        entityTypeBuilder.setImmutable(false);
        entityTypeBuilder.setReadOnly(false);
        entityTypeBuilder.setStateless(false);
        entityTypeBuilder.setView(false);
        // The factory lets the store create empty instances when it maps query rows.
        entityTypeBuilder.setFactory(new Supplier<BarcodeItem>() {
            @Override
            public BarcodeItem get() {
                return new BarcodeItem();
            }
        });
        // Gives requery the instance's own $proxy, so the state tracked there is the same state
        // the getters and setters see.
        entityTypeBuilder.setProxyProvider(new Function<BarcodeItem, EntityProxy<BarcodeItem>>() {
            @Override
            public EntityProxy<BarcodeItem> apply(BarcodeItem item) {
                return item.$proxy;
            }
        });
        entityTypeBuilder.addAttribute(ORDER_ID);
        entityTypeBuilder.addAttribute(SYNCED);
        entityTypeBuilder.addAttribute(BARCODE);
        entityTypeBuilder.addAttribute(ID);
        entityTypeBuilder.addAttribute(TYPE);
        // From here on $TYPE is final, and every EntityProxy created afterwards is built against
        // it.
        $TYPE = entityTypeBuilder.build();
    }

    /**
     * Plain constructor, used by the factory above and by callers creating new rows.
     */
    public BarcodeItem() {
    }

    /**
     * Leaves all Parcel reading to AbstractBarcodeItem.
     */
    public BarcodeItem(Parcel in) {
        super(in);
    }

    /**
     * Two items are equal when their proxies are equal, and hashCode uses the same proxy so the
     * two stay consistent.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof BarcodeItem && ((BarcodeItem) obj).$proxy.equals($proxy);
    }

    public String getBarcode() {
        return (String) $proxy.get(BARCODE);
    }

    /**
     * The cast and unboxing rely on id being non-null, as its non-nullable attribute declares.
     */
    public long getId() {
        return (Long) $proxy.get(ID);
    }

    public Long getOrderId() {
        return (Long) $proxy.get(ORDER_ID);
    }

    public String getType() {
        return (String) $proxy.get(TYPE);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * Unboxes the same way as getId and relies on synced being declared non-nullable.
     */
    public boolean isSynced() {
        return (Boolean) $proxy.get(SYNCED);
    }

    /**
     * Setters go through $proxy.set so requery records the change, rather than assigning the field
     * directly.
     */
    public void setBarcode(String barcode) {
        $proxy.set(BARCODE, barcode);
    }

    public void setOrderId(Long orderId) {
        $proxy.set(ORDER_ID, orderId);
    }

    public void setSynced(boolean synced) {
        $proxy.set(SYNCED, synced);
    }

    public void setType(String type) {
        $proxy.set(TYPE, type);
    }

    /**
     * The text comes from the proxy rather than from the fields.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }

}
