/*
 * Shows a driver's active orders on a Google map, with each distinct order location drawn as a
 * numbered marker and driving routes drawn from the driver to the selected stop and between the
 * stops. initViews requests the map asynchronously. onMapReady reads the last known location into
 * driverLocation and then calls loadOrderGroups, whose observer filters the groups and calls
 * refreshMarkers. refreshMarkers applies orderFilterType, sorts orders by distance, groups them by
 * exact coordinate, adds markers, fits the camera and starts route requests whose callbacks draw
 * the polylines. Tapping a marker goes through the info window adapter, which selects the order,
 * binds the shared card and either opens a list of orders at that point or shows the card. The
 * card's buttons send the order back to the host activity with setResult and finish it.
 * driverLocation must be set before refreshMarkers runs, because its comparators and camera bounds
 * dereference it.
 */
package com.miretor.wingdriver.ui.track_orders

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.LocationListener
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.MaterialDialog
import com.evernote.android.state.State
import com.sld.driver.R
import com.miretor.wingdriver.data.AddressType
import com.miretor.wingdriver.data.MarketplaceSettings
import com.miretor.wingdriver.data.OrderStatus
import com.miretor.wingdriver.db.model.OrderItem
import com.miretor.wingdriver.ui.delivery.dto.OrderGroupItem
import com.miretor.wingdriver.ui.track_orders.map_util.CircleMarkerView
import com.miretor.wingdriver.ui.track_orders.map_util.MapWrapperLayout
import com.miretor.wingdriver.utility.CircularTextView
import com.miretor.wingdriver.utility.extension.showToastMessage
import com.miretor.wingdriver.utility.route.AbstractRouting
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import app.payment.view.hide
import app.payment.view.show
import app.ui.fragment.ViewModelFactory
import app.ui.fragment.base.BaseFragment
import app.ui.map.touch.TouchHighlighter
import app.delivery.orders.OrderListViewModel
import app.util.AppPrefs as PreferenceUtils
import app.util.DateUtils
import app.util.DeviceUtils as LocationUtils
import app.util.ViewUtils
import app.util.route.RouteListener
import app.util.route.RouteResult
import app.util.route.RouteTask
import java.util.Date
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The layout id defaults to the track-orders layout and is handed to BaseFragment through
 * getLayoutId. The fragment receives the map-ready callback and the Play services connection
 * callbacks itself.
 */
