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

import i.d.o.b;
import i.d.o.o;
import i.d.o.p_2;
import i.d.o.q;
import i.d.p.a;
import i.d.p.g_2;
import i.d.p.l_2;
import i.d.p.m_2;
import i.d.p.u;
import i.d.t.g.c_2;

import io.requery.proxy.PropertyState;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * This is a persisted order entity built on AbstractOrderItem. Each stored value has four parts: a
 * static constant, a PropertyState field, a pair of accessors in the static block, and a
 * getter/setter pair that goes through $proxy. A few plain fields are kept outside that scheme.
 */
public class OrderItem extends AbstractOrderItem {
    /**
     * Each constant is assigned exactly once in the static block and then passed to the type
     * builder. The declared kind follows the final builder call: l_2 constants come from x0, m_2
     * from w0, and o from y0.
     */
    public static final i.d.o.l_2<OrderItem, Long> ID;
    public static final i.d.o.m_2<OrderItem, PackageItem> PACKAGE_ITEM;
    public static final i.d.o.m_2<OrderItem, Currency> CURRENCY;
    public static final i.d.o.m_2<OrderItem, Customer> DRIVER;
    public static final i.d.o.m_2<OrderItem, Customer> PICKUP_DRIVER;
    public static final i.d.o.m_2<OrderItem, Customer> CUSTOMER;
    public static final i.d.o.m_2<OrderItem, LaundryPaymentItem> ITEM_PAYMENT;
    public static final i.d.o.m_2<OrderItem, FetchItem> FETCH_ITEM;
    public static final i.d.o.m_2<OrderItem, LocationsListModel> LOCATIONS;
    public static final i.d.o.m_2<OrderItem, ChargeItemsListModel> CHARGE_ITEMS;
    public static final i.d.o.m_2<OrderItem, BarcodeItemsListModel> BARCODES;
    public static final i.d.o.m_2<OrderItem, HistoryItemsListModel> HISTORY_ITEMS;
    public static final i.d.o.m_2<OrderItem, LaundryOrderItemsListModel> ITEMS;
    public static final i.d.o.m_2<OrderItem, ArrayList<Long>> ATTACHMENTS;
    public static final o<OrderItem, String> SHIPMENT_NUMBER;
    public static final i.d.o.m_2<OrderItem, Boolean> CALL;
    public static final i.d.o.m_2<OrderItem, Boolean> SCANNED;
    public static final i.d.o.m_2<OrderItem, Boolean> PICKUP_SCANNED;
    public static final o<OrderItem, String> REFERENCE_NUMBER;
    public static final i.d.o.m_2<OrderItem, Boolean> PAYMENT_RECEIVED;
    public static final i.d.o.m_2<OrderItem, Boolean> COD_PAID;
    public static final i.d.o.m_2<OrderItem, PaymentType> PAYMENT_TYPE;
    public static final i.d.o.m_2<OrderItem, RecipientDropDownEnum> RECIPIENT_NOT_AVAILABLE;
    public static final i.d.o.l_2<OrderItem, Integer> ORDER_COUNT;
    public static final i.d.o.l_2<OrderItem, Long> DELIVERY_ATTEMPT_COUNT;
    public static final i.d.o.m_2<OrderItem, Boolean> PICKUP_TIME_NOW;
    public static final i.d.o.l_2<OrderItem, Long> DELIVERY_SIGNATURE_ID;
    public static final o<OrderItem, String> SENDER_FROM;
    public static final i.d.o.l_2<OrderItem, Integer> PIECE_COUNT;
    public static final o<OrderItem, String> DELIVERED_TO;
    public static final i.d.o.l_2<OrderItem, BigDecimal> AMOUNT;
    public static final i.d.o.l_2<OrderItem, Long> PICK_UP_ATTEMPT_COUNT;
    public static final o<OrderItem, String> SENDER_PHONE;
    public static final i.d.o.l_2<OrderItem, Date> COMPLETED;
    public static final i.d.o.m_2<OrderItem, OrderType> ORDER_TYPE;
    public static final i.d.o.l_2<OrderItem, Date> DEADLINE_TIME;
    public static final i.d.o.l_2<OrderItem, Date> CREATED_DATE;
    public static final i.d.o.l_2<OrderItem, Long> DELIVERED_TO_PHOTO_ID;
    public static final i.d.o.m_2<OrderItem, OrderStatus> STATUS;
    public static final o<OrderItem, String> DELIVERED_TO_PHONE;
    public static final i.d.o.l_2<OrderItem, Long> SENDER_PHOTO_ID;
    public static final i.d.o.m_2<OrderItem, Boolean> PAYMENT_STATUS;
    public static final i.d.o.m_2<OrderItem, PaymentDoneByType> PAYER;
    public static final i.d.o.m_2<OrderItem, DeliveredEnum> ACTUAL_DELIVERY_OPTION;
    public static final o<OrderItem, String> NOTE;
    public static final i.d.o.m_2<OrderItem, ParcelSizeEnum> SIZE;
    public static final i.d.o.l_2<OrderItem, Long> SENDER_SIGNATURE_ID;
    public static final i.d.o.m_2<OrderItem, Boolean> FRAGILE;
    public static final i.d.o.l_2<OrderItem, Date> PICKUP_TIME;
    public static final o<OrderItem, String> ORDER_NUMBER;
    public static final i.d.o.m_2<OrderItem, Boolean> RECIPIENT_SIGNATURE;
    public static final i.d.o.m_2<OrderItem, Boolean> ID_CARD_REQUIRED;
    /**
     * This is assigned last in the static block, after every attribute constant. Every instance's
     * $proxy is built from it.
     */
    public static final p_2<OrderItem> $TYPE;
    /**
     * There is one requery PropertyState per attribute. Each is wired to its attribute by the
     * second accessor pair in the static block. A new attribute needs its own field here, because
     * pointing two accessors at one field would mix their states.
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
        b idAttribute = new b<>("id", long.class);
        // The accessor has primitive paths, b and i, beside the boxed get and l. id,
        // deliveryAttemptCount and pickUpAttemptCount all use this shape because they are declared
        // with long.class.
        idAttribute.F0(new m_2<OrderItem>() {
            @Override
            public long b(OrderItem orderItem) {
                return orderItem.id;
            }

            @Override
            public Long get(OrderItem orderItem) {
                return orderItem.id;
            }

            @Override
            public void i(OrderItem orderItem, long value) {
                orderItem.id = value;
            }

            @Override
            public void l(OrderItem orderItem, Long value) {
                orderItem.id = value;
            }
        });
        idAttribute.G0("id");
        idAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$id_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$id_state = value;
            }
        });
        // Only the id attribute sets C0(true). Every other attribute leaves it unset.
        idAttribute.C0(true);
        idAttribute.B0(false);
        idAttribute.I0(false);
        idAttribute.D0(false);
        idAttribute.E0(false);
        idAttribute.J0(false);
        ID = idAttribute.x0();

        // The name given here, "package_column", differs from "packageItem", the field the
        // accessors touch and the string on the G0 line. The same split holds for currency_column,
        // driver_column, pickup_driver_column, customer_column, item_payment_column, fetch_column,
        // shipment_number, call_done, pickup_scanned and reference_number. Renaming one side does
        // not rename the other.
        b packageItemAttribute = new b<>("package_column", PackageItem.class);
        packageItemAttribute.F0(new u<OrderItem, PackageItem>() {
            @Override
            public PackageItem get(OrderItem orderItem) {
                return orderItem.packageItem;
            }

            @Override
            public void l(OrderItem orderItem, PackageItem value) {
                orderItem.packageItem = value;
            }
        });
        packageItemAttribute.G0("packageItem");
        packageItemAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$packageItem_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$packageItem_state = value;
            }
        });
        packageItemAttribute.B0(false);
        packageItemAttribute.I0(false);
        packageItemAttribute.D0(false);
        packageItemAttribute.E0(true);
        packageItemAttribute.J0(false);
        // Each object-valued or list-valued attribute gets its own converter instance. DRIVER,
        // PICKUP_DRIVER and CUSTOMER each build a separate CustomerConverter, although all three
        // hold a Customer.
        packageItemAttribute.z0(new PackageItemConverter());
        PACKAGE_ITEM = packageItemAttribute.w0();

        b currencyAttribute = new b<>("currency_column", Currency.class);
        currencyAttribute.F0(new u<OrderItem, Currency>() {
            @Override
            public Currency get(OrderItem orderItem) {
                return orderItem.currency;
            }

            @Override
            public void l(OrderItem orderItem, Currency value) {
                orderItem.currency = value;
            }
        });
        currencyAttribute.G0("currency");
        currencyAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$currency_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$currency_state = value;
            }
        });
        currencyAttribute.B0(false);
        currencyAttribute.I0(false);
        currencyAttribute.D0(false);
        currencyAttribute.E0(true);
        currencyAttribute.J0(false);
        currencyAttribute.z0(new CurrencyConverter());
        CURRENCY = currencyAttribute.w0();

        b driverAttribute = new b<>("driver_column", Customer.class);
        driverAttribute.F0(new u<OrderItem, Customer>() {
            @Override
            public Customer get(OrderItem orderItem) {
                return orderItem.driver;
            }

            @Override
            public void l(OrderItem orderItem, Customer value) {
                orderItem.driver = value;
            }
        });
        driverAttribute.G0("driver");
        driverAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$driver_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$driver_state = value;
            }
        });
        driverAttribute.B0(false);
        driverAttribute.I0(false);
        driverAttribute.D0(false);
        driverAttribute.E0(true);
        driverAttribute.J0(false);
        driverAttribute.z0(new CustomerConverter());
        DRIVER = driverAttribute.w0();

        b pickupDriverAttribute = new b<>("pickup_driver_column", Customer.class);
        pickupDriverAttribute.F0(new u<OrderItem, Customer>() {
            @Override
            public Customer get(OrderItem orderItem) {
                return orderItem.pickupDriver;
            }

            @Override
            public void l(OrderItem orderItem, Customer value) {
                orderItem.pickupDriver = value;
            }
        });
        pickupDriverAttribute.G0("pickupDriver");
        pickupDriverAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$pickupDriver_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$pickupDriver_state = value;
            }
        });
        pickupDriverAttribute.B0(false);
        pickupDriverAttribute.I0(false);
        pickupDriverAttribute.D0(false);
        pickupDriverAttribute.E0(true);
        pickupDriverAttribute.J0(false);
        pickupDriverAttribute.z0(new CustomerConverter());
        PICKUP_DRIVER = pickupDriverAttribute.w0();

        b customerAttribute = new b<>("customer_column", Customer.class);
        customerAttribute.F0(new u<OrderItem, Customer>() {
            @Override
            public Customer get(OrderItem orderItem) {
                return orderItem.customer;
            }

            @Override
            public void l(OrderItem orderItem, Customer value) {
                orderItem.customer = value;
            }
        });
        customerAttribute.G0("customer");
        customerAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$customer_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$customer_state = value;
            }
        });
        customerAttribute.B0(false);
        customerAttribute.I0(false);
        customerAttribute.D0(false);
        customerAttribute.E0(true);
        customerAttribute.J0(false);
        customerAttribute.z0(new CustomerConverter());
        CUSTOMER = customerAttribute.w0();

        b itemPaymentAttribute = new b<>("item_payment_column", LaundryPaymentItem.class);
        itemPaymentAttribute.F0(new u<OrderItem, LaundryPaymentItem>() {
            @Override
            public LaundryPaymentItem get(OrderItem orderItem) {
                return orderItem.itemPayment;
            }

            @Override
            public void l(OrderItem orderItem, LaundryPaymentItem value) {
                orderItem.itemPayment = value;
            }
        });
        itemPaymentAttribute.G0("itemPayment");
        itemPaymentAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$itemPayment_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$itemPayment_state = value;
            }
        });
        itemPaymentAttribute.B0(false);
        itemPaymentAttribute.I0(false);
        itemPaymentAttribute.D0(false);
        itemPaymentAttribute.E0(true);
        itemPaymentAttribute.J0(false);
        itemPaymentAttribute.z0(new LaundryPaymentItemConverter());
        ITEM_PAYMENT = itemPaymentAttribute.w0();

        b fetchItemAttribute = new b<>("fetch_column", FetchItem.class);
        fetchItemAttribute.F0(new u<OrderItem, FetchItem>() {
            @Override
            public FetchItem get(OrderItem orderItem) {
                return orderItem.fetchItem;
            }

            @Override
            public void l(OrderItem orderItem, FetchItem value) {
                orderItem.fetchItem = value;
            }
        });
        fetchItemAttribute.G0("fetchItem");
        fetchItemAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$fetchItem_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$fetchItem_state = value;
            }
        });
        fetchItemAttribute.B0(false);
        fetchItemAttribute.I0(false);
        fetchItemAttribute.D0(false);
        fetchItemAttribute.E0(true);
        fetchItemAttribute.J0(false);
        fetchItemAttribute.z0(new FetchItemConverter());
        FETCH_ITEM = fetchItemAttribute.w0();

        // The list-model attributes use their plain field name as the first string, unlike the
        // *_column names above. Each is paired with its own converter class.
        b locationsAttribute = new b<>("locations", LocationsListModel.class);
        locationsAttribute.F0(new u<OrderItem, LocationsListModel>() {
            @Override
            public LocationsListModel get(OrderItem orderItem) {
                return orderItem.locations;
            }

            @Override
            public void l(OrderItem orderItem, LocationsListModel value) {
                orderItem.locations = value;
            }
        });
        locationsAttribute.G0("locations");
        locationsAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$locations_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$locations_state = value;
            }
        });
        locationsAttribute.B0(false);
        locationsAttribute.I0(false);
        locationsAttribute.D0(false);
        locationsAttribute.E0(true);
        locationsAttribute.J0(false);
        locationsAttribute.z0(new LocationsConverter());
        LOCATIONS = locationsAttribute.w0();

        b chargeItemsAttribute = new b<>("chargeItems", ChargeItemsListModel.class);
        chargeItemsAttribute.F0(new u<OrderItem, ChargeItemsListModel>() {
            @Override
            public ChargeItemsListModel get(OrderItem orderItem) {
                return orderItem.chargeItems;
            }

            @Override
            public void l(OrderItem orderItem, ChargeItemsListModel value) {
                orderItem.chargeItems = value;
            }
        });
        chargeItemsAttribute.G0("chargeItems");
        chargeItemsAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$chargeItems_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$chargeItems_state = value;
            }
        });
        chargeItemsAttribute.B0(false);
        chargeItemsAttribute.I0(false);
        chargeItemsAttribute.D0(false);
        chargeItemsAttribute.E0(true);
        chargeItemsAttribute.J0(false);
        chargeItemsAttribute.z0(new ChargeItemsConverter());
        CHARGE_ITEMS = chargeItemsAttribute.w0();

        b barcodesAttribute = new b<>("barcodes", BarcodeItemsListModel.class);
        barcodesAttribute.F0(new u<OrderItem, BarcodeItemsListModel>() {
            @Override
            public BarcodeItemsListModel get(OrderItem orderItem) {
                return orderItem.barcodes;
            }

            @Override
            public void l(OrderItem orderItem, BarcodeItemsListModel value) {
                orderItem.barcodes = value;
            }
        });
        barcodesAttribute.G0("barcodes");
        barcodesAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$barcodes_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$barcodes_state = value;
            }
        });
        barcodesAttribute.B0(false);
        barcodesAttribute.I0(false);
        barcodesAttribute.D0(false);
        barcodesAttribute.E0(true);
        barcodesAttribute.J0(false);
        barcodesAttribute.z0(new BarcodeItemsConverter());
        BARCODES = barcodesAttribute.w0();

        b historyItemsAttribute = new b<>("historyItems", HistoryItemsListModel.class);
        historyItemsAttribute.F0(new u<OrderItem, HistoryItemsListModel>() {
            @Override
            public HistoryItemsListModel get(OrderItem orderItem) {
                return orderItem.historyItems;
            }

            @Override
            public void l(OrderItem orderItem, HistoryItemsListModel value) {
                orderItem.historyItems = value;
            }
        });
        historyItemsAttribute.G0("historyItems");
        historyItemsAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$historyItems_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$historyItems_state = value;
            }
        });
        historyItemsAttribute.B0(false);
        historyItemsAttribute.I0(false);
        historyItemsAttribute.D0(false);
        historyItemsAttribute.E0(true);
        historyItemsAttribute.J0(false);
        historyItemsAttribute.z0(new HistoryItemsConverter());
        HISTORY_ITEMS = historyItemsAttribute.w0();

        b itemsAttribute = new b<>("items", LaundryOrderItemsListModel.class);
        itemsAttribute.F0(new u<OrderItem, LaundryOrderItemsListModel>() {
            @Override
            public LaundryOrderItemsListModel get(OrderItem orderItem) {
                return orderItem.items;
            }

            @Override
            public void l(OrderItem orderItem, LaundryOrderItemsListModel value) {
                orderItem.items = value;
            }
        });
        itemsAttribute.G0("items");
        itemsAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$items_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$items_state = value;
            }
        });
        itemsAttribute.B0(false);
        itemsAttribute.I0(false);
        itemsAttribute.D0(false);
        itemsAttribute.E0(true);
        itemsAttribute.J0(false);
        itemsAttribute.z0(new LaundryOrderItemsConverter());
        ITEMS = itemsAttribute.w0();

        // ArrayList.class carries no element type. The Long element type rests only on the
        // accessor generics and the unchecked cast in getAttachments. A list holding other element
        // types fails only where an element is used as a Long, not when it is stored or read back
        // as a list.
        b attachmentsAttribute = new b<>("attachments", ArrayList.class);
        attachmentsAttribute.F0(new u<OrderItem, ArrayList<Long>>() {
            @Override
            public ArrayList<Long> get(OrderItem orderItem) {
                return orderItem.attachments;
            }

            @Override
            public void l(OrderItem orderItem, ArrayList<Long> value) {
                orderItem.attachments = value;
            }
        });
        attachmentsAttribute.G0("attachments");
        attachmentsAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$attachments_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$attachments_state = value;
            }
        });
        attachmentsAttribute.B0(false);
        attachmentsAttribute.I0(false);
        attachmentsAttribute.D0(false);
        attachmentsAttribute.E0(true);
        attachmentsAttribute.J0(false);
        attachmentsAttribute.z0(new LongListConverter());
        ATTACHMENTS = attachmentsAttribute.w0();

        // This String attribute has no converter. Like every String attribute, it ends with y0 and
        // is kept in an o constant.
        b shipmentNumberAttribute = new b<>("shipment_number", String.class);
        shipmentNumberAttribute.F0(new u<OrderItem, String>() {
            @Override
            public String get(OrderItem orderItem) {
                return orderItem.shipmentNumber;
            }

            @Override
            public void l(OrderItem orderItem, String value) {
                orderItem.shipmentNumber = value;
            }
        });
        shipmentNumberAttribute.G0("shipmentNumber");
        shipmentNumberAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$shipmentNumber_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$shipmentNumber_state = value;
            }
        });
        shipmentNumberAttribute.B0(false);
        shipmentNumberAttribute.I0(false);
        shipmentNumberAttribute.D0(false);
        shipmentNumberAttribute.E0(true);
        shipmentNumberAttribute.J0(false);
        // Use y0 for String attributes so that the result fits an o constant.
        SHIPMENT_NUMBER = shipmentNumberAttribute.y0();

        // "call_done" differs from the field name call used by the accessors and by the G0 line.
        b callAttribute = new b<>("call_done", boolean.class);
        callAttribute.F0(new a<OrderItem>() {
            @Override
            public boolean a(OrderItem orderItem) {
                return orderItem.call;
            }

            @Override
            public Boolean get(OrderItem orderItem) {
                return orderItem.call;
            }

            @Override
            public void g(OrderItem orderItem, boolean value) {
                orderItem.call = value;
            }

            // A null Boolean leaves call unchanged instead of being assigned, while the primitive
            // path g always writes. scanned, pickupScanned, paymentReceived and codPaid have the
            // same guard. pickupTimeNow, paymentStatus, fragile and recipientSignature assign
            // value directly.
            @Override
            public void l(OrderItem orderItem, Boolean value) {
                if (value != null) {
                    orderItem.call = value;
                }
            }
        });
        callAttribute.G0("call");
        callAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$call_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$call_state = value;
            }
        });
        callAttribute.B0(false);
        callAttribute.I0(false);
        callAttribute.D0(false);
        callAttribute.E0(true);
        callAttribute.J0(false);
        // Only call, scanned and pickupScanned carry this "boolean default false" string.
        // paymentReceived, codPaid and the remaining boolean attributes have no such line, so copy
        // the variant that matches when adding a boolean attribute.
        callAttribute.A0("boolean default false");
        CALL = callAttribute.w0();

        b scannedAttribute = new b<>("scanned", boolean.class);
        scannedAttribute.F0(new a<OrderItem>() {
            @Override
            public boolean a(OrderItem orderItem) {
                return orderItem.scanned;
            }

            @Override
            public Boolean get(OrderItem orderItem) {
                return orderItem.scanned;
            }

            @Override
            public void g(OrderItem orderItem, boolean value) {
                orderItem.scanned = value;
            }

            @Override
            public void l(OrderItem orderItem, Boolean value) {
                if (value != null) {
                    orderItem.scanned = value;
                }
            }
        });
        scannedAttribute.G0("scanned");
        scannedAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$scanned_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$scanned_state = value;
            }
        });
        scannedAttribute.B0(false);
        scannedAttribute.I0(false);
        scannedAttribute.D0(false);
        scannedAttribute.E0(true);
        scannedAttribute.J0(false);
        scannedAttribute.A0("boolean default false");
        SCANNED = scannedAttribute.w0();

        b pickupScannedAttribute = new b<>("pickup_scanned", boolean.class);
        pickupScannedAttribute.F0(new a<OrderItem>() {
            @Override
            public boolean a(OrderItem orderItem) {
                return orderItem.pickupScanned;
            }

            @Override
            public Boolean get(OrderItem orderItem) {
                return orderItem.pickupScanned;
            }

            @Override
            public void g(OrderItem orderItem, boolean value) {
                orderItem.pickupScanned = value;
            }

            @Override
            public void l(OrderItem orderItem, Boolean value) {
                if (value != null) {
                    orderItem.pickupScanned = value;
                }
            }
        });
        pickupScannedAttribute.G0("pickupScanned");
        pickupScannedAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$pickupScanned_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$pickupScanned_state = value;
            }
        });
        pickupScannedAttribute.B0(false);
        pickupScannedAttribute.I0(false);
        pickupScannedAttribute.D0(false);
        pickupScannedAttribute.E0(true);
        pickupScannedAttribute.J0(false);
        pickupScannedAttribute.A0("boolean default false");
        PICKUP_SCANNED = pickupScannedAttribute.w0();

        b referenceNumberAttribute = new b<>("reference_number", String.class);
        referenceNumberAttribute.F0(new u<OrderItem, String>() {
            @Override
            public String get(OrderItem orderItem) {
                return orderItem.referenceNumber;
            }

            @Override
            public void l(OrderItem orderItem, String value) {
                orderItem.referenceNumber = value;
            }
        });
        referenceNumberAttribute.G0("referenceNumber");
        referenceNumberAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$referenceNumber_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$referenceNumber_state = value;
            }
        });
        referenceNumberAttribute.B0(false);
        referenceNumberAttribute.I0(false);
        referenceNumberAttribute.D0(false);
        referenceNumberAttribute.E0(true);
        referenceNumberAttribute.J0(false);
        REFERENCE_NUMBER = referenceNumberAttribute.y0();

        b paymentReceivedAttribute = new b<>("paymentReceived", boolean.class);
        paymentReceivedAttribute.F0(new a<OrderItem>() {
            @Override
            public boolean a(OrderItem orderItem) {
                return orderItem.paymentReceived;
            }

            @Override
            public Boolean get(OrderItem orderItem) {
                return orderItem.paymentReceived;
            }

            @Override
            public void g(OrderItem orderItem, boolean value) {
                orderItem.paymentReceived = value;
            }

            @Override
            public void l(OrderItem orderItem, Boolean value) {
                if (value != null) {
                    orderItem.paymentReceived = value;
                }
            }
        });
        paymentReceivedAttribute.G0("paymentReceived");
        paymentReceivedAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$paymentReceived_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$paymentReceived_state = value;
            }
        });
        paymentReceivedAttribute.B0(false);
        paymentReceivedAttribute.I0(false);
        paymentReceivedAttribute.D0(false);
        paymentReceivedAttribute.E0(true);
        paymentReceivedAttribute.J0(false);
        PAYMENT_RECEIVED = paymentReceivedAttribute.w0();

        b codPaidAttribute = new b<>("codPaid", boolean.class);
        codPaidAttribute.F0(new a<OrderItem>() {
            @Override
            public boolean a(OrderItem orderItem) {
                return orderItem.codPaid;
            }

            @Override
            public Boolean get(OrderItem orderItem) {
                return orderItem.codPaid;
            }

            @Override
            public void g(OrderItem orderItem, boolean value) {
                orderItem.codPaid = value;
            }

            @Override
            public void l(OrderItem orderItem, Boolean value) {
                if (value != null) {
                    orderItem.codPaid = value;
                }
            }
        });
        codPaidAttribute.G0("codPaid");
        codPaidAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$codPaid_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$codPaid_state = value;
            }
        });
        codPaidAttribute.B0(false);
        codPaidAttribute.I0(false);
        codPaidAttribute.D0(false);
        codPaidAttribute.E0(true);
        codPaidAttribute.J0(false);
        COD_PAID = codPaidAttribute.w0();

        b paymentTypeAttribute = new b<>("paymentType", PaymentType.class);
        paymentTypeAttribute.F0(new u<OrderItem, PaymentType>() {
            @Override
            public PaymentType get(OrderItem orderItem) {
                return orderItem.paymentType;
            }

            @Override
            public void l(OrderItem orderItem, PaymentType value) {
                orderItem.paymentType = value;
            }
        });
        paymentTypeAttribute.G0("paymentType");
        paymentTypeAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$paymentType_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$paymentType_state = value;
            }
        });
        paymentTypeAttribute.B0(false);
        paymentTypeAttribute.I0(false);
        paymentTypeAttribute.D0(false);
        paymentTypeAttribute.E0(true);
        paymentTypeAttribute.J0(false);
        PAYMENT_TYPE = paymentTypeAttribute.w0();

        b recipientNotAvailableAttribute = new b<>("recipientNotAvailable", RecipientDropDownEnum.class);
        recipientNotAvailableAttribute.F0(new u<OrderItem, RecipientDropDownEnum>() {
            @Override
            public RecipientDropDownEnum get(OrderItem orderItem) {
                return orderItem.recipientNotAvailable;
            }

            @Override
            public void l(OrderItem orderItem, RecipientDropDownEnum value) {
                orderItem.recipientNotAvailable = value;
            }
        });
        recipientNotAvailableAttribute.G0("recipientNotAvailable");
        recipientNotAvailableAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$recipientNotAvailable_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$recipientNotAvailable_state = value;
            }
        });
        recipientNotAvailableAttribute.B0(false);
        recipientNotAvailableAttribute.I0(false);
        recipientNotAvailableAttribute.D0(false);
        recipientNotAvailableAttribute.E0(true);
        recipientNotAvailableAttribute.J0(false);
        RECIPIENT_NOT_AVAILABLE = recipientNotAvailableAttribute.w0();

        // The underscore name order_count appears in four places: the builder string, the G0
        // string, the field the accessors touch, and getOrder_count/setOrder_count. Renaming the
        // field means editing the accessor bodies below as well.
        b orderCountAttribute = new b<>("order_count", int.class);
        // int attributes use this accessor shape, with primitive paths j and c beside the boxed
        // get and l. piece_count is built the same way.
        orderCountAttribute.F0(new l_2<OrderItem>() {
            @Override
            public int j(OrderItem orderItem) {
                return orderItem.order_count;
            }

            @Override
            public Integer get(OrderItem orderItem) {
                return orderItem.order_count;
            }

            @Override
            public void c(OrderItem orderItem, int value) {
                orderItem.order_count = value;
            }

            @Override
            public void l(OrderItem orderItem, Integer value) {
                orderItem.order_count = value;
            }
        });
        orderCountAttribute.G0("order_count");
        orderCountAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$order_count_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$order_count_state = value;
            }
        });
        orderCountAttribute.B0(false);
        orderCountAttribute.I0(false);
        orderCountAttribute.D0(false);
        orderCountAttribute.E0(false);
        orderCountAttribute.J0(false);
        // This is built with x0 and kept in an l_2 constant, like the other numeric and date
        // attributes.
        ORDER_COUNT = orderCountAttribute.x0();

        // The attempt counts are declared with primitive long.class, so getDeliveryAttemptCount
        // returns long and unboxes whatever $proxy returns.
        b deliveryAttemptCountAttribute = new b<>("deliveryAttemptCount", long.class);
        deliveryAttemptCountAttribute.F0(new m_2<OrderItem>() {
            @Override
            public long b(OrderItem orderItem) {
                return orderItem.deliveryAttemptCount;
            }

            @Override
            public Long get(OrderItem orderItem) {
                return orderItem.deliveryAttemptCount;
            }

            @Override
            public void i(OrderItem orderItem, long value) {
                orderItem.deliveryAttemptCount = value;
            }

            @Override
            public void l(OrderItem orderItem, Long value) {
                orderItem.deliveryAttemptCount = value;
            }
        });
        deliveryAttemptCountAttribute.G0("deliveryAttemptCount");
        deliveryAttemptCountAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$deliveryAttemptCount_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$deliveryAttemptCount_state = value;
            }
        });
        deliveryAttemptCountAttribute.B0(false);
        deliveryAttemptCountAttribute.I0(false);
        deliveryAttemptCountAttribute.D0(false);
        deliveryAttemptCountAttribute.E0(false);
        deliveryAttemptCountAttribute.J0(false);
        DELIVERY_ATTEMPT_COUNT = deliveryAttemptCountAttribute.x0();

        b pickupTimeNowAttribute = new b<>("pickupTimeNow", boolean.class);
        pickupTimeNowAttribute.F0(new a<OrderItem>() {
            @Override
            public boolean a(OrderItem orderItem) {
                return orderItem.pickupTimeNow;
            }

            @Override
            public Boolean get(OrderItem orderItem) {
                return orderItem.pickupTimeNow;
            }

            @Override
            public void g(OrderItem orderItem, boolean value) {
                orderItem.pickupTimeNow = value;
            }

            @Override
            public void l(OrderItem orderItem, Boolean value) {
                orderItem.pickupTimeNow = value;
            }
        });
        pickupTimeNowAttribute.G0("pickupTimeNow");
        pickupTimeNowAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$pickupTimeNow_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$pickupTimeNow_state = value;
            }
        });
        pickupTimeNowAttribute.B0(false);
        pickupTimeNowAttribute.I0(false);
        pickupTimeNowAttribute.D0(false);
        pickupTimeNowAttribute.E0(false);
        pickupTimeNowAttribute.J0(false);
        PICKUP_TIME_NOW = pickupTimeNowAttribute.w0();

        // Signature and photo ids use Long.class with a plain get/set accessor, so they may hold
        // null. Their getters return Long and do no unboxing, unlike the attempt counts and id.
        b deliverySignatureIdAttribute = new b<>("deliverySignatureId", Long.class);
        deliverySignatureIdAttribute.F0(new u<OrderItem, Long>() {
            @Override
            public Long get(OrderItem orderItem) {
                return orderItem.deliverySignatureId;
            }

            @Override
            public void l(OrderItem orderItem, Long value) {
                orderItem.deliverySignatureId = value;
            }
        });
        deliverySignatureIdAttribute.G0("deliverySignatureId");
        deliverySignatureIdAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$deliverySignatureId_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$deliverySignatureId_state = value;
            }
        });
        deliverySignatureIdAttribute.B0(false);
        deliverySignatureIdAttribute.I0(false);
        deliverySignatureIdAttribute.D0(false);
        deliverySignatureIdAttribute.E0(true);
        deliverySignatureIdAttribute.J0(false);
        DELIVERY_SIGNATURE_ID = deliverySignatureIdAttribute.x0();

        b senderFromAttribute = new b<>("senderFrom", String.class);
        senderFromAttribute.F0(new u<OrderItem, String>() {
            @Override
            public String get(OrderItem orderItem) {
                return orderItem.senderFrom;
            }

            @Override
            public void l(OrderItem orderItem, String value) {
                orderItem.senderFrom = value;
            }
        });
        senderFromAttribute.G0("senderFrom");
        senderFromAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$senderFrom_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$senderFrom_state = value;
            }
        });
        senderFromAttribute.B0(false);
        senderFromAttribute.I0(false);
        senderFromAttribute.D0(false);
        senderFromAttribute.E0(true);
        senderFromAttribute.J0(false);
        SENDER_FROM = senderFromAttribute.y0();

        // piece_count keeps the same underscore naming as order_count in every place it appears,
        // including getPiece_count and setPiece_count.
        b pieceCountAttribute = new b<>("piece_count", int.class);
        pieceCountAttribute.F0(new l_2<OrderItem>() {
            @Override
            public int j(OrderItem orderItem) {
                return orderItem.piece_count;
            }

            @Override
            public Integer get(OrderItem orderItem) {
                return orderItem.piece_count;
            }

            @Override
            public void c(OrderItem orderItem, int value) {
                orderItem.piece_count = value;
            }

            @Override
            public void l(OrderItem orderItem, Integer value) {
                orderItem.piece_count = value;
            }
        });
        pieceCountAttribute.G0("piece_count");
        pieceCountAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$piece_count_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$piece_count_state = value;
            }
        });
        pieceCountAttribute.B0(false);
        pieceCountAttribute.I0(false);
        pieceCountAttribute.D0(false);
        pieceCountAttribute.E0(false);
        pieceCountAttribute.J0(false);
        PIECE_COUNT = pieceCountAttribute.x0();

        b deliveredToAttribute = new b<>("deliveredTo", String.class);
        deliveredToAttribute.F0(new u<OrderItem, String>() {
            @Override
            public String get(OrderItem orderItem) {
                return orderItem.deliveredTo;
            }

            @Override
            public void l(OrderItem orderItem, String value) {
                orderItem.deliveredTo = value;
            }
        });
        deliveredToAttribute.G0("deliveredTo");
        deliveredToAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$deliveredTo_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$deliveredTo_state = value;
            }
        });
        deliveredToAttribute.B0(false);
        deliveredToAttribute.I0(false);
        deliveredToAttribute.D0(false);
        deliveredToAttribute.E0(true);
        deliveredToAttribute.J0(false);
        DELIVERED_TO = deliveredToAttribute.y0();

        // amount is a BigDecimal with no converter. It is built with x0 like the Long and Date
        // attributes.
        b amountAttribute = new b<>("amount", BigDecimal.class);
        amountAttribute.F0(new u<OrderItem, BigDecimal>() {
            @Override
            public BigDecimal get(OrderItem orderItem) {
                return orderItem.amount;
            }

            @Override
            public void l(OrderItem orderItem, BigDecimal value) {
                orderItem.amount = value;
            }
        });
        amountAttribute.G0("amount");
        amountAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$amount_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$amount_state = value;
            }
        });
        amountAttribute.B0(false);
        amountAttribute.I0(false);
        amountAttribute.D0(false);
        amountAttribute.E0(true);
        amountAttribute.J0(false);
        AMOUNT = amountAttribute.x0();

        b pickUpAttemptCountAttribute = new b<>("pickUpAttemptCount", long.class);
        pickUpAttemptCountAttribute.F0(new m_2<OrderItem>() {
            @Override
            public long b(OrderItem orderItem) {
                return orderItem.pickUpAttemptCount;
            }

            @Override
            public Long get(OrderItem orderItem) {
                return orderItem.pickUpAttemptCount;
            }

            @Override
            public void i(OrderItem orderItem, long value) {
                orderItem.pickUpAttemptCount = value;
            }

            @Override
            public void l(OrderItem orderItem, Long value) {
                orderItem.pickUpAttemptCount = value;
            }
        });
        pickUpAttemptCountAttribute.G0("pickUpAttemptCount");
        pickUpAttemptCountAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$pickUpAttemptCount_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$pickUpAttemptCount_state = value;
            }
        });
        pickUpAttemptCountAttribute.B0(false);
        pickUpAttemptCountAttribute.I0(false);
        pickUpAttemptCountAttribute.D0(false);
        pickUpAttemptCountAttribute.E0(false);
        pickUpAttemptCountAttribute.J0(false);
        PICK_UP_ATTEMPT_COUNT = pickUpAttemptCountAttribute.x0();

        b senderPhoneAttribute = new b<>("senderPhone", String.class);
        senderPhoneAttribute.F0(new u<OrderItem, String>() {
            @Override
            public String get(OrderItem orderItem) {
                return orderItem.senderPhone;
            }

            @Override
            public void l(OrderItem orderItem, String value) {
                orderItem.senderPhone = value;
            }
        });
        senderPhoneAttribute.G0("senderPhone");
        senderPhoneAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$senderPhone_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$senderPhone_state = value;
            }
        });
        senderPhoneAttribute.B0(false);
        senderPhoneAttribute.I0(false);
        senderPhoneAttribute.D0(false);
        senderPhoneAttribute.E0(true);
        senderPhoneAttribute.J0(false);
        SENDER_PHONE = senderPhoneAttribute.y0();

        // The Date attributes (completed, deadlineTime, createdDate, pickupTime) have no converter
        // and are all built with x0.
        b completedAttribute = new b<>("completed", Date.class);
        completedAttribute.F0(new u<OrderItem, Date>() {
            @Override
            public Date get(OrderItem orderItem) {
                return orderItem.completed;
            }

            @Override
            public void l(OrderItem orderItem, Date value) {
                orderItem.completed = value;
            }
        });
        completedAttribute.G0("completed");
        completedAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$completed_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$completed_state = value;
            }
        });
        completedAttribute.B0(false);
        completedAttribute.I0(false);
        completedAttribute.D0(false);
        completedAttribute.E0(true);
        completedAttribute.J0(false);
        COMPLETED = completedAttribute.x0();

        b orderTypeAttribute = new b<>("orderType", OrderType.class);
        orderTypeAttribute.F0(new u<OrderItem, OrderType>() {
            @Override
            public OrderType get(OrderItem orderItem) {
                return orderItem.orderType;
            }

            @Override
            public void l(OrderItem orderItem, OrderType value) {
                orderItem.orderType = value;
            }
        });
        orderTypeAttribute.G0("orderType");
        orderTypeAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$orderType_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$orderType_state = value;
            }
        });
        orderTypeAttribute.B0(false);
        orderTypeAttribute.I0(false);
        orderTypeAttribute.D0(false);
        orderTypeAttribute.E0(true);
        orderTypeAttribute.J0(false);
        ORDER_TYPE = orderTypeAttribute.w0();

        b deadlineTimeAttribute = new b<>("deadlineTime", Date.class);
        deadlineTimeAttribute.F0(new u<OrderItem, Date>() {
            @Override
            public Date get(OrderItem orderItem) {
                return orderItem.deadlineTime;
            }

            @Override
            public void l(OrderItem orderItem, Date value) {
                orderItem.deadlineTime = value;
            }
        });
        deadlineTimeAttribute.G0("deadlineTime");
        deadlineTimeAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$deadlineTime_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$deadlineTime_state = value;
            }
        });
        deadlineTimeAttribute.B0(false);
        deadlineTimeAttribute.I0(false);
        deadlineTimeAttribute.D0(false);
        deadlineTimeAttribute.E0(true);
        deadlineTimeAttribute.J0(false);
        DEADLINE_TIME = deadlineTimeAttribute.x0();

        b createdDateAttribute = new b<>("createdDate", Date.class);
        createdDateAttribute.F0(new u<OrderItem, Date>() {
            @Override
            public Date get(OrderItem orderItem) {
                return orderItem.createdDate;
            }

            @Override
            public void l(OrderItem orderItem, Date value) {
                orderItem.createdDate = value;
            }
        });
        createdDateAttribute.G0("createdDate");
        createdDateAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$createdDate_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$createdDate_state = value;
            }
        });
        createdDateAttribute.B0(false);
        createdDateAttribute.I0(false);
        createdDateAttribute.D0(false);
        createdDateAttribute.E0(true);
        createdDateAttribute.J0(false);
        CREATED_DATE = createdDateAttribute.x0();

        b deliveredToPhotoIdAttribute = new b<>("deliveredToPhotoId", Long.class);
        deliveredToPhotoIdAttribute.F0(new u<OrderItem, Long>() {
            @Override
            public Long get(OrderItem orderItem) {
                return orderItem.deliveredToPhotoId;
            }

            @Override
            public void l(OrderItem orderItem, Long value) {
                orderItem.deliveredToPhotoId = value;
            }
        });
        deliveredToPhotoIdAttribute.G0("deliveredToPhotoId");
        deliveredToPhotoIdAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$deliveredToPhotoId_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$deliveredToPhotoId_state = value;
            }
        });
        deliveredToPhotoIdAttribute.B0(false);
        deliveredToPhotoIdAttribute.I0(false);
        deliveredToPhotoIdAttribute.D0(false);
        deliveredToPhotoIdAttribute.E0(true);
        deliveredToPhotoIdAttribute.J0(false);
        DELIVERED_TO_PHOTO_ID = deliveredToPhotoIdAttribute.x0();

        // The enum attributes (status, orderType, paymentType, payer, size, actualDeliveryOption,
        // recipientNotAvailable) have no converter set here, unlike the object and list attributes
        // above.
        b statusAttribute = new b<>("status", OrderStatus.class);
        statusAttribute.F0(new u<OrderItem, OrderStatus>() {
            @Override
            public OrderStatus get(OrderItem orderItem) {
                return orderItem.status;
            }

            @Override
            public void l(OrderItem orderItem, OrderStatus value) {
                orderItem.status = value;
            }
        });
        statusAttribute.G0("status");
        statusAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$status_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$status_state = value;
            }
        });
        statusAttribute.B0(false);
        statusAttribute.I0(false);
        statusAttribute.D0(false);
        statusAttribute.E0(true);
        statusAttribute.J0(false);
        STATUS = statusAttribute.w0();

        b deliveredToPhoneAttribute = new b<>("deliveredToPhone", String.class);
        deliveredToPhoneAttribute.F0(new u<OrderItem, String>() {
            @Override
            public String get(OrderItem orderItem) {
                return orderItem.deliveredToPhone;
            }

            @Override
            public void l(OrderItem orderItem, String value) {
                orderItem.deliveredToPhone = value;
            }
        });
        deliveredToPhoneAttribute.G0("deliveredToPhone");
        deliveredToPhoneAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$deliveredToPhone_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$deliveredToPhone_state = value;
            }
        });
        deliveredToPhoneAttribute.B0(false);
        deliveredToPhoneAttribute.I0(false);
        deliveredToPhoneAttribute.D0(false);
        deliveredToPhoneAttribute.E0(true);
        deliveredToPhoneAttribute.J0(false);
        DELIVERED_TO_PHONE = deliveredToPhoneAttribute.y0();

        b senderPhotoIdAttribute = new b<>("senderPhotoId", Long.class);
        senderPhotoIdAttribute.F0(new u<OrderItem, Long>() {
            @Override
            public Long get(OrderItem orderItem) {
                return orderItem.senderPhotoId;
            }

            @Override
            public void l(OrderItem orderItem, Long value) {
                orderItem.senderPhotoId = value;
            }
        });
        senderPhotoIdAttribute.G0("senderPhotoId");
        senderPhotoIdAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$senderPhotoId_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$senderPhotoId_state = value;
            }
        });
        senderPhotoIdAttribute.B0(false);
        senderPhotoIdAttribute.I0(false);
        senderPhotoIdAttribute.D0(false);
        senderPhotoIdAttribute.E0(true);
        senderPhotoIdAttribute.J0(false);
        SENDER_PHOTO_ID = senderPhotoIdAttribute.x0();

        b paymentStatusAttribute = new b<>("paymentStatus", boolean.class);
        paymentStatusAttribute.F0(new a<OrderItem>() {
            @Override
            public boolean a(OrderItem orderItem) {
                return orderItem.paymentStatus;
            }

            @Override
            public Boolean get(OrderItem orderItem) {
                return orderItem.paymentStatus;
            }

            @Override
            public void g(OrderItem orderItem, boolean value) {
                orderItem.paymentStatus = value;
            }

            @Override
            public void l(OrderItem orderItem, Boolean value) {
                orderItem.paymentStatus = value;
            }
        });
        paymentStatusAttribute.G0("paymentStatus");
        paymentStatusAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$paymentStatus_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$paymentStatus_state = value;
            }
        });
        paymentStatusAttribute.B0(false);
        paymentStatusAttribute.I0(false);
        paymentStatusAttribute.D0(false);
        paymentStatusAttribute.E0(false);
        paymentStatusAttribute.J0(false);
        PAYMENT_STATUS = paymentStatusAttribute.w0();

        b payerAttribute = new b<>("payer", PaymentDoneByType.class);
        payerAttribute.F0(new u<OrderItem, PaymentDoneByType>() {
            @Override
            public PaymentDoneByType get(OrderItem orderItem) {
                return orderItem.payer;
            }

            @Override
            public void l(OrderItem orderItem, PaymentDoneByType value) {
                orderItem.payer = value;
            }
        });
        payerAttribute.G0("payer");
        payerAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$payer_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$payer_state = value;
            }
        });
        payerAttribute.B0(false);
        payerAttribute.I0(false);
        payerAttribute.D0(false);
        payerAttribute.E0(true);
        payerAttribute.J0(false);
        PAYER = payerAttribute.w0();

        b actualDeliveryOptionAttribute = new b<>("actualDeliveryOption", DeliveredEnum.class);
        actualDeliveryOptionAttribute.F0(new u<OrderItem, DeliveredEnum>() {
            @Override
            public DeliveredEnum get(OrderItem orderItem) {
                return orderItem.actualDeliveryOption;
            }

            @Override
            public void l(OrderItem orderItem, DeliveredEnum value) {
                orderItem.actualDeliveryOption = value;
            }
        });
        actualDeliveryOptionAttribute.G0("actualDeliveryOption");
        actualDeliveryOptionAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$actualDeliveryOption_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$actualDeliveryOption_state = value;
            }
        });
        actualDeliveryOptionAttribute.B0(false);
        actualDeliveryOptionAttribute.I0(false);
        actualDeliveryOptionAttribute.D0(false);
        actualDeliveryOptionAttribute.E0(true);
        actualDeliveryOptionAttribute.J0(false);
        ACTUAL_DELIVERY_OPTION = actualDeliveryOptionAttribute.w0();

        b noteAttribute = new b<>("note", String.class);
        noteAttribute.F0(new u<OrderItem, String>() {
            @Override
            public String get(OrderItem orderItem) {
                return orderItem.note;
            }

            @Override
            public void l(OrderItem orderItem, String value) {
                orderItem.note = value;
            }
        });
        noteAttribute.G0("note");
        noteAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$note_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$note_state = value;
            }
        });
        noteAttribute.B0(false);
        noteAttribute.I0(false);
        noteAttribute.D0(false);
        noteAttribute.E0(true);
        noteAttribute.J0(false);
        NOTE = noteAttribute.y0();

        b sizeAttribute = new b<>("size", ParcelSizeEnum.class);
        sizeAttribute.F0(new u<OrderItem, ParcelSizeEnum>() {
            @Override
            public ParcelSizeEnum get(OrderItem orderItem) {
                return orderItem.size;
            }

            @Override
            public void l(OrderItem orderItem, ParcelSizeEnum value) {
                orderItem.size = value;
            }
        });
        sizeAttribute.G0("size");
        sizeAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$size_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$size_state = value;
            }
        });
        sizeAttribute.B0(false);
        sizeAttribute.I0(false);
        sizeAttribute.D0(false);
        sizeAttribute.E0(true);
        sizeAttribute.J0(false);
        SIZE = sizeAttribute.w0();

        b senderSignatureIdAttribute = new b<>("senderSignatureId", Long.class);
        senderSignatureIdAttribute.F0(new u<OrderItem, Long>() {
            @Override
            public Long get(OrderItem orderItem) {
                return orderItem.senderSignatureId;
            }

            @Override
            public void l(OrderItem orderItem, Long value) {
                orderItem.senderSignatureId = value;
            }
        });
        senderSignatureIdAttribute.G0("senderSignatureId");
        senderSignatureIdAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$senderSignatureId_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$senderSignatureId_state = value;
            }
        });
        senderSignatureIdAttribute.B0(false);
        senderSignatureIdAttribute.I0(false);
        senderSignatureIdAttribute.D0(false);
        senderSignatureIdAttribute.E0(true);
        senderSignatureIdAttribute.J0(false);
        SENDER_SIGNATURE_ID = senderSignatureIdAttribute.x0();

        b fragileAttribute = new b<>("fragile", boolean.class);
        fragileAttribute.F0(new a<OrderItem>() {
            @Override
            public boolean a(OrderItem orderItem) {
                return orderItem.fragile;
            }

            @Override
            public Boolean get(OrderItem orderItem) {
                return orderItem.fragile;
            }

            @Override
            public void g(OrderItem orderItem, boolean value) {
                orderItem.fragile = value;
            }

            @Override
            public void l(OrderItem orderItem, Boolean value) {
                orderItem.fragile = value;
            }
        });
        fragileAttribute.G0("fragile");
        fragileAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$fragile_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$fragile_state = value;
            }
        });
        fragileAttribute.B0(false);
        fragileAttribute.I0(false);
        fragileAttribute.D0(false);
        // E0(false) is set for fragile, recipientSignature, paymentStatus and pickupTimeNow, as
        // well as for id, order_count, piece_count and both attempt counts. Every other attribute
        // sets E0(true).
        fragileAttribute.E0(false);
        fragileAttribute.J0(false);
        FRAGILE = fragileAttribute.w0();

        b pickupTimeAttribute = new b<>("pickupTime", Date.class);
        pickupTimeAttribute.F0(new u<OrderItem, Date>() {
            @Override
            public Date get(OrderItem orderItem) {
                return orderItem.pickupTime;
            }

            @Override
            public void l(OrderItem orderItem, Date value) {
                orderItem.pickupTime = value;
            }
        });
        pickupTimeAttribute.G0("pickupTime");
        pickupTimeAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$pickupTime_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$pickupTime_state = value;
            }
        });
        pickupTimeAttribute.B0(false);
        pickupTimeAttribute.I0(false);
        pickupTimeAttribute.D0(false);
        pickupTimeAttribute.E0(true);
        pickupTimeAttribute.J0(false);
        PICKUP_TIME = pickupTimeAttribute.x0();

        b orderNumberAttribute = new b<>("orderNumber", String.class);
        orderNumberAttribute.F0(new u<OrderItem, String>() {
            @Override
            public String get(OrderItem orderItem) {
                return orderItem.orderNumber;
            }

            @Override
            public void l(OrderItem orderItem, String value) {
                orderItem.orderNumber = value;
            }
        });
        orderNumberAttribute.G0("orderNumber");
        orderNumberAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$orderNumber_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$orderNumber_state = value;
            }
        });
        orderNumberAttribute.B0(false);
        orderNumberAttribute.I0(false);
        orderNumberAttribute.D0(false);
        orderNumberAttribute.E0(true);
        orderNumberAttribute.J0(false);
        ORDER_NUMBER = orderNumberAttribute.y0();

        b recipientSignatureAttribute = new b<>("recipientSignature", boolean.class);
        recipientSignatureAttribute.F0(new a<OrderItem>() {
            @Override
            public boolean a(OrderItem orderItem) {
                return orderItem.recipientSignature;
            }

            @Override
            public Boolean get(OrderItem orderItem) {
                return orderItem.recipientSignature;
            }

            @Override
            public void g(OrderItem orderItem, boolean value) {
                orderItem.recipientSignature = value;
            }

            @Override
            public void l(OrderItem orderItem, Boolean value) {
                orderItem.recipientSignature = value;
            }
        });
        recipientSignatureAttribute.G0("recipientSignature");
        recipientSignatureAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$recipientSignature_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$recipientSignature_state = value;
            }
        });
        recipientSignatureAttribute.B0(false);
        recipientSignatureAttribute.I0(false);
        recipientSignatureAttribute.D0(false);
        recipientSignatureAttribute.E0(false);
        recipientSignatureAttribute.J0(false);
        RECIPIENT_SIGNATURE = recipientSignatureAttribute.w0();

        // This is the only boolean attribute declared with Boolean.class rather than
        // boolean.class. It uses the plain get/set accessor with no primitive path, so null passes
        // straight through to the field. isIdCardRequired returns it without unboxing.
        b idCardRequiredAttribute = new b<>("idCardRequired", Boolean.class);
        idCardRequiredAttribute.F0(new u<OrderItem, Boolean>() {
            @Override
            public Boolean get(OrderItem orderItem) {
                return orderItem.idCardRequired;
            }

            @Override
            public void l(OrderItem orderItem, Boolean value) {
                orderItem.idCardRequired = value;
            }
        });
        idCardRequiredAttribute.G0("idCardRequired");
        idCardRequiredAttribute.H0(new u<OrderItem, PropertyState>() {
            @Override
            public PropertyState get(OrderItem orderItem) {
                return orderItem.$idCardRequired_state;
            }

            @Override
            public void l(OrderItem orderItem, PropertyState value) {
                orderItem.$idCardRequired_state = value;
            }
        });
        idCardRequiredAttribute.B0(false);
        idCardRequiredAttribute.I0(false);
        idCardRequiredAttribute.D0(false);
        idCardRequiredAttribute.E0(true);
        idCardRequiredAttribute.J0(false);
        ID_CARD_REQUIRED = idCardRequiredAttribute.w0();

        // The entity is registered under the name "OrderItem" with AbstractOrderItem as its base.
        // Instances and proxies come from the two suppliers below.
        q typeBuilder = new q<>(OrderItem.class, "OrderItem");
        typeBuilder.e(AbstractOrderItem.class);
        typeBuilder.g(true);
        typeBuilder.i(false);
        typeBuilder.m(false);
        typeBuilder.n(false);
        typeBuilder.o(false);
        // Instances come from the no-argument constructor at the end of the class. That
        // constructor has to stay, or this factory stops compiling.
        typeBuilder.h(new c_2<OrderItem>() {
            @Override
            public OrderItem get() {
                return new OrderItem();
            }
        });
        // This returns the proxy owned by the given instance. That is the same object that equals,
        // hashCode, toString and every getter and setter use, so it must not be replaced by a new
        // one.
        typeBuilder.k(new i.d.t.g.a<OrderItem, g_2<OrderItem>>() {
            @Override
            public g_2<OrderItem> apply(OrderItem orderItem) {
                return orderItem.$proxy;
            }
        });
        // Each of the 52 constants declared above is passed here exactly once. The order differs
        // from both the declaration order and the builder order, and nothing in this file relies
        // on it. A new attribute needs its builder block above and a line here. These calls must
        // stay after all the builders, because reading a blank static final by simple name before
        // its assignment in the same static initializer does not compile.
        typeBuilder.a(LOCATIONS);
        typeBuilder.a(DELIVERY_ATTEMPT_COUNT);
        typeBuilder.a(DELIVERED_TO);
        typeBuilder.a(CREATED_DATE);
        typeBuilder.a(SENDER_FROM);
        typeBuilder.a(DRIVER);
        typeBuilder.a(RECIPIENT_NOT_AVAILABLE);
        typeBuilder.a(ITEMS);
        typeBuilder.a(PICKUP_TIME);
        typeBuilder.a(STATUS);
        typeBuilder.a(PAYMENT_STATUS);
        typeBuilder.a(AMOUNT);
        typeBuilder.a(CUSTOMER);
        typeBuilder.a(ID);
        typeBuilder.a(SHIPMENT_NUMBER);
        typeBuilder.a(SENDER_SIGNATURE_ID);
        typeBuilder.a(SENDER_PHONE);
        typeBuilder.a(SIZE);
        typeBuilder.a(PAYMENT_TYPE);
        typeBuilder.a(ITEM_PAYMENT);
        typeBuilder.a(PAYER);
        typeBuilder.a(DELIVERED_TO_PHOTO_ID);
        typeBuilder.a(BARCODES);
        typeBuilder.a(ORDER_COUNT);
        typeBuilder.a(COD_PAID);
        typeBuilder.a(ID_CARD_REQUIRED);
        typeBuilder.a(PICKUP_SCANNED);
        typeBuilder.a(CALL);
        typeBuilder.a(DELIVERED_TO_PHONE);
        typeBuilder.a(FRAGILE);
        typeBuilder.a(RECIPIENT_SIGNATURE);
        typeBuilder.a(HISTORY_ITEMS);
        typeBuilder.a(DELIVERY_SIGNATURE_ID);
        typeBuilder.a(COMPLETED);
        typeBuilder.a(PAYMENT_RECEIVED);
        typeBuilder.a(NOTE);
        typeBuilder.a(ATTACHMENTS);
        typeBuilder.a(DEADLINE_TIME);
        typeBuilder.a(CURRENCY);
        typeBuilder.a(SCANNED);
        typeBuilder.a(PICK_UP_ATTEMPT_COUNT);
        typeBuilder.a(PICKUP_DRIVER);
        typeBuilder.a(REFERENCE_NUMBER);
        typeBuilder.a(ORDER_TYPE);
        typeBuilder.a(ACTUAL_DELIVERY_OPTION);
        typeBuilder.a(PACKAGE_ITEM);
        typeBuilder.a(PICKUP_TIME_NOW);
        typeBuilder.a(PIECE_COUNT);
        typeBuilder.a(ORDER_NUMBER);
        typeBuilder.a(SENDER_PHOTO_ID);
        typeBuilder.a(FETCH_ITEM);
        typeBuilder.a(CHARGE_ITEMS);
        // This is assigned only after every attribute is registered. Nothing in this static block
        // creates an OrderItem, so no instance's $proxy is built from a null $TYPE.
        $TYPE = typeBuilder.d();
    }

    /**
     * super(parcel) runs before any field initializer of this class, so $proxy is still null while
     * the AbstractOrderItem constructor runs. getSize and setSize are overridden here and
     * dereference $proxy, so the superclass constructor must not reach them. The same holds for
     * any other override added later that goes through $proxy.
     */
    public OrderItem(Parcel parcel){
        super(parcel);
    }

