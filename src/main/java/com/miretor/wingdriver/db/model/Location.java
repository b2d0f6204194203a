/*
 * Maps one stored location to requery metadata: a key id, latitude and longitude, pickup and
 * recipient-confirmation flags, an address type, and text fields for address, neighborhood,
 * details, contact, company, email and several phone numbers. Each static attribute joins a value
 * accessor on a field inherited from AbstractLocation with a state accessor on a private
 * $..._state field. $TYPE gathers these attributes together with a factory and a proxy provider.
 * All getters and setters go through the per-instance $proxy, which uses those accessors. equals,
 * hashCode and toString are delegated to the same proxy.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;
import com.miretor.wingdriver.data.AddressType;
import io.requery.Persistable;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttribute;
import io.requery.meta.QueryAttribute;
import io.requery.meta.StringAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.BooleanProperty;
import io.requery.proxy.DoubleProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

/**
 * Entity mapped to "Location" on top of AbstractLocation, in the form requery's EntityProcessor generates.
 * The getters and setters read and write through $proxy.
 */
public class Location extends AbstractLocation implements Persistable {
    /**
     * The only key attribute of Location (setKey(true)). It is a non-null long declared with
     * long.class, so each location is identified by a single numeric value rather than a composite
     * key.
     */
    public static final NumericAttribute<Location, Long> ID =
    new AttributeBuilder<Location, Long>("id", long.class)
    .setProperty(new LongProperty<Location>() {
        // These are the boxed accessors of the LongProperty. The proxy can use either these or
        // getLong/setLong below, and both pairs read and write the same id field.
        @Override
        public Long get(Location entity) {
            return entity.id;
        }

        @Override
        public void set(Location entity, Long value) {
            entity.id = value;
        }

        @Override
        public long getLong(Location entity) {
            return entity.id;
        }

        @Override
        public void setLong(Location entity, long value) {
            entity.id = value;
        }
    })
    .setPropertyName("id")
    .setPropertyState(new Property<Location, PropertyState>() {
        // State accessor for ID: the proxy stores this attribute's state in $id_state and reads it
        // back here. Every attribute in the class has its own such pair.
        @Override
        public PropertyState get(Location entity) {
            return entity.$id_state;
        }

        @Override
        public void set(Location entity, PropertyState value) {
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
     * Longitude is a non-null double. Nothing in this metadata limits it to -180..180, so setLon
     * passes whatever double it is given to the proxy.
     */
    public static final NumericAttribute<Location, Double> LON =
    new AttributeBuilder<Location, Double>("lon", double.class)
    .setProperty(new DoubleProperty<Location>() {
        // DoubleProperty offers boxed get/set and primitive getDouble/setDouble over the one lon
        // field, so callers working with double can avoid boxing.
        @Override
        public Double get(Location entity) {
            return entity.lon;
        }

        @Override
        public void set(Location entity, Double value) {
            entity.lon = value;
        }

        @Override
        public double getDouble(Location entity) {
            return entity.lon;
        }

        @Override
        public void setDouble(Location entity, double value) {
            entity.lon = value;
        }
    })
    .setPropertyName("lon")
    .setPropertyState(new Property<Location, PropertyState>() {
        @Override
        public PropertyState get(Location entity) {
            return entity.$lon_state;
        }

        @Override
        public void set(Location entity, PropertyState value) {
            entity.$lon_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(false)
    .setUnique(false)
    .buildNumeric();

    /**
     * Latitude mirrors LON: a non-null double with a DoubleProperty, and nothing here limits it to
     * -90..90. LAT and LON are separate attributes, so a condition on position needs terms on
     * both.
     */
    public static final NumericAttribute<Location, Double> LAT =
    new AttributeBuilder<Location, Double>("lat", double.class)
    .setProperty(new DoubleProperty<Location>() {
        @Override
        public Double get(Location entity) {
            return entity.lat;
        }

        @Override
        public void set(Location entity, Double value) {
            entity.lat = value;
        }

        @Override
        public double getDouble(Location entity) {
            return entity.lat;
        }

        @Override
        public void setDouble(Location entity, double value) {
            entity.lat = value;
        }
    })
    .setPropertyName("lat")
    .setPropertyState(new Property<Location, PropertyState>() {
        @Override
        public PropertyState get(Location entity) {
            return entity.$lat_state;
        }

        @Override
        public void set(Location entity, PropertyState value) {
            entity.$lat_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(false)
    .setUnique(false)
    .buildNumeric();

    /**
     * Contact name is optional text: setNullable(true) lets it hold null, in which case
     * getContactName returns null.
     */
    public static final StringAttribute<Location, String> CONTACT_NAME =
    new AttributeBuilder<Location, String>("contactName", String.class)
    .setProperty(new Property<Location, String>() {
        @Override
        public String get(Location entity) {
            return entity.contactName;
        }

        @Override
        public void set(Location entity, String value) {
            entity.contactName = value;
        }
    })
    .setPropertyName("contactName")
    .setPropertyState(new Property<Location, PropertyState>() {
        @Override
        public PropertyState get(Location entity) {
            return entity.$contactName_state;
        }

        @Override
        public void set(Location entity, PropertyState value) {
            entity.$contactName_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Free-text details, nullable. buildString makes this a StringAttribute, so string-specific
     * query conditions can be applied to it.
     */
    public static final StringAttribute<Location, String> DETAILS =
    new AttributeBuilder<Location, String>("details", String.class)
    .setProperty(new Property<Location, String>() {
        @Override
        public String get(Location entity) {
            return entity.details;
        }

        @Override
        public void set(Location entity, String value) {
            entity.details = value;
        }
    })
    .setPropertyName("details")
    .setPropertyState(new Property<Location, PropertyState>() {
        @Override
        public PropertyState get(Location entity) {
            return entity.$details_state;
        }

        @Override
        public void set(Location entity, PropertyState value) {
            entity.$details_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Email is kept as a nullable string, and nothing in this metadata checks its format.
     */
    public static final StringAttribute<Location, String> EMAIL =
    new AttributeBuilder<Location, String>("email", String.class)
    .setProperty(new Property<Location, String>() {
        @Override
        public String get(Location entity) {
            return entity.email;
        }

        @Override
        public void set(Location entity, String value) {
            entity.email = value;
        }
    })
    .setPropertyName("email")
    .setPropertyState(new Property<Location, PropertyState>() {
        @Override
        public PropertyState get(Location entity) {
            return entity.$email_state;
        }

        @Override
        public void set(Location entity, PropertyState value) {
            entity.$email_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Pickup flag: a non-null boolean built with build(), so it is a general QueryAttribute rather
     * than a numeric or string one.
     */
    public static final QueryAttribute<Location, Boolean> PICKUP =
    new AttributeBuilder<Location, Boolean>("pickup", boolean.class)
    .setProperty(new BooleanProperty<Location>() {
        // These are the boxed accessors of the BooleanProperty. They share the pickup field with
        // getBoolean and setBoolean below.
        @Override
        public Boolean get(Location entity) {
            return entity.pickup;
        }

        @Override
        public void set(Location entity, Boolean value) {
            entity.pickup = value;
        }

        // This primitive path lets the proxy read the flag without a Boolean wrapper. It must stay
        // in step with the boxed get above because both use one field.
        @Override
        public boolean getBoolean(Location entity) {
            return entity.pickup;
        }

        @Override
        public void setBoolean(Location entity, boolean value) {
            entity.pickup = value;
        }
    })
    .setPropertyName("pickup")
    .setPropertyState(new Property<Location, PropertyState>() {
        @Override
        public PropertyState get(Location entity) {
            return entity.$pickup_state;
        }

        @Override
        public void set(Location entity, PropertyState value) {
            entity.$pickup_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(false)
    .setUnique(false)
    .build();

    /**
     * Address text, nullable. AbstractLocation holds the field itself; this attribute only says
     * how to reach it and how it is declared.
     */
    public static final StringAttribute<Location, String> ADDRESS =
    new AttributeBuilder<Location, String>("address", String.class)
    .setProperty(new Property<Location, String>() {
        @Override
        public String get(Location entity) {
            return entity.address;
        }

        @Override
        public void set(Location entity, String value) {
            entity.address = value;
        }
    })
    .setPropertyName("address")
    .setPropertyState(new Property<Location, PropertyState>() {
        @Override
        public PropertyState get(Location entity) {
            return entity.$address_state;
        }

        @Override
        public void set(Location entity, PropertyState value) {
            entity.$address_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Company name is an optional string, declared the same way as CONTACT_NAME.
     */
    public static final StringAttribute<Location, String> COMPANY_NAME =
    new AttributeBuilder<Location, String>("companyName", String.class)
    .setProperty(new Property<Location, String>() {
        @Override
        public String get(Location entity) {
            return entity.companyName;
        }

        @Override
        public void set(Location entity, String value) {
            entity.companyName = value;
        }
    })
    .setPropertyName("companyName")
    .setPropertyState(new Property<Location, PropertyState>() {
        @Override
        public PropertyState get(Location entity) {
            return entity.$companyName_state;
        }

        @Override
        public void set(Location entity, PropertyState value) {
            entity.$companyName_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * A formatted phone string kept beside PHONE as a separate attribute. Nothing in this class
     * derives one from the other, so setting one leaves the other unchanged.
     */
    public static final StringAttribute<Location, String> PHONE_FORMATTED =
    new AttributeBuilder<Location, String>("phoneFormatted", String.class)
    .setProperty(new Property<Location, String>() {
        @Override
        public String get(Location entity) {
            return entity.phoneFormatted;
        }

        @Override
        public void set(Location entity, String value) {
            entity.phoneFormatted = value;
        }
    })
    .setPropertyName("phoneFormatted")
    .setPropertyState(new Property<Location, PropertyState>() {
        @Override
        public PropertyState get(Location entity) {
            return entity.$phoneFormatted_state;
        }

        @Override
        public void set(Location entity, PropertyState value) {
            entity.$phoneFormatted_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * The name given to AttributeBuilder and setPropertyName keeps the field's underscore
     * spelling, second_phone, so queries refer to it by that name and the accessors are
     * getSecond_phone and setSecond_phone.
     */
    public static final StringAttribute<Location, String> SECOND_PHONE =
    new AttributeBuilder<Location, String>("second_phone", String.class)
    .setProperty(new Property<Location, String>() {
        @Override
        public String get(Location entity) {
            return entity.second_phone;
        }

        @Override
        public void set(Location entity, String value) {
            entity.second_phone = value;
        }
    })
    .setPropertyName("second_phone")
    .setPropertyState(new Property<Location, PropertyState>() {
        @Override
        public PropertyState get(Location entity) {
            return entity.$second_phone_state;
        }

        @Override
        public void set(Location entity, PropertyState value) {
            entity.$second_phone_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Primary phone, nullable text. PHONE_FORMATTED, SECOND_PHONE and THIRD_PHONE are the other,
     * independent phone attributes.
     */
    public static final StringAttribute<Location, String> PHONE =
    new AttributeBuilder<Location, String>("phone", String.class)
    .setProperty(new Property<Location, String>() {
        @Override
        public String get(Location entity) {
            return entity.phone;
        }

        @Override
        public void set(Location entity, String value) {
            entity.phone = value;
        }
    })
    .setPropertyName("phone")
    .setPropertyState(new Property<Location, PropertyState>() {
        @Override
        public PropertyState get(Location entity) {
            return entity.$phone_state;
        }

        @Override
        public void set(Location entity, PropertyState value) {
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
     * Neighborhood, nullable text. This metadata declares no link between it and ADDRESS.
     */
    public static final StringAttribute<Location, String> NEIGHBORHOOD =
    new AttributeBuilder<Location, String>("neighborhood", String.class)
    .setProperty(new Property<Location, String>() {
        @Override
        public String get(Location entity) {
            return entity.neighborhood;
        }

        @Override
        public void set(Location entity, String value) {
            entity.neighborhood = value;
        }
    })
    .setPropertyName("neighborhood")
    .setPropertyState(new Property<Location, PropertyState>() {
        @Override
        public PropertyState get(Location entity) {
            return entity.$neighborhood_state;
        }

        @Override
        public void set(Location entity, PropertyState value) {
            entity.$neighborhood_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * Recipient-confirmation flag: a non-null boolean like PICKUP, read by isConfirmedByRecipient
     * and written by setConfirmedByRecipient through the proxy.
     */
    public static final QueryAttribute<Location, Boolean> CONFIRMED_BY_RECIPIENT =
    new AttributeBuilder<Location, Boolean>("confirmedByRecipient", boolean.class)
    .setProperty(new BooleanProperty<Location>() {
        @Override
        public Boolean get(Location entity) {
            return entity.confirmedByRecipient;
        }

        @Override
        public void set(Location entity, Boolean value) {
            entity.confirmedByRecipient = value;
        }

        @Override
        public boolean getBoolean(Location entity) {
            return entity.confirmedByRecipient;
        }

        @Override
        public void setBoolean(Location entity, boolean value) {
            entity.confirmedByRecipient = value;
        }
    })
    .setPropertyName("confirmedByRecipient")
    .setPropertyState(new Property<Location, PropertyState>() {
        @Override
        public PropertyState get(Location entity) {
            return entity.$confirmedByRecipient_state;
        }

        @Override
        public void set(Location entity, PropertyState value) {
            entity.$confirmedByRecipient_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(false)
    .setUnique(false)
    .build();

    /**
     * Third phone has the same shape as SECOND_PHONE and also keeps its underscore name.
     */
    public static final StringAttribute<Location, String> THIRD_PHONE =
    new AttributeBuilder<Location, String>("third_phone", String.class)
    .setProperty(new Property<Location, String>() {
        @Override
        public String get(Location entity) {
            return entity.third_phone;
        }

        @Override
        public void set(Location entity, String value) {
            entity.third_phone = value;
        }
    })
    .setPropertyName("third_phone")
    .setPropertyState(new Property<Location, PropertyState>() {
        @Override
        public PropertyState get(Location entity) {
            return entity.$third_phone_state;
        }

        @Override
        public void set(Location entity, PropertyState value) {
            entity.$third_phone_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .buildString();

    /**
     * AddressType is finished with build(), so this is a general QueryAttribute. It is nullable,
     * so getAddressType can return null, and how an AddressType is turned into a stored value is
     * defined outside this class.
     */
    public static final QueryAttribute<Location, AddressType> ADDRESS_TYPE =
    new AttributeBuilder<Location, AddressType>("addressType", AddressType.class)
    .setProperty(new Property<Location, AddressType>() {
        @Override
        public AddressType get(Location entity) {
            return entity.addressType;
        }

        @Override
        public void set(Location entity, AddressType value) {
            entity.addressType = value;
        }
    })
    .setPropertyName("addressType")
    .setPropertyState(new Property<Location, PropertyState>() {
        @Override
        public PropertyState get(Location entity) {
            return entity.$addressType_state;
        }

        @Override
        public void set(Location entity, PropertyState value) {
            entity.$addressType_state = value;
        }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .build();

    /**
     * $TYPE has to follow all sixteen attribute constants. Class initialization runs these
     * initializers top to bottom, so each addAttribute call sees a built attribute and not null.
     * setCacheable(true) lets the entity store keep Location instances in its cache.
     */
    public static final Type<Location> $TYPE = new TypeBuilder<Location>(Location.class, "Location")
    .setBaseType(AbstractLocation.class)
    .setCacheable(true)
    .setImmutable(false)
    .setReadOnly(false)
    .setStateless(false)
    .setView(false)
    .setFactory(new Supplier<Location>() {
        // Factory the library uses when it must create a Location itself. It calls the no-argument
        // constructor.
        @Override
        public Location get() {
            return new Location();
        }
    })
    .setProxyProvider(new Function<Location, EntityProxy<Location>>() {
        @Override
        public EntityProxy<Location> apply(Location entity) {
            // Returns the proxy that the instance created for itself, so library code and this
            // class's getters and setters work on one shared state.
            return entity.$proxy;
        }
    })
    .addAttribute(CONTACT_NAME)
    .addAttribute(CONFIRMED_BY_RECIPIENT)
    .addAttribute(DETAILS)
    .addAttribute(PHONE)
    .addAttribute(ADDRESS_TYPE)
    .addAttribute(LON)
    .addAttribute(EMAIL)
    .addAttribute(COMPANY_NAME)
    .addAttribute(PHONE_FORMATTED)
    .addAttribute(THIRD_PHONE)
    .addAttribute(ADDRESS)
    .addAttribute(NEIGHBORHOOD)
    .addAttribute(ID)
    .addAttribute(PICKUP)
    .addAttribute(LAT)
    .addAttribute(SECOND_PHONE)
    .build();

    /**
     * Per-attribute state slots. They are null until the proxy sets them through the state
     * accessors, and the getters and setters never touch them directly.
     */
    private PropertyState $id_state;

    private PropertyState $lon_state;

    private PropertyState $lat_state;

    private PropertyState $contactName_state;

    private PropertyState $details_state;

    private PropertyState $email_state;

    private PropertyState $pickup_state;

    private PropertyState $address_state;

    private PropertyState $companyName_state;

    private PropertyState $phoneFormatted_state;

    private PropertyState $second_phone_state;

    private PropertyState $phone_state;

    private PropertyState $neighborhood_state;

    private PropertyState $confirmedByRecipient_state;

    private PropertyState $third_phone_state;

    private PropertyState $addressType_state;

    /**
     * Created with each instance and bound to this object and $TYPE. It is transient, so Java
     * serialization leaves it out, and equals, hashCode and toString below all rely on it.
     */
    private final transient EntityProxy<Location> $proxy = new EntityProxy<Location>(this, $TYPE);

    /**
     * Builds a Location from a Parcel through the superclass. Those field writes happen before
     * $proxy exists and do not pass through it, so the $..._state fields stay null for values read
     * this way.
     */
    public Location(Parcel in) {
        super(in);
    }

    /**
     * No-argument constructor, used by the $TYPE factory.
     */
    public Location() {
    }

    /**
     * Unboxes the Long returned by $proxy.get(ID) to long.
     */
    public long getId() {
        return $proxy.get(ID);
    }

    public void setId(long id) {
        $proxy.set(ID, id);
    }

    /**
     * Example: after setLon(13.4), $proxy.set(LON, 13.4) has stored the value in lon through LON's
     * DoubleProperty and recorded a state in $lon_state. getLon then returns 13.4 by the same
     * route, unboxed from Double.
     */
    public double getLon() {
        return $proxy.get(LON);
    }

    public void setLon(double lon) {
        $proxy.set(LON, lon);
    }

    public double getLat() {
        return $proxy.get(LAT);
    }

    public void setLat(double lat) {
        $proxy.set(LAT, lat);
    }

    public String getContactName() {
        return $proxy.get(CONTACT_NAME);
    }

    public void setContactName(String contactName) {
        $proxy.set(CONTACT_NAME, contactName);
    }

    public String getDetails() {
        return $proxy.get(DETAILS);
    }

    public void setDetails(String details) {
        $proxy.set(DETAILS, details);
    }

    public String getEmail() {
        return $proxy.get(EMAIL);
    }

    public void setEmail(String email) {
        $proxy.set(EMAIL, email);
    }

    /**
     * Boolean getters use the is prefix; the Boolean from the proxy is unboxed to boolean.
     */
    public boolean isPickup() {
        return $proxy.get(PICKUP);
    }

    /**
     * The boolean is boxed for $proxy.set and written to pickup through PICKUP's BooleanProperty.
     */
    public void setPickup(boolean pickup) {
        $proxy.set(PICKUP, pickup);
    }

    public String getAddress() {
        return $proxy.get(ADDRESS);
    }

    public void setAddress(String address) {
        $proxy.set(ADDRESS, address);
    }

    public String getCompanyName() {
        return $proxy.get(COMPANY_NAME);
    }

    public void setCompanyName(String companyName) {
        $proxy.set(COMPANY_NAME, companyName);
    }

    public String getPhoneFormatted() {
        return $proxy.get(PHONE_FORMATTED);
    }

    public void setPhoneFormatted(String phoneFormatted) {
        $proxy.set(PHONE_FORMATTED, phoneFormatted);
    }

    /**
     * The accessor names keep the field's underscore, matching the SECOND_PHONE attribute name.
     */
    public String getSecond_phone() {
        return $proxy.get(SECOND_PHONE);
    }

    public void setSecond_phone(String second_phone) {
        $proxy.set(SECOND_PHONE, second_phone);
    }

    public String getPhone() {
        return $proxy.get(PHONE);
    }

    public void setPhone(String phone) {
        $proxy.set(PHONE, phone);
    }

    public String getNeighborhood() {
        return $proxy.get(NEIGHBORHOOD);
    }

    public void setNeighborhood(String neighborhood) {
        $proxy.set(NEIGHBORHOOD, neighborhood);
    }

    public boolean isConfirmedByRecipient() {
        return $proxy.get(CONFIRMED_BY_RECIPIENT);
    }

    public void setConfirmedByRecipient(boolean confirmedByRecipient) {
        $proxy.set(CONFIRMED_BY_RECIPIENT, confirmedByRecipient);
    }

    public String getThird_phone() {
        return $proxy.get(THIRD_PHONE);
    }

    public void setThird_phone(String third_phone) {
        $proxy.set(THIRD_PHONE, third_phone);
    }

    /**
     * May return null, since ADDRESS_TYPE is declared nullable.
     */
    public AddressType getAddressType() {
        return $proxy.get(ADDRESS_TYPE);
    }

    public void setAddressType(AddressType addressType) {
        $proxy.set(ADDRESS_TYPE, addressType);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests on the proxies. A null or non-Location argument fails instanceof and
        // yields false; otherwise the other object's proxy is compared with this one's.
        return obj instanceof Location && ((Location)obj).$proxy.equals(this.$proxy);
    }

    @Override
    public int hashCode() {
        // The hash comes from the same proxy that equals compares, which keeps the two consistent.
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        // Printing is delegated to the proxy rather than built from the fields here.
        return $proxy.toString();
    }
}