class TrackOrdersFragment(private val layoutId: Int = R.layout.fragment_track_orders) : BaseFragment(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * These color properties are resolved with context!! on first access, so the first read must
     * happen while the fragment is attached. After that the cached value is reused.
     */
    private val businessAddressTypeColor by lazy {
        ContextCompat.getColor(context!!, R.color.material_amber_800)
    }

    private val residentialAddressTypeColor by lazy {
        ContextCompat.getColor(context!!, R.color.material_green_600)
    }

    private val indexActiveColor by lazy {
        ContextCompat.getColor(context!!, R.color.index_active)
    }

    private val indexUrgentColor by lazy {
        ContextCompat.getColor(context!!, R.color.material_red_500)
    }

    private val indexDefaultColor by lazy {
        ContextCompat.getColor(context!!, R.color.index_default)
    }

    /**
     * Captured once on first access and never refreshed. Every urgency check in
     * bindSelectedOrderView compares deadlines against this same moment, not against the current
     * time.
     */
    private val today by lazy { Date() }

    private lateinit var leftActionBtn: TextView
    private lateinit var rightActionBtn: TextView
    private lateinit var llBtnNavigate: LinearLayout
    private lateinit var btnStatus: View
    private lateinit var btnNavigateOrFail: View
    private lateinit var tvOrderNumber: TextView
    private lateinit var tvOrderNumber2: TextView
    private lateinit var tvIndex: CircularTextView
    private lateinit var llRightBtnNavigate: LinearLayout
    private lateinit var tvOrderStatus: TextView
    private lateinit var tvOrderType: TextView
    private lateinit var rl_promise_date: RelativeLayout
    private lateinit var tvAddressName: TextView
    private lateinit var tvAddressType: TextView
    private lateinit var tvDeadlineTitle: TextView
    private lateinit var tvDeadline: TextView
    private var googleMap: GoogleMap? = null
    /**
     * The coordinate of the order whose card is shown. It is the route target in drawDriverRoute
     * and decides which marker gets the selected icon.
     */
    private var selectedOrderLatlng: LatLng? = null
    /**
     * Null until the first location fix. refreshMarkers and its comparators dereference it with
     * !!.
     */
    private var driverLocation: LatLng? = null
    private lateinit var selectedOrder: OrderItem
    private lateinit var leftInfoListener: TouchHighlighter
    private lateinit var rightInfoListener: TouchHighlighter
    private var polyOptionsDriverToSelectedOrder: PolylineOptions? = null
    /**
     * Groups orders by exact LatLng equality. Orders at identical coordinates share one marker,
     * and any key with more than one order opens the same-point list instead of the card.
     */
    private var orderLocationsMap: MutableMap<LatLng, MutableList<OrderItem>> = mutableMapOf()
    private var orderGroupList: MutableList<OrderGroupItem> = mutableListOf()
    /**
     * After refreshMarkers this holds the driver at index 0 and then one entry per order, repeats
     * included, in sorted order. drawWaypointRoutes and drawDriverRoute index into it.
     */
    private var orderLocations: MutableList<LatLng> = mutableListOf()
    private var polylineDriver: Polyline? = null
    private var polylineOrders: Polyline? = null
    /**
     * Holds the per-segment route options between consecutive stops. drawOrdersPolyline
     * concatenates them in list order into a single polyline.
     */
    private var polyLineOptionsBetweenOrders: MutableList<PolylineOptions> = mutableListOf()
    private var selectedOrderGroupName: String? = null
    private lateinit var googleApiClient: GoogleApiClient
    private val settings: MarketplaceSettings = PreferenceUtils.getMarketplaceSettings()
    /**
     * The index of the selected order inside its own group's orderItems. It is shown 1-based on
     * the card's index badge.
     */
    private var position: Int = 0
    /**
     * Maps each added marker to whether it sat at selectedOrderLatlng when it was created.
     * refreshMarkers clears it before rebuilding.
     */
    private var orderMarkers: MutableMap<Marker, Boolean> = mutableMapOf()
    /**
     * The current filter: 0 is all, 2 is delivery, 3 is pickup and 4 is attempted, as set from the
     * options menu. The annotation lets the state library save and restore it across recreation.
     */
    @State
    @JvmField
    var orderFilterType = 0

    /**
     * Great-circle distance from the haversine formula. Two points on the same meridian one degree
     * of latitude apart give a = sin(0.5°)² ≈ 7.615e-5 and c ≈ 0.017453 rad, so the result is
     * about 111,319 m. The result is only used to order orders, so the choice of radius never
     * changes a sort.
     */
    private fun haversineDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val a = sin(Math.toRadians(lat2 - lat1) / 2).pow(2.0) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(Math.toRadians(lon2 - lon1) / 2).pow(2.0)
        val c = 2 * asin(sqrt(a))
        // Equatorial earth radius in metres
        return 6378137 * c
    }

    /**
     * Removes the previous between-stops line so redraws do not stack, then joins the points of
     * every segment, in list order, into one polyline. The z-index lifts it above overlays with a
     * lower z-index.
     */
    private fun drawOrdersPolyline() {
        polylineOrders?.remove()
        val polyOptions = PolylineOptions()
        polyOptions.color(ContextCompat.getColor(context!!, R.color.index_default))
        polyOptions.width(ViewUtils.dpToPx(context!!, 3f).toFloat())
        polyOptions.zIndex(10f)

        for (polyLineOption in polyLineOptionsBetweenOrders) {
            polyOptions.addAll(polyLineOption.points)
        }
        polylineOrders = googleMap?.addPolyline(polyOptions)
        if (isDetached) return
    }

    /**
     * Same drawing steps as drawOrdersPolyline, but for the single route from the driver to the
     * selected stop, in a different color. The old line is removed first so that each location
     * update leaves exactly one driver route on the map.
     */
    private fun drawDriverPolyline() {
        polylineDriver?.remove()
        val polyOptions = PolylineOptions()
        polyOptions.color(ContextCompat.getColor(context!!, R.color.red_primary))
        polyOptions.width(ViewUtils.dpToPx(context!!, 3f).toFloat())
        polyOptions.zIndex(10f)
        polyOptions.addAll(polyOptionsDriverToSelectedOrder?.points)
        polylineDriver = googleMap?.addPolyline(polyOptions)
        if (isDetached) return
    }

    @Suppress("DEPRECATION")
    override fun getViewModel(): OrderListViewModel {
        return ViewModelProviders.of(this, ViewModelFactory {
            OrderListViewModel(rxUserService)
        }).get(OrderListViewModel::class.java)
    }

    @Suppress("DEPRECATION")
    private fun createOrderMarkerIcon(count: Int, orderItem: OrderItem, latLng: LatLng, isSelected: Boolean, moreThanOnePoint: Boolean): Bitmap {
        val markerView = layoutInflater.inflate(R.layout.temp, null) as CircleMarkerView
        val orders = orderLocationsMap[latLng]!!.size
        if (orders == 1) markerView.title = "" + count
        else markerView.title = "$count+"
        markerView.setOrderItem(orderItem)
        markerView.setIsSelectedOrder(isSelected)
        markerView.hasDeliveryAndPickupOrders = moreThanOnePoint
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        markerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        markerView.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
        markerView.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        markerView.buildDrawingCache()
        val bmp = Bitmap.createBitmap(ViewUtils.dpToPx(context, 30f), ViewUtils.dpToPx(context, (if (isSelected) 52 else 45).toFloat()), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        markerView.draw(canvas)
        return bmp
    }

    /**
     * Passes the current filter to the same-point list fragment when several orders share a
     * marker.
     */
    fun getOrderFilterType(): Int {
        return orderFilterType
    }

    /**
     * Must run after onMapReady has stored googleMap. One card view is inflated here and reused as
     * the info window for every marker. The wrapper gets the map and a 59dp offset so that touches
     * on the card's buttons can reach their listeners.
     */
    private fun initOrderCardViews() {
        val mapWrapperLayout = requireView().findViewById<MapWrapperLayout>(R.id.mapWrapperLayout)
        mapWrapperLayout.setMapAndOffset(googleMap!!, ViewUtils.dpToPx(context, 59f))
        val view = layoutInflater.inflate(R.layout.order_group_child, null)

        // setup order card
        llBtnNavigate = view.findViewById(R.id.ll_btn_navigate)
        leftActionBtn = view.findViewById(R.id.ftv_navigate)
        llRightBtnNavigate = view.findViewById(R.id.ll_right_btn_navigate)
        rightActionBtn = view.findViewById(R.id.ftv_status)

        tvOrderNumber = view.findViewById(R.id.tvOrderNumber)
        tvOrderNumber2 = view.findViewById(R.id.tvOrderNumber2)
        tvAddressName = view.findViewById(R.id.tvAddressName)
        tvAddressType = view.findViewById(R.id.tv_address_type)
        tvDeadlineTitle = view.findViewById(R.id.tvDeadlineTitle1)
        tvDeadline = view.findViewById(R.id.tvDeadline1)
        tvOrderStatus = view.findViewById(R.id.tvOrderStatus)
        tvIndex = view.findViewById(R.id.tv_index)
        tvOrderType = view.findViewById(R.id.tv_order_type)
        rl_promise_date = view.findViewById(R.id.rl_promise_date)
        btnStatus = view.findViewById(R.id.btn_status)
        btnNavigateOrFail = view.findViewById(R.id.btn_navigate)
        hide(view.findViewById(R.id.layoutNumber2))
        show(view.findViewById(R.id.layoutNumber))
        show(view.findViewById(R.id.ll_buttons))
        // Each confirmed touch packs the order, the driver location and a flag telling which
        // button was pressed into an "extra" bundle. It then ends the activity with RESULT_OK,
        // leaving the caller to act on the choice: false here means the status button, true below
        // means the left button.
        rightInfoListener = object : TouchHighlighter(btnStatus, R.color.material_green_600, R.color.material_green_800) {
            override fun onConfirmed(positionView: View, order: OrderItem?, marker: Marker?) {
                val intent = Intent()
                val bundle = Bundle()
                bundle.putParcelable("order", order)
                bundle.putBoolean("isLeftButtonClicked", false)
                bundle.putParcelable("driverLocation", driverLocation)
                intent.putExtra("extra", bundle)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }
        leftInfoListener = object : TouchHighlighter(btnNavigateOrFail, R.color.material_red_600, R.color.material_red_800) {
            override fun onConfirmed(positionView: View, order: OrderItem?, marker: Marker?) {
                val intent = Intent()
                val bundle = Bundle()
                bundle.putParcelable("order", order)
                bundle.putBoolean("isLeftButtonClicked", true)
                bundle.putParcelable("driverLocation", driverLocation)
                intent.putExtra("extra", bundle)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }

        btnStatus.setOnTouchListener(rightInfoListener)
        btnNavigateOrFail.setOnTouchListener(leftInfoListener)

        // The map calls getInfoWindow when a marker's window is to be shown. The scan matches the
        // marker position against each order's pickup or delivery location, chosen by status. The
        // break leaves only the inner loop, so when several groups hold an order at this position,
        // the last group scanned wins.
        googleMap?.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
            override fun getInfoWindow(marker: Marker): View? {

                for (orderGroupItem in orderGroupList) {
                    for (orderItem in orderGroupItem.orderItems!!) {
                        val latLng = if (OrderStatus.isPickup(orderItem.status)) LatLng(orderItem.getLocation(true).lat, orderItem.getLocation(true).lon) else LatLng(orderItem.getLocation(false).lat, orderItem.getLocation(false).lon)
                        if (marker.position == latLng) {
                            selectedOrder = orderItem
                            position = orderGroupItem.orderItems!!.indexOf(orderItem)
                            selectedOrderLatlng = latLng
                            break
                        }
                    }
                }
                val mapWrapperLayout = requireView().findViewById<MapWrapperLayout>(R.id.mapWrapperLayout)
                mapWrapperLayout.setMarkerAndInfoWindow(marker, view)

                bindSelectedOrderView()
                drawDriverRoute()
                // With more than one order at the point, a list fragment replaces the container
                // and is added to the back stack. Returning null from both adapter methods makes
                // the map fall back to its default info window.
                if (orderLocationsMap[selectedOrderLatlng!!]!!.size > 1) {
                    val fm = activity!!.supportFragmentManager.beginTransaction()
                    fm.replace(R.id.container, MultipleSamePointOrdersFragment.newInstance(getOrderFilterType(), orderLocationsMap[selectedOrderLatlng!!]!!, driverLocation!!),
                            MultipleSamePointOrdersFragment.TAG)
                    fm.addToBackStack(MultipleSamePointOrdersFragment.TAG)
                    fm.commit()
                } else {
                    // A single order gets the custom card. Both touch listeners are given the
                    // marker and order first, because onConfirmed receives them from there.
                    rightInfoListener.setMarker(marker)
                    rightInfoListener.setOrderItem(selectedOrder)
                    leftInfoListener.setMarker(marker)
                    leftInfoListener.setOrderItem(selectedOrder)
                    return view
                }
                return null
            }

            override fun getInfoContents(marker: Marker?): View? {
                return null
            }
        })
    }

    /**
     * Fills the shared card from selectedOrder and position. For in-progress orders with the
     * arrived setting on, statuses in the settings list show Fail and Arrived, and
     * ARRIVED_TO_DELIVERY_ADDRESS shows Fail and Complete. With the setting off, in-progress
     * orders show Fail and Complete. Orders that are not in progress hide the left button and show
     * Start. Pickup orders read their pickup location and all others their delivery location.
     */
    private fun bindSelectedOrderView() {
        if (OrderStatus.getInProgressStatuses().contains(selectedOrder.status)) {
            show(llBtnNavigate)
            if (settings.arrivedStatusEnabled!!) {
                if (OrderStatus.getInProgressStatusesForSettigs().contains(selectedOrder.status)) {
                    leftActionBtn.setText(R.string.fail_button)
                    llBtnNavigate.setBackgroundResource(R.color.material_red_700)
                    llRightBtnNavigate.setBackgroundResource(R.color.main_bg)
                    rightActionBtn.setText(R.string.arrived)
                } else if (selectedOrder.status == OrderStatus.ARRIVED_TO_DELIVERY_ADDRESS) {
                    leftActionBtn.setText(R.string.fail_button)
                    llBtnNavigate.setBackgroundResource(R.color.material_red_700)
                    llRightBtnNavigate.setBackgroundResource(R.color.price_color)
                    rightActionBtn.setText(R.string.complete)
                }
            } else {
                leftActionBtn.setText(R.string.fail_button)
                llBtnNavigate.setBackgroundResource(R.color.material_red_700)
                rightActionBtn.setText(R.string.complete)
            }
        } else {
            hide(llBtnNavigate)
            rightActionBtn.setText(R.string.start)
        }

        tvOrderNumber.text = selectedOrder.orderNumber
        tvOrderNumber2.text = selectedOrder.orderNumber
        if (OrderStatus.isPickup(selectedOrder.status)) {
            tvAddressName.text = selectedOrder.getLocation(true).address
            if (selectedOrder.getLocation(true).addressType != null) {
                tvAddressType.text = getString(selectedOrder.getLocation(true).addressType.stringRes)
            }
        } else {
            tvAddressName.text = selectedOrder.getLocation(false).address
            updateAddressType(selectedOrder.getLocation(false).addressType)
        }
        if (tvAddressName.text.length < 30) {
            tvAddressName.text = tvAddressName.text.toString() + "          "
        }
        // The deadline row appears only when the cached setting allows it and the order has a
        // deadline. Color bands by percent remaining: below 25 gets the first color, below 45 the
        // second, and everything else the third. A value of 30 falls in the middle band.
        if (PreferenceUtils.cachedSettings.deadlineTimeShow!! && selectedOrder.deadlineTime != null) {

            ViewUtils.setGone(rl_promise_date, false)
            tvDeadlineTitle.setText(R.string.deadline_in)
            tvDeadline.text = DateUtils.formatTimeUntil(selectedOrder.deadlineTime)
            val percent = DateUtils.percentRemaining(selectedOrder.createdDate, selectedOrder.deadlineTime)
            if (percent < 25) {
                tvDeadline.setTextColor(Color.parseColor("#EF5350"))
            } else if (percent > 24 && percent < 45) {
                tvDeadline.setTextColor(Color.parseColor("#e98c00"))
            } else {
                tvDeadline.setTextColor(Color.parseColor("#4ea800"))
            }
        } else {
            ViewUtils.setGone(rl_promise_date, true)
        }
        tvOrderStatus.text = OrderStatus.getName(tvOrderStatus.context, selectedOrder.status)
        // position is zero-based, so the first order in a group shows 1.
        tvIndex.setText("" + (position + 1))
        // Urgent when the deadline is already before the captured moment, active when it falls
        // later on the same calendar day, and default otherwise, including when there is no
        // deadline.
        if (selectedOrder.deadlineTime != null && selectedOrder.deadlineTime.before(today)) {
            tvIndex.setSolidColor(indexUrgentColor)
        } else if (selectedOrder.deadlineTime != null && app.util.DateUtils.isSameDay(selectedOrder.deadlineTime, today)) {
            tvIndex.setSolidColor(indexActiveColor)
        } else {
            tvIndex.setSolidColor(indexDefaultColor)
        }
        if (OrderStatus.isPickup(selectedOrder.status)) {
            tvOrderType.setTextColor(residentialAddressTypeColor)
            tvOrderType.setText(R.string.nav_pickup)
        } else {
            tvOrderType.setTextColor(businessAddressTypeColor)
            tvOrderType.setText(R.string.nav_delivery)
        }
    }

    private fun loadOrderGroups() {
        // Returns without work when the fragment is not attached, because the observer and
        // getViewModel need a live fragment.
        if (!isAdded) {
            return
        }
        getViewModel().orderEvent().observe(this, Observer<List<OrderGroupItem>> { orderGroups ->
            googleMap?.clear()
            orderGroupList.clear()
            // Drops a group when every one of its orders is new, unassigned or assigned to a
            // courier, or is neither accepted, dispatched nor in progress. A group is kept only if
            // at least one order is accepted, dispatched or in progress. A group with an empty
            // orderItems list is dropped, since all() on an empty list is true.
            val validOrderGroups = orderGroups.asSequence().filterNot { it.orderItems!!.all { it.status == OrderStatus.NEW_ORDER || it.status == OrderStatus.UNASSIGNED || it.status == OrderStatus.ASSIGNED_TO_COURIER || it.status != OrderStatus.ACCEPTED && it.status != OrderStatus.DISPATCHED && !OrderStatus.getInProgressStatuses().contains(it.status) } }.toList()
            orderGroupList.addAll(validOrderGroups)
            if (orderGroupList.isEmpty()) {
                showNoDataMessage()
            } else {
                refreshMarkers()
            }
        })
        // Triggers the load whose result reaches the observer registered just above. Later filter
        // changes push new lists to that same observer.
        getViewModel().loadAllOrderGroups()
    }

    private fun setupToolbar() {
        val activity = activity as AppCompatActivity
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setHomeButtonEnabled(true)
        // The navigation arrow closes the whole host activity rather than popping a fragment.
        toolbar.setNavigationOnClickListener {
            this@TrackOrdersFragment.activity?.finish()
        }
        // The overflow icon is replaced with a filter icon because the options menu holds the
        // order filters.
        toolbar.overflowIcon = ContextCompat.getDrawable(activity.applicationContext, R.drawable.vector_filter)
    }

    /**
     * Returns false and shows an informational dialog when the marketplace settings have no geo
     * API key. Callers skip route requests in that case.
     */
    private fun checkGeoApiKey(): Boolean {
        if (PreferenceUtils.getMarketplaceSettings().geoApiContextKey == null) {
            context?.let { MaterialDialog.Builder(it).title(R.string.set_up_google_map).positiveText(R.string.ok).onPositive { dialog, _ -> dialog.dismiss() }.show() }
            return false
        }
        return true
    }

    /**
     * A null provider or "yandex_map" blocks routing and shows a dialog. Any other provider value
     * passes.
     */
    private fun checkMapProvider(): Boolean {
        val mapProvider = PreferenceUtils.getMarketplaceSettings().geoMapProviderType
        when {
            mapProvider == null -> {
                context?.let { MaterialDialog.Builder(it).title(R.string.set_up_google_map).positiveText(R.string.ok).onPositive { dialog, _ -> dialog.dismiss() }.show() }
                return false
            }
            mapProvider == "yandex_map" -> {
                context?.let { MaterialDialog.Builder(it).title(R.string.we_do_not_support_yandex_map).positiveText(R.string.ok).onPositive { dialog, _ -> dialog.dismiss() }.show() }
                return false
            }
        }
        return true
    }

    /**
     * Requests driving routes between consecutive stops, skipping index 0, the driver. With the
     * driver and three stops, size 4 gives two requests: 1→2 and 2→3. Results can arrive in any
     * order, so each is stored at its own index in segments. Once as many results as segments have
     * arrived, the list is rebuilt in stop order and drawn. Two or fewer locations request
     * nothing, and a failed request never adds a result.
     */
    private fun drawWaypointRoutes() {
        if (orderLocations.size > 2) {
            val segments = arrayOfNulls<PolylineOptions>(orderLocations.size - 2)
            for (i in 1 until orderLocations.size - 1) {
                val routeTask = RouteTask(AbstractRouting.TravelMode.DRIVING)
                routeTask.setListener(object : RouteListener {
                    override fun onRouteFound(polyOptions: PolylineOptions, route: RouteResult) {
                        // Callbacks that arrive after the fragment has lost its activity are
                        // ignored, because drawing needs a context.
                        if (activity == null) return
                        segments[i - 1] = polyOptions
                        polyLineOptionsBetweenOrders.add(polyOptions)
                        if (polyLineOptionsBetweenOrders.size == orderLocations.size - 2) {
                            polyLineOptionsBetweenOrders.clear()
                            polyLineOptionsBetweenOrders.addAll(segments.filterNotNull())
                            drawOrdersPolyline()
                        }
                    }

                    override fun onRouteStarted() {
                    }

                    override fun onRouteFailed() {
                    }
                })
                routeTask.execute(orderLocations[i], orderLocations[i + 1])
            }
        }
    }

    /**
     * Returns the id given to the constructor, which BaseFragment inflates.
     */
    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Routes from the driver, or from the first stored location when the driver is unknown, to the
     * selected stop. It clears the waypoint segment list before the request. Requests are sent
     * only when orderLocations holds more than one entry, that is, the driver plus at least one
     * stop.
     */
    private fun drawDriverRoute() {
        if (!checkMapProvider()) return
        if (!checkGeoApiKey()) return
        polyLineOptionsBetweenOrders.clear()
        val routeTask = RouteTask(AbstractRouting.TravelMode.DRIVING)
        routeTask.setListener(object : RouteListener {
            override fun onRouteFound(polyOptions: PolylineOptions, route: RouteResult) {
                if (activity == null) return
                polyOptionsDriverToSelectedOrder = polyOptions
                drawDriverPolyline()
            }

            override fun onRouteStarted() {
            }

            override fun onRouteFailed() {
            }
        })

        if (orderLocations.size > 1) {
            routeTask.execute(driverLocation ?: orderLocations[0], selectedOrderLatlng)
        }
    }

    /**
     * Filter 4 loads the same data as filter 0, and the attempted-only selection happens later in
     * refreshMarkers. Other values are passed to the view model unchanged.
     */
    private fun setOrderFilterType(orderFilterType: Int) {
        if (orderFilterType == 4) getViewModel().loadOrderGroupsById(0)
        else getViewModel().loadOrderGroupsById(orderFilterType)
    }

    @Suppress("DEPRECATION")
    private fun refreshMarkers() {
        googleMap?.clear()
        orderLocations.clear()
        orderLocationsMap.clear()
        orderMarkers.clear()
        var setSelectedOrderLocation = false
        val orders = mutableListOf<OrderItem>()

        for (orderGroupItem in orderGroupList) {
            for (item in orderGroupItem.orderItems!!) {
                // Filter type 4 shows attempted orders only
                val filterCondition = if (orderFilterType == 4) {
                    item.status == OrderStatus.NEW_ORDER ||
                            item.status == OrderStatus.UNASSIGNED ||
                            item.status == OrderStatus.ASSIGNED_TO_COURIER ||
                            item.status == OrderStatus.COMPLETED ||
                            item.status == OrderStatus.PICKED_UP ||
                            if (OrderStatus.isPickup(item.status)) {
                                (item.pickUpAttemptCount) <= 0L
                            } else {
                                (item.deliveryAttemptCount) <= 0L
                            }
                } else {
                    item.status == OrderStatus.NEW_ORDER ||
                            item.status == OrderStatus.UNASSIGNED ||
                            item.status == OrderStatus.ASSIGNED_TO_COURIER ||
                            item.status != OrderStatus.ACCEPTED &&
                            item.status != OrderStatus.DISPATCHED &&
                            !OrderStatus.getInProgressStatuses().contains(item.status)
                }

                if (!filterCondition) {
                    orders.add(item)
                }
            }
        }

        // With nothing left after filtering, a toast matching the filter is shown and no markers
        // or routes are drawn.
        if (orders.isEmpty()) {
            showNoDataMessage()
            return
        }

        // The first sort orders by distance from the driver only so that the nearest order can be
        // taken as the selected stop.
        orders.sortWith(Comparator { order1, order2 ->
            val latLng1 = if (OrderStatus.isPickup(order1.status)) {
                LatLng(order1.getLocation(true).lat, order1.getLocation(true).lon)
            } else {
                LatLng(order1.getLocation(false).lat, order1.getLocation(false).lon)
            }

            val latLng2 = if (OrderStatus.isPickup(order2.status)) {
                LatLng(order2.getLocation(true).lat, order2.getLocation(true).lon)
            } else {
                LatLng(order2.getLocation(false).lat, order2.getLocation(false).lon)
            }

            val strLatLng = haversineDistance(driverLocation!!.latitude, driverLocation!!.longitude, latLng1.latitude, latLng1.longitude)
            val strLatLng1 = haversineDistance(driverLocation!!.latitude, driverLocation!!.longitude, latLng2.latitude, latLng2.longitude)
            // Compares by distance, so the list comes out nearest first.
            return@Comparator strLatLng.compareTo(strLatLng1)
        })
        // Marks the selection as made, so the marker loop below does not replace it with the first
        // map key.
        setSelectedOrderLocation = true
        selectedOrderLatlng = if (OrderStatus.isPickup(orders[0].status)) {
            LatLng(orders[0].getLocation(true).lat, orders[0].getLocation(true).lon)
        } else {
            LatLng(orders[0].getLocation(false).lat, orders[0].getLocation(false).lon)
        }


        // The second sort orders by distance from that nearest order, not from the driver.
        // Example: the driver is at D and orders A, B and C are 1, 3 and 2 km from D. A is chosen;
        // if C is 0.5 km from A and B is 4 km from A, the result is A, C, B. A is at distance zero
        // from itself, so it stays first.
        orders.sortWith(Comparator { order1, order2 ->
            val latLng1 = if (OrderStatus.isPickup(order1.status)) {
                LatLng(order1.getLocation(true).lat, order1.getLocation(true).lon)
            } else {
                LatLng(order1.getLocation(false).lat, order1.getLocation(false).lon)
            }

            val latLng2 = if (OrderStatus.isPickup(order2.status)) {
                LatLng(order2.getLocation(true).lat, order2.getLocation(true).lon)
            } else {
                LatLng(order2.getLocation(false).lat, order2.getLocation(false).lon)
            }
            val strLatLng = haversineDistance(selectedOrderLatlng!!.latitude, selectedOrderLatlng!!.longitude, latLng1.latitude, latLng1.longitude)
            val strLatLng1 = haversineDistance(selectedOrderLatlng!!.latitude, selectedOrderLatlng!!.longitude, latLng2.latitude, latLng2.longitude)
            return@Comparator strLatLng.compareTo(strLatLng1)
        })

        // mutableMapOf keeps insertion order, so the map's keys follow this sorted order and the
        // marker numbers below follow it too.
        for (order in orders) {
            val latLng = if (OrderStatus.isPickup(order.status)) {
                LatLng(order.getLocation(true).lat, order.getLocation(true).lon)
            } else {
                LatLng(order.getLocation(false).lat, order.getLocation(false).lon)
            }

            orderLocations.add(latLng)
            if (orderLocationsMap.containsKey(latLng)) {
                orderLocationsMap[latLng]!!.add(order)
            } else {
                orderLocationsMap[latLng] = mutableListOf(order)
            }
        }
        // Numbers markers from 1 in key order. If a marker already stands at a position, the
        // number is still advanced and no new marker is added.
        var row = 1
        for (latLng in orderLocationsMap.keys) {
            if (!setSelectedOrderLocation) {
                setSelectedOrderLocation = true
                selectedOrderLatlng = latLng
            }
            var markerExists = false
            var hasPickup = false
            var hasDelivery = false
            // The pickup and delivery flags are computed only for shared locations. The icon shows
            // the mixed style only when both kinds of order are present.
            if (orderLocationsMap[latLng]!!.size > 1) {
                hasPickup = orderLocationsMap[latLng]!!.any { OrderStatus.isPickup(it.status) }
                hasDelivery = orderLocationsMap[latLng]!!.any { !OrderStatus.isPickup(it.status) }
            }

            for (marker in orderMarkers.keys) {
                if (latLng == marker.position) {
                    ++row
                    markerExists = true
                    break
                }
            }
            if (!markerExists) {
                val marker1 = googleMap?.addMarker(MarkerOptions()
                        .position(latLng))
                if (marker1 != null) {
                    // The icon is built from the first order at the location and uses the selected
                    // size when the location equals selectedOrderLatlng.
                    marker1.setIcon(BitmapDescriptorFactory.fromBitmap(createOrderMarkerIcon(row++, orderLocationsMap[latLng]!![0], latLng, selectedOrderLatlng == latLng, hasPickup && hasDelivery)))
                }
                orderMarkers[marker1!!] = selectedOrderLatlng == latLng
            }
        }
        // Putting the driver at index 0 makes the camera bounds include the driver. It is also why
        // drawWaypointRoutes starts at index 1.
        orderLocations.add(0, driverLocation!!)
        val builder = LatLngBounds.Builder()
        for (loc in orderLocations) {
            builder.include(loc)
        }
        val bounds = builder.build()
        val padding = 200
        // The bounds are fitted with 200 pixels of padding on each side, so edge markers stay
        // clear of the screen border.
        val cu = CameraUpdateFactory.newLatLngBounds(bounds, padding)

        googleMap?.animateCamera(cu)

        // Markers are already on the map when these checks fail. Only the route lines are skipped,
        // and the matching dialog is shown.
        if (!checkMapProvider()) return
        if (!checkGeoApiKey()) return
        drawWaypointRoutes()
        drawDriverRoute()
    }

    override fun initViews() {
        // Map setup finishes later in onMapReady. Order loading and card setup depend on that
        // callback, not on this method.
        requireView().findViewById<MapView>(R.id.mapView).getMapAsync(this)
        setupToolbar()
        googleApiClient = GoogleApiClient.Builder(context!!)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build()
        googleApiClient.connect()
    }

    /**
     * A null type shows the "unknown" text and leaves the label's previous color in place.
     * BUSINESS gets the business color, and any other type gets the residential color.
     */
    fun updateAddressType(type: AddressType?) {
        type?.let {
            tvAddressType.text = getString(it.stringRes)
            if (type == AddressType.BUSINESS) {
                tvAddressType.setTextColor(businessAddressTypeColor)
            } else {
                tvAddressType.setTextColor(residentialAddressTypeColor)
            }
        } ?: kotlin.run {
            tvAddressType.setText(getString(R.string.unknown))
        }
    }

    private fun showNoDataMessage() {
        // Does nothing once the fragment is detached, since the toast needs an activity.
        val activity = activity ?: return
        when (orderFilterType) {
            0 -> {
                showToastMessage(activity, getString(R.string.no_data))
            }
            2 -> {
                showToastMessage(activity, getString(R.string.no_delivery_data))
            }
            3 -> {
                showToastMessage(activity, getString(R.string.no_pickup_data))
            }
            else -> {
                // Any filter value other than 0, 2 or 3, which in practice is 4 from the menu,
                // gets the attempted-orders message.
                showToastMessage(activity, getString(R.string.no_attempted_data))
            }
        }
    }

    override fun onConnected(bundle: Bundle?) {
        googleApiClient.connect()
    }

    override fun onConnectionSuspended(i: Int) {

    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.routing_menu, menu)
        // The menu is offered only because onViewCreated calls setHasOptionsMenu(true).
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A MapView needs its lifecycle events forwarded by hand. This and the other forwarding
        // overrides look the view up again, because no MapView reference is kept.
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        view?.findViewById<MapView>(R.id.mapView)?.onLowMemory()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this@TrackOrdersFragment.googleMap = googleMap
        // The 90dp top padding keeps the map controls and the camera framing clear of the top of
        // the screen.
        this.googleMap!!.setPadding(0, ViewUtils.dpToPx(context!!, 90f), 0, 0)
        this.googleMap!!.isTrafficEnabled = false
        this.googleMap!!.isIndoorEnabled = false
        this.googleMap!!.isBuildingsEnabled = true
        // Without fine or coarse location permission the method returns here, so no location is
        // read and no orders load.
        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.googleMap!!.isMyLocationEnabled = true
        } else {
            return
        }
        // Registers for location updates and returns the last known location. A non-null result
        // sets the driver, loads orders and builds the card, while a null result closes the
        // activity.
        LocationUtils.getLastLocation(context!!, object : LocationListener {
            override fun onLocationChanged(location: android.location.Location) {
                val selectedLocation = driverLocation

                // The first fix loads the orders, because refreshMarkers cannot sort without a
                // driver location. Later fixes only redraw the driver route.
                if (selectedLocation == null) {
                    driverLocation = LatLng(location.latitude, location.longitude)
                    loadOrderGroups()
                } else {
                    // Compare positions to four decimal places to ignore tiny movements
                    val oldLat = (selectedLocation.latitude * 10000).toInt()
                    val oldLon = (selectedLocation.longitude * 10000).toInt()
                    val newLat = (location.latitude * 10000).toInt()
                    val newLon = (location.longitude * 10000).toInt()

                    if (oldLat != newLat || oldLon != newLon) {
                        driverLocation = LatLng(location.latitude, location.longitude)
                        drawDriverRoute()
                    }
                }
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

            }

            override fun onProviderEnabled(provider: String) {

            }

            override fun onProviderDisabled(provider: String) {

            }
        })?.let {
            driverLocation = LatLng(it.latitude, it.longitude)
            loadOrderGroups()
            initOrderCardViews()
        } ?: kotlin.run {
            activity?.finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each filter item stores its value, checks the item and reloads. The reload reaches the
        // existing observer, and refreshMarkers then applies the new orderFilterType. The method
        // returns true for any item.
        when {
            item.itemId == R.id.action_all_orders -> {
                orderFilterType = 0
                item.isChecked = true
                setOrderFilterType(orderFilterType)
            }
            item.itemId == R.id.action_delivery -> {
                orderFilterType = 2
                item.isChecked = true
                setOrderFilterType(orderFilterType)
            }
            item.itemId == R.id.action_pickup -> {
                orderFilterType = 3
                item.isChecked = true
                setOrderFilterType(orderFilterType)
            }
            item.itemId == R.id.action_attempts -> {
                orderFilterType = 4
                item.isChecked = true
                setOrderFilterType(orderFilterType)
            }
        }
        return true
    }


    override fun onResume() {
        super.onResume()
        view?.findViewById<MapView>(R.id.mapView)?.onResume()
    }

    override fun onStop() {
        super.onStop()
        view?.findViewById<MapView>(R.id.mapView)?.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // Gives the MapView its onCreate call with the saved state before initViews calls
        // getMapAsync on it.
        view.findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
    }

    companion object {

        /**
         * The simple class name, which callers can use as a tag.
         */
        val TAG = TrackOrdersFragment::class.java.simpleName

        /**
         * Stores the id under "orderItemId" in the arguments and uses the default layout.
         */
        fun newInstance(orderItemId: Long): Fragment {
            val trackOrdersFragment = TrackOrdersFragment()
            val bundle = Bundle()
            bundle.putLong("orderItemId", orderItemId)
            trackOrdersFragment.arguments = bundle
            return trackOrdersFragment
        }
    }
}