    /**
     * This is initialised per instance, after the superclass constructor returns, from $TYPE.
     * Class initialisation finishes before the first instance exists, so $TYPE is already assigned
     * here. The proxy keeps a reference to this instance. Being transient, it is left out of Java
     * serialization.
     */
    public final transient g_2<OrderItem> $proxy = new g_2(this, OrderItem.$TYPE);

    /**
     * Equality is decided entirely by $proxy, and hashCode delegates to the same object, which
     * keeps the equals/hashCode contract intact. Change both together or neither. instanceof also
     * admits subclasses of OrderItem. No field is read directly here.
     */
    @Override
    public boolean equals(Object other){
        return other instanceof OrderItem && ((OrderItem)other).$proxy.equals($proxy);
    }

    /**
     * Every registered attribute is read through $proxy with its constant, never from the field.
     * Each cast must match the class given to that attribute's builder in the static block.
     */
    public DeliveredEnum getActualDeliveryOption(){
        return ((DeliveredEnum)$proxy.g(ACTUAL_DELIVERY_OPTION));
    }

    public BigDecimal getAmount(){
        return ((BigDecimal)$proxy.g(AMOUNT));
    }

    /**
     * The cast to ArrayList<Long> is unchecked at runtime, because the attribute was declared with
     * the raw ArrayList.class.
     */
    public ArrayList<Long> getAttachments(){
        return ((ArrayList<Long>)$proxy.g(ATTACHMENTS));
    }

