/*
 * Full-screen dialog that loads one order by the id in its arguments, shows its number, price,
 * addresses, deadline and service, and lets the driver accept it or open its details.
 * onCreateDialog inflates the layout and injects the user service; onActivityCreated then reads
 * the id, starts the map setup and fetches the order, and bindOrder fills the views and requests a
 * driving route. Map drawing depends on two asynchronous results, the map and the order, so
 * updateMapMarkers is called from both paths and does nothing until both are present. Accepting
 * refetches the order before the details screen opens.
 */
package app.order.dialog;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretor.wingdriver.App;
import com.miretor.wingdriver.data.RefreshEvent;
import com.miretor.wingdriver.data.client.RequestException;
import com.miretor.wingdriver.data.client.UserService;
import com.miretor.wingdriver.db.model.Currency;
import com.miretor.wingdriver.db.model.Location;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.ui.order.v2.OrderDetailsActivity;
import com.miretor.wingdriver.utility.TransparentMapFragment;
import com.miretor.wingdriver.utility.route.AbstractRouting;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.sld.driver.R;

import app.ui.BaseActivity2;
import app.util.AppPrefs;
import app.util.DateUtils;
import app.util.DeviceUtils;
import app.util.MessageUtils;
import app.util.route.RouteListener;
import app.util.route.RouteResult;
import app.util.route.RouteTask;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Serves as its own click listener for the three buttons, and as the route listener that draws the
 * pickup-to-dropoff route returned by RouteTask.
 */
public class NewOrderDialog extends DialogFragment implements View.OnClickListener, RouteListener {

