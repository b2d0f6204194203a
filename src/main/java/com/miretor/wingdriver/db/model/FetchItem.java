/*
 * Maps a fetch-item row with thirteen columns to requery: a key, requested name, item description
 * and approximate price, the corresponding actual name, description, price and photo, a shop name,
 * a message, a match type, a status and a paid flag. Each static attribute ties a column to a
 * base-class field and a PropertyState slot; $TYPE registers all thirteen, and each instance's
 * EntityProxy uses them in accessors, equals, hashCode and toString. The photos list is the
 * exception: its accessors touch the field directly and it is not in $TYPE, so requery neither
 * stores it nor tracks changes to it.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import com.miretor.wingdriver.ui.order.fetch.FetchItemStatus;
import com.miretor.wingdriver.ui.order.fetch.MatchTypeEnum;
import io.requery.Persistable;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttribute;
import io.requery.meta.QueryAttribute;
import io.requery.meta.StringAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;
import java.math.BigDecimal;
import java.util.List;

/**
 * Entity mapped to "FetchItem" on top of AbstractFetchItem, in the form requery's EntityProcessor generates.
 * The getters and setters read and write through $proxy.
 */
public class FetchItem extends AbstractFetchItem implements Persistable {
    /**
     * Boxed Long key built with a plain Property, so it may be null; not generated, so requery
     * never assigns it and callers set it through setId.
     */
    public static final NumericAttribute<FetchItem, Long> ID =
    new AttributeBuilder<FetchItem, Long>("id", Long.class)
    .setProperty(new Property<FetchItem, Long>() {
        @Override
        public Long get(FetchItem entity) {
            return entity.id;
        }

        @Override
        public void set(FetchItem entity, Long value) {
            entity.id = value;
        }
    })
    .setPropertyName("id")
    .setPropertyState(new Property<FetchItem, PropertyState>() {
        // Lets the proxy keep the key's PropertyState in $id_state.
        @Override
        public PropertyState get(FetchItem entity) {
            return entity.$id_state;
        }

        @Override
        public void set(FetchItem entity, PropertyState value) {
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
     * Nullable BigDecimal for the actual price, so amounts avoid binary floating-point rounding;
     * NumericAttribute permits comparisons and ordering.
     */
    public static final NumericAttribute<FetchItem, BigDecimal> ACTUAL_PRICE =
    new AttributeBuilder<FetchItem, BigDecimal>("actualPrice", BigDecimal.class)
    .setProperty(new Property<FetchItem, BigDecimal>() {
        @Override
        public BigDecimal get(FetchItem entity) {
            return entity.actualPrice;
        }

        @Override
        public void set(FetchItem entity, BigDecimal value) {
            entity.actualPrice = value;
        }
    })
    .setPropertyName("actualPrice")
    .setPropertyState(new Property<FetchItem, PropertyState>() {
        @Override
        public PropertyState get(FetchItem entity) {
            return entity.$actualPrice_state;
        }

        @Override
        public void set(FetchItem entity, PropertyState value) {
            entity.$actualPrice_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildNumeric();

    /**
     * Nullable MatchTypeEnum built with build(), so queries can filter on it by general operations
     * only.
     */
    public static final QueryAttribute<FetchItem, MatchTypeEnum> MATCH_TYPE =
    new AttributeBuilder<FetchItem, MatchTypeEnum>("matchType", MatchTypeEnum.class)
    .setProperty(new Property<FetchItem, MatchTypeEnum>() {
        @Override
        public MatchTypeEnum get(FetchItem entity) {
            return entity.matchType;
        }

        @Override
        public void set(FetchItem entity, MatchTypeEnum value) {
            entity.matchType = value;
        }
    })
    .setPropertyName("matchType")
    .setPropertyState(new Property<FetchItem, PropertyState>() {
        @Override
        public PropertyState get(FetchItem entity) {
            return entity.$matchType_state;
        }

        @Override
        public void set(FetchItem entity, PropertyState value) {
            entity.$matchType_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .build();

    /**
     * Nullable message string; StringAttribute adds string operators to queries.
     */
    public static final StringAttribute<FetchItem, String> MESSAGE =
    new AttributeBuilder<FetchItem, String>("message", String.class)
    .setProperty(new Property<FetchItem, String>() {
        @Override
        public String get(FetchItem entity) {
            return entity.message;
        }

        @Override
        public void set(FetchItem entity, String value) {
            entity.message = value;
        }
    })
    .setPropertyName("message")
    .setPropertyState(new Property<FetchItem, PropertyState>() {
        @Override
        public PropertyState get(FetchItem entity) {
            return entity.$message_state;
        }

        @Override
        public void set(FetchItem entity, PropertyState value) {
            entity.$message_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Nullable actual name, kept apart from NAME so both values can be stored side by side.
     */
    public static final StringAttribute<FetchItem, String> ACTUAL_NAME =
    new AttributeBuilder<FetchItem, String>("actualName", String.class)
    .setProperty(new Property<FetchItem, String>() {
        @Override
        public String get(FetchItem entity) {
            return entity.actualName;
        }

        @Override
        public void set(FetchItem entity, String value) {
            entity.actualName = value;
        }
    })
    .setPropertyName("actualName")
    .setPropertyState(new Property<FetchItem, PropertyState>() {
        @Override
        public PropertyState get(FetchItem entity) {
            return entity.$actualName_state;
        }

        @Override
        public void set(FetchItem entity, PropertyState value) {
            entity.$actualName_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * The only non-nullable column here, declared with boolean.class and a BooleanProperty so it
     * can be read and written without boxing.
     */
    public static final QueryAttribute<FetchItem, Boolean> PAID =
    new AttributeBuilder<FetchItem, Boolean>("paid", boolean.class)
    .setProperty(new BooleanProperty<FetchItem>() {
        @Override
        public Boolean get(FetchItem entity) {
            return entity.paid;
        }

        @Override
        public void set(FetchItem entity, Boolean value) {
            entity.paid = value;
        }

        // Primitive read path chosen because the attribute is typed boolean.class.
        @Override
        public boolean getBoolean(FetchItem entity) {
            return entity.paid;
        }

        @Override
        public void setBoolean(FetchItem entity, boolean value) {
            entity.paid = value;
        }
    })
    .setPropertyName("paid")
    .setPropertyState(new Property<FetchItem, PropertyState>() {
        @Override
        public PropertyState get(FetchItem entity) {
            return entity.$paid_state;
        }

        @Override
        public void set(FetchItem entity, PropertyState value) {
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
     * Nullable actual description, stored apart from ITEM_DESCRIPTION.
     */
    public static final StringAttribute<FetchItem, String> ACTUAL_DESCRIPTION =
    new AttributeBuilder<FetchItem, String>("actualDescription", String.class)
    .setProperty(new Property<FetchItem, String>() {
        @Override
        public String get(FetchItem entity) {
            return entity.actualDescription;
        }

        @Override
        public void set(FetchItem entity, String value) {
            entity.actualDescription = value;
        }
    })
    .setPropertyName("actualDescription")
    .setPropertyState(new Property<FetchItem, PropertyState>() {
        @Override
        public PropertyState get(FetchItem entity) {
            return entity.$actualDescription_state;
        }

        @Override
        public void set(FetchItem entity, PropertyState value) {
            entity.$actualDescription_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Nullable requested name; pairs with ACTUAL_NAME.
     */
    public static final StringAttribute<FetchItem, String> NAME =
    new AttributeBuilder<FetchItem, String>("name", String.class)
    .setProperty(new Property<FetchItem, String>() {
        @Override
        public String get(FetchItem entity) {
            return entity.name;
        }

        @Override
        public void set(FetchItem entity, String value) {
            entity.name = value;
        }
    })
    .setPropertyName("name")
    .setPropertyState(new Property<FetchItem, PropertyState>() {
        @Override
        public PropertyState get(FetchItem entity) {
            return entity.$name_state;
        }

        @Override
        public void set(FetchItem entity, PropertyState value) {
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
     * Nullable shop name string.
     */
    public static final StringAttribute<FetchItem, String> SHOP_NAME =
    new AttributeBuilder<FetchItem, String>("shopName", String.class)
    .setProperty(new Property<FetchItem, String>() {
        @Override
        public String get(FetchItem entity) {
            return entity.shopName;
        }

        @Override
        public void set(FetchItem entity, String value) {
            entity.shopName = value;
        }
    })
    .setPropertyName("shopName")
    .setPropertyState(new Property<FetchItem, PropertyState>() {
        @Override
        public PropertyState get(FetchItem entity) {
            return entity.$shopName_state;
        }

        @Override
        public void set(FetchItem entity, PropertyState value) {
            entity.$shopName_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Nullable FetchItemStatus built with build(), like MATCH_TYPE, so only general query
     * operations apply.
     */
    public static final QueryAttribute<FetchItem, FetchItemStatus> STATUS =
    new AttributeBuilder<FetchItem, FetchItemStatus>("status", FetchItemStatus.class)
    .setProperty(new Property<FetchItem, FetchItemStatus>() {
        @Override
        public FetchItemStatus get(FetchItem entity) {
            return entity.status;
        }

        @Override
        public void set(FetchItem entity, FetchItemStatus value) {
            entity.status = value;
        }
    })
    .setPropertyName("status")
    .setPropertyState(new Property<FetchItem, PropertyState>() {
        @Override
        public PropertyState get(FetchItem entity) {
            return entity.$status_state;
        }

        @Override
        public void set(FetchItem entity, PropertyState value) {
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
     * Nullable approximate price, separate from ACTUAL_PRICE, so either can be unset while the
     * other holds a value.
     */
    public static final NumericAttribute<FetchItem, BigDecimal> APPROX_PRICE =
    new AttributeBuilder<FetchItem, BigDecimal>("approxPrice", BigDecimal.class)
    .setProperty(new Property<FetchItem, BigDecimal>() {
        @Override
        public BigDecimal get(FetchItem entity) {
            return entity.approxPrice;
        }

        @Override
        public void set(FetchItem entity, BigDecimal value) {
            entity.approxPrice = value;
        }
    })
    .setPropertyName("approxPrice")
    .setPropertyState(new Property<FetchItem, PropertyState>() {
        @Override
        public PropertyState get(FetchItem entity) {
            return entity.$approxPrice_state;
        }

        @Override
        public void set(FetchItem entity, PropertyState value) {
            entity.$approxPrice_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildNumeric();

    /**
     * Nullable item description; pairs with ACTUAL_DESCRIPTION.
     */
    public static final StringAttribute<FetchItem, String> ITEM_DESCRIPTION =
    new AttributeBuilder<FetchItem, String>("itemDescription", String.class)
    .setProperty(new Property<FetchItem, String>() {
        @Override
        public String get(FetchItem entity) {
            return entity.itemDescription;
        }

        @Override
        public void set(FetchItem entity, String value) {
            entity.itemDescription = value;
        }
    })
    .setPropertyName("itemDescription")
    .setPropertyState(new Property<FetchItem, PropertyState>() {
        @Override
        public PropertyState get(FetchItem entity) {
            return entity.$itemDescription_state;
        }

        @Override
        public void set(FetchItem entity, PropertyState value) {
            entity.$itemDescription_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Nullable string for the actual photo; unlike photos, it is a registered column and goes
     * through the proxy.
     */
    public static final StringAttribute<FetchItem, String> ACTUAL_PHOTO =
    new AttributeBuilder<FetchItem, String>("actualPhoto", String.class)
    .setProperty(new Property<FetchItem, String>() {
        @Override
        public String get(FetchItem entity) {
            return entity.actualPhoto;
        }

        @Override
        public void set(FetchItem entity, String value) {
            entity.actualPhoto = value;
        }
    })
    .setPropertyName("actualPhoto")
    .setPropertyState(new Property<FetchItem, PropertyState>() {
        @Override
        public PropertyState get(FetchItem entity) {
            return entity.$actualPhoto_state;
        }

        @Override
        public void set(FetchItem entity, PropertyState value) {
            entity.$actualPhoto_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Table "FetchItem", cacheable and mutable, registering all thirteen attributes and not
     * photos. It must stay below them, because static fields initialize in text order and an
     * earlier position would hand addAttribute null.
     */
    public static final Type<FetchItem> $TYPE = new TypeBuilder<FetchItem>(FetchItem.class, "FetchItem")
    .setBaseType(AbstractFetchItem.class)
    .setCacheable(true)
    .setImmutable(false)
    .setReadOnly(false)
    .setStateless(false)
    .setView(false)
    .setFactory(new Supplier<FetchItem>() {
        // Factory requery calls for each row it reads; it needs the no-argument constructor.
        @Override
        public FetchItem get() {
            return new FetchItem();
        }
    })
    .setProxyProvider(new Function<FetchItem, EntityProxy<FetchItem>>() {
        // Hands requery the instance's own proxy.
        @Override
        public EntityProxy<FetchItem> apply(FetchItem entity) {
            return entity.$proxy;
        }
    })
    .addAttribute(SHOP_NAME)
    .addAttribute(PAID)
    .addAttribute(ACTUAL_DESCRIPTION)
    .addAttribute(ITEM_DESCRIPTION)
    .addAttribute(MATCH_TYPE)
    .addAttribute(ACTUAL_PRICE)
    .addAttribute(NAME)
    .addAttribute(MESSAGE)
    .addAttribute(STATUS)
    .addAttribute(ACTUAL_PHOTO)
    .addAttribute(APPROX_PRICE)
    .addAttribute(ACTUAL_NAME)
    .addAttribute(ID)
    .build();

    /**
     * One PropertyState slot per registered attribute; photos has none because it is not
     * registered.
     */
    private PropertyState $id_state;

    private PropertyState $actualPrice_state;

    private PropertyState $matchType_state;

    private PropertyState $message_state;

    private PropertyState $actualName_state;

    private PropertyState $paid_state;

    private PropertyState $actualDescription_state;

    private PropertyState $name_state;

    private PropertyState $shopName_state;

    private PropertyState $status_state;

    private PropertyState $approxPrice_state;

    private PropertyState $itemDescription_state;

    private PropertyState $actualPhoto_state;

    /**
     * Bound to $TYPE, which is complete before any instance exists; transient excludes it from
     * Java serialization.
     */
    private final transient EntityProxy<FetchItem> $proxy = new EntityProxy<FetchItem>(this, $TYPE);

    /**
     * The Parcel is read by AbstractFetchItem; $proxy is assigned only after super(in) returns.
     */
    public FetchItem(Parcel in) {
        super(in);
    }

    public FetchItem() {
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

    /**
     * Reads the field directly instead of through the proxy, since photos has no attribute;
     * callers get the same list object the field holds.
     */
    public List<String> getPhotos() {
        return this.photos;
    }

    /**
     * Stores the reference as given, and the proxy records no change, so saving the entity does
     * not write this list.
     */
    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    /**
     * Actual price through the proxy; may be null.
     */
    public BigDecimal getActualPrice() {
        return $proxy.get(ACTUAL_PRICE);
    }

    public void setActualPrice(BigDecimal actualPrice) {
        $proxy.set(ACTUAL_PRICE, actualPrice);
    }

    public MatchTypeEnum getMatchType() {
        return $proxy.get(MATCH_TYPE);
    }

    public void setMatchType(MatchTypeEnum matchType) {
        $proxy.set(MATCH_TYPE, matchType);
    }

    public String getMessage() {
        return $proxy.get(MESSAGE);
    }

    public void setMessage(String message) {
        $proxy.set(MESSAGE, message);
    }

    public String getActualName() {
        return $proxy.get(ACTUAL_NAME);
    }

    public void setActualName(String actualName) {
        $proxy.set(ACTUAL_NAME, actualName);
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

    public String getActualDescription() {
        return $proxy.get(ACTUAL_DESCRIPTION);
    }

    public void setActualDescription(String actualDescription) {
        $proxy.set(ACTUAL_DESCRIPTION, actualDescription);
    }

    public String getName() {
        return $proxy.get(NAME);
    }

    public void setName(String name) {
        $proxy.set(NAME, name);
    }

    public String getShopName() {
        return $proxy.get(SHOP_NAME);
    }

    public void setShopName(String shopName) {
        $proxy.set(SHOP_NAME, shopName);
    }

    /**
     * Status through the proxy; may be null because STATUS is nullable.
     */
    public FetchItemStatus getStatus() {
        return $proxy.get(STATUS);
    }

    public void setStatus(FetchItemStatus status) {
        $proxy.set(STATUS, status);
    }

    /**
     * Approximate price through the proxy, independent of getActualPrice.
     */
    public BigDecimal getApproxPrice() {
        return $proxy.get(APPROX_PRICE);
    }

    public void setApproxPrice(BigDecimal approxPrice) {
        $proxy.set(APPROX_PRICE, approxPrice);
    }

    public String getItemDescription() {
        return $proxy.get(ITEM_DESCRIPTION);
    }

    public void setItemDescription(String itemDescription) {
        $proxy.set(ITEM_DESCRIPTION, itemDescription);
    }

    public String getActualPhoto() {
        return $proxy.get(ACTUAL_PHOTO);
    }

    public void setActualPhoto(String actualPhoto) {
        $proxy.set(ACTUAL_PHOTO, actualPhoto);
    }

    /**
     * Equal only to another FetchItem with an equal proxy; photos plays no part in it because the
     * proxy does not know that field.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof FetchItem && ((FetchItem)obj).$proxy.equals(this.$proxy);
    }

    /**
     * Delegates to the proxy, so it matches equals and likewise ignores photos.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * Text form from the proxy, which covers registered attributes only.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }
}