    public BarcodeItemsListModel getBarcodes(){
        return ((BarcodeItemsListModel)$proxy.g(BARCODES));
    }

    /**
     * calledName, calledPhoneNumber and callerName are plain fields. They have no constant, are
     * not registered with the type builder, and are read and written without $proxy, so they sit
     * outside the attribute set built in the static block.
     */
    public String getCalledName(){
        return calledName;
    }

    public String getCalledPhoneNumber(){
        return calledPhoneNumber;
    }

    public String getCallerName(){
        return callerName;
    }

    public ChargeItemsListModel getChargeItems(){
        return ((ChargeItemsListModel)$proxy.g(CHARGE_ITEMS));
    }

    public Date getCompleted(){
        return ((Date)$proxy.g(COMPLETED));
    }

    public Date getCreatedDate(){
        return ((Date)$proxy.g(CREATED_DATE));
    }

    public Currency getCurrency(){
        return ((Currency)$proxy.g(CURRENCY));
    }

    public Customer getCustomer(){
        return ((Customer)$proxy.g(CUSTOMER));
    }

    public Date getDeadlineTime(){
        return ((Date)$proxy.g(DEADLINE_TIME));
    }

    public String getDeliveredTo(){
        return ((String)$proxy.g(DELIVERED_TO));
    }

