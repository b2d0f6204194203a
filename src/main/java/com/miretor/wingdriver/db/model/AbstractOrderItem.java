/*
 * Holds the shared fields of a delivery order and the static queries that read, group and store
 * orders as OrderItem rows through App's data store. Query methods pick a set of OrderStatus
 * values and load matching rows sorted by deadline or creation date. They pass the rows to
 * makeOrderGroupItems or makeOrderGroupItemsDate, which bucket them by the neighbourhood of the
 * relevant location for list display. geOrderGroupItems chooses among these paths from a numeric
 * filter code, and write paths either return Singles, subscribe themselves, or block the calling
 * thread. Instances also travel as Parcelables, and the parcel constructor must read fields in the
 * exact order writeToParcel writes them.
 */
package com.miretor.wingdriver.db.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.ChargeType;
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
import com.miretor.wingdriver.ui.delivery.dto.OrderGroupItem;
import com.miretor.wingdriver.ui.delivery.dto.OrderGroupModel;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import app.location.DistanceItem;
import app.location.GeoPoint;
import app.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.requery.BlockingEntityStore;
import io.requery.query.Tuple;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.query.Return;
import io.requery.query.Selection;
import io.requery.reactivex.ReactiveResult;
import io.requery.reactivex.ReactiveScalar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply getSize and setSize. CREATOR always rebuilds an OrderItem, so a parceled
 * instance comes back as that concrete type.
 */
public abstract class AbstractOrderItem implements Parcelable, Serializable {

    /**
     * Primary key used by every lookup and delete, and by the id-keyed merge in saveItems, where
     * duplicate ids in one batch collapse to the last entity.
     */
    public long id;

    /**
     * getAttemptedOrderGroupItems keeps an order when either counter is above zero.
     * getUnAttemptedOrderGroupItems keeps it only when both are zero, so the two split a list with
     * no overlap.
     */
    public long deliveryAttemptCount;
    public long pickUpAttemptCount;

    /**
     * Matched with LIKE in both search queries, and matched exactly, together with shipmentNumber
     * and referenceNumber, in getByIdBarcode.
     */
    public String orderNumber;

    public String shipmentNumber;
    public String referenceNumber;
    public boolean fragile;
    public boolean pickupTimeNow;

    public String note;

    public boolean paymentStatus;

    /**
     * Sort key for the date-ordered lists, newest first; it is parceled as epoch milliseconds with
     * -1 for null.
     */
    public Date createdDate;

    public Date completed;

    public Date pickupTime;
    public Date deadlineTime;


    public String senderFrom;
    public String senderPhone;
    /**
     * The four nullable photo and signature ids are parceled as longs with 0 standing for null, so
     * a stored id of 0 reads back as null.
     */
    public Long senderPhotoId;

    public Long senderSignatureId;
    public PaymentDoneByType payer;


    public String deliveredTo;
    public String deliveredToPhone;

    public Long deliveredToPhotoId;

    public Long deliverySignatureId;
    public boolean paymentReceived;
    public Customer customer;
    public LaundryPaymentItem itemPayment;

    /**
     * writeToParcel replaces a null list with an empty one before writing, so a copy rebuilt from
     * a parcel always has a non-null list.
     */
    public ArrayList<Long> attachments;

    public Customer driver;

    public Customer pickupDriver;


    public FetchItem fetchItem;


    /**
     * Gson maps the JSON key package here because package is a reserved word in Java and can't be
     * a field name.
     */
    @SerializedName("package")
    public PackageItem packageItem;

    public Currency currency;

    public OrderStatus status;
    public PaymentType paymentType;
    public RecipientDropDownEnum recipientNotAvailable;

    /**
     * call, calledPhoneNumber, calledName, callerName, scanned and pickupScanned are not written
     * by writeToParcel, so a copy rebuilt from a parcel holds their defaults.
     */
    public boolean call = false;

    public String calledPhoneNumber;

    public String calledName;

    public Boolean idCardRequired;

    public String callerName;

    public boolean scanned = false;


    public boolean pickupScanned = false;

    public OrderType orderType;
    public boolean recipientSignature;


    public BigDecimal amount;
    public DeliveredEnum actualDeliveryOption;

    /**
     * Read by getLocation. The grouping methods and the distance sort need a location of the right
     * kind in this list for each order.
     */
    public LocationsListModel locations;
    public ChargeItemsListModel chargeItems;
    public BarcodeItemsListModel barcodes;

    /**
     * Filled from the JSON key histories.
     */
    @SerializedName("histories")
    public HistoryItemsListModel historyItems;

    public LaundryOrderItemsListModel items;

    public int piece_count;
    public int order_count;

    /**
     * Three-state flag that starts as null. makeOrderGroupItems sets the first order of the first
     * group to true, and the parcel keeps only true, so false comes back as null.
     */
    public Boolean expanded = null;

