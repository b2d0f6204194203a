/*
 * Describes to requery how to store signature records in signature_table. Each static attribute
 * binds a column to a field of AbstractSignatureItem and to a PropertyState slot, $TYPE collects
 * the attributes, and every getter and setter goes through the instance's EntityProxy so changes
 * are tracked. The id here is generated by the database and read-only, so there is no setter for
 * it. The two boolean columns are primitive and non-nullable. The other three Long columns are
 * boxed and nullable. Attributes must initialize before $TYPE, and $TYPE before any instance.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import io.requery.Persistable;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttribute;
import io.requery.meta.QueryAttribute;
import io.requery.meta.StringAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

/**
 * Entity mapped to "signature_table" on top of AbstractSignatureItem, in the form requery's EntityProcessor generates.
 * The getters and setters read and write through $proxy.
 */
public class SignatureItem extends AbstractSignatureItem implements Persistable {
    /**
     * Key that the database generates and requery treats as read-only, so the class exposes only
     * getId and the value is assigned on insert. Because it uses a primitive long.class with a
     * LongProperty, requery can read and write it without boxing.
     */
    public static final NumericAttribute<SignatureItem, Long> ID =
    new AttributeBuilder<SignatureItem, Long>("id", long.class)
    .setProperty(new LongProperty<SignatureItem>() {
        @Override
        public Long get(SignatureItem entity) {
            return entity.id;
        }

        @Override
        public void set(SignatureItem entity, Long value) {
            entity.id = value;
        }

        // Primitive read path to the same field as get.
        @Override
        public long getLong(SignatureItem entity) {
            return entity.id;
        }

        @Override
        public void setLong(SignatureItem entity, long value) {
            entity.id = value;
        }
    })
    .setPropertyName("id")
    .setPropertyState(new Property<SignatureItem, PropertyState>() {
        // Stores the id's PropertyState on the entity so the proxy can tell whether the key has
        // been loaded.
        @Override
        public PropertyState get(SignatureItem entity) {
            return entity.$id_state;
        }

        @Override
        public void set(SignatureItem entity, PropertyState value) {
            entity.$id_state = value;
        }
    })
    .setKey(true)
    .setGenerated(true)
    .setReadOnly(true)
    .setLazy(false)
    .setNullable(false)
    .setUnique(false)
    .buildNumeric();