    public String getDeliveredToPhone(){
        return ((String)$proxy.g(DELIVERED_TO_PHONE));
    }

    public Long getDeliveredToPhotoId(){
        return ((Long)$proxy.g(DELIVERED_TO_PHOTO_ID));
    }

    /**
     * This unboxes what $proxy returns. If that is null, longValue() throws NullPointerException.
     * getId, getOrder_count, getPickUpAttemptCount, getPiece_count and the boolean getters that
     * return boolean unbox in the same way.
     */
    public long getDeliveryAttemptCount(){
        return ((Long)$proxy.g(DELIVERY_ATTEMPT_COUNT)).longValue();
    }

    public Long getDeliverySignatureId(){
        return ((Long)$proxy.g(DELIVERY_SIGNATURE_ID));
    }

    public Customer getDriver(){
        return ((Customer)$proxy.g(DRIVER));
    }

    public FetchItem getFetchItem(){
        return ((FetchItem)$proxy.g(FETCH_ITEM));
    }

    public HistoryItemsListModel getHistoryItems(){
        return ((HistoryItemsListModel)$proxy.g(HISTORY_ITEMS));
    }

    /**
     * This unboxes like the other primitive getters. A null from $proxy would throw here rather
     * than return 0.
     */
    public long getId(){
        return ((Long)$proxy.g(ID)).longValue();
    }