    /**
     * Null until the map fragment's async callback delivers the map; the drawing methods check it
     * before touching the map.
     */
    public GoogleMap mMap;
    /**
     * Driver position marker, removed and re-added on each location change.
     */
    public Marker myMarker;
    public Polyline polyline;
    public TextView orderNumberNew;
    public TextView statusNameNew;
    public TextView priceNew;
    public TextView fromNew;
    public TextView toNew;
    public TextView placed;
    public TextView deadline;
    public TextView serviceName;
    /**
     * Pickup coordinates copied from the order in bindOrder and used as the sender pin position;
     * both stay 0 until then.
     */
    public double lat, lon;
    /**
     * Null until the fetch started in initViews succeeds; the button handlers and map drawing
     * return early while it is null.
     */
    public OrderItem order;
    public ImageView typeImageNew;
    public View view;
    /**
     * Read from the "order_id" argument; Bundle.getLong yields 0 when the key is absent.
     */
    public Long order_id;
    /**
     * Cleared by dismiss; otherwise only setShowing changes it.
     */
    public boolean isShowing = false;
    /**
     * Set in onCreateDialog through injectDependencies, before initViews passes it to
     * GetOrderTask.
     */
    @Inject public UserService userService;

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Details and accept need a loaded order, close
        // always dismisses, and any other id is ignored.
        int i = v.getId();
        if (i == R.id.btnViewDetail) {
            if (order == null) {
                return;
            }
            // Passes the order as bound rather than refetching it, then closes the dialog.
            OrderDetailsActivity.launch(getActivity(), order);
            dismiss();
            return;

        } else if (i == R.id.btnClose) {
            dismiss();
            return;

        } else if (i != R.id.btnAccept) {
            return;
        }
        if (order == null) {
            return;
        }
        // On a true reply, openOrderDetails refetches the order before leaving; this override does
        // nothing further for false.
        new AcceptOrderTask(getActivity(), order.getId()) {
            @Override
            public void onSuccess(Boolean result) throws Exception {
                super.onSuccess(result);
                if (result) {
                    NewOrderDialog.this.openOrderDetails();
                }
            }

            @Override
            public void onException(Exception exception) throws RuntimeException {
                super.onException(exception);
                // Records whether a specific dialog already explained the failure, so the generic
                // error toast below appears only when none did; an exception that is not a
                // RequestException gets just that toast.
                boolean showedDialog = false;
                if (exception instanceof RequestException) {
                    RequestException e = (RequestException) exception;
                    // A 401 offers the already-logged dialog when the host is a BaseActivity2; for
                    // other hosts the only effect is that the toast is skipped.
                    if (e.getStatus() == 401) {
                        showedDialog = true;
                        if (NewOrderDialog.this.getActivity() instanceof BaseActivity2) {
                            BaseActivity2 activity = (BaseActivity2) NewOrderDialog.this.getActivity();
                            activity.showAlreadyLoggedDialog(activity);
                        }

                    } else if (e.getStatus() == 100) {
                        // Status 100 is answered with the already-accepted message after posting a
                        // refresh; that message's OK also dismisses this dialog.
                        EventBus.getDefault().post(new RefreshEvent());
                        showedDialog = true;
                        NewOrderDialog.this.showMessage(getContextString(R.string.message_order_already_accepted));
                    } else {
                        // The message dialog is shown together with the error toast below
                        EventBus.getDefault().post(new RefreshEvent());
                        NewOrderDialog.this.showMessage(exception.getMessage());
                    }
                }

                if (!showedDialog) {
                    MessageUtils.showMessageRes(NewOrderDialog.this.getActivity(), R.string.error);
                }
            }
        }.executeWithLoading();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateDialog, so view and userService are ready when initViews needs them;
        // getArguments must not be null here.
        order_id = getArguments().getLong("order_id");
        initViews();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()));
        // Kept in a field so that initViews can look up every widget in it later, from
        // onActivityCreated.
        view = getActivity().getLayoutInflater().inflate(R.layout.new_order_view, null);
        dialog.requestWindowFeature(1);
        dialog.setContentView(view);
        // Stretches the window to fill the screen in both directions.
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Injection happens here rather than in onActivityCreated because initViews, called from
        // there, starts the fetch with userService.
        injectDependencies();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            try {
                // The map fragment is looked up in the activity's framework fragment manager, not
                // in this fragment's child manager, so it is removed from there when this view
                // goes away; commitAllowingStateLoss lets the removal run even after state has
                // been saved.
                Fragment mapFragment = getActivity().getFragmentManager().findFragmentById(R.id.mapNewOrderDialog);
                FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
                transaction.remove(mapFragment);
                transaction.commitAllowingStateLoss();
            } catch (Exception ex) {
                // The map fragment may already be gone
            }
        }
    }

    /**
     * Fills the views from a fetched order and stores it for the buttons and the map. Then, if the
     * map settings allow it, draws the markers and requests the route. Expects initViews to have
     * found the widgets first.
     */
    public final void bindOrder(OrderItem orderItem) {
        order = orderItem;

        orderNumberNew.setText(order.getOrderNumber());
        statusNameNew.setText(getString(R.string.status_unassigned));

        Currency currency = order.getCurrency();
        // The currency code is appended into the format string, so if formatBigDecimal gives
        // "12.50" and the code is EUR, the text reads "12.50 EUR".
        priceNew.setText(String.format("%s " + currency.getCode(), DeviceUtils.formatBigDecimal(order.getAmount())));

        // getLocation(true) is the pickup and getLocation(false) the dropoff, matching the pins in
        // updateMapMarkers.
        Location from = order.getLocation(true);
        Location to = order.getLocation(false);

        // fromHtml renders any markup in the addresses as styled text.
        fromNew.setText(Html.fromHtml(from.getAddress()));
        toNew.setText(Html.fromHtml(to.getAddress()));

        // Without a deadline, the field keeps its layout text.
        if (order.getDeadlineTime() != null) {
            deadline.setText(DateUtils.formatDayMonth(order.getDeadlineTime()));
        }
        // Joins the courier type with the menu name and capacity where present, separated by " |
        // ", e.g. "TYPE | Menu | 5". With no courier type, only the package item's name is shown;
        // with no package item, the line is left as laid out.
        if (order.getPackageItem() != null && order.getPackageItem().getCourierType() != null) {
            String packageName = order.getPackage().getCourierType().toString();
            if (order.getPackage().getMenuName() != null) {
                packageName = packageName + " | " + order.getPackage().getMenuName();
            }

            if (order.getPackage().getCapacity() != null) {
                packageName = packageName + " | " + order.getPackage().getCapacity();
            }
            serviceName.setText(packageName);

        } else if (order.getPackageItem() != null) {
            String type = order.getPackageItem().getName();
            serviceName.setText(type);
        }

        // Pickup coordinates are stored before the map checks so updateMapMarkers can use them
        // once the map arrives.
        lat = from.getLat();
        lon = from.getLon();
        LatLng start = new LatLng(from.getLat(), from.getLon());
        LatLng stop = new LatLng(to.getLat(), to.getLon());

        // Each failing check shows its own setup dialog and skips markers and routing; the
        // provider is checked first, so a missing provider produces only one dialog.
        if (!isMapProviderSupported()) {
            return;
        }
        if (!isGeoApiKeySet()) {
            return;
        }

        // If the map is still loading, its ready callback draws the markers instead.
        if (mMap != null) {
            updateMapMarkers();
        }
        // The pickup-to-dropoff route comes back through this fragment's onRouteFound.
        RouteTask task = new RouteTask(AbstractRouting.TravelMode.DRIVING);
        task.setListener(this);
        task.execute(start, stop);
        drawRouteToOrder();

    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    /**
     * Sets up the map once. The first call registers the async callback and, when Google Maps is
     * not installed, shows an install prompt that cannot be cancelled; later calls only redraw the
     * markers.
     */
    public final void initMap() {
        if (mMap == null) {
            TransparentMapFragment myMAPF = (TransparentMapFragment) getActivity().getFragmentManager()
                    .findFragmentById(R.id.mapNewOrderDialog);
            // The callback may run before or after the order arrives; the updateMapMarkers call at
            // its end covers the case where bindOrder ran first and found no map.
            myMAPF.getMapAsync(googleMap -> {
                mMap = googleMap;
                mMap.getUiSettings().setZoomControlsEnabled(true);
                if (DeviceUtils.hasLocationPermission(getActivity())) {
                    // setMyLocationEnabled needs fine or coarse location permission. Without
                    // either, this return leaves the whole callback, so the location listener and
                    // the final updateMapMarkers are skipped for this map.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                                    != PackageManager.PERMISSION_GRANTED) {
                        // No location permission granted
                        return;
                    }
                    mMap.setMyLocationEnabled(true);
                }
                // On each location fix, the driver marker is replaced, the fix is saved for
                // drawRouteToOrder to read, and that route is requested again.
                mMap.setOnMyLocationChangeListener(myLocation -> {
                    if (myMarker != null) {
                        myMarker.remove();
                    }
                    LatLng latLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                    MarkerOptions myloc = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_driver));
                    myMarker = mMap.addMarker(myloc);
                    AppPrefs.saveGpsLocation(myLocation);

                    drawRouteToOrder();
                });

                updateMapMarkers();
            });

            if (!isGoogleMapsInstalled()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getString(R.string.install_google_map));
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.install_button), createInstallMapListener());
                builder.create().show();
            }
        } else {
            updateMapMarkers();
        }
    }

    /**
     * Must run after onCreateDialog has set view. Binds the widgets and listeners, then fetches
     * the order by order_id, binding it on success or dismissing when the result is null.
     */
    public final void initViews() {

            // Runs before the widgets are bound; it only registers the async map callback, and the
            // map drawing waits for order anyway.
            initMap();

            Toolbar toolbar = view.findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.new_order);
            toolbar.setNavigationIcon(R.drawable.ic_close_icon);
            toolbar.setNavigationOnClickListener(v -> {
                dismiss();
            });
            orderNumberNew = view.findViewById(R.id.tvOrderNumberNew);
            typeImageNew = view.findViewById(R.id.image_status_new);
            statusNameNew = view.findViewById(R.id.tvStatusNameNew);
            priceNew = view.findViewById(R.id.tvPriceNew);
            fromNew = view.findViewById(R.id.tvFromNew);
            toNew = view.findViewById(R.id.tvToNew);
            placed = view.findViewById(R.id.tvPlacedNew);
            deadline = view.findViewById(R.id.tvDeadlineNew);
            serviceName = view.findViewById(R.id.tvServiceNew);
            Button accept = view.findViewById(R.id.btnAccept);
            TextView viewDetail = view.findViewById(R.id.btnViewDetail);
            Button btnClose = view.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(this);
            accept.setOnClickListener(this);
            viewDetail.setOnClickListener(this);

        new GetOrderTask(getActivity(), userService, order_id){
            @Override
            public void onSuccess(OrderItem result) throws Exception {
                super.onSuccess(result);
                if (result != null){
                    NewOrderDialog.this.bindOrder(result);
                }else {
                    NewOrderDialog.this.dismiss();
                }
            }

            @Override
            public void onException(Exception exception) throws RuntimeException {
                super.onException(exception);
                // A 401 shows the already-logged dialog on a BaseActivity2 host; otherwise it
                // closes both the dialog and the activity. A 404 shows the server message. Every
                // RequestException then reaches the dismiss below, as does any other failure that
                // is not an IOException.
                if (exception instanceof RequestException) {
                    RequestException e = (RequestException) exception;
                    if (e.getStatus() == 401) {
                        if (NewOrderDialog.this.getActivity() instanceof BaseActivity2) {
                            BaseActivity2 activity = (BaseActivity2) NewOrderDialog.this.getActivity();
                            activity.showAlreadyLoggedDialog(activity);
                        } else {
                            NewOrderDialog.this.dismiss();
                            NewOrderDialog.this.getActivity().finish();
                        }
                    } else if (e.getStatus() == 404) {
                        MessageUtils.showMessage(NewOrderDialog.this.getActivity(), exception.getMessage());
                    }

                } else if (exception instanceof IOException) {
                    // A connection failure shows a no-internet message and returns before dismiss,
                    // so the dialog stays open with its fields unfilled.
                    MessageUtils.showMessageRes(NewOrderDialog.this.getActivity(), R.string.no_internet_con);
                    return;
                }
                NewOrderDialog.this.dismiss();
            }
        }.executeWithLoading();
    }

    public final void injectDependencies() {
        ((App) getContext().getApplicationContext()).getAppComponent().inject(this);
    }

    /**
     * Returns false and shows a setup dialog when the marketplace settings hold no geo API key;
     * only null counts as missing.
     */
    public final boolean isGeoApiKeySet() {
        String apiKey = AppPrefs.getMarketplaceSettings().getGeoApiContextKey();
        if (apiKey == null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(Objects.requireNonNull(getContext()));
            builder.content(R.string.set_up_google_map);
            builder.positiveText(R.string.ok);
            builder.onPositive((materialDialog, which) -> {
                materialDialog.dismiss();
            });
            builder.show();
            return false;
        }
        return true;
    }
    /**
     * Returns true unless the provider type is null or "yandex_map", each of which first shows its
     * own dialog; any other type is accepted.
     */
    public final boolean isMapProviderSupported() {

        String type = AppPrefs.getMarketplaceSettings().getGeoMapProviderType();
        if (type == null) {

            MaterialDialog.Builder builder = new MaterialDialog.Builder(Objects.requireNonNull(getContext()));
            builder.content(R.string.set_up_google_map);
            builder.positiveText(R.string.ok);
            builder.onPositive((materialDialog, which) -> materialDialog.dismiss());
            builder.show();
            return false;
        }

        if (type.equals("yandex_map")) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(Objects.requireNonNull(getContext()));
            builder.content(R.string.we_do_not_support_yandex_map);
            builder.positiveText(R.string.ok);
            builder.onPositive((materialDialog, which) -> materialDialog.dismiss());
            builder.show();
            return false;
        }
        return true;
    }

    /**
     * Detects the app by asking the package manager for its application info;
     * NameNotFoundException means it is not installed.
     */
    public boolean isGoogleMapsInstalled() {
        try {
            Objects.requireNonNull(getActivity()).getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Opens the store listing for Google Maps, then removes the fragment tagged with MapFragment's
     * class name from the activity's fragment manager.
     */
    public DialogInterface.OnClickListener createInstallMapListener() {
        return (dialog, id) -> {
            final String appPackageName = "com.google.android.apps.maps";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            if (getActivity() != null) {
                Fragment mapFragment = getActivity().getFragmentManager()
                        .findFragmentByTag(MapFragment.class.getName());
                FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
                transaction.remove(mapFragment);
                transaction.commitAllowingStateLoss();
            }
        };
    }

    /**
     * Refetches the accepted order by id so the details screen gets the server's current copy,
     * which GetOrderTask also saves locally; a null result leaves the dialog open.
     */
    public final void openOrderDetails() {
        new GetOrderTask(getActivity(), userService, order.getId()) {
            @Override
            public void onSuccess(OrderItem result) throws Exception {
                super.onSuccess(result);
                if (result != null) {
                    OrderDetailsActivity.launch(NewOrderDialog.this.getActivity(), result);
                    NewOrderDialog.this.dismiss();
                }
            }

            @Override
            public void onException(Exception exception) throws RuntimeException {
                super.onException(exception);
                // A 401 shows the already-logged dialog, or dismisses on other hosts. Any other
                // RequestException shows its message and any other exception a generic error, and
                // in both of those cases the dialog stays open.
                if (exception instanceof RequestException) {
                    RequestException e = (RequestException) exception;
                    if (e.getStatus() == 401) {
                        if (NewOrderDialog.this.getActivity() instanceof BaseActivity2) {
                            BaseActivity2 activity = (BaseActivity2) NewOrderDialog.this.getActivity();
                            activity.showAlreadyLoggedDialog(activity);
                        } else {
                            NewOrderDialog.this.dismiss();
                        }
                    } else {
                        MessageUtils.showMessage(NewOrderDialog.this.getActivity(), e.getMessage());
                    }
                } else {
                    MessageUtils.showMessageRes(NewOrderDialog.this.getActivity(), R.string.error);
                }
            }
        }.executeWithLoading();
    }

    @Override
    public void onRouteFailed() {

    }

    @Override
    public void onRouteFound(PolylineOptions polylineOptions, RouteResult route) {
        // Route results arrive asynchronously, so they are dropped once the fragment has no
        // activity, is detached, or has no map.
        if (getActivity() == null || isDetached() || mMap == null) return;

        // Removes the previously drawn route line before drawing the new one.
        if (polyline != null) {
            polyline.remove();
        }
        polyline = null;

        // Draws the route twice from the same points: an 11 px line at z-index 10 over a 20 px
        // border line at z-index 9, which leaves (20 - 11) / 2 = 4.5 px of border showing on each
        // side.
        PolylineOptions lineOptions = new PolylineOptions();
        lineOptions.color(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.line));
        lineOptions.width(11);
        lineOptions.zIndex(10);
        lineOptions.addAll(polylineOptions.getPoints());

        polyline = mMap.addPolyline(lineOptions);

        lineOptions = new PolylineOptions();
        lineOptions.color(ContextCompat.getColor(getContext(), R.color.line_border));
        lineOptions.width(20);
        lineOptions.zIndex(9);

        lineOptions.addAll(polylineOptions.getPoints());

        polyline = mMap.addPolyline(lineOptions);
    }

    @Override
    public void onRouteStarted() {
    }

    /**
     * Clears the map, draws the pickup and dropoff pins, then fits the camera to both. Returns
     * early until both the map and the order exist; clear also removes any route line and driver
     * marker already drawn.
     */
    public final void updateMapMarkers() {
        LatLng senderLocation = new LatLng(lat, lon);
        LatLng whereToLocation;

        if (mMap == null || order == null) return;
        mMap.clear();

        MarkerOptions senderM = new MarkerOptions()
                .position(senderLocation)
                .snippet("")
                .icon(createMarkerIcon(R.drawable.vector_pickup_pin));
        mMap.addMarker(senderM);

        Location toLocation = order.getLocation(false);

        whereToLocation = new LatLng(toLocation.getLat(), toLocation.getLon());
        MarkerOptions whereToM = new MarkerOptions()
                .position(whereToLocation)
                .snippet("")
                .icon(createMarkerIcon(R.drawable.vector_dropoff_pin));
        mMap.addMarker(whereToM);

        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(whereToLocation)
                .include(senderLocation)
                .build();

        Point size = DeviceUtils.getScreenSize(Objects.requireNonNull(getActivity()));
        // The camera fit uses the screen width, a 400 px height and 30 px of padding around the
        // two points.
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, size.x, 400, 30));
    }

    /**
     * From Lollipop on, the drawable is cast to VectorDrawable and rasterized at its intrinsic
     * size, e.g. a 48 by 48 vector becomes a 48 by 48 ARGB_8888 bitmap; older versions load the
     * resource directly.
     */
    public final BitmapDescriptor createMarkerIcon(@DrawableRes int idResDrawable) {
        BitmapDescriptor retValue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            VectorDrawable vectorDrawable;
            Drawable resDrawable = ContextCompat.getDrawable(getContext(), idResDrawable);
            vectorDrawable = (VectorDrawable) resDrawable;

            int h = vectorDrawable.getIntrinsicHeight();
            int w = vectorDrawable.getIntrinsicWidth();

            // Bounds must be set before draw, because a drawable's default bounds are an empty
            // rectangle.
            vectorDrawable.setBounds(0, 0, w, h);

            Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);


            Canvas cv = new Canvas(bm);
            vectorDrawable.draw(cv);

            retValue = BitmapDescriptorFactory.fromBitmap(bm);
        } else {
            retValue = BitmapDescriptorFactory.fromResource(idResDrawable);
        }
        return retValue;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Keeps isShowing in step with the dialog being closed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        setShowing(false);
    }

    /**
     * Shows a message whose OK button closes both the message and this dialog.
     */
    public final void showMessage(String message) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(Objects.requireNonNull(getActivity()));
        builder.content(message);
        builder.positiveText(android.R.string.ok);
        builder.titleColor(ContextCompat.getColor(getActivity(), R.color.text_color));
        builder.onPositive((dialog, which) -> {
            dialog.dismiss();
            dismiss();
        });
        builder.onNegative((dialog, which) -> dialog.dismiss());

        builder.build().show();
    }
    /**
     * Requests a driving route from the last GPS location saved by the map's location listener to
     * the order's pickup point; does nothing before the order is loaded.
     */
    public final void drawRouteToOrder() {
        if (order == null) {
            return;
        }
        Location whereFrom = order.getLocation(true);


        android.location.Location location = AppPrefs.getGpsLocation();
        if (whereFrom != null) {
            LatLng start = new LatLng(location.getLatitude(), location.getLongitude());
            LatLng stop = new LatLng(whereFrom.getLat(), whereFrom.getLon());

            RouteTask task = new RouteTask(AbstractRouting.TravelMode.DRIVING);
            task.setListener(new RouteListener() {
                @Override
                public void onRouteFailed() {
                }

                @Override
                public void onRouteStarted() {
                }

                @Override
                public void onRouteFound(PolylineOptions polylineOptions, RouteResult route) {
                }
            });
            task.execute(start, stop);
        }
    }
}