    /**
     * Nullable text column with no format check, so any string or null is stored unchanged.
     */
    public static final StringAttribute<SignatureItem, String> PHONE =
    new AttributeBuilder<SignatureItem, String>("phone", String.class)
    .setProperty(new Property<SignatureItem, String>() {
        @Override
        public String get(SignatureItem entity) {
            return entity.phone;
        }

        @Override
        public void set(SignatureItem entity, String value) {
            entity.phone = value;
        }
    })
    .setPropertyName("phone")
    .setPropertyState(new Property<SignatureItem, PropertyState>() {
        @Override
        public PropertyState get(SignatureItem entity) {
            return entity.$phone_state;
        }

        @Override
        public void set(SignatureItem entity, PropertyState value) {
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
     * Nullable text column, read together with the row.
     */
    public static final StringAttribute<SignatureItem, String> NAME =
    new AttributeBuilder<SignatureItem, String>("name", String.class)
    .setProperty(new Property<SignatureItem, String>() {
        @Override
        public String get(SignatureItem entity) {
            return entity.name;
        }

        @Override
        public void set(SignatureItem entity, String value) {
            entity.name = value;
        }
    })
    .setPropertyName("name")
    .setPropertyState(new Property<SignatureItem, PropertyState>() {
        @Override
        public PropertyState get(SignatureItem entity) {
            return entity.$name_state;
        }

        @Override
        public void set(SignatureItem entity, PropertyState value) {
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
     * Text column kept apart from PHOTO_ID; setting one never changes the other.
     */
    public static final StringAttribute<SignatureItem, String> PHOTO =
    new AttributeBuilder<SignatureItem, String>("photo", String.class)
    .setProperty(new Property<SignatureItem, String>() {
        @Override
        public String get(SignatureItem entity) {
            return entity.photo;
        }

        @Override
        public void set(SignatureItem entity, String value) {
            entity.photo = value;
        }
    })
    .setPropertyName("photo")
    .setPropertyState(new Property<SignatureItem, PropertyState>() {
        @Override
        public PropertyState get(SignatureItem entity) {
            return entity.$photo_state;
        }

        @Override
        public void set(SignatureItem entity, PropertyState value) {
            entity.$photo_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Declared with the primitive boolean.class and a BooleanProperty, so requery can use
     * getBoolean and setBoolean without boxing. It is non-nullable, which keeps the unboxing in
     * isLocal from ever meeting null. Finished with build(), it is a plain QueryAttribute without
     * numeric or string operations.
     */
    public static final QueryAttribute<SignatureItem, Boolean> LOCAL =
    new AttributeBuilder<SignatureItem, Boolean>("local", boolean.class)
    .setProperty(new BooleanProperty<SignatureItem>() {
        @Override
        public Boolean get(SignatureItem entity) {
            return entity.local;
        }

        @Override
        public void set(SignatureItem entity, Boolean value) {
            entity.local = value;
        }

        // Primitive path; reads the same field as get.
        @Override
        public boolean getBoolean(SignatureItem entity) {
            return entity.local;
        }

        @Override
        public void setBoolean(SignatureItem entity, boolean value) {
            entity.local = value;
        }
    })
    .setPropertyName("local")
    .setPropertyState(new Property<SignatureItem, PropertyState>() {
        @Override
        public PropertyState get(SignatureItem entity) {
            return entity.$local_state;
        }

        @Override
        public void set(SignatureItem entity, PropertyState value) {
            entity.$local_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(false)
    .setUnique(false)
    .build();

    /**
     * Same primitive, non-nullable form as LOCAL. The two flags are separate columns, and nothing
     * here keeps them consistent with each other.
     */
    public static final QueryAttribute<SignatureItem, Boolean> SYNCED =
    new AttributeBuilder<SignatureItem, Boolean>("synced", boolean.class)
    .setProperty(new BooleanProperty<SignatureItem>() {
        @Override
        public Boolean get(SignatureItem entity) {
            return entity.synced;
        }

        @Override
        public void set(SignatureItem entity, Boolean value) {
            entity.synced = value;
        }

        @Override
        public boolean getBoolean(SignatureItem entity) {
            return entity.synced;
        }

        @Override
        public void setBoolean(SignatureItem entity, boolean value) {
            entity.synced = value;
        }
    })
    .setPropertyName("synced")
    .setPropertyState(new Property<SignatureItem, PropertyState>() {
        @Override
        public PropertyState get(SignatureItem entity) {
            return entity.$synced_state;
        }

        @Override
        public void set(SignatureItem entity, PropertyState value) {
            entity.$synced_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(false)
    .setUnique(false)
    .build();

    /**
     * Unlike ID, this uses the boxed Long.class with a plain Property, so it has no primitive
     * accessors and null is a legal value. buildNumeric still gives it numeric query operations
     * such as comparisons.
     */
    public static final NumericAttribute<SignatureItem, Long> SIGNATURE_ID =
    new AttributeBuilder<SignatureItem, Long>("signatureId", Long.class)
    .setProperty(new Property<SignatureItem, Long>() {
        @Override
        public Long get(SignatureItem entity) {
            return entity.signatureId;
        }

        @Override
        public void set(SignatureItem entity, Long value) {
            entity.signatureId = value;
        }
    })
    .setPropertyName("signatureId")
    .setPropertyState(new Property<SignatureItem, PropertyState>() {
        @Override
        public PropertyState get(SignatureItem entity) {
            return entity.$signatureId_state;
        }

        @Override
        public void set(SignatureItem entity, PropertyState value) {
            entity.$signatureId_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildNumeric();

    /**
     * Nullable text column whose content is stored exactly as set.
     */
    public static final StringAttribute<SignatureItem, String> SIGNATURE =
    new AttributeBuilder<SignatureItem, String>("signature", String.class)
    .setProperty(new Property<SignatureItem, String>() {
        @Override
        public String get(SignatureItem entity) {
            return entity.signature;
        }

        @Override
        public void set(SignatureItem entity, String value) {
            entity.signature = value;
        }
    })
    .setPropertyName("signature")
    .setPropertyState(new Property<SignatureItem, PropertyState>() {
        @Override
        public PropertyState get(SignatureItem entity) {
            return entity.$signature_state;
        }

        @Override
        public void set(SignatureItem entity, PropertyState value) {
            entity.$signature_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * The constant TYPE maps the column "type" and is a different thing from $TYPE, which
     * describes the whole entity.
     */
    public static final StringAttribute<SignatureItem, String> TYPE =
    new AttributeBuilder<SignatureItem, String>("type", String.class)
    .setProperty(new Property<SignatureItem, String>() {
        @Override
        public String get(SignatureItem entity) {
            return entity.type;
        }

        @Override
        public void set(SignatureItem entity, String value) {
            entity.type = value;
        }
    })
    .setPropertyName("type")
    .setPropertyState(new Property<SignatureItem, PropertyState>() {
        @Override
        public PropertyState get(SignatureItem entity) {
            return entity.$type_state;
        }

        @Override
        public void set(SignatureItem entity, PropertyState value) {
            entity.$type_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Boxed, nullable Long like SIGNATURE_ID, so getOrderId can return null.
     */
    public static final NumericAttribute<SignatureItem, Long> ORDER_ID =
    new AttributeBuilder<SignatureItem, Long>("orderId", Long.class)
    .setProperty(new Property<SignatureItem, Long>() {
        @Override
        public Long get(SignatureItem entity) {
            return entity.orderId;
        }

        @Override
        public void set(SignatureItem entity, Long value) {
            entity.orderId = value;
        }
    })
    .setPropertyName("orderId")
    .setPropertyState(new Property<SignatureItem, PropertyState>() {
        @Override
        public PropertyState get(SignatureItem entity) {
            return entity.$orderId_state;
        }

        @Override
        public void set(SignatureItem entity, PropertyState value) {
            entity.$orderId_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildNumeric();

    /**
     * Boxed, nullable Long; it is independent of the PHOTO text column.
     */
    public static final NumericAttribute<SignatureItem, Long> PHOTO_ID =
    new AttributeBuilder<SignatureItem, Long>("photoId", Long.class)
    .setProperty(new Property<SignatureItem, Long>() {
        @Override
        public Long get(SignatureItem entity) {
            return entity.photoId;
        }

        @Override
        public void set(SignatureItem entity, Long value) {
            entity.photoId = value;
        }
    })
    .setPropertyName("photoId")
    .setPropertyState(new Property<SignatureItem, PropertyState>() {
        @Override
        public PropertyState get(SignatureItem entity) {
            return entity.$photoId_state;
        }

        @Override
        public void set(SignatureItem entity, PropertyState value) {
            entity.$photoId_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildNumeric();

    /**
     * The table name differs from the class name, so queries and schema use signature_table. As
     * with the other entity, this must stay below the attribute constants it registers, or static
     * initialization order would leave them null here.
     */
    public static final Type<SignatureItem> $TYPE = new TypeBuilder<SignatureItem>(SignatureItem.class, "signature_table")
    .setBaseType(AbstractSignatureItem.class)
    .setCacheable(true)
    .setImmutable(false)
    .setReadOnly(false)
    .setStateless(false)
    .setView(false)
    .setFactory(new Supplier<SignatureItem>() {
        // Factory requery calls to build an empty entity for each row it reads. It uses the
        // no-argument constructor.
        @Override
        public SignatureItem get() {
            return new SignatureItem();
        }
    })
    .setProxyProvider(new Function<SignatureItem, EntityProxy<SignatureItem>>() {
        // Gives requery each entity's own proxy for reading values and states.
        @Override
        public EntityProxy<SignatureItem> apply(SignatureItem entity) {
            return entity.$proxy;
        }
    })
    .addAttribute(ORDER_ID)
    .addAttribute(SYNCED)
    .addAttribute(PHONE)
    .addAttribute(LOCAL)
    .addAttribute(PHOTO_ID)
    .addAttribute(ID)
    .addAttribute(PHOTO)
    .addAttribute(SIGNATURE_ID)
    .addAttribute(SIGNATURE)
    .addAttribute(TYPE)
    .addAttribute(NAME)
    .build();

    /**
     * One state slot per attribute, reached only through the setPropertyState pairs; each new
     * column needs its own.
     */
    private PropertyState $id_state;

    private PropertyState $phone_state;

    private PropertyState $name_state;

    private PropertyState $photo_state;

    private PropertyState $local_state;

    private PropertyState $synced_state;

    private PropertyState $signatureId_state;

    private PropertyState $signature_state;

    private PropertyState $type_state;

    private PropertyState $orderId_state;

    private PropertyState $photoId_state;

    /**
     * Built per instance from the static $TYPE. Being transient, it is excluded from Java
     * serialization.
     */
    private final transient EntityProxy<SignatureItem> $proxy = new EntityProxy<SignatureItem>(this, $TYPE);

    /**
     * Passes the Parcel to the base class. $proxy is assigned only after this super call returns,
     * so it is still null while the base constructor runs.
     */
    public SignatureItem(Parcel in) {
        super(in);
    }

    /**
     * No-argument constructor that the $TYPE factory depends on.
     */
    public SignatureItem() {
    }

    /**
     * The only accessor for the key, since ID is read-only. The Long from the proxy is unboxed to
     * long.
     */
    public long getId() {
        return $proxy.get(ID);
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

    public String getPhoto() {
        return $proxy.get(PHOTO);
    }

    public void setPhoto(String photo) {
        $proxy.set(PHOTO, photo);
    }

    /**
     * Unboxes the proxy's Boolean; LOCAL being non-nullable is what keeps this from receiving
     * null.
     */
    public boolean isLocal() {
        return $proxy.get(LOCAL);
    }

    /**
     * Goes through the proxy so the change is marked modified and included in the next update.
     */
    public void setLocal(boolean local) {
        $proxy.set(LOCAL, local);
    }

    public boolean isSynced() {
        return $proxy.get(SYNCED);
    }

    public void setSynced(boolean synced) {
        $proxy.set(SYNCED, synced);
    }

    /**
     * Returns the boxed value, so callers must handle null.
     */
    public Long getSignatureId() {
        return $proxy.get(SIGNATURE_ID);
    }

    public void setSignatureId(Long signatureId) {
        $proxy.set(SIGNATURE_ID, signatureId);
    }

    public String getSignature() {
        return $proxy.get(SIGNATURE);
    }

    public void setSignature(String signature) {
        $proxy.set(SIGNATURE, signature);
    }

    public String getType() {
        return $proxy.get(TYPE);
    }

    public void setType(String type) {
        $proxy.set(TYPE, type);
    }

    public Long getOrderId() {
        return $proxy.get(ORDER_ID);
    }

    public void setOrderId(Long orderId) {
        $proxy.set(ORDER_ID, orderId);
    }

    public Long getPhotoId() {
        return $proxy.get(PHOTO_ID);
    }

    public void setPhotoId(Long photoId) {
        $proxy.set(PHOTO_ID, photoId);
    }

    /**
     * Equality is delegated to the proxies. Objects of other classes, and null, are never equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof SignatureItem && ((SignatureItem)obj).$proxy.equals(this.$proxy);
    }

    /**
     * Hashes the same proxy that equals compares, so equal items hash alike.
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