    public LaundryPaymentItem getItemPayment(){
        return ((LaundryPaymentItem)$proxy.g(ITEM_PAYMENT));
    }

    public LaundryOrderItemsListModel getItems(){
        return ((LaundryOrderItemsListModel)$proxy.g(ITEMS));
    }

    public LocationsListModel getLocations(){
        return ((LocationsListModel)$proxy.g(LOCATIONS));
    }

    public String getNote(){
        return ((String)$proxy.g(NOTE));
    }

    public String getOrderNumber(){
        return ((String)$proxy.g(ORDER_NUMBER));
    }

    public OrderType getOrderType(){
        return ((OrderType)$proxy.g(ORDER_TYPE));
    }

    /**
     * The name keeps the underscore so that it stays in step with the order_count attribute.
     */
    public int getOrder_count(){
        return ((Integer)$proxy.g(ORDER_COUNT)).intValue();
    }

    public PackageItem getPackageItem(){
        return ((PackageItem)$proxy.g(PACKAGE_ITEM));
    }

    public PaymentDoneByType getPayer(){
        return ((PaymentDoneByType)$proxy.g(PAYER));
    }

    public PaymentType getPaymentType(){
        return ((PaymentType)$proxy.g(PAYMENT_TYPE));
    }

    public long getPickUpAttemptCount(){
        return ((Long)$proxy.g(PICK_UP_ATTEMPT_COUNT)).longValue();
    }

