/*
 * Maps an order record onto a database table through the requery library. The static block builds
 * one attribute per stored value and then gathers all 52 into the $TYPE descriptor. Each attribute
 * carries a column name, flags, an optional converter, accessors for a field inherited from
 * AbstractOrderItem, and accessors for a matching $..._state field. Every instance owns an
 * EntityProxy made from $TYPE, and all getters and setters except those for calledName,
 * calledPhoneNumber, callerName and expanded go through it. The library creates instances with the
 * no-arg constructor and reaches each one's proxy through a provider registered on the type.
 */
package com.miretor.wingdriver.db.model;

import android.os.Parcel;

import com.miretor.wingdriver.data.DeliveredEnum;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.OrderType;
import com.miretor.wingdriver.data.ParcelSizeEnum;
import com.miretor.wingdriver.data.PaymentDoneByType;
import com.miretor.wingdriver.data.PaymentType;
import com.miretor.wingdriver.data.RecipientDropDownEnum;
import com.miretor.wingdriver.db.BarcodeItemsListModel;
import com.miretor.wingdriver.db.ChargeItemsListModel;
import com.miretor.wingdriver.db.HistoryItemsListModel;
import com.miretor.wingdriver.db.LaundryOrderItemsListModel;
import com.miretor.wingdriver.db.LocationsListModel;
import com.miretor.wingdriver.db.converters.BarcodeItemsConverter;
import com.miretor.wingdriver.db.converters.ChargeItemsConverter;
import com.miretor.wingdriver.db.converters.CurrencyConverter;
import com.miretor.wingdriver.db.converters.CustomerConverter;
import com.miretor.wingdriver.db.converters.FetchItemConverter;
import com.miretor.wingdriver.db.converters.HistoryItemsConverter;
import com.miretor.wingdriver.db.converters.LaundryOrderItemsConverter;
import com.miretor.wingdriver.db.converters.LaundryPaymentItemConverter;
import com.miretor.wingdriver.db.converters.LocationsConverter;
import com.miretor.wingdriver.db.converters.LongListConverter;
import com.miretor.wingdriver.db.converters.PackageItemConverter;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.StringAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.util.function.Supplier;

import io.requery.Persistable;
import io.requery.proxy.PropertyState;
import io.requery.meta.NumericAttribute;
import io.requery.meta.QueryAttribute;
import io.requery.util.function.Function;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * The stored values live in fields declared by AbstractOrderItem, and this class only reaches them
 * through the anonymous Property objects below and through $proxy. Persistable marks the class as
 * a requery entity. Only the 52 attributes added to $TYPE are known to the proxy, so a new stored
 * value needs four things: a field in the base class, an attribute block, an addAttribute call and
 * a $..._state field.
 */
public class OrderItem extends AbstractOrderItem implements Persistable {
    /**
     * Each constant is assigned exactly once in the static block and then passed to the type
     * builder. The declared kind follows the final builder call: NumericAttribute constants come from buildNumeric, QueryAttribute
     * from build, and StringAttribute from buildString.
     */
    public static final NumericAttribute<OrderItem, Long> ID;
    /**
     * The type argument is the Java type the proxy hands out. For this and the other attributes
     * with a converter, that type is turned into a column value by the converter set in the static
     * block, not by the library's own type mapping.
     */
    public static final QueryAttribute<OrderItem, PackageItem> PACKAGE_ITEM;
    /**
     * Currency here is not java.util.Currency. That class is not imported, and java.util imports
     * are named one by one, so the name resolves to the Currency type in this package.
     */
    public static final QueryAttribute<OrderItem, Currency> CURRENCY;
    /**
     * DRIVER, PICKUP_DRIVER and CUSTOMER all hold a Customer. Each is still a separate attribute
     * with its own column, field and converter instance, so setting one never changes the other
     * two.
     */
    public static final QueryAttribute<OrderItem, Customer> DRIVER;
    public static final QueryAttribute<OrderItem, Customer> PICKUP_DRIVER;
    public static final QueryAttribute<OrderItem, Customer> CUSTOMER;
    public static final QueryAttribute<OrderItem, LaundryPaymentItem> ITEM_PAYMENT;
    public static final QueryAttribute<OrderItem, FetchItem> FETCH_ITEM;
    public static final QueryAttribute<OrderItem, LocationsListModel> LOCATIONS;
    public static final QueryAttribute<OrderItem, ChargeItemsListModel> CHARGE_ITEMS;
    public static final QueryAttribute<OrderItem, BarcodeItemsListModel> BARCODES;
    public static final QueryAttribute<OrderItem, HistoryItemsListModel> HISTORY_ITEMS;
    public static final QueryAttribute<OrderItem, LaundryOrderItemsListModel> ITEMS;
    /**
     * The generic element type Long appears only here and in the Property for this attribute. The
     * builder in the static block is given the raw ArrayList.class, so the element type is
     * enforced by LongListConverter, not by the attribute class.
     */
    public static final QueryAttribute<OrderItem, ArrayList<Long>> ATTACHMENTS;
    public static final StringAttribute<OrderItem, String> SHIPMENT_NUMBER;
    /**
     * The value type is the boxed Boolean even though the builder is given boolean.class, because
     * QueryAttribute takes an object type argument. The proxy returns a Boolean that isCall then
     * unboxes.
     */
    public static final QueryAttribute<OrderItem, Boolean> CALL;
    public static final QueryAttribute<OrderItem, Boolean> SCANNED;
    public static final QueryAttribute<OrderItem, Boolean> PICKUP_SCANNED;
    public static final StringAttribute<OrderItem, String> REFERENCE_NUMBER;
    public static final QueryAttribute<OrderItem, Boolean> PAYMENT_RECEIVED;
    public static final QueryAttribute<OrderItem, Boolean> COD_PAID;
    public static final QueryAttribute<OrderItem, PaymentType> PAYMENT_TYPE;
    public static final QueryAttribute<OrderItem, RecipientDropDownEnum> RECIPIENT_NOT_AVAILABLE;
    /**
     * ORDER_COUNT and PIECE_COUNT hold Integer values and are built from int.class.
     * DELIVERY_ATTEMPT_COUNT and PICK_UP_ATTEMPT_COUNT hold Long values and are built from
     * long.class.
     */
    public static final NumericAttribute<OrderItem, Integer> ORDER_COUNT;
    public static final NumericAttribute<OrderItem, Long> DELIVERY_ATTEMPT_COUNT;
    public static final QueryAttribute<OrderItem, Boolean> PICKUP_TIME_NOW;
    public static final NumericAttribute<OrderItem, Long> DELIVERY_SIGNATURE_ID;
    public static final StringAttribute<OrderItem, String> SENDER_FROM;
    public static final NumericAttribute<OrderItem, Integer> PIECE_COUNT;
    public static final StringAttribute<OrderItem, String> DELIVERED_TO;
    /**
     * Being numeric lets queries compare amounts as numbers, for example greater-than tests,
     * rather than only test equality as a plain QueryAttribute allows.
     */
    public static final NumericAttribute<OrderItem, BigDecimal> AMOUNT;
    public static final NumericAttribute<OrderItem, Long> PICK_UP_ATTEMPT_COUNT;
    public static final StringAttribute<OrderItem, String> SENDER_PHONE;
    /**
     * COMPLETED, DEADLINE_TIME, CREATED_DATE and PICKUP_TIME are Date values kept in
     * NumericAttribute constants, so queries can order and range-compare them like numbers.
     */
    public static final NumericAttribute<OrderItem, Date> COMPLETED;
    public static final QueryAttribute<OrderItem, OrderType> ORDER_TYPE;
    public static final NumericAttribute<OrderItem, Date> DEADLINE_TIME;
    public static final NumericAttribute<OrderItem, Date> CREATED_DATE;
    public static final NumericAttribute<OrderItem, Long> DELIVERED_TO_PHOTO_ID;
    public static final QueryAttribute<OrderItem, OrderStatus> STATUS;
    public static final StringAttribute<OrderItem, String> DELIVERED_TO_PHONE;
    public static final NumericAttribute<OrderItem, Long> SENDER_PHOTO_ID;
    public static final QueryAttribute<OrderItem, Boolean> PAYMENT_STATUS;
    public static final QueryAttribute<OrderItem, PaymentDoneByType> PAYER;
    public static final QueryAttribute<OrderItem, DeliveredEnum> ACTUAL_DELIVERY_OPTION;
    public static final StringAttribute<OrderItem, String> NOTE;
    public static final QueryAttribute<OrderItem, ParcelSizeEnum> SIZE;
    public static final NumericAttribute<OrderItem, Long> SENDER_SIGNATURE_ID;
    public static final QueryAttribute<OrderItem, Boolean> FRAGILE;
    public static final NumericAttribute<OrderItem, Date> PICKUP_TIME;
    public static final StringAttribute<OrderItem, String> ORDER_NUMBER;
    public static final QueryAttribute<OrderItem, Boolean> RECIPIENT_SIGNATURE;
    public static final QueryAttribute<OrderItem, Boolean> ID_CARD_REQUIRED;
    /**
     * Assigned last in the static block, after every attribute constant exists. The instance field
     * $proxy reads it, and class initialization finishes before any constructor runs, so no
     * instance ever sees it null.
     */
    public static final Type<OrderItem> $TYPE;
    /**
     * There is one PropertyState field for each of the 52 attributes. Each is read and written
     * only through the setPropertyState accessor of its own attribute, which the proxy uses to
     * record per value whether it was loaded or modified. A state field wired to the wrong
     * attribute would mix up two values' states.
     */
    public PropertyState $actualDeliveryOption_state;
    public PropertyState $amount_state;
    public PropertyState $attachments_state;
    public PropertyState $barcodes_state;
    public PropertyState $call_state;
    public PropertyState $chargeItems_state;
    public PropertyState $codPaid_state;
    public PropertyState $completed_state;
    public PropertyState $createdDate_state;
    public PropertyState $currency_state;
    public PropertyState $customer_state;
    public PropertyState $deadlineTime_state;
    public PropertyState $deliveredToPhone_state;
    public PropertyState $deliveredToPhotoId_state;
    public PropertyState $deliveredTo_state;
    public PropertyState $deliveryAttemptCount_state;
    public PropertyState $deliverySignatureId_state;
    public PropertyState $driver_state;
    public PropertyState $fetchItem_state;
    public PropertyState $fragile_state;
    public PropertyState $historyItems_state;
    public PropertyState $idCardRequired_state;
    public PropertyState $id_state;
    public PropertyState $itemPayment_state;
    public PropertyState $items_state;
    public PropertyState $locations_state;
    public PropertyState $note_state;
    public PropertyState $orderNumber_state;
    public PropertyState $orderType_state;
    /**
     * The underscore in $order_count_state and $piece_count_state follows the property names
     * order_count and piece_count. The other state fields follow camel-case property names.
     */
    public PropertyState $order_count_state;
    public PropertyState $packageItem_state;
    public PropertyState $payer_state;
    public PropertyState $paymentReceived_state;
    public PropertyState $paymentStatus_state;
    public PropertyState $paymentType_state;
    public PropertyState $pickUpAttemptCount_state;
    public PropertyState $pickupDriver_state;
    public PropertyState $pickupScanned_state;
    public PropertyState $pickupTimeNow_state;
    public PropertyState $pickupTime_state;
    public PropertyState $piece_count_state;
    public PropertyState $recipientNotAvailable_state;
    public PropertyState $recipientSignature_state;
    public PropertyState $referenceNumber_state;
    public PropertyState $scanned_state;
    public PropertyState $senderFrom_state;
    public PropertyState $senderPhone_state;
    public PropertyState $senderPhotoId_state;
    public PropertyState $senderSignatureId_state;
    public PropertyState $shipmentNumber_state;
    public PropertyState $size_state;
    public PropertyState $status_state;