    public boolean codPaid;
    /**
     * Builds an OrderItem through its Parcel constructor, whichever subclass wrote the parcel.
     */
    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel in) {
            return new OrderItem(in);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };

    /**
     * Nullable; getParcelSize replaces null with NO_SIZE on first read.
     */
    public ParcelSizeEnum size;

    public AbstractOrderItem() {
    }

    /**
     * Counts every stored order, whatever its status, and blocks the caller until the count query
     * returns.
     */
    public static Integer getOrderCount() {
        return App.getInstance()
                .getDataStore()
                .count(OrderItem.class)
                .get()
                .value();
    }

    /**
     * Builds the new-order groups, then orders each group's items, and the groups themselves, by
     * DistanceItem's natural order. Each item is measured from point to its first pickup location,
     * and each group is ranked by the pickup location of its first item after the inner sort. The
     * streams have no scheduler, so every subscribe runs inline and the list is filled before the
     * return, which is why the returned Disposables can be dropped.
     */
    @SuppressLint("CheckResult")
    public static List<OrderGroupItem> getOrderGroupItemsDistanceSort(final GeoPoint point) {
        final List<OrderGroupItem> orderGroupItems = getOrderGroupItems(OrderStatus.getNewStatuses());
        final List<OrderGroupItem> items = new ArrayList<>(orderGroupItems.size());
        // Groups with no orders are filtered out first.
        Observable.fromIterable(orderGroupItems)
                .filter(group -> group.getOrderItems().size() > 0)
                .map(group -> {
                    final List<OrderItem> groupingItems = new ArrayList<>(group.getOrderItems().size());
                    Observable.fromIterable(group.getOrderItems())
                            .map(item -> {
                                // blockingFirst needs each order to have at least one pickup
                                // location; with none it throws instead of emitting.
                                Location firstLocation = Observable.fromIterable(item.getLocations()).filter(Location::isPickup).blockingFirst();
                                return new DistanceItem<>(item, point, new GeoPoint(firstLocation.getLat(), firstLocation.getLon()));
                            }).sorted()
                            .map(DistanceItem::getItem)
                            .subscribe(groupingItems::add);
                    // The sorted list replaces the group's own list, so callers see the items in
                    // the new order.
                    group.setOrderItems(groupingItems);
                    // groupingItems is non-empty here because the filter above removed empty
                    // groups.
                    final Location firstLocation = Observable.fromIterable(groupingItems.get(0).getLocations())
                            .filter(Location::isPickup)
                            .blockingFirst();
                    return new DistanceItem<>(group, point, new GeoPoint(firstLocation.getLat(), firstLocation.getLon()));
                }).sorted()
                .map(DistanceItem::getItem)
                .subscribe(items::add);
        return items;
    }

    /**
     * Upserts one order, so it accepts both new and stored ids, and returns a Single passed
     * through RxSchedulers.applySchedulers; create uses insert instead.
     */
    public static Single<OrderItem> save(final OrderItem item) {
        return RxSchedulers.applySchedulers(
                App.getInstance()
                        .getDataStore()
                        .upsert(item)
        );
    }

    // list filter code -> group items of the matching orders
    public static List<OrderGroupItem> geOrderGroupItems(final int orderItemListStatus, final String term) {
        // Code 7 and any value outside 0–9 reach the default and yield an empty list. Only codes 6
        // and 9 use term. Code 8 groups new orders by creation date instead of by deadline.
        switch (orderItemListStatus) {
            case 1:
                return getNewOrderGroupItems();
            case 2:
                return getDeliveryOrderGroupItems();
            case 3:
                return getPickupOrderGroupItems();
            case 0:
                return getAllOrderGroupItems();
            case 4:
                return getAttemptedGroupItems();
            case 5:
                return getUnAttemptedGroupItems();
            case 6:
                return getSearchedOrdersGroupItems(term);

            case 8:
                return getNewOrderGroupDateItems();

            case 9:
                return getSearchedNewOrdersGroupItems(term);

            default:
                break;
        }

        return Collections.emptyList();
    }

    /**
     * Wraps term in % wildcards so LIKE matches it anywhere in the order number, sender,
     * recipient, either phone or the reference number, restricted to new statuses and sorted by
     * earliest deadline. For example, term 45 becomes %45% and matches a reference number such as
     * R-1456. Any % or _ inside term also acts as a wildcard.
     */
    public static List<OrderItem> getSearchNewOrders(final String term) {
        final List<OrderStatus> newStatuses = new ArrayList<>();
        newStatuses.addAll(OrderStatus.getNewStatuses());
        final String likeWhereClause = "%" + term + "%";
        return App.getInstance()
                .getDataStore()
                .select(OrderItem.class)
                .where(
                        OrderItem.STATUS.in(newStatuses)
                                .and(OrderItem.ORDER_NUMBER.like(likeWhereClause)
                                        .or(OrderItem.SENDER_FROM.like(likeWhereClause))
                                        .or(OrderItem.SENDER_PHONE.like(likeWhereClause))
                                        .or(OrderItem.DELIVERED_TO.like(likeWhereClause))
                                        .or(OrderItem.DELIVERED_TO_PHONE.like(likeWhereClause))
                                        .or(OrderItem.REFERENCE_NUMBER.like(likeWhereClause))))
                .orderBy(
                        OrderItem.DEADLINE_TIME.asc()
                )

                .get()
                .toList();
    }
    /**
     * Same substring match as getSearchNewOrders, but over delivery and pickup statuses combined
     * instead of new ones.
     */
    public static List<OrderItem> getSearchOrders(final String term) {
        final List<OrderStatus> dbStatus = new ArrayList<>();
        dbStatus.addAll(OrderStatus.getDeliveryStatuses());
        dbStatus.addAll(OrderStatus.getPickupsStatuses());
        final String likeWhereClause = "%" + term + "%";
        return App.getInstance()
                .getDataStore()
                .select(OrderItem.class)
                .where(
                        OrderItem.STATUS.in(dbStatus)
                                .and(OrderItem.ORDER_NUMBER.like(likeWhereClause)
                                        .or(OrderItem.SENDER_FROM.like(likeWhereClause))
                                        .or(OrderItem.SENDER_PHONE.like(likeWhereClause))
                                        .or(OrderItem.DELIVERED_TO.like(likeWhereClause))
                                        .or(OrderItem.DELIVERED_TO_PHONE.like(likeWhereClause))
                                        .or(OrderItem.REFERENCE_NUMBER.like(likeWhereClause))))
                .orderBy(
                        OrderItem.DEADLINE_TIME.asc()
                )
                .get().toList();
    }
    /**
     * Copies the search hits into a fresh list before grouping, so the grouping never holds the
     * list returned by the query.
     */
    public static List<OrderGroupItem> getSearchedNewOrderGroupItems(final String term) {
        final List<OrderItem> items = getSearchNewOrders(term);
        final List<OrderItem> orderItems = new ArrayList<>();
        for (final OrderItem item : items) {
            orderItems.add(item);
        }

        return makeOrderGroupItems(orderItems);
    }

    /**
     * Entry point for filter code 9.
     */
    public static List<OrderGroupItem> getSearchedNewOrdersGroupItems(final String term) {
        return getSearchedNewOrderGroupItems(term);
    }

    /**
     * Uses insert rather than the upsert in save, and returns a Single passed through the same
     * scheduler helper.
     */
    public static Single<OrderItem> create(final OrderItem item) {
        return RxSchedulers.applySchedulers(
                App.getInstance()
                        .getDataStore()
                        .insert(item)
        );
    }

    /**
     * Subscribes at once and returns the Disposable. For each entity, the stored row with the same
     * id is deleted and the entity is inserted, one pair at a time through the blocking view of
     * the store. A null or empty list writes nothing but still signals success. The empty string
     * emitted is only a signal, which the subscriber ignores, and errors are printed.
     */
    public static Disposable saveAll(final List<OrderItem> entities) {
        return RxSchedulers.applySchedulers(
                Single.fromObservable(
                        (emitter) -> {
                            try {

                                final BlockingEntityStore<Object> session =
                                        App.getInstance()
                                                .getDataStore()
                                                .toBlocking();
                                if (null != entities && !entities.isEmpty()) {
                                    //first delete any previously saved items
                                    for (final OrderItem entity : entities) {
                                        session
                                                .delete(OrderItem.class)
                                                .where(OrderItem.ID.eq(entity.getId()))
                                                .get()
                                                .value();

                                        // Inserting after the delete replaces the row outright
                                        // instead of merging it with its old columns.
                                        session
                                                .insert(entity);
                                    }
                                }
                                emitter.onNext("");
                            } catch (final Exception e) {
                                emitter.onError(e);
                            }
                            emitter.onComplete();
                        }
                )
        ) //
                .subscribe((s) -> {
                }, Throwable::printStackTrace);
    }
    /**
     * Runs the query on the calling thread and returns the full list, earliest deadline first; the
     * deadline-ordered groupings in this class build on it.
     */
    public static List<OrderItem> getOrdersAsync(final Collection<OrderStatus> status) {
        return
                App.getInstance()
                        .getDataStore()
                        .select(OrderItem.class)
                        .where(
                                OrderItem.STATUS.in(status)
                        )
                        .orderBy(
                                OrderItem.DEADLINE_TIME.asc()
                        )
                        .get()
                        .toList();
    }
    /**
     * Same status filter, ordered by newest creation date first; the date-based groupings build on
     * it.
     */
    public static List<OrderItem> getOrdersAsyncDate(final Collection<OrderStatus> status) {
        return
                App.getInstance()
                        .getDataStore()
                        .select(OrderItem.class)
                        .where(
                                OrderItem.STATUS.in(status)
                        )
                        .orderBy(
                                OrderItem.CREATED_DATE.desc()
                        )
                        .get()
                        .toList();
    }
    /**
     * Groups by neighbourhood with makeOrderGroupItems, which re-sorts the groups, so the date
     * order only decides the order inside each group.
     */
    public static List<OrderGroupItem> getOrderGroupItemsDate(final Collection<OrderStatus> status) {
        final List<OrderItem> orderItems = getOrdersAsyncDate(status);
        return makeOrderGroupItems(orderItems);
    }
    public static List<OrderGroupItem> getOrderGroupItems(final Collection<OrderStatus> status) {
        final List<OrderItem> orderItems = getOrdersAsync(status);
        return makeOrderGroupItems(orderItems);
    }
    /**
     * Filter code 2.
     */
    public static List<OrderGroupItem> getDeliveryOrderGroupItems() {
        return getOrderGroupItems(OrderStatus.getDeliveryStatuses());
    }
    /**
     * Filter code 3.
     */
    public static List<OrderGroupItem> getPickupOrderGroupItems() {
        return getOrderGroupItems(OrderStatus.getPickupsStatuses());
    }
    /**
     * Filter code 1.
     */
    public static List<OrderGroupItem> getNewOrderGroupItems() {
        return getOrderGroupItems(OrderStatus.getNewStatuses());
    }
    /**
     * The query already returns newest first, and the copy is sorted again by createdDate
     * descending, which needs createdDate on every item. makeOrderGroupItemsDate keeps that order,
     * so the group holding the newest order comes first.
     */
    public static List<OrderGroupItem> getNewOrderGroupDateItems(final Collection<OrderStatus> status) {
        final List<OrderItem> orderItems = getOrdersAsyncDate(status);
        final List<OrderItem> items = new ArrayList<>();
        for (final OrderItem item : orderItems) {
            items.add(item);
        }

        Collections.sort(
                items,
                new Comparator<OrderItem>() {
                    @Override
                    public int compare(
                            final OrderItem item1, final OrderItem item2) {
                        // item2 is compared to item1 to get descending order: an order created at
                        // 200 ms sorts ahead of one created at 100 ms.
                        return item2.getCreatedDate().compareTo(item1.getCreatedDate());
                    }
                });

        return makeOrderGroupItemsDate(items);
    }
    /**
     * Filter code 8; only new statuses are passed on.
     */
    public static List<OrderGroupItem> getNewOrderGroupDateItems() {
        final List<OrderStatus> newStatuses = new ArrayList<>();
        newStatuses.addAll(OrderStatus.getNewStatuses());
        return getNewOrderGroupDateItems(newStatuses);
    }

    /**
     * Counts rows in the active statuses and reports true for any count above zero. The result is
     * cast to ReactiveScalar so value() can read the count directly on the calling thread.
     */
    public static boolean hasActiveOrders() {
        return ((ReactiveScalar<Integer>)
                App.getInstance()
                        .getDataStore()
                        .count(OrderItem.class)
                        .where(
                                OrderItem.STATUS.in(OrderStatus.getActiveStatuses())
                        )
                        .get())
                .value() > 0;
    }
    /**
     * Delivery plus pickup statuses, with new ones left out; this is filter code 0.
     */
    public static List<OrderGroupItem> getAllOrderGroupItems() {
        final List<OrderStatus> allStatuses = new ArrayList<>();
        allStatuses.addAll(OrderStatus.getDeliveryStatuses());
        allStatuses.addAll(OrderStatus.getPickupsStatuses());
        return getOrderGroupItems(allStatuses);
    }

    /**
     * Keeps orders with at least one pickup or delivery attempt. For example, counts of 0 and 2
     * pass, while 0 and 0 do not.
     */
    public static List<OrderGroupItem> getAttemptedOrderGroupItems(
            final Collection<OrderStatus> status) {
        final List<OrderItem> orderItems = getOrdersAsync(status);
        final List<OrderItem> items = new ArrayList<>();
        for (final OrderItem item : orderItems) {
            if ((item.getPickUpAttemptCount() > 0) || (item.getDeliveryAttemptCount() > 0)) {
                items.add(item);
            }
        }
        return makeOrderGroupItems(items);
    }
    /**
     * Filter code 4, over delivery and pickup statuses.
     */
    public static List<OrderGroupItem> getAttemptedGroupItems() {
        final List<OrderStatus> allStatuses = new ArrayList<>();
        allStatuses.addAll(OrderStatus.getDeliveryStatuses());
        allStatuses.addAll(OrderStatus.getPickupsStatuses());
        return getAttemptedOrderGroupItems(allStatuses);
    }
    /**
     * Keeps only orders with no attempt of either kind; these are exactly the orders
     * getAttemptedOrderGroupItems drops from the same list.
     */
    public static List<OrderGroupItem> getUnAttemptedOrderGroupItems(
            final Collection<OrderStatus> status) {
        final List<OrderItem> orderItems = getOrdersAsync(status);
        final List<OrderItem> items = new ArrayList<>();
        for (final OrderItem item : orderItems) {
            if ((item.getPickUpAttemptCount() == 0) && (item.getDeliveryAttemptCount() == 0)) {
                items.add(item);
            }
        }

        return makeOrderGroupItems(items);
    }

    /**
     * Filter code 5, over delivery and pickup statuses.
     */
    public static List<OrderGroupItem> getUnAttemptedGroupItems() {
        final List<OrderStatus> allStatuses = new ArrayList<>();
        allStatuses.addAll(OrderStatus.getDeliveryStatuses());
        allStatuses.addAll(OrderStatus.getPickupsStatuses());
        return getUnAttemptedOrderGroupItems(allStatuses);
    }
    /**
     * Copies the search hits before grouping them, as in the new-order search.
     */
    public static List<OrderGroupItem> getSearchedOrderGroupItems(final String term) {
        final List<OrderItem> items = getSearchOrders(term);
        final List<OrderItem> orderItems = new ArrayList<>();
        for (final OrderItem item : items) {
            orderItems.add(item);
        }

        return makeOrderGroupItems(orderItems);
    }

    /**
     * Entry point for filter code 6.
     */
    public static List<OrderGroupItem> getSearchedOrdersGroupItems(final String term) {
        return getSearchedOrderGroupItems(term);
    }

    /**
     * Buckets orders by the neighbourhood of their pickup location when the status counts as
     * pickup, or else of their delivery location, using N/A for a null neighbourhood. The
     * LinkedHashMap keeps groups in order of first appearance, and each group keeps the input
     * order. Example: A is a pickup in X, B is a delivery with no neighbourhood, and C is in X;
     * they give X with [A, C] and N/A with [B]. Every order needs a location of the kind chosen.
     */
    public static List<OrderGroupItem> makeOrderGroupItems(
            final List<OrderItem> orderItems) {
        final Map<String, List<OrderItem>> groupingMap = new LinkedHashMap<>();
        for (final OrderItem item : orderItems) {

            final Location place =
                    OrderStatus.isPickup(item.getStatus())
                            ? item.getLocation(true)
                            : item.getLocation(false);
            final String neighbourHood =
                    null != place.getNeighborhood() ? place.getNeighborhood() : "N/A";
            if (groupingMap.containsKey(neighbourHood)) {
                groupingMap.get(neighbourHood).add(item);
            } else {
                final List<OrderItem> entries = new LinkedList<>();
                entries.add(item);
                groupingMap.put(neighbourHood, entries);
            }
        }

        final List<OrderGroupItem> modelList = new LinkedList<>();
        for (final String key : groupingMap.keySet()) {
            final List<OrderItem> entries = groupingMap.get(key);
            // Each group header records its name and its order count, and starts collapsed.
            final OrderGroupModel model = new OrderGroupModel(key, entries.size(), false);
            modelList.add(new OrderGroupItem(entries, model));
        }

        // Only the groups are reordered, by OrderGroupItem's natural order; the items inside keep
        // the order of the input list.
        Collections.sort(modelList);

        // Expands the first group and its first order so the top of the list opens. An empty input
        // skips this and returns an empty list.
        if (!CollectionUtils.isEmpty(modelList)) {
            final OrderGroupItem item = modelList.get(0);
            item.getOrderGroupModel()
                    .setExpanded(true);

            item.getOrderItems()
                    .get(0)
                    .setExpanded(true);
        }

        return modelList;
    }

    /**
     * Same neighbourhood bucketing as makeOrderGroupItems but with no sort and nothing expanded,
     * so groups stay in the order they first appear in the input.
     */
    public static List<OrderGroupItem> makeOrderGroupItemsDate(
            final List<OrderItem> orderItems) {
        final Map<String, List<OrderItem>> groupingMap = new LinkedHashMap<>();
        for (final OrderItem item : orderItems) {

            final Location place =
                    OrderStatus.isPickup(item.getStatus())
                            ? item.getLocation(true)
                            : item.getLocation(false);
            final String neighbourHood =
                    null != place.getNeighborhood() ? place.getNeighborhood() : "N/A";
            if (groupingMap.containsKey(neighbourHood)) {
                groupingMap.get(neighbourHood).add(item);
            } else {
                final List<OrderItem> entries = new LinkedList<>();
                entries.add(item);
                groupingMap.put(neighbourHood, entries);
            }
        }

        final List<OrderGroupItem> modelList = new LinkedList<>();
        for (final String key : groupingMap.keySet()) {
            final List<OrderItem> entries = groupingMap.get(key);
            final OrderGroupModel model = new OrderGroupModel(key, entries.size(), false);
            modelList.add(new OrderGroupItem(entries, model));
        }

        return modelList;
    }

    /**
     * Unlike the list queries above, this returns a Single that emits all stored orders, with no
     * status filter, collected from the query's observable.
     */
    public static Single<List<OrderItem>> getOrders() {
        final Selection query =
                App.getInstance()
                        .getDataStore()
                        .select(OrderItem.class);

        query.orderBy(
                OrderItem.DEADLINE_TIME.asc());

        return ((ReactiveResult) ((Return) query)
                .get())
                .observable()
                .toList();
    }

    /**
     * Like getOrders() but only for the given statuses, earliest deadline first.
     */
    public static Single<List<OrderItem>> getOrders(final Collection<OrderStatus> statuses) {
        return App.getInstance()
                .getDataStore()
                .select(OrderItem.class)
                .where(
                        OrderItem.STATUS.in(statuses)
                )

                .orderBy(
                        OrderItem.DEADLINE_TIME.asc()
                )

                .get()
                .observable()
                .toList();
    }

    /**
     * Caps the result at limit rows after the deadline sort, so it yields the orders due soonest.
     */
    public static Single<List<OrderItem>> getOrders(
            final Collection<OrderStatus> statuses, final int limit) {
        return App.getInstance()
                .getDataStore()
                .select(OrderItem.class)
                .where(
                        OrderItem.STATUS.in(statuses)
                )

                .orderBy(
                        OrderItem.DEADLINE_TIME.asc()
                )

                .limit(limit)
                .get()
                .observable()
                .toList();
    }

    /**
     * Being static synchronized, concurrent calls on the class run one at a time. Entities are
     * keyed by id, so duplicates collapse to the last one in the list. Ids already stored are
     * updated in one batch, and the rest are checked one by one: inserted if still absent, updated
     * if a row appeared. Example: ids 1, 2 and 3, with 1 and 3 stored, give a batch update of [1,
     * 3] and an insert of 2. Each step blocks until the store finishes.
     */
    public static synchronized void saveItems(final List<OrderItem> entities) {
        // Null or empty input leaves the store untouched.
        if (CollectionUtils.isEmpty(entities)) return;

        final Map<Long, OrderItem> orderItemMap = new HashMap<>();
        for (OrderItem entity : entities) {
            orderItemMap.put(entity.getId(), entity);
        }

        final ReactiveEntityStore<Object> dataStore = App.getInstance().getDataStore();
        // One IN query finds which ids already exist, rather than one lookup per entity.
        final List<Tuple> existingRecords =
                (dataStore.select(OrderItem.ID)
                        .where(OrderItem.ID.in(orderItemMap.keySet())))
                        .get()
                        .toList();

        List<OrderItem> items = new ArrayList<>();
        for (Tuple record : existingRecords) { //existing records to be updated
            Long id = record.get(OrderItem.ID);
            if (orderItemMap.containsKey(id)) {
                items.add(orderItemMap.get(id));
                // Removing the id leaves orderItemMap holding only the entities that still need an
                // insert.
                orderItemMap.remove(id);
            }
        }
        dataStore.update(items).blockingGet();
        if (orderItemMap.values()
                .size() > 0)
            for (Map.Entry<Long, OrderItem> entry : orderItemMap.entrySet()) {
                // Each remaining id is checked again just before inserting, and a row found here
                // is updated instead.
                final List<Tuple> oneRecord =
                        dataStore
                                .select(OrderItem.ID)
                                .where(OrderItem.ID.eq(entry.getKey()))
                                .get()
                                .toList();
                if (oneRecord.size() == 0) { // new records to be inserted
                    // A failed insert is printed and skipped, so the remaining entities are still
                    // written.
                    try {
                        dataStore.insert(entry.getValue()).blockingGet();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    dataStore.update(entry.getValue()).blockingGet();
            }

    }

    /**
     * Deletes on the calling thread; value() runs the statement, and an id with no row deletes
     * nothing.
     */
    public static void deleteById(final Long id) {

        App.getInstance()
                .getDataStore()
                .delete(OrderItem.class)
                .where(
                        OrderItem.ID.eq(id)
                )
                .get()
                .value();
    }

    /**
     * Matches the code exactly against the order, shipment or reference number first. If no order
     * matches, it looks up a BarcodeItem with that code and loads that item's order by id. Returns
     * null when neither lookup finds anything.
     */
    public static OrderItem getByIdBarcode(final String barcode) {

        OrderItem item = App.getInstance()
                .getDataStore()
                .select(OrderItem.class)
                .where(
                        OrderItem.ORDER_NUMBER.equal(barcode)
                                .or(OrderItem.SHIPMENT_NUMBER.equal(barcode))
                                .or(OrderItem.REFERENCE_NUMBER.equal(barcode))
                )
                .limit(1)
                .get()
                .firstOrNull();

        //try to get it by barcode value actually

        if (item == null) {
            final BarcodeItem barcodeItem = AbstractBarcodeItem.getBarcodeItemBarcode(barcode);
            if (null != barcodeItem) {
                return getById(barcodeItem.getOrderId());
            }
            return null;
        }
        return item;
    }

    /**
     * Loads by primary key, blocking the calling thread until the lookup completes.
     */
    public static OrderItem getById(final long id) {
        return App.getInstance()
                .getDataStore()
                .findByKey(OrderItem.class, id)
                .blockingGet();
    }

    /**
     * Removes every stored order, whatever its status, and blocks until done.
     */
    public static void deleteAll() {
        (App
                .getInstance()
                .getDataStore()
                .delete(OrderItem.class)
                .get()).value();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
     * field on one side without the other shifts every later read. Enums come back from their
     * ordinal, with -1 meaning null, so reordering an enum's constants changes the value of any
     * parcel already written.
     */
    public AbstractOrderItem(final Parcel in) {
        id = in.readLong();
        deliveryAttemptCount = in.readLong();
        pickUpAttemptCount = in.readLong();
        orderNumber = in.readString();
        shipmentNumber = in.readString();
        referenceNumber = in.readString();
        fragile = in.readByte() != 0;
        pickupTimeNow = in.readByte() != 0;
        note = in.readString();
        paymentStatus = in.readByte() != 0;
        deliveredTo = in.readString();
        deliveredToPhone = in.readString();
        senderFrom = in.readString();
        senderPhone = in.readString();
        // Nested objects are read with their own class loaders so their CREATORs can be found.
        fetchItem = in.readParcelable(FetchItem.class.getClassLoader());
        packageItem = in.readParcelable(PackageItem.class.getClassLoader());
        currency = in.readParcelable(Currency.class.getClassLoader());
        driver = in.readParcelable(Customer.class.getClassLoader());
        pickupDriver = in.readParcelable(Customer.class.getClassLoader());
        customer = in.readParcelable(Customer.class.getClassLoader());
        itemPayment = in.readParcelable(LaundryPaymentItem.class.getClassLoader());
        int tmpStatus = in.readInt();
        // An ordinal of 2 gives the third OrderStatus constant, and -1 gives null.
        status = tmpStatus == -1 ? null : OrderStatus.values()[tmpStatus];
        long tmpCreatedDate = in.readLong();
        // Dates travel as epoch milliseconds, with -1 for null.
        createdDate = tmpCreatedDate == -1 ? null : new Date(tmpCreatedDate);
        long tmpCompleted = in.readLong();
        completed = tmpCompleted == -1 ? null : new Date(tmpCompleted);
        long tmpPickupTime = in.readLong();
        pickupTime = tmpPickupTime == -1 ? null : new Date(tmpPickupTime);
        long tmpDeadlineTime = in.readLong();
        deadlineTime = tmpDeadlineTime == -1 ? null : new Date(tmpDeadlineTime);
        int tmpPaymentType = in.readInt();
        paymentType = tmpPaymentType == -1 ? null : PaymentType.values()[tmpPaymentType];
        int tmpRecipientNotAvailable = in.readInt();
        recipientNotAvailable = tmpRecipientNotAvailable == -1 ? null : RecipientDropDownEnum.values()[tmpRecipientNotAvailable];
        int tmpPayer = in.readInt();
        payer = tmpPayer == -1 ? null : PaymentDoneByType.values()[tmpPayer];
        int tmpOrderType = in.readInt();
        orderType = tmpOrderType == -1 ? null : OrderType.values()[tmpOrderType];
        int tmpSize = in.readInt();
        size = tmpSize == -1 ? null : ParcelSizeEnum.values()[tmpSize];
        int tmpActualDeliveryOption = in.readInt();
        actualDeliveryOption = tmpActualDeliveryOption == -1 ? null : DeliveredEnum.values()[tmpActualDeliveryOption];
        // Only 1 restores true. The 0 written for both false and null comes back as null.
        expanded = in.readInt() == 1 ? Boolean.TRUE : null;
        // Null and false are both written as 0, so a null value comes back as false.
        this.idCardRequired = in.readInt() > 0;
        recipientSignature = in.readByte() != 0;
        paymentReceived = in.readByte() != 0;
        codPaid = in.readByte() != 0;
        // The amount travels as a serialized BigDecimal, so a null amount stays null.
        amount = (BigDecimal) in.readSerializable();
        // Each list model is created empty and filled in place by readList, with its class loader
        // used to resolve the elements.
        locations = new LocationsListModel();
        in.readList(locations, locations.getClass()
                .getClassLoader());
        chargeItems = new ChargeItemsListModel();
        in.readList(chargeItems, chargeItems.getClass()
                .getClassLoader());
        barcodes = new BarcodeItemsListModel();
        in.readList(barcodes, barcodes.getClass()
                .getClassLoader());
        historyItems = new HistoryItemsListModel();
        in.readList(historyItems, historyItems.getClass()
                .getClassLoader());
        items = new LaundryOrderItemsListModel();
        in.readList(items, items.getClass()
                .getClassLoader());
        piece_count = in.readInt();
        order_count = in.readInt();
        attachments = new ArrayList<>();
        // A null class loader is enough for the Long values written into this list.
        in.readList(attachments, null);
        // 0 is written for a missing id
        deliverySignatureId = in.readLong();
        if (Long.valueOf(0)
                .equals(deliverySignatureId)) {
            deliverySignatureId = null;
        }
        deliveredToPhotoId = in.readLong();
        if (Long.valueOf(0)
                .equals(deliveredToPhotoId)) {
            deliveredToPhotoId = null;
        }
        senderSignatureId = in.readLong();
        if (Long.valueOf(0)
                .equals(senderSignatureId)) {
            senderSignatureId = null;
        }
        senderPhotoId = in.readLong();
        if (Long.valueOf(0)
                .equals(senderPhotoId)) {
            senderPhotoId = null;
        }
    }

    /**
     * Updates every given order in one batch and wraps the result as an Observable that emits the
     * updated iterable once. It only updates, with none of the existence checks saveItems does.
     */
    public static Observable<Iterable<OrderItem>> save(final List<OrderItem> items) {
        return App.getInstance()
                .getDataStore()
                .update(items)
                .toObservable();
    }

    /**
     * Returns the first charge item of the given type, or null; it expects chargeItems to be set.
     */
    public ChargeItem getChargeItem(final ChargeType chargeType) {
        for (final ChargeItem item : chargeItems) {
            if (chargeType.equals(item.getChargeType())) {
                return item;
            }
        }
        return null;
    }

    /**
     * The result is boxed but never null: Boolean.TRUE on the first match, Boolean.FALSE
     * otherwise.
     */
    public Boolean hasChargeItem(final ChargeType chargeType) {
        for (final ChargeItem item : chargeItems) {
            if (chargeType.equals(item.getChargeType())) {
                return Boolean.TRUE;
            }
        }

        return Boolean.FALSE;
    }


    /**
     * True when any item of the type is paid, so one paid and one unpaid COD item give true.
     */
    public boolean isChargeItemPaid(final ChargeType chargeType) {
        for (final ChargeItem item : chargeItems) {
            if (chargeType.equals(item.getChargeType()) && item.isPaid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact, case-sensitive match against the stored barcodes; a null or empty list means no
     * barcode is valid.
     */
    public boolean isValidBarcode(final String barcode) {
        if (null == barcodes || barcodes.isEmpty()) return false;
        for (final BarcodeItem item : barcodes) {
            if (item.getBarcode()
                    .equals(barcode)) {
                return true;
            }
        }
        return false;
    }

    public PackageItem getPackage() {
        return packageItem;
    }

    /**
     * Charge of the first COD item, or zero when there is none, so callers can add it without a
     * null check.
     */
    public BigDecimal getCodAmount() {
        for (final ChargeItem item : chargeItems) {
            if (ChargeType.COD.equals(item.getChargeType())) {
                return item.getCharge();
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * Returns the first location whose pickup flag equals the argument: true asks for the pickup
     * place, false for the other. Returns null if there is none.
     */
    public Location getLocation(final boolean pickup) {
        for (final Location l : locations) {
            if (l.isPickup() == pickup) {
                return l;
            }
        }
        return null;
    }

    /**
     * Creates the list on first use, so barcodes may start out null.
     */
    public void addBarcode(final BarcodeItem item) {
        if (null == barcodes) {
            barcodes = new BarcodeItemsListModel();
        }
        barcodes.add(item);
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null size is replaced by NO_SIZE and written back through setSize, so later getSize calls
     * also see it.
     */
    public ParcelSizeEnum getParcelSize() {
        ParcelSizeEnum sizeEnum = getSize();
        if (null == sizeEnum) {
            sizeEnum = ParcelSizeEnum.NO_SIZE;
            setSize(sizeEnum);
        }

        return sizeEnum;
    }

    public abstract void setSize(final ParcelSizeEnum size);

    public abstract ParcelSizeEnum getSize();

    /**
     * The write order here is the contract the parcel constructor reads back. Null enums and dates
     * become -1, null photo and signature ids become 0, and false and null for expanded and
     * idCardRequired both become 0.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeLong(deliveryAttemptCount);
        dest.writeLong(pickUpAttemptCount);
        dest.writeString(orderNumber);
        dest.writeString(shipmentNumber);
        dest.writeString(referenceNumber);
        dest.writeByte((byte) (fragile ? 1 : 0));
        dest.writeByte((byte) (pickupTimeNow ? 1 : 0));
        dest.writeString(note);
        dest.writeByte((byte) (paymentStatus ? 1 : 0));
        dest.writeString(deliveredTo);
        dest.writeString(deliveredToPhone);
        dest.writeString(senderFrom);
        dest.writeString(senderPhone);
        dest.writeParcelable(fetchItem, flags);
        dest.writeParcelable(packageItem, flags);
        dest.writeParcelable(currency, flags);
        dest.writeParcelable(driver, flags);
        dest.writeParcelable(pickupDriver, flags);
        dest.writeParcelable(customer, flags);
        dest.writeParcelable(itemPayment, flags);
        dest.writeInt(status == null ? -1 : status.ordinal());
        dest.writeLong(createdDate != null ? createdDate.getTime() : -1);
        dest.writeLong(completed != null ? completed.getTime() : -1);
        dest.writeLong(pickupTime != null ? pickupTime.getTime() : -1);
        dest.writeLong(deadlineTime != null ? deadlineTime.getTime() : -1);
        dest.writeInt(paymentType == null ? -1 : paymentType.ordinal());
        dest.writeInt(recipientNotAvailable == null ? -1 : recipientNotAvailable.ordinal());
        dest.writeInt(payer == null ? -1 : payer.ordinal());
        dest.writeInt(orderType == null ? -1 : orderType.ordinal());
        dest.writeInt(size == null ? -1 : size.ordinal());
        dest.writeInt(actualDeliveryOption == null ? -1 : actualDeliveryOption.ordinal());
        dest.writeInt(expanded != null && expanded ? 1 : 0);
        dest.writeInt(this.idCardRequired != null && this.idCardRequired ? 1 : 0);
        dest.writeByte((byte) (recipientSignature ? 1 : 0));
        dest.writeByte((byte) (paymentReceived ? 1 : 0));
        dest.writeByte((byte) (codPaid ? 1 : 0));
        dest.writeSerializable(amount);
        dest.writeList(locations);
        dest.writeList(chargeItems);
        dest.writeList(barcodes);
        dest.writeList(historyItems);
        dest.writeList(items);
        dest.writeInt(piece_count);
        dest.writeInt(order_count);

        // Replacing null here changes this object too, not just the parcel.
        if (attachments == null) attachments = new ArrayList<>();
        dest.writeList(attachments);
        dest.writeLong(deliverySignatureId != null ? deliverySignatureId : 0L);
        dest.writeLong(deliveredToPhotoId != null ? deliveredToPhotoId : 0L);
        dest.writeLong(senderSignatureId != null ? senderSignatureId : 0L);
        dest.writeLong(senderPhotoId != null ? senderPhotoId : 0L);
    }
}