    public Customer getPickupDriver(){
        return ((Customer)$proxy.g(PICKUP_DRIVER));
    }

    public Date getPickupTime(){
        return ((Date)$proxy.g(PICKUP_TIME));
    }

    public int getPiece_count(){
        return ((Integer)$proxy.g(PIECE_COUNT)).intValue();
    }

    public RecipientDropDownEnum getRecipientNotAvailable(){
        return ((RecipientDropDownEnum)$proxy.g(RECIPIENT_NOT_AVAILABLE));
    }

    public String getReferenceNumber(){
        return ((String)$proxy.g(REFERENCE_NUMBER));
    }

    public String getSenderFrom(){
        return ((String)$proxy.g(SENDER_FROM));
    }

    public String getSenderPhone(){
        return ((String)$proxy.g(SENDER_PHONE));
    }

    public Long getSenderPhotoId(){
        return ((Long)$proxy.g(SENDER_PHOTO_ID));
    }

    public Long getSenderSignatureId(){
        return ((Long)$proxy.g(SENDER_SIGNATURE_ID));
    }

    public String getShipmentNumber(){
        return ((String)$proxy.g(SHIPMENT_NUMBER));
    }

    /**
     * This overrides a method declared in AbstractOrderItem, so calls made through an
     * AbstractOrderItem reference also reach $proxy. That is why $proxy must exist before any such
     * call; see the Parcel constructor.
     */
    @Override
    public ParcelSizeEnum getSize(){
        return ((ParcelSizeEnum)$proxy.g(SIZE));
    }