    // Builds the requery attribute metadata and the entity type for OrderItem.
    static {
        // The id column is built from the primitive long.class, so the attribute gets a
        // LongProperty whose getLong and setLong paths avoid boxing.
        AttributeBuilder idAttribute = new AttributeBuilder<>("id", long.class);
        // Both pairs of methods, boxed get/set and primitive getLong/setLong, read or write the
        // same orderItem.id. The library may use either pair, so they must stay in step.
        idAttribute.setProperty(new LongProperty<OrderItem>() {
            @Override
            public long getLong(OrderItem orderItem) {
                return orderItem.id;
            }

            @Override
            public Long get(OrderItem orderItem) {
                return orderItem.id;
            }

            @Override
            public void setLong(OrderItem orderItem, long value) {
                orderItem.id = value;
            }

            // There is no null check here, unlike the guarded set methods of call or scanned. That
            // matches setNullable(false) below: the key is not expected to be null.
            @Override
            public void set(OrderItem orderItem, Long value) {
                orderItem.id = value;
            }
        });
        idAttribute.setPropertyName("id");
        // Binds $id_state as the state slot for this attribute. The proxy records the load or
        // change state of id there on each read or write it performs.
        idAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$id_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$id_state = value;
            }
        });
        // Only the id attribute sets setKey(true). Every other attribute leaves it unset.
        idAttribute.setKey(true);
        // Not generated means the database does not assign the key on insert. The value already
        // held in id, set through setId or the property, is what gets written as the key.
        idAttribute.setGenerated(false);
        idAttribute.setReadOnly(false);
        idAttribute.setLazy(false);
        idAttribute.setNullable(false);
        idAttribute.setUnique(false);
        // buildNumeric gives a NumericAttribute, which is what the ID constant is declared as.
        // Calling build here would not fit that declaration.
        ID = idAttribute.buildNumeric();

        // The name given here, "package_column", differs from "packageItem", the field the
        // accessors touch and the string on the setPropertyName line. The same split holds for currency_column,
        // driver_column, pickup_driver_column, customer_column, item_payment_column, fetch_column,
        // shipment_number, call_done, pickup_scanned and reference_number. Renaming one side does
        // not rename the other.
        AttributeBuilder packageItemAttribute = new AttributeBuilder<>("package_column", PackageItem.class);
        // A plain Property with only boxed get and set, because PackageItem is an object type with
        // no primitive form. Null passes straight through both methods.
        packageItemAttribute.setProperty(new Property<OrderItem, PackageItem>() {
            @Override
            public PackageItem get(OrderItem orderItem) {
                return orderItem.packageItem;
            }

            @Override
            public void set(OrderItem orderItem, PackageItem value) {
                orderItem.packageItem = value;
            }
        });
        packageItemAttribute.setPropertyName("packageItem");
        packageItemAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$packageItem_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$packageItem_state = value;
            }
        });
        packageItemAttribute.setGenerated(false);
        packageItemAttribute.setReadOnly(false);
        packageItemAttribute.setLazy(false);
        // Nullable, so getPackageItem may return null and setPackageItem(null) is accepted.
        packageItemAttribute.setNullable(true);
        packageItemAttribute.setUnique(false);
        // Whatever PackageItemConverter produces is what sits in the column. Changing that
        // converter changes how rows already stored are read back.
        packageItemAttribute.setConverter(new PackageItemConverter());
        // build, not buildNumeric or buildString, because PackageItem is neither a number nor a
        // string. The result is kept in a QueryAttribute constant.
        PACKAGE_ITEM = packageItemAttribute.build();

        // The column is currency_column while the field and property are both currency. The
        // Currency type here resolves to this package's class.
        AttributeBuilder currencyAttribute = new AttributeBuilder<>("currency_column", Currency.class);
        currencyAttribute.setProperty(new Property<OrderItem, Currency>() {
            @Override
            public Currency get(OrderItem orderItem) {
                return orderItem.currency;
            }

            @Override
            public void set(OrderItem orderItem, Currency value) {
                orderItem.currency = value;
            }
        });
        currencyAttribute.setPropertyName("currency");
        currencyAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$currency_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$currency_state = value;
            }
        });
        currencyAttribute.setGenerated(false);
        currencyAttribute.setReadOnly(false);
        currencyAttribute.setLazy(false);
        currencyAttribute.setNullable(true);
        currencyAttribute.setUnique(false);
        // CurrencyConverter is the only mapping between a Currency object and its column value.
        // The Currency type is handled no other way in the code shown.
        currencyAttribute.setConverter(new CurrencyConverter());
        CURRENCY = currencyAttribute.build();

        // This is the first of three Customer attributes. It is bound to the driver field and to
        // $driver_state, and stored under driver_column.
        AttributeBuilder driverAttribute = new AttributeBuilder<>("driver_column", Customer.class);
        driverAttribute.setProperty(new Property<OrderItem, Customer>() {
            @Override
            public Customer get(OrderItem orderItem) {
                return orderItem.driver;
            }

            @Override
            public void set(OrderItem orderItem, Customer value) {
                orderItem.driver = value;
            }
        });
        driverAttribute.setPropertyName("driver");
        driverAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$driver_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$driver_state = value;
            }
        });
        driverAttribute.setGenerated(false);
        driverAttribute.setReadOnly(false);
        driverAttribute.setLazy(false);
        driverAttribute.setNullable(true);
        driverAttribute.setUnique(false);
        // Each Customer attribute is given its own new CustomerConverter instance, not a shared
        // one.
        driverAttribute.setConverter(new CustomerConverter());
        DRIVER = driverAttribute.build();

        // The second Customer attribute, bound to pickupDriver and $pickupDriver_state and stored
        // under pickup_driver_column. Its accessors must not point at driver, or the two drivers
        // would read and write the same field.
        AttributeBuilder pickupDriverAttribute = new AttributeBuilder<>("pickup_driver_column", Customer.class);
        pickupDriverAttribute.setProperty(new Property<OrderItem, Customer>() {
            @Override
            public Customer get(OrderItem orderItem) {
                return orderItem.pickupDriver;
            }

            @Override
            public void set(OrderItem orderItem, Customer value) {
                orderItem.pickupDriver = value;
            }
        });
        pickupDriverAttribute.setPropertyName("pickupDriver");
        pickupDriverAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$pickupDriver_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$pickupDriver_state = value;
            }
        });
        pickupDriverAttribute.setGenerated(false);
        pickupDriverAttribute.setReadOnly(false);
        pickupDriverAttribute.setLazy(false);
        pickupDriverAttribute.setNullable(true);
        pickupDriverAttribute.setUnique(false);
        pickupDriverAttribute.setConverter(new CustomerConverter());
        PICKUP_DRIVER = pickupDriverAttribute.build();

        // The third Customer attribute, bound to customer and $customer_state and stored under
        // customer_column.
        AttributeBuilder customerAttribute = new AttributeBuilder<>("customer_column", Customer.class);
        customerAttribute.setProperty(new Property<OrderItem, Customer>() {
            @Override
            public Customer get(OrderItem orderItem) {
                return orderItem.customer;
            }

            @Override
            public void set(OrderItem orderItem, Customer value) {
                orderItem.customer = value;
            }
        });
        customerAttribute.setPropertyName("customer");
        customerAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$customer_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$customer_state = value;
            }
        });
        customerAttribute.setGenerated(false);
        customerAttribute.setReadOnly(false);
        customerAttribute.setLazy(false);
        customerAttribute.setNullable(true);
        customerAttribute.setUnique(false);
        customerAttribute.setConverter(new CustomerConverter());
        CUSTOMER = customerAttribute.build();

        // Holds a LaundryPaymentItem, converted by LaundryPaymentItemConverter. The column name
        // item_payment_column differs from the property name itemPayment.
        AttributeBuilder itemPaymentAttribute = new AttributeBuilder<>("item_payment_column", LaundryPaymentItem.class);
        itemPaymentAttribute.setProperty(new Property<OrderItem, LaundryPaymentItem>() {
            @Override
            public LaundryPaymentItem get(OrderItem orderItem) {
                return orderItem.itemPayment;
            }

            @Override
            public void set(OrderItem orderItem, LaundryPaymentItem value) {
                orderItem.itemPayment = value;
            }
        });
        itemPaymentAttribute.setPropertyName("itemPayment");
        itemPaymentAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$itemPayment_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$itemPayment_state = value;
            }
        });
        itemPaymentAttribute.setGenerated(false);
        itemPaymentAttribute.setReadOnly(false);
        itemPaymentAttribute.setLazy(false);
        itemPaymentAttribute.setNullable(true);
        itemPaymentAttribute.setUnique(false);
        itemPaymentAttribute.setConverter(new LaundryPaymentItemConverter());
        ITEM_PAYMENT = itemPaymentAttribute.build();

        // Holds a FetchItem under the column fetch_column, converted by FetchItemConverter.
        AttributeBuilder fetchItemAttribute = new AttributeBuilder<>("fetch_column", FetchItem.class);
        fetchItemAttribute.setProperty(new Property<OrderItem, FetchItem>() {
            @Override
            public FetchItem get(OrderItem orderItem) {
                return orderItem.fetchItem;
            }

            @Override
            public void set(OrderItem orderItem, FetchItem value) {
                orderItem.fetchItem = value;
            }
        });
        fetchItemAttribute.setPropertyName("fetchItem");
        fetchItemAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$fetchItem_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$fetchItem_state = value;
            }
        });
        fetchItemAttribute.setGenerated(false);
        fetchItemAttribute.setReadOnly(false);
        fetchItemAttribute.setLazy(false);
        fetchItemAttribute.setNullable(true);
        fetchItemAttribute.setUnique(false);
        fetchItemAttribute.setConverter(new FetchItemConverter());
        FETCH_ITEM = fetchItemAttribute.build();

        // Here the column name and the property name are the same, locations. A converter maps the
        // whole LocationsListModel to a single column value, so the list is stored in one column
        // of the order row, not in a separate table.
        AttributeBuilder locationsAttribute = new AttributeBuilder<>("locations", LocationsListModel.class);
        locationsAttribute.setProperty(new Property<OrderItem, LocationsListModel>() {
            @Override
            public LocationsListModel get(OrderItem orderItem) {
                return orderItem.locations;
            }

            @Override
            public void set(OrderItem orderItem, LocationsListModel value) {
                orderItem.locations = value;
            }
        });
        locationsAttribute.setPropertyName("locations");
        locationsAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$locations_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$locations_state = value;
            }
        });
        locationsAttribute.setGenerated(false);
        locationsAttribute.setReadOnly(false);
        locationsAttribute.setLazy(false);
        locationsAttribute.setNullable(true);
        locationsAttribute.setUnique(false);
        // Replacing LocationsConverter changes the stored form of the whole list at once. Rows
        // written by the old converter would then be read by the new one.
        locationsAttribute.setConverter(new LocationsConverter());
        LOCATIONS = locationsAttribute.build();

        // chargeItems is one ChargeItemsListModel stored in a single column through
        // ChargeItemsConverter. The column and property names match.
        AttributeBuilder chargeItemsAttribute = new AttributeBuilder<>("chargeItems", ChargeItemsListModel.class);
        chargeItemsAttribute.setProperty(new Property<OrderItem, ChargeItemsListModel>() {
            @Override
            public ChargeItemsListModel get(OrderItem orderItem) {
                return orderItem.chargeItems;
            }

            @Override
            public void set(OrderItem orderItem, ChargeItemsListModel value) {
                orderItem.chargeItems = value;
            }
        });
        chargeItemsAttribute.setPropertyName("chargeItems");
        chargeItemsAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$chargeItems_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$chargeItems_state = value;
            }
        });
        chargeItemsAttribute.setGenerated(false);
        chargeItemsAttribute.setReadOnly(false);
        chargeItemsAttribute.setLazy(false);
        chargeItemsAttribute.setNullable(true);
        chargeItemsAttribute.setUnique(false);
        chargeItemsAttribute.setConverter(new ChargeItemsConverter());
        CHARGE_ITEMS = chargeItemsAttribute.build();

        // barcodes is one BarcodeItemsListModel stored in a single column through
        // BarcodeItemsConverter.
        AttributeBuilder barcodesAttribute = new AttributeBuilder<>("barcodes", BarcodeItemsListModel.class);
        barcodesAttribute.setProperty(new Property<OrderItem, BarcodeItemsListModel>() {
            @Override
            public BarcodeItemsListModel get(OrderItem orderItem) {
                return orderItem.barcodes;
            }

            @Override
            public void set(OrderItem orderItem, BarcodeItemsListModel value) {
                orderItem.barcodes = value;
            }
        });
        barcodesAttribute.setPropertyName("barcodes");
        barcodesAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$barcodes_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$barcodes_state = value;
            }
        });
        barcodesAttribute.setGenerated(false);
        barcodesAttribute.setReadOnly(false);
        barcodesAttribute.setLazy(false);
        barcodesAttribute.setNullable(true);
        barcodesAttribute.setUnique(false);
        barcodesAttribute.setConverter(new BarcodeItemsConverter());
        BARCODES = barcodesAttribute.build();

        // historyItems is one HistoryItemsListModel stored in a single column through
        // HistoryItemsConverter.
        AttributeBuilder historyItemsAttribute = new AttributeBuilder<>("historyItems", HistoryItemsListModel.class);
        historyItemsAttribute.setProperty(new Property<OrderItem, HistoryItemsListModel>() {
            @Override
            public HistoryItemsListModel get(OrderItem orderItem) {
                return orderItem.historyItems;
            }

            @Override
            public void set(OrderItem orderItem, HistoryItemsListModel value) {
                orderItem.historyItems = value;
            }
        });
        historyItemsAttribute.setPropertyName("historyItems");
        historyItemsAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$historyItems_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$historyItems_state = value;
            }
        });
        historyItemsAttribute.setGenerated(false);
        historyItemsAttribute.setReadOnly(false);
        historyItemsAttribute.setLazy(false);
        historyItemsAttribute.setNullable(true);
        historyItemsAttribute.setUnique(false);
        historyItemsAttribute.setConverter(new HistoryItemsConverter());
        HISTORY_ITEMS = historyItemsAttribute.build();

        // items is one LaundryOrderItemsListModel stored in a single column through
        // LaundryOrderItemsConverter.
        AttributeBuilder itemsAttribute = new AttributeBuilder<>("items", LaundryOrderItemsListModel.class);
        itemsAttribute.setProperty(new Property<OrderItem, LaundryOrderItemsListModel>() {
            @Override
            public LaundryOrderItemsListModel get(OrderItem orderItem) {
                return orderItem.items;
            }

            @Override
            public void set(OrderItem orderItem, LaundryOrderItemsListModel value) {
                orderItem.items = value;
            }
        });
        itemsAttribute.setPropertyName("items");
        itemsAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$items_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$items_state = value;
            }
        });
        itemsAttribute.setGenerated(false);
        itemsAttribute.setReadOnly(false);
        itemsAttribute.setLazy(false);
        itemsAttribute.setNullable(true);
        itemsAttribute.setUnique(false);
        itemsAttribute.setConverter(new LaundryOrderItemsConverter());
        ITEMS = itemsAttribute.build();

        // Built from the raw ArrayList.class. The Long element type is checked only by the generic
        // Property below and by LongListConverter, so the attribute class itself says nothing
        // about the elements.
        AttributeBuilder attachmentsAttribute = new AttributeBuilder<>("attachments", ArrayList.class);
        attachmentsAttribute.setProperty(new Property<OrderItem, ArrayList<Long>>() {
            @Override
            public ArrayList<Long> get(OrderItem orderItem) {
                return orderItem.attachments;
            }

            @Override
            public void set(OrderItem orderItem, ArrayList<Long> value) {
                orderItem.attachments = value;
            }
        });
        attachmentsAttribute.setPropertyName("attachments");
        attachmentsAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$attachments_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$attachments_state = value;
            }
        });
        attachmentsAttribute.setGenerated(false);
        attachmentsAttribute.setReadOnly(false);
        attachmentsAttribute.setLazy(false);
        attachmentsAttribute.setNullable(true);
        attachmentsAttribute.setUnique(false);
        // LongListConverter turns the whole ArrayList<Long> into one column value and back. A null
        // list is accepted because the attribute is nullable.
        attachmentsAttribute.setConverter(new LongListConverter());
        ATTACHMENTS = attachmentsAttribute.build();

        // This String attribute has no converter. Like every String attribute, it ends with buildString and
        // is kept in a StringAttribute constant.
        AttributeBuilder shipmentNumberAttribute = new AttributeBuilder<>("shipment_number", String.class);
        // Plain String accessors with no trimming or checks. Whatever string, empty or null, is
        // passed in is what the proxy stores.
        shipmentNumberAttribute.setProperty(new Property<OrderItem, String>() {
            @Override
            public String get(OrderItem orderItem) {
                return orderItem.shipmentNumber;
            }

            @Override
            public void set(OrderItem orderItem, String value) {
                orderItem.shipmentNumber = value;
            }
        });
        shipmentNumberAttribute.setPropertyName("shipmentNumber");
        shipmentNumberAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$shipmentNumber_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$shipmentNumber_state = value;
            }
        });
        shipmentNumberAttribute.setGenerated(false);
        shipmentNumberAttribute.setReadOnly(false);
        shipmentNumberAttribute.setLazy(false);
        shipmentNumberAttribute.setNullable(true);
        shipmentNumberAttribute.setUnique(false);
        // Use buildString for String attributes so that the result fits a StringAttribute constant.
        SHIPMENT_NUMBER = shipmentNumberAttribute.buildString();

        // "call_done" differs from the field name call used by the accessors and by the setPropertyName line.
        AttributeBuilder callAttribute = new AttributeBuilder<>("call_done", boolean.class);
        callAttribute.setProperty(new BooleanProperty<OrderItem>() {
            @Override
            public boolean getBoolean(OrderItem orderItem) {
                return orderItem.call;
            }

            @Override
            public Boolean get(OrderItem orderItem) {
                return orderItem.call;
            }

            @Override
            public void setBoolean(OrderItem orderItem, boolean value) {
                orderItem.call = value;
            }

            // The boxed setter skips null. For example, if call is true and set(orderItem, null)
            // arrives, call stays true. Only the nullable Booleans call, scanned, pickupScanned,
            // paymentReceived and codPaid have this guard.
            @Override
            public void set(OrderItem orderItem, Boolean value) {
                if (value != null) {
                    orderItem.call = value;
                }
            }
        });
        callAttribute.setPropertyName("call");
        callAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$call_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$call_state = value;
            }
        });
        callAttribute.setGenerated(false);
        callAttribute.setReadOnly(false);
        callAttribute.setLazy(false);
        callAttribute.setNullable(true);
        callAttribute.setUnique(false);
        // The definition text is used for the column when the schema is created, so the column's
        // SQL type and its false default come from this string. Only call, scanned and
        // pickupScanned carry such a definition.
        callAttribute.setDefinition("boolean default false");
        CALL = callAttribute.build();

        // Same shape as call: a boolean.class BooleanProperty, nullable, a null-guarded boxed
        // setter, and a "boolean default false" column definition. Only the column name, field and
        // state slot differ.
        AttributeBuilder scannedAttribute = new AttributeBuilder<>("scanned", boolean.class);
        scannedAttribute.setProperty(new BooleanProperty<OrderItem>() {
            @Override
            public boolean getBoolean(OrderItem orderItem) {
                return orderItem.scanned;
            }

            @Override
            public Boolean get(OrderItem orderItem) {
                return orderItem.scanned;
            }

            @Override
            public void setBoolean(OrderItem orderItem, boolean value) {
                orderItem.scanned = value;
            }

            // A null Boolean leaves scanned unchanged, so loading a null column value keeps
            // whatever scanned held before.
            @Override
            public void set(OrderItem orderItem, Boolean value) {
                if (value != null) {
                    orderItem.scanned = value;
                }
            }
        });
        scannedAttribute.setPropertyName("scanned");
        scannedAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$scanned_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$scanned_state = value;
            }
        });
        scannedAttribute.setGenerated(false);
        scannedAttribute.setReadOnly(false);
        scannedAttribute.setLazy(false);
        scannedAttribute.setNullable(true);
        scannedAttribute.setUnique(false);
        // The rows scanned gets a false default from this definition, matching the column
        // definitions of call and pickupScanned.
        scannedAttribute.setDefinition("boolean default false");
        SCANNED = scannedAttribute.build();

        // The column name pickup_scanned differs from the property name pickupScanned. The
        // accessors use the field pickupScanned.
        AttributeBuilder pickupScannedAttribute = new AttributeBuilder<>("pickup_scanned", boolean.class);
        pickupScannedAttribute.setProperty(new BooleanProperty<OrderItem>() {
            @Override
            public boolean getBoolean(OrderItem orderItem) {
                return orderItem.pickupScanned;
            }

            @Override
            public Boolean get(OrderItem orderItem) {
                return orderItem.pickupScanned;
            }

            @Override
            public void setBoolean(OrderItem orderItem, boolean value) {
                orderItem.pickupScanned = value;
            }

            // The null guard here keeps the previous pickupScanned value when a null arrives, as
            // with call and scanned.
            @Override
            public void set(OrderItem orderItem, Boolean value) {
                if (value != null) {
                    orderItem.pickupScanned = value;
                }
            }
        });
        pickupScannedAttribute.setPropertyName("pickupScanned");
        pickupScannedAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$pickupScanned_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$pickupScanned_state = value;
            }
        });
        pickupScannedAttribute.setGenerated(false);
        pickupScannedAttribute.setReadOnly(false);
        pickupScannedAttribute.setLazy(false);
        pickupScannedAttribute.setNullable(true);
        pickupScannedAttribute.setUnique(false);
        pickupScannedAttribute.setDefinition("boolean default false");
        PICKUP_SCANNED = pickupScannedAttribute.build();

        // A String attribute built with buildString and no converter. The column reference_number
        // differs from the property referenceNumber.
        AttributeBuilder referenceNumberAttribute = new AttributeBuilder<>("reference_number", String.class);
        referenceNumberAttribute.setProperty(new Property<OrderItem, String>() {
            @Override
            public String get(OrderItem orderItem) {
                return orderItem.referenceNumber;
            }

            @Override
            public void set(OrderItem orderItem, String value) {
                orderItem.referenceNumber = value;
            }
        });
        referenceNumberAttribute.setPropertyName("referenceNumber");
        referenceNumberAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$referenceNumber_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$referenceNumber_state = value;
            }
        });
        referenceNumberAttribute.setGenerated(false);
        referenceNumberAttribute.setReadOnly(false);
        referenceNumberAttribute.setLazy(false);
        referenceNumberAttribute.setNullable(true);
        referenceNumberAttribute.setUnique(false);
        REFERENCE_NUMBER = referenceNumberAttribute.buildString();

        // A nullable boolean.class attribute with a null-guarded setter like call. Unlike call,
        // scanned and pickupScanned, it has no setDefinition, so its column gets no "default
        // false" text from here.
        AttributeBuilder paymentReceivedAttribute = new AttributeBuilder<>("paymentReceived", boolean.class);
        paymentReceivedAttribute.setProperty(new BooleanProperty<OrderItem>() {
            @Override
            public boolean getBoolean(OrderItem orderItem) {
                return orderItem.paymentReceived;
            }

            @Override
            public Boolean get(OrderItem orderItem) {
                return orderItem.paymentReceived;
            }

            @Override
            public void setBoolean(OrderItem orderItem, boolean value) {
                orderItem.paymentReceived = value;
            }

            // As with the other guarded Booleans, a null here leaves paymentReceived as it was.
            @Override
            public void set(OrderItem orderItem, Boolean value) {
                if (value != null) {
                    orderItem.paymentReceived = value;
                }
            }
        });
        paymentReceivedAttribute.setPropertyName("paymentReceived");
        paymentReceivedAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$paymentReceived_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$paymentReceived_state = value;
            }
        });
        paymentReceivedAttribute.setGenerated(false);
        paymentReceivedAttribute.setReadOnly(false);
        paymentReceivedAttribute.setLazy(false);
        paymentReceivedAttribute.setNullable(true);
        paymentReceivedAttribute.setUnique(false);
        PAYMENT_RECEIVED = paymentReceivedAttribute.build();

        // codPaid follows paymentReceived exactly: boolean.class, nullable, a guarded boxed setter
        // and no column definition.
        AttributeBuilder codPaidAttribute = new AttributeBuilder<>("codPaid", boolean.class);
        codPaidAttribute.setProperty(new BooleanProperty<OrderItem>() {
            @Override
            public boolean getBoolean(OrderItem orderItem) {
                return orderItem.codPaid;
            }

            @Override
            public Boolean get(OrderItem orderItem) {
                return orderItem.codPaid;
            }

            @Override
            public void setBoolean(OrderItem orderItem, boolean value) {
                orderItem.codPaid = value;
            }

            @Override
            public void set(OrderItem orderItem, Boolean value) {
                if (value != null) {
                    orderItem.codPaid = value;
                }
            }
        });
        codPaidAttribute.setPropertyName("codPaid");
        codPaidAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$codPaid_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$codPaid_state = value;
            }
        });
        codPaidAttribute.setGenerated(false);
        codPaidAttribute.setReadOnly(false);
        codPaidAttribute.setLazy(false);
        codPaidAttribute.setNullable(true);
        codPaidAttribute.setUnique(false);
        COD_PAID = codPaidAttribute.build();

        // paymentType holds a PaymentType enum with no converter set. How the enum is written to
        // its column is left to the library's default handling of enum values.
        AttributeBuilder paymentTypeAttribute = new AttributeBuilder<>("paymentType", PaymentType.class);
        paymentTypeAttribute.setProperty(new Property<OrderItem, PaymentType>() {
            @Override
            public PaymentType get(OrderItem orderItem) {
                return orderItem.paymentType;
            }

            @Override
            public void set(OrderItem orderItem, PaymentType value) {
                orderItem.paymentType = value;
            }
        });
        paymentTypeAttribute.setPropertyName("paymentType");
        paymentTypeAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$paymentType_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$paymentType_state = value;
            }
        });
        paymentTypeAttribute.setGenerated(false);
        paymentTypeAttribute.setReadOnly(false);
        paymentTypeAttribute.setLazy(false);
        paymentTypeAttribute.setNullable(true);
        paymentTypeAttribute.setUnique(false);
        PAYMENT_TYPE = paymentTypeAttribute.build();

        // recipientNotAvailable holds a RecipientDropDownEnum with no converter, like paymentType.
        // It is nullable, so getRecipientNotAvailable may return null.
        AttributeBuilder recipientNotAvailableAttribute = new AttributeBuilder<>("recipientNotAvailable", RecipientDropDownEnum.class);
        recipientNotAvailableAttribute.setProperty(new Property<OrderItem, RecipientDropDownEnum>() {
            @Override
            public RecipientDropDownEnum get(OrderItem orderItem) {
                return orderItem.recipientNotAvailable;
            }

            @Override
            public void set(OrderItem orderItem, RecipientDropDownEnum value) {
                orderItem.recipientNotAvailable = value;
            }
        });
        recipientNotAvailableAttribute.setPropertyName("recipientNotAvailable");
        recipientNotAvailableAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$recipientNotAvailable_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$recipientNotAvailable_state = value;
            }
        });
        recipientNotAvailableAttribute.setGenerated(false);
        recipientNotAvailableAttribute.setReadOnly(false);
        recipientNotAvailableAttribute.setLazy(false);
        recipientNotAvailableAttribute.setNullable(true);
        recipientNotAvailableAttribute.setUnique(false);
        RECIPIENT_NOT_AVAILABLE = recipientNotAvailableAttribute.build();

        // The underscore name order_count appears in four places: the builder string, the setPropertyName
        // string, the field the accessors touch, and getOrder_count/setOrder_count. Renaming the
        // field means editing the accessor bodies below as well.
        AttributeBuilder orderCountAttribute = new AttributeBuilder<>("order_count", int.class);
        // IntProperty gives order_count the primitive getInt and setInt paths next to the boxed
        // get and set. Both paths touch the same field.
        orderCountAttribute.setProperty(new IntProperty<OrderItem>() {
            @Override
            public int getInt(OrderItem orderItem) {
                return orderItem.order_count;
            }

            @Override
            public Integer get(OrderItem orderItem) {
                return orderItem.order_count;
            }

            @Override
            public void setInt(OrderItem orderItem, int value) {
                orderItem.order_count = value;
            }

            // No null check, unlike the guarded Boolean setters. The attribute is non-nullable, so
            // a null Integer is not expected here.
            @Override
            public void set(OrderItem orderItem, Integer value) {
                orderItem.order_count = value;
            }
        });
        orderCountAttribute.setPropertyName("order_count");
        orderCountAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$order_count_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$order_count_state = value;
            }
        });
        orderCountAttribute.setGenerated(false);
        orderCountAttribute.setReadOnly(false);
        orderCountAttribute.setLazy(false);
        orderCountAttribute.setNullable(false);
        orderCountAttribute.setUnique(false);
        // This is built with buildNumeric and kept in a NumericAttribute constant, like the other numeric and date
        // attributes.
        ORDER_COUNT = orderCountAttribute.buildNumeric();

        // deliveryAttemptCount is built from long.class with a LongProperty, like id, but it is
        // not a key.
        AttributeBuilder deliveryAttemptCountAttribute = new AttributeBuilder<>("deliveryAttemptCount", long.class);
        deliveryAttemptCountAttribute.setProperty(new LongProperty<OrderItem>() {
            @Override
            public long getLong(OrderItem orderItem) {
                return orderItem.deliveryAttemptCount;
            }

            @Override
            public Long get(OrderItem orderItem) {
                return orderItem.deliveryAttemptCount;
            }

            @Override
            public void setLong(OrderItem orderItem, long value) {
                orderItem.deliveryAttemptCount = value;
            }

            // The boxed setter has no null check, matching setNullable(false) for this counter.
            @Override
            public void set(OrderItem orderItem, Long value) {
                orderItem.deliveryAttemptCount = value;
            }
        });
        deliveryAttemptCountAttribute.setPropertyName("deliveryAttemptCount");
        deliveryAttemptCountAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$deliveryAttemptCount_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$deliveryAttemptCount_state = value;
            }
        });
        deliveryAttemptCountAttribute.setGenerated(false);
        deliveryAttemptCountAttribute.setReadOnly(false);
        deliveryAttemptCountAttribute.setLazy(false);
        deliveryAttemptCountAttribute.setNullable(false);
        deliveryAttemptCountAttribute.setUnique(false);
        // A NumericAttribute, so queries can compare attempt counts, for example finding orders
        // with more than two attempts.
        DELIVERY_ATTEMPT_COUNT = deliveryAttemptCountAttribute.buildNumeric();

        // pickupTimeNow is a boolean.class attribute but non-nullable. Unlike call and scanned,
        // its boxed setter has no null guard and it has no column definition.
        AttributeBuilder pickupTimeNowAttribute = new AttributeBuilder<>("pickupTimeNow", boolean.class);
        pickupTimeNowAttribute.setProperty(new BooleanProperty<OrderItem>() {
            @Override
            public boolean getBoolean(OrderItem orderItem) {
                return orderItem.pickupTimeNow;
            }

            @Override
            public Boolean get(OrderItem orderItem) {
                return orderItem.pickupTimeNow;
            }

            @Override
            public void setBoolean(OrderItem orderItem, boolean value) {
                orderItem.pickupTimeNow = value;
            }

            // Assigns the Boolean directly with no null check. Compare the guarded set for call
            // above; this attribute is declared non-nullable instead.
            @Override
            public void set(OrderItem orderItem, Boolean value) {
                orderItem.pickupTimeNow = value;
            }
        });
        pickupTimeNowAttribute.setPropertyName("pickupTimeNow");
        pickupTimeNowAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$pickupTimeNow_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$pickupTimeNow_state = value;
            }
        });
        pickupTimeNowAttribute.setGenerated(false);
        pickupTimeNowAttribute.setReadOnly(false);
        pickupTimeNowAttribute.setLazy(false);
        pickupTimeNowAttribute.setNullable(false);
        pickupTimeNowAttribute.setUnique(false);
        PICKUP_TIME_NOW = pickupTimeNowAttribute.build();

        // Built from the boxed Long.class with a plain Property, not a LongProperty, so the value
        // may be null. Compare deliveryAttemptCount, which uses long.class and is non-nullable.
        AttributeBuilder deliverySignatureIdAttribute = new AttributeBuilder<>("deliverySignatureId", Long.class);
        deliverySignatureIdAttribute.setProperty(new Property<OrderItem, Long>() {
            @Override
            public Long get(OrderItem orderItem) {
                return orderItem.deliverySignatureId;
            }

            @Override
            public void set(OrderItem orderItem, Long value) {
                orderItem.deliverySignatureId = value;
            }
        });
        deliverySignatureIdAttribute.setPropertyName("deliverySignatureId");
        deliverySignatureIdAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$deliverySignatureId_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$deliverySignatureId_state = value;
            }
        });
        deliverySignatureIdAttribute.setGenerated(false);
        deliverySignatureIdAttribute.setReadOnly(false);
        deliverySignatureIdAttribute.setLazy(false);
        deliverySignatureIdAttribute.setNullable(true);
        deliverySignatureIdAttribute.setUnique(false);
        // Although nullable and boxed, it is still built with buildNumeric, so
        // DELIVERY_SIGNATURE_ID supports numeric comparisons in queries.
        DELIVERY_SIGNATURE_ID = deliverySignatureIdAttribute.buildNumeric();

        // senderFrom is a nullable String with no converter, built with buildString like the other
        // text attributes.
        AttributeBuilder senderFromAttribute = new AttributeBuilder<>("senderFrom", String.class);
        senderFromAttribute.setProperty(new Property<OrderItem, String>() {
            @Override
            public String get(OrderItem orderItem) {
                return orderItem.senderFrom;
            }

            @Override
            public void set(OrderItem orderItem, String value) {
                orderItem.senderFrom = value;
            }
        });
        senderFromAttribute.setPropertyName("senderFrom");
        senderFromAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$senderFrom_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$senderFrom_state = value;
            }
        });
        senderFromAttribute.setGenerated(false);
        senderFromAttribute.setReadOnly(false);
        senderFromAttribute.setLazy(false);
        senderFromAttribute.setNullable(true);
        senderFromAttribute.setUnique(false);
        SENDER_FROM = senderFromAttribute.buildString();

        // piece_count mirrors order_count: int.class, an IntProperty, non-nullable, and an
        // underscore name used the same way in the builder, the property name and the field.
        AttributeBuilder pieceCountAttribute = new AttributeBuilder<>("piece_count", int.class);
        pieceCountAttribute.setProperty(new IntProperty<OrderItem>() {
            @Override
            public int getInt(OrderItem orderItem) {
                return orderItem.piece_count;
            }

            @Override
            public Integer get(OrderItem orderItem) {
                return orderItem.piece_count;
            }

            @Override
            public void setInt(OrderItem orderItem, int value) {
                orderItem.piece_count = value;
            }

            // There is no null check, consistent with setNullable(false).
            @Override
            public void set(OrderItem orderItem, Integer value) {
                orderItem.piece_count = value;
            }
        });
        pieceCountAttribute.setPropertyName("piece_count");
        pieceCountAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$piece_count_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$piece_count_state = value;
            }
        });
        pieceCountAttribute.setGenerated(false);
        pieceCountAttribute.setReadOnly(false);
        pieceCountAttribute.setLazy(false);
        pieceCountAttribute.setNullable(false);
        pieceCountAttribute.setUnique(false);
        PIECE_COUNT = pieceCountAttribute.buildNumeric();

        // deliveredTo is a nullable String stored under the column deliveredTo, the same as its
        // property name.
        AttributeBuilder deliveredToAttribute = new AttributeBuilder<>("deliveredTo", String.class);
        deliveredToAttribute.setProperty(new Property<OrderItem, String>() {
            @Override
            public String get(OrderItem orderItem) {
                return orderItem.deliveredTo;
            }

            @Override
            public void set(OrderItem orderItem, String value) {
                orderItem.deliveredTo = value;
            }
        });
        deliveredToAttribute.setPropertyName("deliveredTo");
        deliveredToAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$deliveredTo_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$deliveredTo_state = value;
            }
        });
        deliveredToAttribute.setGenerated(false);
        deliveredToAttribute.setReadOnly(false);
        deliveredToAttribute.setLazy(false);
        deliveredToAttribute.setNullable(true);
        deliveredToAttribute.setUnique(false);
        DELIVERED_TO = deliveredToAttribute.buildString();

        // amount is a BigDecimal with no converter. It is built with buildNumeric like the Long and Date
        // attributes.
        AttributeBuilder amountAttribute = new AttributeBuilder<>("amount", BigDecimal.class);
        // Plain get and set with no rounding or scale change. The BigDecimal given is the
        // BigDecimal stored.
        amountAttribute.setProperty(new Property<OrderItem, BigDecimal>() {
            @Override
            public BigDecimal get(OrderItem orderItem) {
                return orderItem.amount;
            }

            @Override
            public void set(OrderItem orderItem, BigDecimal value) {
                orderItem.amount = value;
            }
        });
        amountAttribute.setPropertyName("amount");
        amountAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$amount_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$amount_state = value;
            }
        });
        amountAttribute.setGenerated(false);
        amountAttribute.setReadOnly(false);
        amountAttribute.setLazy(false);
        // Nullable, so getAmount can return null and callers must test for it before doing
        // arithmetic.
        amountAttribute.setNullable(true);
        amountAttribute.setUnique(false);
        AMOUNT = amountAttribute.buildNumeric();

        // The name is spelled pickUpAttemptCount with a capital U, while pickupDriver,
        // pickupScanned and pickupTime use a lowercase u. The column string, the property-name
        // string and the field must all keep this exact spelling.
        AttributeBuilder pickUpAttemptCountAttribute = new AttributeBuilder<>("pickUpAttemptCount", long.class);
        pickUpAttemptCountAttribute.setProperty(new LongProperty<OrderItem>() {
            @Override
            public long getLong(OrderItem orderItem) {
                return orderItem.pickUpAttemptCount;
            }

            @Override
            public Long get(OrderItem orderItem) {
                return orderItem.pickUpAttemptCount;
            }

            @Override
            public void setLong(OrderItem orderItem, long value) {
                orderItem.pickUpAttemptCount = value;
            }

            // The boxed setter has no null check, matching the non-nullable flag below.
            @Override
            public void set(OrderItem orderItem, Long value) {
                orderItem.pickUpAttemptCount = value;
            }
        });
        pickUpAttemptCountAttribute.setPropertyName("pickUpAttemptCount");
        pickUpAttemptCountAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$pickUpAttemptCount_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$pickUpAttemptCount_state = value;
            }
        });
        pickUpAttemptCountAttribute.setGenerated(false);
        pickUpAttemptCountAttribute.setReadOnly(false);
        pickUpAttemptCountAttribute.setLazy(false);
        pickUpAttemptCountAttribute.setNullable(false);
        pickUpAttemptCountAttribute.setUnique(false);
        PICK_UP_ATTEMPT_COUNT = pickUpAttemptCountAttribute.buildNumeric();

        // senderPhone is stored as a plain nullable String. No format is checked here.
        AttributeBuilder senderPhoneAttribute = new AttributeBuilder<>("senderPhone", String.class);
        senderPhoneAttribute.setProperty(new Property<OrderItem, String>() {
            @Override
            public String get(OrderItem orderItem) {
                return orderItem.senderPhone;
            }

            @Override
            public void set(OrderItem orderItem, String value) {
                orderItem.senderPhone = value;
            }
        });
        senderPhoneAttribute.setPropertyName("senderPhone");
        senderPhoneAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$senderPhone_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$senderPhone_state = value;
            }
        });
        senderPhoneAttribute.setGenerated(false);
        senderPhoneAttribute.setReadOnly(false);
        senderPhoneAttribute.setLazy(false);
        senderPhoneAttribute.setNullable(true);
        senderPhoneAttribute.setUnique(false);
        SENDER_PHONE = senderPhoneAttribute.buildString();

        // The Date attributes (completed, deadlineTime, createdDate, pickupTime) have no converter
        // and are all built with buildNumeric.
        AttributeBuilder completedAttribute = new AttributeBuilder<>("completed", Date.class);
        // Plain Date accessors. The Date object passed in is the one the field holds, so changing
        // that Date later changes the value the entity sees.
        completedAttribute.setProperty(new Property<OrderItem, Date>() {
            @Override
            public Date get(OrderItem orderItem) {
                return orderItem.completed;
            }

            @Override
            public void set(OrderItem orderItem, Date value) {
                orderItem.completed = value;
            }
        });
        completedAttribute.setPropertyName("completed");
        completedAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$completed_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$completed_state = value;
            }
        });
        completedAttribute.setGenerated(false);
        completedAttribute.setReadOnly(false);
        completedAttribute.setLazy(false);
        completedAttribute.setNullable(true);
        completedAttribute.setUnique(false);
        COMPLETED = completedAttribute.buildNumeric();

        // orderType holds an OrderType enum with no converter, nullable, built with build.
        AttributeBuilder orderTypeAttribute = new AttributeBuilder<>("orderType", OrderType.class);
        orderTypeAttribute.setProperty(new Property<OrderItem, OrderType>() {
            @Override
            public OrderType get(OrderItem orderItem) {
                return orderItem.orderType;
            }

            @Override
            public void set(OrderItem orderItem, OrderType value) {
                orderItem.orderType = value;
            }
        });
        orderTypeAttribute.setPropertyName("orderType");
        orderTypeAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$orderType_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$orderType_state = value;
            }
        });
        orderTypeAttribute.setGenerated(false);
        orderTypeAttribute.setReadOnly(false);
        orderTypeAttribute.setLazy(false);
        orderTypeAttribute.setNullable(true);
        orderTypeAttribute.setUnique(false);
        ORDER_TYPE = orderTypeAttribute.build();

        // deadlineTime is a nullable Date, built with buildNumeric so queries can range-compare
        // deadlines.
        AttributeBuilder deadlineTimeAttribute = new AttributeBuilder<>("deadlineTime", Date.class);
        deadlineTimeAttribute.setProperty(new Property<OrderItem, Date>() {
            @Override
            public Date get(OrderItem orderItem) {
                return orderItem.deadlineTime;
            }

            @Override
            public void set(OrderItem orderItem, Date value) {
                orderItem.deadlineTime = value;
            }
        });
        deadlineTimeAttribute.setPropertyName("deadlineTime");
        deadlineTimeAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$deadlineTime_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$deadlineTime_state = value;
            }
        });
        deadlineTimeAttribute.setGenerated(false);
        deadlineTimeAttribute.setReadOnly(false);
        deadlineTimeAttribute.setLazy(false);
        deadlineTimeAttribute.setNullable(true);
        deadlineTimeAttribute.setUnique(false);
        DEADLINE_TIME = deadlineTimeAttribute.buildNumeric();

        // createdDate is a nullable Date with the same setup as deadlineTime. Nothing here fills
        // it in automatically.
        AttributeBuilder createdDateAttribute = new AttributeBuilder<>("createdDate", Date.class);
        createdDateAttribute.setProperty(new Property<OrderItem, Date>() {
            @Override
            public Date get(OrderItem orderItem) {
                return orderItem.createdDate;
            }

            @Override
            public void set(OrderItem orderItem, Date value) {
                orderItem.createdDate = value;
            }
        });
        createdDateAttribute.setPropertyName("createdDate");
        createdDateAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$createdDate_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$createdDate_state = value;
            }
        });
        createdDateAttribute.setGenerated(false);
        createdDateAttribute.setReadOnly(false);
        createdDateAttribute.setLazy(false);
        createdDateAttribute.setNullable(true);
        createdDateAttribute.setUnique(false);
        CREATED_DATE = createdDateAttribute.buildNumeric();

        // deliveredToPhotoId uses the boxed Long.class and a plain Property, so null is allowed,
        // the same as the other id-like photo and signature references.
        AttributeBuilder deliveredToPhotoIdAttribute = new AttributeBuilder<>("deliveredToPhotoId", Long.class);
        deliveredToPhotoIdAttribute.setProperty(new Property<OrderItem, Long>() {
            @Override
            public Long get(OrderItem orderItem) {
                return orderItem.deliveredToPhotoId;
            }

            @Override
            public void set(OrderItem orderItem, Long value) {
                orderItem.deliveredToPhotoId = value;
            }
        });
        deliveredToPhotoIdAttribute.setPropertyName("deliveredToPhotoId");
        deliveredToPhotoIdAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$deliveredToPhotoId_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$deliveredToPhotoId_state = value;
            }
        });
        deliveredToPhotoIdAttribute.setGenerated(false);
        deliveredToPhotoIdAttribute.setReadOnly(false);
        deliveredToPhotoIdAttribute.setLazy(false);
        deliveredToPhotoIdAttribute.setNullable(true);
        deliveredToPhotoIdAttribute.setUnique(false);
        DELIVERED_TO_PHOTO_ID = deliveredToPhotoIdAttribute.buildNumeric();

        // status holds an OrderStatus enum, nullable, with no converter. It is kept in a
        // QueryAttribute, so queries can test it for equality.
        AttributeBuilder statusAttribute = new AttributeBuilder<>("status", OrderStatus.class);
        statusAttribute.setProperty(new Property<OrderItem, OrderStatus>() {
            @Override
            public OrderStatus get(OrderItem orderItem) {
                return orderItem.status;
            }

            @Override
            public void set(OrderItem orderItem, OrderStatus value) {
                orderItem.status = value;
            }
        });
        statusAttribute.setPropertyName("status");
        statusAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$status_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$status_state = value;
            }
        });
        statusAttribute.setGenerated(false);
        statusAttribute.setReadOnly(false);
        statusAttribute.setLazy(false);
        statusAttribute.setNullable(true);
        statusAttribute.setUnique(false);
        STATUS = statusAttribute.build();

        // deliveredToPhone is a nullable String, built with buildString, with no converter.
        AttributeBuilder deliveredToPhoneAttribute = new AttributeBuilder<>("deliveredToPhone", String.class);
        deliveredToPhoneAttribute.setProperty(new Property<OrderItem, String>() {
            @Override
            public String get(OrderItem orderItem) {
                return orderItem.deliveredToPhone;
            }

            @Override
            public void set(OrderItem orderItem, String value) {
                orderItem.deliveredToPhone = value;
            }
        });
        deliveredToPhoneAttribute.setPropertyName("deliveredToPhone");
        deliveredToPhoneAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$deliveredToPhone_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$deliveredToPhone_state = value;
            }
        });
        deliveredToPhoneAttribute.setGenerated(false);
        deliveredToPhoneAttribute.setReadOnly(false);
        deliveredToPhoneAttribute.setLazy(false);
        deliveredToPhoneAttribute.setNullable(true);
        deliveredToPhoneAttribute.setUnique(false);
        DELIVERED_TO_PHONE = deliveredToPhoneAttribute.buildString();

        // senderPhotoId is a boxed, nullable Long, paired with deliveredToPhotoId on the recipient
        // side.
        AttributeBuilder senderPhotoIdAttribute = new AttributeBuilder<>("senderPhotoId", Long.class);
        senderPhotoIdAttribute.setProperty(new Property<OrderItem, Long>() {
            @Override
            public Long get(OrderItem orderItem) {
                return orderItem.senderPhotoId;
            }

            @Override
            public void set(OrderItem orderItem, Long value) {
                orderItem.senderPhotoId = value;
            }
        });
        senderPhotoIdAttribute.setPropertyName("senderPhotoId");
        senderPhotoIdAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$senderPhotoId_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$senderPhotoId_state = value;
            }
        });
        senderPhotoIdAttribute.setGenerated(false);
        senderPhotoIdAttribute.setReadOnly(false);
        senderPhotoIdAttribute.setLazy(false);
        senderPhotoIdAttribute.setNullable(true);
        senderPhotoIdAttribute.setUnique(false);
        SENDER_PHOTO_ID = senderPhotoIdAttribute.buildNumeric();

        // paymentStatus is boolean.class and non-nullable, like pickupTimeNow. Its boxed setter
        // has no null guard.
        AttributeBuilder paymentStatusAttribute = new AttributeBuilder<>("paymentStatus", boolean.class);
        paymentStatusAttribute.setProperty(new BooleanProperty<OrderItem>() {
            @Override
            public boolean getBoolean(OrderItem orderItem) {
                return orderItem.paymentStatus;
            }

            @Override
            public Boolean get(OrderItem orderItem) {
                return orderItem.paymentStatus;
            }

            @Override
            public void setBoolean(OrderItem orderItem, boolean value) {
                orderItem.paymentStatus = value;
            }

            // Direct assignment without the null check found in the paymentReceived and codPaid
            // setters.
            @Override
            public void set(OrderItem orderItem, Boolean value) {
                orderItem.paymentStatus = value;
            }
        });
        paymentStatusAttribute.setPropertyName("paymentStatus");
        paymentStatusAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$paymentStatus_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$paymentStatus_state = value;
            }
        });
        paymentStatusAttribute.setGenerated(false);
        paymentStatusAttribute.setReadOnly(false);
        paymentStatusAttribute.setLazy(false);
        paymentStatusAttribute.setNullable(false);
        paymentStatusAttribute.setUnique(false);
        PAYMENT_STATUS = paymentStatusAttribute.build();

        // payer holds a PaymentDoneByType enum, nullable, with no converter.
        AttributeBuilder payerAttribute = new AttributeBuilder<>("payer", PaymentDoneByType.class);
        payerAttribute.setProperty(new Property<OrderItem, PaymentDoneByType>() {
            @Override
            public PaymentDoneByType get(OrderItem orderItem) {
                return orderItem.payer;
            }

            @Override
            public void set(OrderItem orderItem, PaymentDoneByType value) {
                orderItem.payer = value;
            }
        });
        payerAttribute.setPropertyName("payer");
        payerAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$payer_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$payer_state = value;
            }
        });
        payerAttribute.setGenerated(false);
        payerAttribute.setReadOnly(false);
        payerAttribute.setLazy(false);
        payerAttribute.setNullable(true);
        payerAttribute.setUnique(false);
        PAYER = payerAttribute.build();

        // actualDeliveryOption holds a DeliveredEnum, nullable, with no converter.
        AttributeBuilder actualDeliveryOptionAttribute = new AttributeBuilder<>("actualDeliveryOption", DeliveredEnum.class);
        actualDeliveryOptionAttribute.setProperty(new Property<OrderItem, DeliveredEnum>() {
            @Override
            public DeliveredEnum get(OrderItem orderItem) {
                return orderItem.actualDeliveryOption;
            }

            @Override
            public void set(OrderItem orderItem, DeliveredEnum value) {
                orderItem.actualDeliveryOption = value;
            }
        });
        actualDeliveryOptionAttribute.setPropertyName("actualDeliveryOption");
        actualDeliveryOptionAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$actualDeliveryOption_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$actualDeliveryOption_state = value;
            }
        });
        actualDeliveryOptionAttribute.setGenerated(false);
        actualDeliveryOptionAttribute.setReadOnly(false);
        actualDeliveryOptionAttribute.setLazy(false);
        actualDeliveryOptionAttribute.setNullable(true);
        actualDeliveryOptionAttribute.setUnique(false);
        ACTUAL_DELIVERY_OPTION = actualDeliveryOptionAttribute.build();

        // note is a nullable String with no length limit set on this builder.
        AttributeBuilder noteAttribute = new AttributeBuilder<>("note", String.class);
        noteAttribute.setProperty(new Property<OrderItem, String>() {
            @Override
            public String get(OrderItem orderItem) {
                return orderItem.note;
            }

            @Override
            public void set(OrderItem orderItem, String value) {
                orderItem.note = value;
            }
        });
        noteAttribute.setPropertyName("note");
        noteAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$note_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$note_state = value;
            }
        });
        noteAttribute.setGenerated(false);
        noteAttribute.setReadOnly(false);
        noteAttribute.setLazy(false);
        noteAttribute.setNullable(true);
        noteAttribute.setUnique(false);
        NOTE = noteAttribute.buildString();

        // size holds a ParcelSizeEnum. Its getter and setter are the only attribute accessors
        // marked @Override, so a supertype declares getSize and setSize, and calls made through
        // that supertype also reach $proxy.
        AttributeBuilder sizeAttribute = new AttributeBuilder<>("size", ParcelSizeEnum.class);
        sizeAttribute.setProperty(new Property<OrderItem, ParcelSizeEnum>() {
            @Override
            public ParcelSizeEnum get(OrderItem orderItem) {
                return orderItem.size;
            }

            @Override
            public void set(OrderItem orderItem, ParcelSizeEnum value) {
                orderItem.size = value;
            }
        });
        sizeAttribute.setPropertyName("size");
        sizeAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$size_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$size_state = value;
            }
        });
        sizeAttribute.setGenerated(false);
        sizeAttribute.setReadOnly(false);
        sizeAttribute.setLazy(false);
        sizeAttribute.setNullable(true);
        sizeAttribute.setUnique(false);
        SIZE = sizeAttribute.build();

        // senderSignatureId is a boxed, nullable Long, the sender-side partner of
        // deliverySignatureId.
        AttributeBuilder senderSignatureIdAttribute = new AttributeBuilder<>("senderSignatureId", Long.class);
        senderSignatureIdAttribute.setProperty(new Property<OrderItem, Long>() {
            @Override
            public Long get(OrderItem orderItem) {
                return orderItem.senderSignatureId;
            }

            @Override
            public void set(OrderItem orderItem, Long value) {
                orderItem.senderSignatureId = value;
            }
        });
        senderSignatureIdAttribute.setPropertyName("senderSignatureId");
        senderSignatureIdAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$senderSignatureId_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$senderSignatureId_state = value;
            }
        });
        senderSignatureIdAttribute.setGenerated(false);
        senderSignatureIdAttribute.setReadOnly(false);
        senderSignatureIdAttribute.setLazy(false);
        senderSignatureIdAttribute.setNullable(true);
        senderSignatureIdAttribute.setUnique(false);
        SENDER_SIGNATURE_ID = senderSignatureIdAttribute.buildNumeric();

        // fragile is boolean.class with a BooleanProperty. Its boxed setter has no null guard, in
        // line with its non-nullable flag.
        AttributeBuilder fragileAttribute = new AttributeBuilder<>("fragile", boolean.class);
        fragileAttribute.setProperty(new BooleanProperty<OrderItem>() {
            @Override
            public boolean getBoolean(OrderItem orderItem) {
                return orderItem.fragile;
            }

            @Override
            public Boolean get(OrderItem orderItem) {
                return orderItem.fragile;
            }

            @Override
            public void setBoolean(OrderItem orderItem, boolean value) {
                orderItem.fragile = value;
            }

            // Direct assignment with no null check, as for pickupTimeNow and paymentStatus.
            @Override
            public void set(OrderItem orderItem, Boolean value) {
                orderItem.fragile = value;
            }
        });
        fragileAttribute.setPropertyName("fragile");
        fragileAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$fragile_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$fragile_state = value;
            }
        });
        fragileAttribute.setGenerated(false);
        fragileAttribute.setReadOnly(false);
        fragileAttribute.setLazy(false);
        // setNullable(false) is set for fragile, recipientSignature, paymentStatus and pickupTimeNow, as
        // well as for id, order_count, piece_count and both attempt counts. Every other attribute
        // sets setNullable(true).
        fragileAttribute.setNullable(false);
        fragileAttribute.setUnique(false);
        FRAGILE = fragileAttribute.build();

        // pickupTime is a nullable Date built with buildNumeric. It is separate from
        // pickupTimeNow, and nothing here links the two.
        AttributeBuilder pickupTimeAttribute = new AttributeBuilder<>("pickupTime", Date.class);
        pickupTimeAttribute.setProperty(new Property<OrderItem, Date>() {
            @Override
            public Date get(OrderItem orderItem) {
                return orderItem.pickupTime;
            }

            @Override
            public void set(OrderItem orderItem, Date value) {
                orderItem.pickupTime = value;
            }
        });
        pickupTimeAttribute.setPropertyName("pickupTime");
        pickupTimeAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$pickupTime_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$pickupTime_state = value;
            }
        });
        pickupTimeAttribute.setGenerated(false);
        pickupTimeAttribute.setReadOnly(false);
        pickupTimeAttribute.setLazy(false);
        pickupTimeAttribute.setNullable(true);
        pickupTimeAttribute.setUnique(false);
        PICKUP_TIME = pickupTimeAttribute.buildNumeric();

        // orderNumber is a nullable String. unique stays false, so two rows may hold the same
        // order number as far as this attribute is concerned.
        AttributeBuilder orderNumberAttribute = new AttributeBuilder<>("orderNumber", String.class);
        orderNumberAttribute.setProperty(new Property<OrderItem, String>() {
            @Override
            public String get(OrderItem orderItem) {
                return orderItem.orderNumber;
            }

            @Override
            public void set(OrderItem orderItem, String value) {
                orderItem.orderNumber = value;
            }
        });
        orderNumberAttribute.setPropertyName("orderNumber");
        orderNumberAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$orderNumber_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$orderNumber_state = value;
            }
        });
        orderNumberAttribute.setGenerated(false);
        orderNumberAttribute.setReadOnly(false);
        orderNumberAttribute.setLazy(false);
        orderNumberAttribute.setNullable(true);
        orderNumberAttribute.setUnique(false);
        ORDER_NUMBER = orderNumberAttribute.buildString();

        // recipientSignature is the last of the four non-nullable boolean.class attributes, with
        // an unguarded boxed setter.
        AttributeBuilder recipientSignatureAttribute = new AttributeBuilder<>("recipientSignature", boolean.class);
        recipientSignatureAttribute.setProperty(new BooleanProperty<OrderItem>() {
            @Override
            public boolean getBoolean(OrderItem orderItem) {
                return orderItem.recipientSignature;
            }

            @Override
            public Boolean get(OrderItem orderItem) {
                return orderItem.recipientSignature;
            }

            @Override
            public void setBoolean(OrderItem orderItem, boolean value) {
                orderItem.recipientSignature = value;
            }

            // There is no null check, the same as fragile and paymentStatus.
            @Override
            public void set(OrderItem orderItem, Boolean value) {
                orderItem.recipientSignature = value;
            }
        });
        recipientSignatureAttribute.setPropertyName("recipientSignature");
        recipientSignatureAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$recipientSignature_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$recipientSignature_state = value;
            }
        });
        recipientSignatureAttribute.setGenerated(false);
        recipientSignatureAttribute.setReadOnly(false);
        recipientSignatureAttribute.setLazy(false);
        recipientSignatureAttribute.setNullable(false);
        recipientSignatureAttribute.setUnique(false);
        RECIPIENT_SIGNATURE = recipientSignatureAttribute.build();

        // Unlike every other flag, this one is built from the boxed Boolean.class with a plain
        // Property, not a BooleanProperty. It therefore has no primitive path and can hold null,
        // so there are three states: true, false and unset.
        AttributeBuilder idCardRequiredAttribute = new AttributeBuilder<>("idCardRequired", Boolean.class);
        idCardRequiredAttribute.setProperty(new Property<OrderItem, Boolean>() {
            @Override
            public Boolean get(OrderItem orderItem) {
                return orderItem.idCardRequired;
            }

            @Override
            public void set(OrderItem orderItem, Boolean value) {
                orderItem.idCardRequired = value;
            }
        });
        idCardRequiredAttribute.setPropertyName("idCardRequired");
        idCardRequiredAttribute.setPropertyState(new Property<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$idCardRequired_state;
            }

            @Override
            public void set(OrderItem orderItem, PropertyState value) {
                orderItem.$idCardRequired_state = value;
            }
        });
        idCardRequiredAttribute.setGenerated(false);
        idCardRequiredAttribute.setReadOnly(false);
        idCardRequiredAttribute.setLazy(false);
        // Nullable, which is why isIdCardRequired returns a Boolean without unboxing: a null from
        // the proxy reaches the caller as null.
        idCardRequiredAttribute.setNullable(true);
        idCardRequiredAttribute.setUnique(false);
        ID_CARD_REQUIRED = idCardRequiredAttribute.build();

        // The string passed with the class is the type's name, which requery uses as the table
        // name for these attributes.
        TypeBuilder typeBuilder = new TypeBuilder<>(OrderItem.class, "OrderItem");
        // Records AbstractOrderItem as the base type, the class that declares the fields every
        // Property above reads and writes.
        typeBuilder.setBaseType(AbstractOrderItem.class);
        // Cacheable lets the library keep OrderItem instances in its entity cache, which is keyed
        // by the id attribute.
        typeBuilder.setCacheable(true);
        typeBuilder.setImmutable(false);
        typeBuilder.setReadOnly(false);
        // Not stateless, so the library tracks per-attribute state. That is what the 52
        // setPropertyState bindings and $..._state fields provide.
        typeBuilder.setStateless(false);
        typeBuilder.setView(false);
        // The library calls this factory whenever it needs a fresh instance, for example when
        // reading rows. It relies on the public no-arg constructor at the end of the class.
        typeBuilder.setFactory(new Supplier<OrderItem>() {
            @Override
            public OrderItem get() {
                return new OrderItem();
            }
        });
        // The library reaches an instance's proxy only through this provider, which returns the
        // $proxy field built in that instance's initializer.
        typeBuilder.setProxyProvider(new Function<OrderItem, EntityProxy<OrderItem>>() {
            @Override
            public EntityProxy<OrderItem> apply(OrderItem orderItem) {
                return orderItem.$proxy;
            }
        });
        // There are 52 addAttribute calls, one for each constant above. An attribute built but
        // left out here would not belong to $TYPE, so the proxy would not know it, its column
        // would not be in the table, and reading its constant through $proxy would not refer to a
        // known attribute.
        typeBuilder.addAttribute(LOCATIONS);
        typeBuilder.addAttribute(DELIVERY_ATTEMPT_COUNT);
        typeBuilder.addAttribute(DELIVERED_TO);
        typeBuilder.addAttribute(CREATED_DATE);
        typeBuilder.addAttribute(SENDER_FROM);
        typeBuilder.addAttribute(DRIVER);
        typeBuilder.addAttribute(RECIPIENT_NOT_AVAILABLE);
        typeBuilder.addAttribute(ITEMS);
        typeBuilder.addAttribute(PICKUP_TIME);
        typeBuilder.addAttribute(STATUS);
        typeBuilder.addAttribute(PAYMENT_STATUS);
        typeBuilder.addAttribute(AMOUNT);
        typeBuilder.addAttribute(CUSTOMER);
        typeBuilder.addAttribute(ID);
        typeBuilder.addAttribute(SHIPMENT_NUMBER);
        typeBuilder.addAttribute(SENDER_SIGNATURE_ID);
        typeBuilder.addAttribute(SENDER_PHONE);
        typeBuilder.addAttribute(SIZE);
        typeBuilder.addAttribute(PAYMENT_TYPE);
        typeBuilder.addAttribute(ITEM_PAYMENT);
        typeBuilder.addAttribute(PAYER);
        typeBuilder.addAttribute(DELIVERED_TO_PHOTO_ID);
        typeBuilder.addAttribute(BARCODES);
        typeBuilder.addAttribute(ORDER_COUNT);
        typeBuilder.addAttribute(COD_PAID);
        typeBuilder.addAttribute(ID_CARD_REQUIRED);
        typeBuilder.addAttribute(PICKUP_SCANNED);
        typeBuilder.addAttribute(CALL);
        typeBuilder.addAttribute(DELIVERED_TO_PHONE);
        typeBuilder.addAttribute(FRAGILE);
        typeBuilder.addAttribute(RECIPIENT_SIGNATURE);
        typeBuilder.addAttribute(HISTORY_ITEMS);
        typeBuilder.addAttribute(DELIVERY_SIGNATURE_ID);
        typeBuilder.addAttribute(COMPLETED);
        typeBuilder.addAttribute(PAYMENT_RECEIVED);
        typeBuilder.addAttribute(NOTE);
        typeBuilder.addAttribute(ATTACHMENTS);
        typeBuilder.addAttribute(DEADLINE_TIME);
        typeBuilder.addAttribute(CURRENCY);
        typeBuilder.addAttribute(SCANNED);
        typeBuilder.addAttribute(PICK_UP_ATTEMPT_COUNT);
        typeBuilder.addAttribute(PICKUP_DRIVER);
        typeBuilder.addAttribute(REFERENCE_NUMBER);
        typeBuilder.addAttribute(ORDER_TYPE);
        typeBuilder.addAttribute(ACTUAL_DELIVERY_OPTION);
        typeBuilder.addAttribute(PACKAGE_ITEM);
        typeBuilder.addAttribute(PICKUP_TIME_NOW);
        typeBuilder.addAttribute(PIECE_COUNT);
        typeBuilder.addAttribute(ORDER_NUMBER);
        typeBuilder.addAttribute(SENDER_PHOTO_ID);
        typeBuilder.addAttribute(FETCH_ITEM);
        typeBuilder.addAttribute(CHARGE_ITEMS);
        // Built only after every attribute has been added. Nothing added to typeBuilder after this
        // line would reach $TYPE.
        $TYPE = typeBuilder.build();
    }

    /**
     * Delegates to AbstractOrderItem's Parcel constructor. Instance field initializers run only
     * after super(parcel) returns, so $proxy is still null while the superclass constructor runs,
     * including any call it makes to the overridden getSize or setSize.
     */
    public OrderItem(Parcel parcel){
        super(parcel);
    }

    /**
     * One proxy per instance, bound to this object and $TYPE. The transient keyword leaves it out
     * of Java serialization. Because it is final, the binding never changes after construction.
     */
    public final transient EntityProxy<OrderItem> $proxy = new EntityProxy(this, OrderItem.$TYPE);

    @Override
    public boolean equals(Object other){
        // A null or non-OrderItem argument fails the instanceof test and gives false. Otherwise
        // equality is whatever EntityProxy.equals decides for the two proxies, not identity and
        // not the four plain fields.
        return other instanceof OrderItem && ((OrderItem)other).$proxy.equals($proxy);
    }

    public DeliveredEnum getActualDeliveryOption(){
        // Reads through $proxy, which fetches the value with the ACTUAL_DELIVERY_OPTION property
        // and so returns the base-class field. The cast is needed because the proxy call is made
        // on the raw attribute type here.
        return ((DeliveredEnum)$proxy.get(ACTUAL_DELIVERY_OPTION));
    }

    public BigDecimal getAmount(){
        // May return null, since AMOUNT is nullable.
        return ((BigDecimal)$proxy.get(AMOUNT));
    }

    public ArrayList<Long> getAttachments(){
        // Returns the same list object the field holds, so adding to it changes the entity's value
        // without going through setAttachments.
        return ((ArrayList<Long>)$proxy.get(ATTACHMENTS));
    }

    public BarcodeItemsListModel getBarcodes(){
        return ((BarcodeItemsListModel)$proxy.get(BARCODES));
    }

    public String getCalledName(){
        // Reads the field directly. calledName is not an attribute, so it is never stored in a
        // column and takes no part in equals, hashCode or toString.
        return calledName;
    }

    public String getCalledPhoneNumber(){
        // A plain field read, like getCalledName, with no proxy involvement.
        return calledPhoneNumber;
    }

    public String getCallerName(){
        // A plain field read, like getCalledName. callerName is never stored through the proxy.
        return callerName;
    }

    public ChargeItemsListModel getChargeItems(){
        // May return null, since CHARGE_ITEMS is nullable.
        return ((ChargeItemsListModel)$proxy.get(CHARGE_ITEMS));
    }

    public Date getCompleted(){
        // Returns the stored Date object itself, which may be null while the order is not
        // completed or was loaded without this value.
        return ((Date)$proxy.get(COMPLETED));
    }

    public Date getCreatedDate(){
        return ((Date)$proxy.get(CREATED_DATE));
    }

    public Currency getCurrency(){
        // Routes through the CURRENCY attribute, so it returns what the currency field holds.
        // CurrencyConverter applies only when reading from or writing to the database.
        return ((Currency)$proxy.get(CURRENCY));
    }

    public Customer getCustomer(){
        return ((Customer)$proxy.get(CUSTOMER));
    }

    public Date getDeadlineTime(){
        return ((Date)$proxy.get(DEADLINE_TIME));
    }

    public String getDeliveredTo(){
        // May return null, since DELIVERED_TO is nullable.
        return ((String)$proxy.get(DELIVERED_TO));
    }

    public String getDeliveredToPhone(){
        return ((String)$proxy.get(DELIVERED_TO_PHONE));
    }

    public Long getDeliveredToPhotoId(){
        // Returns a boxed Long because the attribute is built from Long.class. Null means no photo
        // id is set.
        return ((Long)$proxy.get(DELIVERED_TO_PHOTO_ID));
    }

    public long getDeliveryAttemptCount(){
        // Unboxes with longValue(), so it needs the proxy to return a non-null Long, which the
        // non-nullable flag on this attribute is meant to ensure.
        return ((Long)$proxy.get(DELIVERY_ATTEMPT_COUNT)).longValue();
    }

    public Long getDeliverySignatureId(){
        return ((Long)$proxy.get(DELIVERY_SIGNATURE_ID));
    }

    public Customer getDriver(){
        // Reads only the driver attribute. getPickupDriver and getCustomer read separate fields
        // even though all three return Customer.
        return ((Customer)$proxy.get(DRIVER));
    }

    public FetchItem getFetchItem(){
        return ((FetchItem)$proxy.get(FETCH_ITEM));
    }

    public HistoryItemsListModel getHistoryItems(){
        return ((HistoryItemsListModel)$proxy.get(HISTORY_ITEMS));
    }

    public long getId(){
        // Unboxes the key with longValue(), so a null from the proxy would fail here. The key is
        // declared non-nullable.
        return ((Long)$proxy.get(ID)).longValue();
    }

    public LaundryPaymentItem getItemPayment(){
        return ((LaundryPaymentItem)$proxy.get(ITEM_PAYMENT));
    }

    public LaundryOrderItemsListModel getItems(){
        return ((LaundryOrderItemsListModel)$proxy.get(ITEMS));
    }

    public LocationsListModel getLocations(){
        return ((LocationsListModel)$proxy.get(LOCATIONS));
    }

    public String getNote(){
        return ((String)$proxy.get(NOTE));
    }

    public String getOrderNumber(){
        // May return null, since ORDER_NUMBER is nullable.
        return ((String)$proxy.get(ORDER_NUMBER));
    }

    public OrderType getOrderType(){
        return ((OrderType)$proxy.get(ORDER_TYPE));
    }

    public int getOrder_count(){
        // Keeps the underscore name order_count, which ties it to the attribute and field of the
        // same name.
        return ((Integer)$proxy.get(ORDER_COUNT)).intValue();
    }

    public PackageItem getPackageItem(){
        return ((PackageItem)$proxy.get(PACKAGE_ITEM));
    }

    public PaymentDoneByType getPayer(){
        return ((PaymentDoneByType)$proxy.get(PAYER));
    }

    public PaymentType getPaymentType(){
        return ((PaymentType)$proxy.get(PAYMENT_TYPE));
    }

    public long getPickUpAttemptCount(){
        // Unboxes like getDeliveryAttemptCount and keeps the capital-U spelling pickUp.
        return ((Long)$proxy.get(PICK_UP_ATTEMPT_COUNT)).longValue();
    }

    public Customer getPickupDriver(){
        return ((Customer)$proxy.get(PICKUP_DRIVER));
    }

    public Date getPickupTime(){
        return ((Date)$proxy.get(PICKUP_TIME));
    }

    public int getPiece_count(){
        // Unboxes the Integer with intValue(). PIECE_COUNT is non-nullable.
        return ((Integer)$proxy.get(PIECE_COUNT)).intValue();
    }

    public RecipientDropDownEnum getRecipientNotAvailable(){
        // May return null when no reason is recorded, since the attribute is nullable.
        return ((RecipientDropDownEnum)$proxy.get(RECIPIENT_NOT_AVAILABLE));
    }

    public String getReferenceNumber(){
        return ((String)$proxy.get(REFERENCE_NUMBER));
    }

    public String getSenderFrom(){
        return ((String)$proxy.get(SENDER_FROM));
    }

    public String getSenderPhone(){
        return ((String)$proxy.get(SENDER_PHONE));
    }

    public Long getSenderPhotoId(){
        return ((Long)$proxy.get(SENDER_PHOTO_ID));
    }

    public Long getSenderSignatureId(){
        return ((Long)$proxy.get(SENDER_SIGNATURE_ID));
    }

    public String getShipmentNumber(){
        return ((String)$proxy.get(SHIPMENT_NUMBER));
    }

    @Override
    public ParcelSizeEnum getSize(){
        return ((ParcelSizeEnum)$proxy.get(SIZE));
    }

    public OrderStatus getStatus(){
        // Returns the OrderStatus enum, or null if none is set.
        return ((OrderStatus)$proxy.get(STATUS));
    }

    @Override
    public int hashCode(){
        // Defers to the same proxy that equals uses, so equal OrderItem objects hash alike as long
        // as EntityProxy's equals and hashCode agree.
        return $proxy.hashCode();
    }

    public boolean isCall(){
        // Unboxes with booleanValue(). The guarded setter never stores null into call, so the
        // value read back is the last non-null one.
        return ((Boolean)$proxy.get(CALL)).booleanValue();
    }

    public boolean isCodPaid(){
        return ((Boolean)$proxy.get(COD_PAID)).booleanValue();
    }

    public Boolean isExpanded(){
        // Returns the plain field, which may be null. expanded is not an attribute and is never
        // stored.
        return expanded;
    }

    public boolean isFragile(){
        // Unboxes the non-nullable FRAGILE value.
        return ((Boolean)$proxy.get(FRAGILE)).booleanValue();
    }

    public Boolean isIdCardRequired(){
        // Returns a Boolean without unboxing, so callers get null when the value is unset and must
        // not use it directly as a primitive boolean.
        return ((Boolean)$proxy.get(ID_CARD_REQUIRED));
    }

    public boolean isPaymentReceived(){
        return ((Boolean)$proxy.get(PAYMENT_RECEIVED)).booleanValue();
    }

    public boolean isPaymentStatus(){
        return ((Boolean)$proxy.get(PAYMENT_STATUS)).booleanValue();
    }

    public boolean isPickupScanned(){
        return ((Boolean)$proxy.get(PICKUP_SCANNED)).booleanValue();
    }

    public boolean isPickupTimeNow(){
        return ((Boolean)$proxy.get(PICKUP_TIME_NOW)).booleanValue();
    }

    public boolean isRecipientSignature(){
        // Unboxes the non-nullable RECIPIENT_SIGNATURE value.
        return ((Boolean)$proxy.get(RECIPIENT_SIGNATURE)).booleanValue();
    }

    public boolean isScanned(){
        return ((Boolean)$proxy.get(SCANNED)).booleanValue();
    }

    public void setActualDeliveryOption(DeliveredEnum actualDeliveryOption){
        // Writes through $proxy, which stores the value with the ACTUAL_DELIVERY_OPTION property
        // and records a new state in $actualDeliveryOption_state. Writing the field directly would
        // skip that state update.
        $proxy.set(ACTUAL_DELIVERY_OPTION,actualDeliveryOption);
    }

    public void setAmount(BigDecimal amount){
        $proxy.set(AMOUNT,amount);
    }

    public void setAttachments(ArrayList<Long> attachments){
        // Stores the given list object itself. Later changes to that list are changes to the
        // entity's value.
        $proxy.set(ATTACHMENTS,attachments);
    }

    public void setBarcodes(BarcodeItemsListModel barcodes){
        $proxy.set(BARCODES,barcodes);
    }

    public void setCall(boolean call){
        // Boolean.valueOf boxes the primitive, so this path never passes null and the null guard
        // in the CALL property never applies to it.
        $proxy.set(CALL,Boolean.valueOf(call));
    }

    public void setCalledName(String calledName){
        // Assigns the field directly. Nothing is recorded in the proxy, and the value is not saved
        // with the entity.
        this.calledName = calledName;
    }

    public void setCalledPhoneNumber(String calledPhoneNumber){
        // A direct field write that the proxy never sees, like setCalledName.
        this.calledPhoneNumber = calledPhoneNumber;
    }

    public void setCallerName(String callerName){
        // A direct field write that the proxy never sees.
        this.callerName = callerName;
    }

    public void setChargeItems(ChargeItemsListModel chargeItems){
        $proxy.set(CHARGE_ITEMS,chargeItems);
    }

    public void setCodPaid(boolean codPaid){
        $proxy.set(COD_PAID,Boolean.valueOf(codPaid));
    }

    public void setCompleted(Date completed){
        // Null is accepted and clears the completion date, since COMPLETED is nullable.
        $proxy.set(COMPLETED,completed);
    }

    public void setCreatedDate(Date createdDate){
        $proxy.set(CREATED_DATE,createdDate);
    }

    public void setCurrency(Currency currency){
        $proxy.set(CURRENCY,currency);
    }

    public void setCustomer(Customer customer){
        $proxy.set(CUSTOMER,customer);
    }

    public void setDeadlineTime(Date deadlineTime){
        $proxy.set(DEADLINE_TIME,deadlineTime);
    }

    public void setDeliveredTo(String deliveredTo){
        $proxy.set(DELIVERED_TO,deliveredTo);
    }

    public void setDeliveredToPhone(String deliveredToPhone){
        $proxy.set(DELIVERED_TO_PHONE,deliveredToPhone);
    }

    public void setDeliveredToPhotoId(Long deliveredToPhotoId){
        $proxy.set(DELIVERED_TO_PHOTO_ID,deliveredToPhotoId);
    }

    public void setDeliveryAttemptCount(long deliveryAttemptCount){
        // Long.valueOf boxes the primitive, so a non-null Long always reaches the non-nullable
        // attribute.
        $proxy.set(DELIVERY_ATTEMPT_COUNT,Long.valueOf(deliveryAttemptCount));
    }

    public void setDeliverySignatureId(Long deliverySignatureId){
        $proxy.set(DELIVERY_SIGNATURE_ID,deliverySignatureId);
    }

    public void setDriver(Customer driver){
        $proxy.set(DRIVER,driver);
    }

    public void setExpanded(Boolean expanded){
        // Direct field write. expanded has no attribute or state slot, so changing it does not
        // change the entity's stored data or its equality.
        this.expanded = expanded;
    }

    public void setFetchItem(FetchItem fetchItem){
        $proxy.set(FETCH_ITEM,fetchItem);
    }

    public void setFragile(boolean fragile){
        // Boxes with Boolean.valueOf, so the unguarded FRAGILE setter never receives null from
        // this path.
        $proxy.set(FRAGILE,Boolean.valueOf(fragile));
    }

    public void setHistoryItems(HistoryItemsListModel historyItems){
        $proxy.set(HISTORY_ITEMS,historyItems);
    }

    public void setId(long id){
        // Sets the key itself. With setGenerated(false) on ID, this is the value written as the
        // key, and because the type is cacheable a changed id changes which cache entry the entity
        // matches.
        $proxy.set(ID,Long.valueOf(id));
    }

    public void setIdCardRequired(Boolean idCardRequired){
        // Accepts null, which returns the flag to its unset state. isIdCardRequired then returns
        // null.
        $proxy.set(ID_CARD_REQUIRED,idCardRequired);
    }

    public void setItemPayment(LaundryPaymentItem itemPayment){
        $proxy.set(ITEM_PAYMENT,itemPayment);
    }

    public void setItems(LaundryOrderItemsListModel items){
        $proxy.set(ITEMS,items);
    }

    public void setLocations(LocationsListModel locations){
        $proxy.set(LOCATIONS,locations);
    }

    public void setNote(String note){
        $proxy.set(NOTE,note);
    }

    public void setOrderNumber(String orderNumber){
        $proxy.set(ORDER_NUMBER,orderNumber);
    }

    public void setOrderType(OrderType orderType){
        $proxy.set(ORDER_TYPE,orderType);
    }

    public void setOrder_count(int order_count){
        // Integer.valueOf boxing keeps null out of the non-nullable ORDER_COUNT attribute.
        $proxy.set(ORDER_COUNT,Integer.valueOf(order_count));
    }

    public void setPackageItem(PackageItem packageItem){
        $proxy.set(PACKAGE_ITEM,packageItem);
    }

    public void setPayer(PaymentDoneByType payer){
        $proxy.set(PAYER,payer);
    }

    public void setPaymentReceived(boolean paymentReceived){
        $proxy.set(PAYMENT_RECEIVED,Boolean.valueOf(paymentReceived));
    }

    public void setPaymentStatus(boolean paymentStatus){
        $proxy.set(PAYMENT_STATUS,Boolean.valueOf(paymentStatus));
    }

    public void setPaymentType(PaymentType paymentType){
        $proxy.set(PAYMENT_TYPE,paymentType);
    }

    public void setPickUpAttemptCount(long pickUpAttemptCount){
        // Boxes the primitive, the same as setDeliveryAttemptCount.
        $proxy.set(PICK_UP_ATTEMPT_COUNT,Long.valueOf(pickUpAttemptCount));
    }

    public void setPickupDriver(Customer pickupDriver){
        $proxy.set(PICKUP_DRIVER,pickupDriver);
    }

    public void setPickupScanned(boolean pickupScanned){
        $proxy.set(PICKUP_SCANNED,Boolean.valueOf(pickupScanned));
    }

    public void setPickupTime(Date pickupTime){
        $proxy.set(PICKUP_TIME,pickupTime);
    }

    public void setPickupTimeNow(boolean pickupTimeNow){
        // Boolean.valueOf means this setter always passes a non-null value to the unguarded
        // PICKUP_TIME_NOW property.
        $proxy.set(PICKUP_TIME_NOW,Boolean.valueOf(pickupTimeNow));
    }

    public void setPiece_count(int piece_count){
        // Boxes with Integer.valueOf for the non-nullable PIECE_COUNT.
        $proxy.set(PIECE_COUNT,Integer.valueOf(piece_count));
    }

    public void setRecipientNotAvailable(RecipientDropDownEnum recipientNotAvailable){
        $proxy.set(RECIPIENT_NOT_AVAILABLE,recipientNotAvailable);
    }

    public void setRecipientSignature(boolean recipientSignature){
        // Boxes with Boolean.valueOf for the non-nullable RECIPIENT_SIGNATURE.
        $proxy.set(RECIPIENT_SIGNATURE,Boolean.valueOf(recipientSignature));
    }

    public void setReferenceNumber(String referenceNumber){
        $proxy.set(REFERENCE_NUMBER,referenceNumber);
    }

    public void setScanned(boolean scanned){
        $proxy.set(SCANNED,Boolean.valueOf(scanned));
    }

    public void setSenderFrom(String senderFrom){
        $proxy.set(SENDER_FROM,senderFrom);
    }

    public void setSenderPhone(String senderPhone){
        $proxy.set(SENDER_PHONE,senderPhone);
    }

    public void setSenderPhotoId(Long senderPhotoId){
        $proxy.set(SENDER_PHOTO_ID,senderPhotoId);
    }

    public void setSenderSignatureId(Long senderSignatureId){
        $proxy.set(SENDER_SIGNATURE_ID,senderSignatureId);
    }

    public void setShipmentNumber(String shipmentNumber){
        $proxy.set(SHIPMENT_NUMBER,shipmentNumber);
    }

    @Override
    public void setSize(ParcelSizeEnum size){
        $proxy.set(SIZE,size);
    }

    public void setStatus(OrderStatus status){
        // Null is accepted because STATUS is nullable.
        $proxy.set(STATUS,status);
    }

    @Override
    public String toString(){
        // Text comes from EntityProxy.toString, so the four plain fields never appear in it.
        return $proxy.toString();
    }

    /**
     * Used by the factory registered on $TYPE. The $proxy initializer runs as part of this
     * constructor, so every instance made this way has its proxy before the library touches it.
     */
    public OrderItem(){}
}