    public OrderStatus getStatus(){
        return ((OrderStatus)$proxy.g(STATUS));
    }

    /**
     * This must stay delegated to the same $proxy that equals uses.
     */
    @Override
    public int hashCode(){
        return $proxy.hashCode();
    }

    public boolean isCall(){
        return ((Boolean)$proxy.g(CALL)).booleanValue();
    }

    public boolean isCodPaid(){
        return ((Boolean)$proxy.g(COD_PAID)).booleanValue();
    }

    /**
     * expanded is a plain Boolean field handled outside $proxy. It may be null, and a caller that
     * unboxes it would then throw NullPointerException.
     */
    public Boolean isExpanded(){
        return expanded;
    }

    public boolean isFragile(){
        return ((Boolean)$proxy.g(FRAGILE)).booleanValue();
    }

    /**
     * This returns Boolean without unboxing, so callers receive null unchanged and must handle it.
     * The other boolean getters return primitives instead.
     */
    public Boolean isIdCardRequired(){
        return ((Boolean)$proxy.g(ID_CARD_REQUIRED));
    }

    public boolean isPaymentReceived(){
        return ((Boolean)$proxy.g(PAYMENT_RECEIVED)).booleanValue();
    }

    public boolean isPaymentStatus(){
        return ((Boolean)$proxy.g(PAYMENT_STATUS)).booleanValue();
    }

    public boolean isPickupScanned(){
        return ((Boolean)$proxy.g(PICKUP_SCANNED)).booleanValue();
    }

    public boolean isPickupTimeNow(){
        return ((Boolean)$proxy.g(PICKUP_TIME_NOW)).booleanValue();
    }

    public boolean isRecipientSignature(){
        return ((Boolean)$proxy.g(RECIPIENT_SIGNATURE)).booleanValue();
    }

    public boolean isScanned(){
        return ((Boolean)$proxy.g(SCANNED)).booleanValue();
    }

    /**
     * Every registered attribute is written through $proxy with its constant, never by assigning
     * the field. This matches the getters, which also read only through $proxy.
     */
    public void setActualDeliveryOption(DeliveredEnum actualDeliveryOption){
        $proxy.v(ACTUAL_DELIVERY_OPTION,actualDeliveryOption);
    }

    public void setAmount(BigDecimal amount){
        $proxy.v(AMOUNT,amount);
    }

    public void setAttachments(ArrayList<Long> attachments){
        $proxy.v(ATTACHMENTS,attachments);
    }

    public void setBarcodes(BarcodeItemsListModel barcodes){
        $proxy.v(BARCODES,barcodes);
    }

    /**
     * Boolean.valueOf boxes the argument, so the primitive setters for booleans, counts and id can
     * never pass null. Only the setters that take an object type can.
     */
    public void setCall(boolean call){
        $proxy.v(CALL,Boolean.valueOf(call));
    }

    /**
     * This writes the plain field directly. The value never passes through $proxy and has no
     * attribute constant.
     */
    public void setCalledName(String calledName){
        this.calledName = calledName;
    }

    public void setCalledPhoneNumber(String calledPhoneNumber){
        this.calledPhoneNumber = calledPhoneNumber;
    }

    public void setCallerName(String callerName){
        this.callerName = callerName;
    }

    public void setChargeItems(ChargeItemsListModel chargeItems){
        $proxy.v(CHARGE_ITEMS,chargeItems);
    }

    public void setCodPaid(boolean codPaid){
        $proxy.v(COD_PAID,Boolean.valueOf(codPaid));
    }

    public void setCompleted(Date completed){
        $proxy.v(COMPLETED,completed);
    }

    public void setCreatedDate(Date createdDate){
        $proxy.v(CREATED_DATE,createdDate);
    }

    public void setCurrency(Currency currency){
        $proxy.v(CURRENCY,currency);
    }

    public void setCustomer(Customer customer){
        $proxy.v(CUSTOMER,customer);
    }

    public void setDeadlineTime(Date deadlineTime){
        $proxy.v(DEADLINE_TIME,deadlineTime);
    }

    public void setDeliveredTo(String deliveredTo){
        $proxy.v(DELIVERED_TO,deliveredTo);
    }

    public void setDeliveredToPhone(String deliveredToPhone){
        $proxy.v(DELIVERED_TO_PHONE,deliveredToPhone);
    }

    public void setDeliveredToPhotoId(Long deliveredToPhotoId){
        $proxy.v(DELIVERED_TO_PHOTO_ID,deliveredToPhotoId);
    }

    public void setDeliveryAttemptCount(long deliveryAttemptCount){
        $proxy.v(DELIVERY_ATTEMPT_COUNT,Long.valueOf(deliveryAttemptCount));
    }

    public void setDeliverySignatureId(Long deliverySignatureId){
        $proxy.v(DELIVERY_SIGNATURE_ID,deliverySignatureId);
    }

    public void setDriver(Customer driver){
        $proxy.v(DRIVER,driver);
    }

    /**
     * This writes the plain field directly. Null is accepted and stored as given.
     */
    public void setExpanded(Boolean expanded){
        this.expanded = expanded;
    }

    public void setFetchItem(FetchItem fetchItem){
        $proxy.v(FETCH_ITEM,fetchItem);
    }

    public void setFragile(boolean fragile){
        $proxy.v(FRAGILE,Boolean.valueOf(fragile));
    }

    public void setHistoryItems(HistoryItemsListModel historyItems){
        $proxy.v(HISTORY_ITEMS,historyItems);
    }

    /**
     * The id is boxed before it is handed to $proxy, so a null id can never be passed from here.
     */
    public void setId(long id){
        $proxy.v(ID,Long.valueOf(id));
    }

    public void setIdCardRequired(Boolean idCardRequired){
        $proxy.v(ID_CARD_REQUIRED,idCardRequired);
    }

    public void setItemPayment(LaundryPaymentItem itemPayment){
        $proxy.v(ITEM_PAYMENT,itemPayment);
    }

    public void setItems(LaundryOrderItemsListModel items){
        $proxy.v(ITEMS,items);
    }

    public void setLocations(LocationsListModel locations){
        $proxy.v(LOCATIONS,locations);
    }

    public void setNote(String note){
        $proxy.v(NOTE,note);
    }

    public void setOrderNumber(String orderNumber){
        $proxy.v(ORDER_NUMBER,orderNumber);
    }

    public void setOrderType(OrderType orderType){
        $proxy.v(ORDER_TYPE,orderType);
    }

    public void setOrder_count(int order_count){
        $proxy.v(ORDER_COUNT,Integer.valueOf(order_count));
    }

    public void setPackageItem(PackageItem packageItem){
        $proxy.v(PACKAGE_ITEM,packageItem);
    }

    public void setPayer(PaymentDoneByType payer){
        $proxy.v(PAYER,payer);
    }

    public void setPaymentReceived(boolean paymentReceived){
        $proxy.v(PAYMENT_RECEIVED,Boolean.valueOf(paymentReceived));
    }

    public void setPaymentStatus(boolean paymentStatus){
        $proxy.v(PAYMENT_STATUS,Boolean.valueOf(paymentStatus));
    }

    public void setPaymentType(PaymentType paymentType){
        $proxy.v(PAYMENT_TYPE,paymentType);
    }

    public void setPickUpAttemptCount(long pickUpAttemptCount){
        $proxy.v(PICK_UP_ATTEMPT_COUNT,Long.valueOf(pickUpAttemptCount));
    }

    public void setPickupDriver(Customer pickupDriver){
        $proxy.v(PICKUP_DRIVER,pickupDriver);
    }

    public void setPickupScanned(boolean pickupScanned){
        $proxy.v(PICKUP_SCANNED,Boolean.valueOf(pickupScanned));
    }

    public void setPickupTime(Date pickupTime){
        $proxy.v(PICKUP_TIME,pickupTime);
    }

    public void setPickupTimeNow(boolean pickupTimeNow){
        $proxy.v(PICKUP_TIME_NOW,Boolean.valueOf(pickupTimeNow));
    }

    public void setPiece_count(int piece_count){
        $proxy.v(PIECE_COUNT,Integer.valueOf(piece_count));
    }

    public void setRecipientNotAvailable(RecipientDropDownEnum recipientNotAvailable){
        $proxy.v(RECIPIENT_NOT_AVAILABLE,recipientNotAvailable);
    }

    public void setRecipientSignature(boolean recipientSignature){
        $proxy.v(RECIPIENT_SIGNATURE,Boolean.valueOf(recipientSignature));
    }

    public void setReferenceNumber(String referenceNumber){
        $proxy.v(REFERENCE_NUMBER,referenceNumber);
    }

    public void setScanned(boolean scanned){
        $proxy.v(SCANNED,Boolean.valueOf(scanned));
    }

    public void setSenderFrom(String senderFrom){
        $proxy.v(SENDER_FROM,senderFrom);
    }

    public void setSenderPhone(String senderPhone){
        $proxy.v(SENDER_PHONE,senderPhone);
    }

    public void setSenderPhotoId(Long senderPhotoId){
        $proxy.v(SENDER_PHOTO_ID,senderPhotoId);
    }

    public void setSenderSignatureId(Long senderSignatureId){
        $proxy.v(SENDER_SIGNATURE_ID,senderSignatureId);
    }

    public void setShipmentNumber(String shipmentNumber){
        $proxy.v(SHIPMENT_NUMBER,shipmentNumber);
    }

    /**
     * This is the override paired with getSize. Writes through an AbstractOrderItem reference land
     * in $proxy as well.
     */
    @Override
    public void setSize(ParcelSizeEnum size){
        $proxy.v(SIZE,size);
    }

    public void setStatus(OrderStatus status){
        $proxy.v(STATUS,status);
    }

    /**
     * The text comes entirely from $proxy, and no field of this class is read directly.
     */
    @Override
    public String toString(){
        return $proxy.toString();
    }

    /**
     * The factory in the static block uses this constructor. Keep it without arguments.
     */
    public OrderItem(){}
}
