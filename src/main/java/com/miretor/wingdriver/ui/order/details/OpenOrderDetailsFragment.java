/*
 * Shows one courier order to a driver: both parties of the trip, the service, timing, parcel
 * details, proof of delivery and payment. The order and marketplace settings arrive in the
 * fragment arguments. onViewCreated binds the views, registers a local broadcast receiver and
 * calls bindOrder, which hands off to bindPaymentInfo, bindDeadline, bindSenderAddress,
 * bindRecipientAddress, bindServiceInfo and loadPhotos. Each row's text and visibility come from
 * the order status and its charge items, so bindOrder can run again whenever an
 * "order-event-update" broadcast brings a newer copy of the same order. Tap handlers request
 * location updates, open the laundry screen, fold the details panel, or dial a party, sharing the
 * number and isSender fields.
 */
package com.miretor.wingdriver.ui.order.details;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evernote.android.state.State;
import com.miretor.wingdriver.data.ChargeType;
import com.miretor.wingdriver.data.DeliveredEnum;
import com.miretor.wingdriver.data.MarketplaceSettings;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.PaymentDoneByType;
import com.miretor.wingdriver.data.PaymentType;
import com.miretor.wingdriver.db.model.AbstractTempPhoneRecord;
import com.miretor.wingdriver.db.model.ChargeItem;
import com.miretor.wingdriver.db.model.Location;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.db.model.PackageItem;
import com.miretor.wingdriver.db.model.TempPhoneRecord;
import com.miretor.wingdriver.ui.ImageViewActivity;
import com.miretor.wingdriver.ui.laundry.LaundryWebViewActivity;
import com.miretor.wingdriver.utility.ForegroundImageView;
import com.miretor.wingdriver.utility.MyPhotoView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.sld.driver.R;

import app.order.dialog.LocationRequestTask;
import app.order.dialog.PhoneCallDialog;
import app.ui.BaseFragment;
import app.util.AppPrefs;
import app.util.AvatarColors;
import app.util.ContextResultTask;
import app.util.DateUtils;
import app.util.DeviceUtils;
import app.util.FontUtils;
import app.util.ImageUtils;
import app.util.LetterDrawable;
import app.util.LongConstants;
import app.util.MessageUtils;
import app.util.RxSchedulers;
import app.util.ViewUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * The fragment is its own click listener for the five views wired in onViewCreated, and onClick
 * tells them apart by view id. LongConstants is implemented only to bring its constants into
 * scope.
 */
public class OpenOrderDetailsFragment extends BaseFragment implements View.OnClickListener, LongConstants {

    @BindView(R.id.customer_id_title)
    public TextView customerIdTitle;
    @BindView(R.id.no_customer_id)
    public TextView noCustomerId;
    @BindView(R.id.recipient_id_image)
    public LinearLayout recipientIdImage;
    @BindView(R.id.recipient_info_title)
    public TextView recipientInfoTitle;
    @BindView(R.id.recipient_name_title)
    public TextView recipientNameTitle;
    @BindView(R.id.recipient_name_data)
    public TextView recipientNameData;
    @BindView(R.id.recipient_sign_title)
    public TextView recipientSignTitle;
    @BindView(R.id.no_signature_id)
    public TextView noSignatureId;
    @BindView(R.id.recipient_signature_image)
    public LinearLayout recipientSignatureImage;
    @BindView(R.id.fragile_title)
    public TextView fragileTitle;
    @BindView(R.id.fragile_line)
    public TableRow fragileLine;
    @BindView(R.id.fragile_row)
    public TableRow fragileRow;
    @BindView(R.id.delivery_status_title)
    public TextView deliveryStatusTitle;
    @BindView(R.id.delivered_to)
    public TextView deliveredTo;
    @BindView(R.id.if_not_rec_line)
    public TableRow ifNotRecip_paymentTabRowLine;
    @BindView(R.id.image_phone)
    public ImageView imagePhone;
    @BindView(R.id.title_orderStatus_id)
    public LinearLayout titleOrderStatusId;
    @BindView(R.id.senderName)
    public TextView senderName;
    @BindView(R.id.senderAddress1)
    public TextView senderAddress1;
    @BindView(R.id.senderAddress2)
    public TextView senderAddress2;
    @BindView(R.id.receiverName)
    public TextView receiverName;
    @BindView(R.id.receiverAddress1)
    public TextView receiverAddress1;
    @BindView(R.id.receiverAddress2)
    public TextView receiverAddress2;
    @BindView(R.id.vehicle_type_image)
    public ImageView vehicleTypeImage;
    @BindView(R.id.nameServiceType)
    public TextView nameServiceType;
    @BindView(R.id.service_type_title)
    public TextView serviceTypeTitle;
    @BindView(R.id.deliveryService)
    public TextView deliveryService;
    @BindView(R.id.fullPriceService)
    public TextView fullPriceService;
    @BindView(R.id.priceService)
    public TextView priceService;
    @BindView(R.id.datePlacedData)
    public TextView datePlacedData;
    @BindView(R.id.pickUpTimeData)
    public TextView pickUpTimeData;
    @BindView(R.id.dropOffTimeData)
    public TextView dropOffTimeData;
    @BindView(R.id.itemType_data)
    public TextView itemTypeData;
    @BindView(R.id.parcel_type_title)
    public TextView parcelTypeTitle;
    @BindView(R.id.description_title)
    public TextView descriptionTitle;
    @BindView(R.id.description_data)
    public TextView descriptionData;
    @BindView(R.id.layout_photos)
    public LinearLayout layoutPhotos;
    @BindView(R.id.parcel_photos_layout)
    public LinearLayout parcelPhotosLayout;
    @BindView(R.id.llPhotos)
    public LinearLayout llPhotos;
    @BindView(R.id.if_not_rec_paymentTabRow)
    public TableRow ifNotRecip_paymentTabRow;
    @BindView(R.id.ifNotRecipMessage_payment)
    public TextView ifNotRecipMessage_payment;
    @BindView(R.id.referenceLayout)
    public TableRow referenceLayout;
    @BindView(R.id.referenceLine)
    public TableRow referenceLine;
    @BindView(R.id.doneByRow)
    public TableRow payerDoneRow;
    @BindView(R.id.doneByLine)
    public TableRow payerDoneLine;
    @BindView(R.id.deliveryFeeRow)
    public TableRow deliveryFeeRow;
    @BindView(R.id.deliveryFeeLine)
    public TableRow deliveryFeeLine;
    @BindView(R.id.tvReferenceNumber)
    public TextView tvReferenceNumber;
    @BindView(R.id.tab_row_pickup)
    public TableRow pickLayout;
    @BindView(R.id.tab_row_pickup_line)
    public TableRow pickLayoutLine;
    @BindView(R.id.tab_row_drop)
    public TableRow dropLayout;
    @BindView(R.id.tab_row_drop_line)
    public TableRow dropLayoutLine;
    @BindView(R.id.requestLocationButton)
    public MaterialButton requestLocationButton;
    @BindView(R.id.status_name_id)
    public TextView orderStatusNameId;
    @BindView(R.id.pick_up_attempt_count)
    public TextView pickUpAttemptCount;
    @BindView(R.id.drop_attempt_count)
    public TextView dropAttemptCount;
    @BindView(R.id.service_charge)
    public TextView transportData;
    @BindView(R.id.cod_row)
    public TableRow codRow;
    @BindView(R.id.cod_line)
    public TableRow codLine;
    @BindView(R.id.cod)
    public TextView codTitle;
    @BindView(R.id.parcel_info_title)
    public TextView parcelInfoTitle;
    @BindView(R.id.parcel_photo_title)
    public TextView parcelPhotoTitle;
    @BindView(R.id.datePlacedTitle)
    public TextView datePlacedTitle;
    @BindView(R.id.pickupTimeTitle)
    public TextView pickupTimeTitle;
    @BindView(R.id.dropTimeTitle)
    public TextView dropTimeTitle;
    @BindView(R.id.pickup_attempt_title)
    public TextView pickupAttemptTitle;
    @BindView(R.id.drop_attempt_title)
    public TextView dropAttemptTitle;
    @BindView(R.id.service_charge_title)
    public TextView serviceChargeTitle;
    @BindView(R.id.promo_code_data)
    public TextView promoCod;
    @BindView(R.id.totalData)
    public TextView totalData;
    @BindView(R.id.dropoff_time_line)
    public TableRow dropoffTimeLine;
    @BindView(R.id.tab_row_drop_time)
    public TableRow tab_row_drop_time;
    @BindView(R.id.pick_up_row)
    public TableRow pickUpTimeRow;
    @BindView(R.id.pick_up_row_line)
    public TableRow pickUpTimeLineRow;

    @BindView(R.id.btn_multi_box)
    public MaterialButton btnMultiBox;

    @BindView(R.id.tv_title_laundry)
    public TextView tv_title_laundry;
    @BindView(R.id.tv_count_laundry)
    public TextView tv_count_laundry;
    @BindView(R.id.rl_laundry_btn)
    public RelativeLayout laundryBtn;
    @BindView(R.id.laundryCard)
    public MaterialCardView laundryCard;

    @BindView(R.id.laundry_line)
    public TableRow laundry_line;

    @BindView(R.id.laundryRow)
    public TableRow laundryRow;

    @BindView(R.id.laundryTitle)
    public TextView laundryTitle;

    @BindView(R.id.tv_total_collect)
    public TextView tvTotalCollect;

    @BindView(R.id.promo_code_title)
    public TextView promoTitle;
    @BindView(R.id.promo_code_row)
    public TableRow promoCodRow;
    @BindView(R.id.promo_code_line)
    public TableRow promoCodLine;

    @BindView(R.id.title_doneBy)
    public TextView doneBy;

    @BindView(R.id.total_price_data)
    public TextView collectCashData;

    @BindView(R.id.cash_status)
    public TextView cashStatus;

    @BindView(R.id.payment_info_title)
    public TextView paymentInfoTitle;

    @BindView(R.id.payment_type_title)
    public TextView paymentTypeTitle;

    @BindView(R.id.payment_done_title)
    public TextView paymentDoneTitle;

    @BindView(R.id.payment_status_service)
    public TextView paymentStatusServiceButton;

    @BindView(R.id.payment_status_cod)
    public TextView paymentStatusCODButton;

    @BindView(R.id.laundryCharge)
    public TextView laundryCharge;

    @BindView(R.id.fromTitle)
    public TextView fromTitle;

    @BindView(R.id.imageSender)
    public ImageView imageSender;

    @BindView(R.id.toTitle)
    public TextView toTitle;

    @BindView(R.id.imageReciver)
    public ImageView imageReciver;

    @BindView(R.id.image_phone_to)
    public ImageView imagePhoneTo;

    @BindView(R.id.recip_switch_payment)
    public SwitchCompat recip_switch_payment;

    @BindView(R.id.tripInfoTitle)
    public TextView tripInfoTitle;

    @BindView(R.id.image_service_type)
    public ImageView imageServiceType;

    @BindView(R.id.senderCountryFlag)
    public ImageView senderCountryFlag;

    @BindView(R.id.receiverCountryFlag)
    public ImageView receiverCountryFlag;

    @BindView(R.id.tv_ifNotTitle)
    public TextView ifNotTitle;

    @BindView(R.id.toggle)
    public ForegroundImageView toggleView;

    @BindView(R.id.total_data)
    public TextView totalTitle;
    @BindView(R.id.llDetails)
    public LinearLayout llDetails;
    /**
     * The State annotation keeps this flag across saved instance state, but onViewCreated sets it
     * back to true. The details panel's flag therefore starts collapsed each time the view is
     * created, and only the toggle case in onClick changes it.
     */
    @State
    public boolean collapsed = true;

    /**
     * Handles the "order-event-update" local broadcasts registered in onViewCreated. The incoming
     * order replaces the shown one only when both exist and their ids match, so updates for other
     * orders, and broadcasts that arrive before the arguments are read, are ignored.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            OrderItem msgOrder = intent.getParcelableExtra("order");
            if(order == null || msgOrder == null || order.getId() != msgOrder.getId())
                return;
            // The field is replaced before rebinding, so bindOrder and every later click handler
            // read the newer copy.
            order = msgOrder;
            bindOrder();
        }
    };

    /**
     * Read in bindOrder to decide whether the drop-off deadline row is shown. It is dereferenced
     * there without a null check, so the arguments must carry it.
     */
    public MarketplaceSettings settings;
    /**
     * Shared by every bind method and click handler. Most of them dereference it directly, so it
     * must be non-null once binding starts; bindOrder checks this before doing anything.
     */
    public OrderItem order;
    /**
     * Set at the start of each bindOrder pass, with "AED" when the order has no currency.
     * bindServiceInfo and bindPaymentInfo work out their own local copies in the same way.
     */
    public String currencyCode;

    /**
     * Both locations are cached from the order on each bindOrder pass, just before
     * bindSenderAddress and bindRecipientAddress read them, so a rebind after a broadcast shows
     * the newer addresses.
     */
    public Location senderLocation;
    public Location dropoffLocation;

    /**
     * Decides whether bindOrder shows the laundry card. onViewCreated resets it to false before
     * the first bind.
     */
    public Boolean isLaundry;

    /**
     * The bundle keys "order" and "marketplace_settings" must match the keys read back in
     * onViewCreated. MarketplaceSettings travels as a Serializable and OrderItem as a Parcelable.
     */
    public static OpenOrderDetailsFragment newInstance(OrderItem order, MarketplaceSettings marketplaceSettings){
        Bundle bundle = new Bundle();
        bundle.putParcelable("order", order);
        bundle.putSerializable("marketplace_settings", marketplaceSettings);
        OpenOrderDetailsFragment fragment = new OpenOrderDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.order_details_view_v2, container, false);
    }

    @Override
    public void onDestroy() {
        // Removes the receiver registered in onViewCreated. requireNonNull throws if the fragment
        // has no context by the time onDestroy runs.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getContext())).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ButterKnife looks the annotated ids up in the host activity's view hierarchy, not in the
        // view returned by onCreateView, so every bound id must be reachable from the activity.
        ButterKnife.bind(this, Objects.requireNonNull(getActivity()));
        // Resetting here means the saved value from the State annotation never survives into a new
        // view.
        collapsed = true;
        requestLocationButton.setOnClickListener(this);
        imagePhone.setOnClickListener(this);
        imagePhoneTo.setOnClickListener(this);
        toggleView.setOnClickListener(this);
        laundryBtn.setOnClickListener(this);
        isLaundry = false;
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance or given the same two keys some other way.
        order = getArguments().getParcelable("order");
        settings = (MarketplaceSettings)getArguments().getSerializable("marketplace_settings");

        // finish() does not stop this method. What keeps a null order from being bound is the null
        // check at the top of bindOrder.
        if(order == null) {
            getActivity().finish();
        }

        FontUtils.setTypefaceForViews("fonts/Blogger_Sans.otf", orderStatusNameId, tripInfoTitle, senderName,
                fromTitle, senderAddress1, senderAddress2, receiverName, toTitle, receiverAddress1,
                receiverAddress2, nameServiceType, serviceTypeTitle, priceService, deliveryService,
                fullPriceService, datePlacedTitle, datePlacedData, pickupTimeTitle, pickUpTimeData,
                dropOffTimeData, dropTimeTitle, pickupAttemptTitle, pickUpAttemptCount, dropAttemptTitle,
                dropAttemptCount, parcelInfoTitle, parcelTypeTitle, itemTypeData, descriptionTitle,
                descriptionData, parcelPhotoTitle, fragileTitle, recipientInfoTitle, recipientNameTitle,
                recipientNameData, customerIdTitle, noCustomerId, recipientSignTitle, noSignatureId,
                deliveryStatusTitle, deliveredTo, 
                tv_title_laundry, tv_count_laundry,laundryCharge,laundryTitle);
        // The receiver is registered only after order has been read. A broadcast delivered from
        // here on passes the id comparison in onReceive.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getContext())).registerReceiver(mMessageReceiver, new IntentFilter("order-event-update"));
        bindOrder();
    }


    public final void bindOrder(){
        if (order != null && isAttached() && isAdded()) {
            // The fallback currency code applies when the order carries no currency object.
            currencyCode = order.getCurrency() != null ? order.getCurrency().getCode() : "AED";
            // Payment rows are bound first. Everything after this point in bindOrder works on the
            // trip, parcel and proof-of-delivery sections.
            bindPaymentInfo();

            // Throughout this class, ViewUtils.setGone gets false on the branch that fills the
            // view with data and true on the branch that leaves it empty. Keep that pairing when
            // adding rows.
            if (order.getPiece_count() > 1) {
                // With a piece count of 3, for example, the button shows the multi_box string
                // formatted with 3. A count of 1 or 0 hides the button.
                ViewUtils.setGone(btnMultiBox, false);
                btnMultiBox.setText(getString(R.string.multi_box, order.getPiece_count()));
            } else {
                ViewUtils.setGone(btnMultiBox, true);
            }

            // The card shows how many laundry items the order holds, or the "add" prompt when the
            // list is null or empty.
            if(isLaundry){
                ViewUtils.setGone(laundryCard, false);
                if (order.getItems() != null && order.getItems().size() > 0) {
                    tv_count_laundry.setText(String.valueOf(order.getItems().size()));
                } else {
                    tv_count_laundry.setText(R.string.add);
                }
            }
            else {
                ViewUtils.setGone(laundryCard, true);
            }

            // A completed order has no one left to call. The status-list block further down still
            // decides the final visibility of both icons.
            if (order.getStatus() == OrderStatus.COMPLETED) {
                ViewUtils.setGone(imagePhone, true);
                ViewUtils.setGone(imagePhoneTo, true);
            }

            // These three statuses come before any pickup. This check can only show the
            // pickup-time rows; the block after bindDeadline may hide them again on the same pass.
            List<OrderStatus> pickUpTimeStatuses = Arrays.asList(
                    OrderStatus.UNASSIGNED,
                    OrderStatus.ASSIGNED_TO_COURIER,
                    OrderStatus.NEW_ORDER
            );

            if (pickUpTimeStatuses.contains(order.getStatus())) {
                pickUpTimeRow.setVisibility(View.VISIBLE);
                pickUpTimeLineRow.setVisibility(View.VISIBLE);
            }

            // bindDeadline runs before the settings check further down. That check overwrites the
            // drop-off text with either the formatted deadline or an empty string, so only the
            // text color chosen in bindDeadline lasts.
            bindDeadline();

            // Pickup-side statuses, where the sender's address may need correcting. For these the
            // button label follows whether the pickup location, getLocation(true), is confirmed.
            List<OrderStatus> requestPickupWrongAddressUpdates = Arrays.asList(
                    OrderStatus.BAD_SENDER_ADDRESS,
                    OrderStatus.SENDER_NOT_AVAILABLE,
                    OrderStatus.PARCEL_NOT_READY,
                    OrderStatus.SENDER_MOBILE_SWITCHED_OFF,
                    OrderStatus.SENDER_MOBILE_WRONG,
                    OrderStatus.SENDER_MOBILE_NO_RESPONSE,
                    OrderStatus.OUT_OF_PICKUP_AREA,
                    OrderStatus.FUTURE_PICKUP_REQUESTED,
                    OrderStatus.SENDER_ADDRESS_CHANGE_REQUESTED,
                    OrderStatus.UNABLE_TO_ACCESS_SENDER_PREMISES,
                    OrderStatus.PROHIBITED_ITEMS,
                    OrderStatus.INCORRECT_PACKING,
                    OrderStatus.NO_AWB_PRINTED,
                    OrderStatus.PICKUP_DELAY_DUE_TO_LATE_BOOKING,
                    OrderStatus.BAD_WEATHER_DURING_PICKUP,
                    OrderStatus.SENDER_NAME_MISSING,
                    OrderStatus.PICKUP_REJECTED,
                    OrderStatus.NO_CAPACITY,
                    OrderStatus.ARRIVED,
                    OrderStatus.FIRST_PICKUP_ATTEMPT,
                    OrderStatus.SECOND_PICKUP_ATTEMPT,
                    OrderStatus.THIRD_PICKUP_ATTEMPT,
                    OrderStatus.ON_PICK_UP,
                    OrderStatus.ACCEPTED,
                    OrderStatus.PICK_UP_ATTEMPT,
                    OrderStatus.PICKUP_FAILED
            );

            if (requestPickupWrongAddressUpdates.contains(order.getStatus())) {
                if (order.getLocation(true).isConfirmedByRecipient()) {
                    requestLocationButton.setText(getResources().getString(R.string.update_location));
                } else {
                    requestLocationButton.setText(getResources().getString(R.string.request_location_update));
                }
                // On arrival or during pickup the driver is already at the sender, so the request
                // button is removed even though its label was just set.
                if(order.getStatus() == OrderStatus.ARRIVED || order.getStatus() == OrderStatus.ON_PICK_UP)
                    requestLocationButton.setVisibility(View.GONE);
            } else {
                // The second branch covers statuses outside the pickup list. The label follows the
                // drop-off location, getLocation(false), except for these five statuses, where the
                // label is left as it was.
                List<OrderStatus> requestPickupUpdateStatuses = Arrays.asList(
                        OrderStatus.COMPLETED,
                        OrderStatus.UNASSIGNED,
                        OrderStatus.REJECTED,
                        OrderStatus.ASSIGNED_TO_COURIER,
                        OrderStatus.NEW_ORDER
                );
                if (!requestPickupUpdateStatuses.contains(order.getStatus())) {
                    // When there is no network the label is left unchanged.
                    if(DeviceUtils.isNetworkConnected()) {
                        if (order.getLocation(false).isConfirmedByRecipient()) {
                            requestLocationButton.setText(getResources().getString(R.string.update_location));
                        } else {
                            requestLocationButton.setText(getResources().getString(R.string.request_location_update));
                        }
                    }
                }
            }

            // Whatever the earlier COMPLETED check set, this block decides the final visibility of
            // both phone icons: gone for the three pre-pickup statuses and visible for any other
            // status.
            List<OrderStatus> statuses = Arrays.asList(
                    OrderStatus.UNASSIGNED,
                    OrderStatus.ASSIGNED_TO_COURIER,
                    OrderStatus.NEW_ORDER
            );
            if (statuses.contains(order.getStatus())) {
                if (order.getStatus() != OrderStatus.COMPLETED) {
                    imagePhone.setVisibility(View.GONE);
                    imagePhoneTo.setVisibility(View.GONE);
                } else {
                    imagePhone.setVisibility(View.VISIBLE);
                    imagePhoneTo.setVisibility(View.VISIBLE);
                }
            } else {
                imagePhone.setVisibility(View.VISIBLE);
                imagePhoneTo.setVisibility(View.VISIBLE);
            }

            // The localized status name is shown in upper case on a badge, and its text color is
            // fixed to the background resource.
            orderStatusNameId.setText(OrderStatus.getName(getActivity(), order.getStatus()).toUpperCase());
            orderStatusNameId.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.background));

            List<OrderStatus> statuses1 = Arrays.asList(
                    OrderStatus.FIRST_PICKUP_ATTEMPT,
                    OrderStatus.SECOND_PICKUP_ATTEMPT,
                    OrderStatus.THIRD_PICKUP_ATTEMPT,
                    OrderStatus.FIRST_DELIVERY_ATTEMPT,
                    OrderStatus.SECOND_DELIVERY_ATTEMPT,
                    OrderStatus.THIRD_DELIVERY_ATTEMPT,
                    OrderStatus.BAD_SENDER_ADDRESS,
                    OrderStatus.BAD_RECIPIENT_ADDRESS,
                    OrderStatus.DELIVERY_SCHEDULED,
                    OrderStatus.PICKUP_ON_HOLD,
                    OrderStatus.SENDER_NOT_AVAILABLE,
                    OrderStatus.PARCEL_NOT_READY,
                    OrderStatus.SENDER_MOBILE_SWITCHED_OFF,
                    OrderStatus.SENDER_MOBILE_WRONG,
                    OrderStatus.SENDER_ADDRESS_CHANGE_REQUESTED,
                    OrderStatus.PICKUP_REJECTED,
                    OrderStatus.RECIPIENT_NOT_AVAILABLE,
                    OrderStatus.RECIPIENT_MOBILE_SWITCHED_OFF,
                    OrderStatus.RECIPIENT_MOBILE_WRONG,
                    OrderStatus.RECIPIENT_ADDRESS_CHANGE_REQUESTED,
                    OrderStatus.COD_NOT_READY,
                    OrderStatus.NO_CAPACITY,
                    OrderStatus.DELIVERY_REJECTED,
                    OrderStatus.SENDER_MOBILE_NO_RESPONSE,
                    OrderStatus.OUT_OF_PICKUP_AREA,
                    OrderStatus.FUTURE_PICKUP_REQUESTED,
                    OrderStatus.RECIPIENT_MOBILE_NO_RESPONSE,
                    OrderStatus.FUTURE_DELIVERY_REQUESTED,
                    OrderStatus.OUT_OF_DELIVERY_AREA,
                    OrderStatus.UNABLE_TO_ACCESS_RECIPIENT_PREMISES,
                    OrderStatus.WRONG_SHIPMENT,
                    OrderStatus.INCOMPLETE_PARCEL,
                    OrderStatus.DELIVERY_DELAY_DUE_TO_LATE_BOOKING,
                    OrderStatus.NO_TIME_FOR_DELIVERY,
                    OrderStatus.UNABLE_TO_ACCESS_SENDER_PREMISES,
                    OrderStatus.PROHIBITED_ITEMS,
                    OrderStatus.INCORRECT_PACKING,
                    OrderStatus.NO_AWB_PRINTED,
                    OrderStatus.PICKUP_DELAY_DUE_TO_LATE_BOOKING,
                    OrderStatus.BAD_WEATHER_DURING_PICKUP,
                    OrderStatus.SENDER_NAME_MISSING,
                    OrderStatus.NO_CAPACITY_FOR_DELIVERY,
                    OrderStatus.ID_OR_DOCUMENT_REQUIRED_MISSING,
                    OrderStatus.BAD_WEATHER_DURING_DELIVERY,
                    OrderStatus.RECIPIENT_NAME_MISSING,
                    OrderStatus.COLLECTION_ARRANGED_OR_REQUESTED,
                    OrderStatus.DESTROYED_ON_CUSTOMER_REQUEST,
                    OrderStatus.LOST_OR_DAMAGED,
                    OrderStatus.CANCELLED_DUE_TO_OUT_OF_DELIVERY_AREA,
                    OrderStatus.OFFICE_CLOSED,
                    OrderStatus.LOST,
                    OrderStatus.DAMAGED,
                    OrderStatus.RECIPIENT_WANTS_INSPECT_ITEM,
                    OrderStatus.OTHER_REASON,
                    OrderStatus.DELIVER_FAILED,
                    OrderStatus.DRIVER_CANCELLED,
                    OrderStatus.CANCELLED,
                    OrderStatus.PICKUP_FAILED
            );
            // The badge color falls into one of three groups. Any status in this problem or
            // failure list turns it red, COMPLETED uses the price color, and every other status,
            // such as an in-progress delivery, uses the red button start color.
            if (statuses1.contains(order.getStatus())) {
                orderStatusNameId.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.material_red_400));
            } else if (OrderStatus.COMPLETED.equals(order.getStatus())) {
                orderStatusNameId.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.price_color));
            } else {
                orderStatusNameId.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.button_red_enabled_start));
            }

            // The locations are cached before the address binders run. Both binders are skipped
            // when the order has no customer, so the sender and receiver sections keep whatever
            // they showed before.
            senderLocation = order.getLocation(true);
            dropoffLocation = order.getLocation(false);
            if (order.getCustomer() != null) {
                bindSenderAddress();
                bindRecipientAddress();
            }

            // bindServiceInfo fills the service card; see its own documentation for the fallbacks.
            bindServiceInfo();
            datePlacedData.setText(DateUtils.formatOrderDate(order.getCreatedDate()));
            // hasPickupTime is a field, so it stays true across later rebinds. For example, once a
            // broadcast delivers PICKED_UP, it becomes true; a later update with any other status
            // then takes the final else branch, and the pickup rows stay hidden.
            if(order.getStatus() == OrderStatus.OUT_FOR_DELIVERY ||
                    order.getStatus() == OrderStatus.IN_SORTING_FACILITY ||
                    order.getStatus() == OrderStatus.PICKED_UP) {
                pickUpTimeRow.setVisibility(View.GONE);
                pickUpTimeLineRow.setVisibility(View.GONE);
                hasPickupTime = true;
            }
            else {
                // An order marked for immediate pickup shows the "now" label and leaves the row
                // visibility as set earlier in this method.
                if (!hasPickupTime && order.isPickupTimeNow()) {
                    pickUpTimeData.setText(R.string.now);
                } else if (!hasPickupTime && order.getPickupTime() != null) {
                    pickUpTimeRow.setVisibility(View.VISIBLE);
                    pickUpTimeLineRow.setVisibility(View.VISIBLE);
                    pickUpTimeData.setText(DateUtils.formatOrderDate(order.getPickupTime()));
                } else {
                    pickUpTimeRow.setVisibility(View.GONE);
                    pickUpTimeLineRow.setVisibility(View.GONE);
                }
            }

            // The deadline row needs both the marketplace setting and a deadline on the order.
            // Otherwise it is hidden and the text cleared, which also discards the countdown text
            // written by bindDeadline.
            if (settings.getDeadlineTimeShow() && order.getDeadlineTime() != null) {
                ViewUtils.setGone(tab_row_drop_time, false);
                dropOffTimeData.setText(DateUtils.formatOrderDate(order.getDeadlineTime()));
            } else {
                ViewUtils.setGone(tab_row_drop_time, true);
                dropOffTimeData.setText("");
            }

            // The separator line above the drop-off time follows the pickup attempt count too: it
            // is visible only when there has been at least one pickup attempt.
            if (order.getPickUpAttemptCount() > 0) {
                pickLayout.setVisibility(View.VISIBLE);
                pickLayoutLine.setVisibility(View.VISIBLE);
                dropoffTimeLine.setVisibility(View.VISIBLE);
                pickUpAttemptCount.setText(String.valueOf(order.getPickUpAttemptCount()));
            } else {
                dropoffTimeLine.setVisibility(View.GONE);
                pickLayout.setVisibility(View.GONE);
                pickLayoutLine.setVisibility(View.GONE);
            }

            // Each attempt counter is shown only when at least one attempt has been made. Zero
            // hides both the row and its separator.
            if (order.getDeliveryAttemptCount() > 0) {
                dropLayout.setVisibility(View.VISIBLE);
                dropLayoutLine.setVisibility(View.VISIBLE);
                dropAttemptCount.setText(String.valueOf(order.getDeliveryAttemptCount()));
            } else {
                dropLayout.setVisibility(View.GONE);
                dropLayoutLine.setVisibility(View.GONE);
            }

            // The separator under the delivery-attempt row is set here a second time, so the
            // reference number, not the attempt count, decides its final visibility. A reference
            // of "A1", for example, is shown as "#A1".
            if (!TextUtils.isEmpty(order.getReferenceNumber())) {
                dropLayoutLine.setVisibility(View.VISIBLE);
                ViewUtils.setGone(referenceLayout, false);
                ViewUtils.setGone(referenceLine, false);
                tvReferenceNumber.setText(String.format("#%s", order.getReferenceNumber()));
            } else {
                dropLayoutLine.setVisibility(View.GONE);
                ViewUtils.setGone(referenceLayout, true);
                ViewUtils.setGone(referenceLine, true);
            }

            // The package menu name wins over the size name. When the order has neither, the text
            // from the previous bind stays in place.
            if (order.getPackage() != null && order.getPackage().getMenuName() != null) {
                itemTypeData.setText(order.getPackage().getMenuName());
            } else if (order.getSize() != null) {
                itemTypeData.setText(order.getSize().getName(getContext()));
            }

            if (!TextUtils.isEmpty(order.getNote())) {
                descriptionData.setText(order.getNote());
                ViewUtils.setGone(descriptionData, false);
            } else {
                ViewUtils.setGone(descriptionData, true);
            }

            // Parcel photos need attachment ids and a network connection. The container is cleared
            // first so that a rebind after a broadcast does not append a second set of thumbnails.
            if (order.getAttachments() != null && order.getAttachments().size() > 0 && DeviceUtils.isNetworkConnected()) {
                llPhotos.removeAllViews();
                loadPhotos(order.getAttachments());
                ViewUtils.setGone(parcelPhotosLayout, false);
            } else {
                ViewUtils.setGone(parcelPhotosLayout, true);
            }

            if (order.isFragile()) {
                ViewUtils.setGone(fragileRow, false);
                ViewUtils.setGone(fragileLine, false);
            } else {
                ViewUtils.setGone(fragileRow, true);
                ViewUtils.setGone(fragileLine, true);
            }

            // getRecipientName prefers the name recorded at delivery over the drop-off contact
            // name.
            recipientNameData.setText(getRecipientName());
            // The ID photo is fetched only while the order is not completed and the device is
            // online. In every other case the "no customer ID" placeholder is shown and the image
            // container is left untouched.
            if (order.getDeliveredToPhotoId() != null && order.getStatus() != OrderStatus.COMPLETED && DeviceUtils.isNetworkConnected()) {
                // The task resolves the stored photo id to a URL through userService. onSuccess
                // then adds a thumbnail that opens the full-screen viewer with that single URL.
                new ContextResultTask<String>(getContext()) {
                    @Override
                    public String call() throws Exception {
                        return userService.getImageUrl(order.getDeliveredToPhotoId());
                    }

                    @Override
                    public void onSuccess(String url) throws Exception {
                        super.onSuccess(url);
                        // A null or empty URL leaves the placeholder visible and adds no
                        // thumbnail.
                        if (url != null && !TextUtils.isEmpty(url)) {
                            noCustomerId.setVisibility(View.GONE);
                            View.OnClickListener listener = view -> {
                                ArrayList<String> photos = new ArrayList<>();
                                photos.add(url);
                                openPhotoViewer(photos, getString(R.string.customer_id));
                            };

                            // The container is passed as parent so that the inflated view gets
                            // matching layout params. attachToRoot is false because the view is
                            // added on the next lines.
                            MyPhotoView imageView = (MyPhotoView) LayoutInflater.from(getTaskContext()).inflate(R.layout.signature_image_view, recipientIdImage, false);
                            imageView.bind(null, false);
                            imageView.setOnClickListener(listener);
                            recipientIdImage.addView(imageView);
                            imageView.setImageUrl(url);
                        }
                    }
                }.execute();
            } else {
                noCustomerId.setVisibility(View.VISIBLE);
            }
            // The signature follows the same rules as the ID photo above: it needs an id, a
            // non-completed status and network, and adds its thumbnail to the signature container
            // on success.
            if (order.getDeliverySignatureId() != null && order.getStatus() != OrderStatus.COMPLETED && DeviceUtils.isNetworkConnected()) {
                new ContextResultTask<String>(getContext()) {
                    @Override
                    public String call() throws Exception {
                        return userService.getImageUrl(order.getDeliverySignatureId());
                    }

                    @Override
                    public void onSuccess(String url) throws Exception {
                        super.onSuccess(url);
                        if (url != null && !TextUtils.isEmpty(url)) {
                            noSignatureId.setVisibility(View.GONE);
                            View.OnClickListener listener = view -> {
                                ArrayList<String> photos = new ArrayList<>();
                                photos.add(url);
                                openPhotoViewer(photos, getString(R.string.recipient_signature));
                            };

                            MyPhotoView imageView = (MyPhotoView) LayoutInflater.from(getTaskContext()).inflate(R.layout.signature_image_view, recipientSignatureImage, false);
                            imageView.bind(null, false);
                            imageView.setOnClickListener(listener);
                            recipientSignatureImage.addView(imageView);
                            imageView.setImageUrl(url);
                        }
                    }
                }.execute();
            } else {
                noSignatureId.setVisibility(View.VISIBLE);
            }

            // getDeliveryStatusText is called twice. It only reads the order, so both calls return
            // the same text.
            if (getDeliveryStatusText().isEmpty()) {
                deliveredTo.setVisibility(View.GONE);
            } else {
                deliveredTo.setVisibility(View.VISIBLE);
                deliveredTo.setText(getDeliveryStatusText());
            }

            // The label starts as a formatted zero plus the currency code and is replaced by the
            // TOTAL charge item when the order has one.
            String total = String.format("%s %s", DeviceUtils.formatDecimal(0.0), currencyCode); //Final to pay.
            BigDecimal totalValue = BigDecimal.ZERO;

            ChargeItem chargeItem = order.getChargeItem(ChargeType.SERVICE);
            if (chargeItem != null) {
                BigDecimal cost = chargeItem.getCharge();
                if (chargeItem.isPaid()) {

                } else {

                }
            }

            ChargeItem c = order.getChargeItem(ChargeType.TOTAL);
            if (c != null) {
                // For example, with an order in AED whose TOTAL charge is present, the label
                // becomes the formatted charge followed by a space and "AED".
                total = String.format("%s " + currencyCode, DeviceUtils.formatBigDecimal(c.getCharge()));
            }
            tvTotalCollect.setText(total);
        }
    }

    /**
     * Fills the service card. Without a package or a SERVICE charge item, the matching fields fall
     * back to their defaults.
     */
    public final void bindServiceInfo(){


        // The icon is chosen by a case-insensitive match on the package name. "urgent", "same
        // day", "saver" and "fbs" each have their own drawable; any other name, or no package at
        // all, gets the next-business-day icon.
        PackageItem packageRate = order.getPackage();
        String packageName = packageRate != null ? packageRate.getName() : null;
        if("urgent".equalsIgnoreCase(packageName)){
            imageServiceType.setImageResource(R.drawable.new_urgent_icon);
        }
        else if("same day".equalsIgnoreCase(packageName)){
            imageServiceType.setImageResource(R.drawable.same_day_icon);
        }
        else if("saver".equalsIgnoreCase(packageName)){
            imageServiceType.setImageResource(R.drawable.new_saver_icon);
        }
        else if("fbs".equalsIgnoreCase(packageName)){
            imageServiceType.setImageResource(R.drawable.ic_fbs);
        }
        else{
            imageServiceType.setImageResource(R.drawable.next_business_day);
        }

        // The courier type's localized text is preferred. Without it the raw package name is used,
        // and without either the field is cleared.
        if (packageRate != null && packageRate.getCourierType() != null){
            nameServiceType.setText(packageRate.getCourierType().getText(Objects.requireNonNull(getActivity())));
        }
        else if(packageName != null){
            nameServiceType.setText(packageName);
        }
        else{
            nameServiceType.setText("");
        }
        // These three views are hidden on every bind; nothing else in this fragment makes them
        // visible again.
        deliveryService.setVisibility(View.GONE);
        vehicleTypeImage.setVisibility(View.GONE);
        fullPriceService.setVisibility(View.GONE);

        // A missing SERVICE charge item passes a null cost to the formatter.
        ChargeItem serviceCharge = order.getChargeItem(ChargeType.SERVICE);
        BigDecimal cost = serviceCharge != null ? serviceCharge.getCharge() : null;

        // This local variable shadows the field but uses the same "AED" fallback, so both always
        // agree.
        String currencyCode = (order.getCurrency() != null ? order.getCurrency().getCode() : "AED");
        priceService.setText(String.format("%s " + currencyCode, DeviceUtils.formatBigDecimal(cost)));
    }

    /**
     * The flag tells the task whether the pickup (true) or drop-off location is being requested.
     * The success and failure messages are shown from the task's callbacks.
     */
    public final void requestLocationUpdate(boolean isPickUpOrFBS) {
        new LocationRequestTask(getActivity(), userService, order.getId(), isPickUpOrFBS){
            @Override
            public void onSuccess(Boolean shouldIgnore) throws Exception {
                super.onSuccess(shouldIgnore);
                MessageUtils.showMessage(getActivity(), getString(R.string.success_requestted));
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                MessageUtils.showMessageRes(getActivity(), R.string.error);
            }
        }.start();
    }

    /**
     * Set to true once the order has reached a status past pickup, and never reset within this
     * fragment instance. From then on bindOrder hides the pickup-time rows.
     */
    public Boolean hasPickupTime = false;
    /**
     * Set by the phone icon click before showPhoneChooser runs, and read there to pick the sender
     * or recipient location.
     */
    public Boolean isSender;
    /**
     * The number that will be dialed. showPhoneChooser fills it, the chooser dialog's callback may
     * replace it, and dialNumber reads it.
     */
    public String number;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.requestLocationButton:
                // The label switches to "update location" as soon as the request is sent, before
                // the task reports success or failure.
                requestLocationButton.setText(getString(R.string.update_location));
                // The pickup-statuses check decides whether the request targets the sender's or
                // the recipient's location.
                requestLocationUpdate(OrderStatus.getPickupsStatuses().contains(order.getStatus()));
                break;
            case R.id.image_phone:
                // isSender must be set before showPhoneChooser, which reads it to choose between
                // the two locations.
                isSender = true;
                showPhoneChooser();
                break;
            case R.id.image_phone_to:
                isSender = false;
                showPhoneChooser();
                break;
            case R.id.rl_laundry_btn:
                // Laundry items can only be managed while the order is in a pickup status
                if (OrderStatus.isPickup(order.getStatus())) {
                    Intent intent = new Intent(getActivity(),LaundryWebViewActivity.class);
                    intent.putExtra("order_number",order.getOrderNumber());
                    // The activity, not this fragment, starts the laundry screen, so the result
                    // with request code 6 goes to the activity's onActivityResult.
                    getActivity().startActivityForResult(intent,6);

                }
                break;

            case R.id.toggle:
                // Flips the flag and passes the opposite value to setGone: collapsed details are
                // shown and shown details hidden.
                if(collapsed){
                    ViewUtils.setGone(llDetails, false);
                    collapsed = false;
                }
                else {
                    collapsed = true;
                    ViewUtils.setGone(llDetails, true);
                }
                break;
        }
    }

    /**
     * Records the call as a temporary phone record and then opens the dialer with the number
     * pre-filled. The location permission request is asynchronous, so the method carries on
     * without waiting for the user's answer.
     */
    public final void dialNumber() {
        boolean hasPermission = DeviceUtils.hasLocationPermission(getActivity());
        // Runtime permissions exist only from Android M onward. On older versions nothing is
        // requested here.
        if (!hasPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            requestPermissions(PERMISSIONS, 1001);
        }
        // An empty number, for example one left cleared by showPhoneChooser, stops here before
        // anything is recorded.
        if(TextUtils.isEmpty(number))
            return;

        // The caller and called names copied into the record were set on the order by
        // showPhoneChooser, so that method must run before this one.
        order.setCall(true);
        order.setCalledPhoneNumber(number);
        TempPhoneRecord tempPhoneRecord = new TempPhoneRecord();
        tempPhoneRecord.setCalledName(order.getCalledName());
        tempPhoneRecord.setCallerName(order.getCallerName());
        tempPhoneRecord.setOrderId(order.getId());
        tempPhoneRecord.setNumber(number);
        tempPhoneRecord.setTime(System.currentTimeMillis());

        // The save is wrapped by RxSchedulers.applySchedulers, and the dialer is opened only after
        // the record has been stored.
        RxSchedulers.applySchedulers(tempPhoneRecord.save(tempPhoneRecord)).subscribe(new SingleObserver<TempPhoneRecord>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
            @Override
            public void onSuccess(@NonNull TempPhoneRecord result) {
                timber.log.Timber.d("tempPhoneRecord id:%s", result.getId());
                try {
                    String uri = "tel:" + number;
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    intent.putExtra("android.intent.extra.PHONE_NUMBER", number);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the dialer cannot be started, the saved record is deleted so that no
                    // record is kept for a call that never opened.
                    AbstractTempPhoneRecord.delete(tempPhoneRecord);
                }
            }
            // A failed save is only logged. The dialer is not opened in that case.
            @Override
            public void onError(@NonNull Throwable e) {
                timber.log.Timber.e(e, "error orderBarcodeSaved id:%s" , order.getId());
            }
        });

    }

    /**
     * ImageViewActivity receives the URL list under "order_photos" and the title under "title".
     */
    public final void openPhotoViewer(ArrayList<String> imageUrls, String title){
        Intent intent = new Intent(getActivity(), ImageViewActivity.class);
        intent.putStringArrayListExtra("order_photos", imageUrls);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Collects up to three valid phone numbers for the chosen party and either dials straight away
     * or lets the user pick one. Without a valid primary phone it shows a message and returns,
     * leaving number empty.
     */
    public final void showPhoneChooser() {
        List<String> items = new ArrayList<>();
        if(isSender){
            number = "";
            Location fromLocation = order.getLocation(true);

            if (TextUtils.isEmpty(fromLocation.getValidPhone())) {
                MessageUtils.showMessageRes(getActivity(), R.string.sender_phone_not_valid);
                return;
            } else {
                // The caller and called names are stored on the order here and read back in
                // dialNumber when the call record is built.
                number = fromLocation.getValidPhone();
                order.setCallerName("Sender(" + fromLocation.getContactName() + ")" );
                order.setCalledName("Sender: ");
                items.add(number);
                // After these steps number holds the last phone that was added. With a primary and
                // a third phone, for example, items is [primary, third] and number is the third,
                // but the dialog's callback sets number to whatever the user picks before dialing.
                if (!TextUtils.isEmpty(fromLocation.getValidSecondPhone())) {
                    number = fromLocation.getValidSecondPhone();
                    items.add(number);
                }
                if (!TextUtils.isEmpty(fromLocation.getValidThirdPhone())) {
                    number = fromLocation.getValidThirdPhone();
                    items.add(number);
                }
            }
        }
        else {
            number = "";
            Location toLocation = order.getLocation(false);
            if (TextUtils.isEmpty(toLocation.getValidPhone())) {
                MessageUtils.showMessageRes(getActivity(), R.string.recipient_phone_not_valid);
                return;
            } else {
                // The recipient branch repeats the sender branch using the drop-off location and
                // the recipient labels.
                number = toLocation.getValidPhone();
                order.setCallerName("Recipient (" + toLocation.getContactName() + ")" );
                order.setCalledName("Recipient: ");
                items.add(number);
                if (!TextUtils.isEmpty(toLocation.getValidSecondPhone())) {
                    number = toLocation.getValidSecondPhone();
                    items.add(number);
                }
                if (!TextUtils.isEmpty(toLocation.getValidThirdPhone())) {
                    number = toLocation.getValidThirdPhone();
                    items.add(number);
                }

            }
        }
        // The dialog is built in every case but shown only when there is more than one number to
        // choose from.
        Dialog phoneCallDialog = new PhoneCallDialog(getContext(), items ,phoneNumber -> {
            number = phoneNumber;
            dialNumber();
        });
        if (items.size() > 1) {
            phoneCallDialog.show();
        } else {
            // With a single number, number still holds the primary phone, so it is dialed directly
            // with no dialog.
            dialNumber();
        }
    }

    /**
     * Fills the payment section: the reason the recipient was not reached, payer, payment type,
     * service charge status, total, and cash on delivery. bindOrder calls it first on every pass.
     */
    public final void bindPaymentInfo() {
        List<OrderStatus> ifNotRecip = Arrays.asList(
                OrderStatus.OUT_FOR_DELIVERY,
                OrderStatus.ARRIVED_TO_DELIVERY_ADDRESS,
                OrderStatus.RECIPIENT_NOT_AVAILABLE,
                OrderStatus.DELIVER_FAILED
        );
        // These four delivery-side statuses show why the recipient was not reached. Without a
        // recorded reason the message is left empty.
        if (ifNotRecip.contains(order.getStatus())) {
            ifNotRecip_paymentTabRow.setVisibility(View.VISIBLE);
            ifNotRecip_paymentTabRowLine.setVisibility(View.VISIBLE);
            ifNotRecipMessage_payment.setText(order.getRecipientNotAvailable() != null ? order.getRecipientNotAvailable().getName(getActivity()) : "");
        } else {
            ifNotRecip_paymentTabRow.setVisibility(View.GONE);
            ifNotRecip_paymentTabRowLine.setVisibility(View.GONE);
        }

        // Payer and delivery-fee rows follow the credit-balance payment type, using the same
        // setGone convention as bindOrder.
        if (PaymentType.CREDIT_BALANCE.equals(order.getPaymentType())) {
            ViewUtils.setGone(payerDoneRow, true);
            ViewUtils.setGone(payerDoneLine, true);
            ViewUtils.setGone(deliveryFeeLine, true);
            ViewUtils.setGone(deliveryFeeRow, true);
        } else {
            ViewUtils.setGone(payerDoneRow, false);
            ViewUtils.setGone(payerDoneLine, false);
            ViewUtils.setGone(deliveryFeeLine, false);
            ViewUtils.setGone(deliveryFeeRow, false);
        }

        // Without a payment type the label keeps whatever text it had before.
        if (order.getPaymentType() != null) {
            cashStatus.setText(   order.getPaymentType().getName(getActivity()));
        }
        // For cash orders, the contact name of the paying side is shown next to the payer's name.
        // Any other payment type shows the payer's name alone.
        String done = "";
        Location toLocation = order.getLocation(false);
        Location fromLocation = order.getLocation(true);
        if (order.getPaymentType() == PaymentType.CASH && order.getPayer()== PaymentDoneByType.SENDER) {
            if(fromLocation != null && fromLocation.getContactName() != null && !TextUtils.isEmpty(fromLocation.getContactName())) {
                done = fromLocation.getContactName();
            }
        }
        else if (order.getPaymentType() == PaymentType.CASH && order.getPayer() == PaymentDoneByType.RECIPIENT) {
            if(toLocation != null && toLocation.getContactName() != null && !TextUtils.isEmpty(toLocation.getContactName())) {
                done = toLocation.getContactName();
            }

        }
        // For example, a cash order paid by the sender whose contact name is X shows "X (" plus
        // the payer name and ")". getPayer() is dereferenced in both branches, so the order must
        // carry a payer.
        doneBy.setText(!done.equals("") ? done + " " + "(" + order.getPayer().getName() + ")"
                : order.getPayer().getName());

        // The promo code rows are hidden on every bind.
        promoCodRow.setVisibility(View.GONE);
        promoCodLine.setVisibility(View.GONE);
        String currencyCode = (order.getCurrency()!= null ? order.getCurrency().getCode() : "AED");

        // Here the zero default is the plain string "0" plus the currency code, not the formatted
        // zero that bindOrder uses for its own total label.
        String total = "0" + " " + currencyCode; //Final to pay.
        BigDecimal totalValue = BigDecimal.ZERO;

        // When the order has no SERVICE charge item, the paid label and the service amount keep
        // their previous text.
        ChargeItem chargeItem = order.getChargeItem(ChargeType.SERVICE);
            if (chargeItem != null) {
                BigDecimal service = chargeItem.getCharge();
                if (chargeItem.isPaid()) {
                    paymentStatusServiceButton.setText(R.string.payment_paid);
                    paymentStatusServiceButton.setTextColor(Color.parseColor("#5bb407"));
                } else {
                    paymentStatusServiceButton.setText(R.string.payment_not_paid);
                    paymentStatusServiceButton.setTextColor(Color.parseColor("#ff1212"));
                }
                transportData.setText(String.format("%s " + currencyCode, DeviceUtils.formatBigDecimal(service)));
            }

        ChargeItem c = order.getChargeItem(ChargeType.TOTAL);
        if (c != null) {
            total = String.format("%s " + currencyCode, DeviceUtils.formatBigDecimal(c.getCharge()));
        }
        totalData.setText(total);

        // cod stays zero unless a COD item with a non-null charge exists. That value alone decides
        // the row's visibility below.
        ChargeItem codChargeItem = order.getChargeItem(ChargeType.COD);
        BigDecimal cod = BigDecimal.ZERO;
        if (codChargeItem != null) {
            if (codChargeItem.getCharge() != null) {
                cod = codChargeItem.getCharge();
                collectCashData.setText(String.format("%s " + currencyCode, DeviceUtils.formatBigDecimal(cod)));

                if (codChargeItem.isPaid()) {
                    paymentStatusCODButton.setText(R.string.payment_paid);
                    paymentStatusCODButton.setTextColor(Color.parseColor("#5bb407"));
                } else {
                    paymentStatusCODButton.setText(R.string.payment_not_paid);
                    paymentStatusCODButton.setTextColor(Color.parseColor("#ff1212"));
                }
            }
        }
        // Only a positive amount shows the COD rows. A COD item with a zero charge still has its
        // amount and status written, but the rows stay hidden.
        if (cod.compareTo(BigDecimal.ZERO) > 0) {
            codRow.setVisibility(View.VISIBLE);
            codLine.setVisibility(View.VISIBLE);
        } else {
            codRow.setVisibility(View.GONE);
            codLine.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the receiver block: country flag, HTML-formatted address lines, contact name, and a
     * round avatar made from the name's first letter.
     */
    public final void bindRecipientAddress() {

        // The flag drawable is looked up by the name "ic_" plus the lower-cased country short
        // name, so a short name of "AE" looks up "ic_ae". A null short name would throw at
        // toLowerCase.
        String country = AppPrefs.getCountryShortName();
        receiverCountryFlag.setImageDrawable(ImageUtils.getDrawableByName("ic_"+country.toLowerCase()));
        receiverCountryFlag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Both address lines go through Html.fromHtml, so any markup in the stored address is
        // rendered rather than shown as text.
        if(dropoffLocation != null && dropoffLocation.getAddress() != null){
            receiverAddress1.setText(Html.fromHtml(dropoffLocation.getAddress()));
        }
        else{
            receiverAddress1.setText("");
        }

        if(dropoffLocation != null && dropoffLocation.getDetails() != null){
            receiverAddress2.setText(Html.fromHtml(dropoffLocation.getDetails()));
        }
        else{
            receiverAddress2.setText("");
        }

        String tempName;
        // Unlike the address checks above, this dereferences dropoffLocation directly, so a
        // recipient location is required here.
        if(!TextUtils.isEmpty(dropoffLocation.getContactName())){
            receiverName.setText(dropoffLocation.getContactName());
            // For example, a contact name of "x-ray" gives the avatar letter "X". An empty name
            // falls back to "O".
            tempName = dropoffLocation.getContactName().substring(0,1).toUpperCase();
        }
        else{
            receiverName.setText("");
            tempName = "O";
        }

        int color2 = AvatarColors.DEFAULT.getColor();

        // The round letter avatar always uses the default avatar color and the size argument 70.
        LetterDrawable drawable2 = LetterDrawable.builder()
                .buildRound(tempName, color2,70);

        imageReciver.setImageDrawable(drawable2);
    }

    /**
     * Fills the sender block in the same way as bindRecipientAddress. The one difference is that
     * the second address line is hidden, not just cleared, when the location has no details.
     */
    public final void bindSenderAddress() {
        String country = AppPrefs.getCountryShortName();
        senderCountryFlag.setImageDrawable(ImageUtils.getDrawableByName("ic_"+country.toLowerCase()));
        senderCountryFlag.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if(senderLocation != null && senderLocation.getAddress() != null){
            senderAddress1.setText(Html.fromHtml(senderLocation.getAddress()));
        }
        else{
            senderAddress1.setText("");
        }

        String tempName;
        if(senderLocation != null && senderLocation.getDetails() != null){
            senderAddress2.setText(Html.fromHtml(senderLocation.getDetails()));
            ViewUtils.setGone(senderAddress2, false);
        }
        else{
            senderAddress2.setText("");
            ViewUtils.setGone(senderAddress2, true);
        }

        // senderLocation is dereferenced here without a null check, so a sender location is
        // required by this point.
        if(!TextUtils.isEmpty(senderLocation.getContactName())){
            senderName.setText(senderLocation.getContactName());
            tempName = senderLocation.getContactName().substring(0,1).toUpperCase();
        }
        else{
            senderName.setText("");
            tempName = "O";
        }

        int color = AvatarColors.DEFAULT.getColor();

        LetterDrawable drawable = LetterDrawable.builder()
                .buildRound(tempName, color,70);

        imageSender.setImageDrawable(drawable);
    }

    /**
     * Shows the time left until the deadline and colors it by how much of the window, from
     * creation to deadline, remains. bindOrder later replaces the text, so only the color survives
     * a full bind.
     */
    public final void bindDeadline() {
        if (isAdded() && order.getDeadlineTime() != null) {
            dropOffTimeData.setText(DateUtils.formatTimeUntil(order.getDeadlineTime()));
            double percentRemaining = DateUtils.percentRemaining(order.getCreatedDate(), order.getDeadlineTime());
            // Under 25 percent the text is red. Values from 25 up to, but not including, 45 use
            // the pressed button color, and 45 or more use the price color. For example, 30 is
            // amber-range and 60 takes the price color.
            if (percentRemaining < 25) {
                dropOffTimeData.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.material_red_400));
            }
            else if(percentRemaining > 24 && percentRemaining < 45){
                dropOffTimeData.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.button_background_pressed_start));
            }
            else {
                dropOffTimeData.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.price_color));
            }
        }
    }

    /**
     * Produces the line shown under the recipient section: a fixed failure text, the "recipient"
     * label, the actual delivery option's name, or an empty string, which makes bindOrder hide the
     * line.
     */
    public final String getDeliveryStatusText() {
        // These four failure statuses always give the "could not deliver" text, whatever delivery
        // option is recorded.
        if(order.getStatus() == OrderStatus.DELIVER_FAILED ||
                order.getStatus() == OrderStatus.CANCELLED ||
                order.getStatus() == OrderStatus.DRIVER_CANCELLED ||
                order.getStatus() == OrderStatus.PICKUP_FAILED) {
            return getString(R.string.could_not_deliver);
        }
        else if(order.getDeliveredTo() != null) {
            if(order.getActualDeliveryOption() == DeliveredEnum.DELIVERED){
                return getString(R.string.recipient);
            }
        }
        if(order.getActualDeliveryOption() != null) {
            return order.getActualDeliveryOption().getName(getActivity());
        }
        return "";
    }

    /**
     * Holds the URL list from the most recent photo load. Thumbnail click listeners read this
     * field when tapped, so every thumbnail opens the latest full list.
     */
    public ArrayList<String> photos;

    /**
     * Resolves the attachment ids to URLs through userService, then adds one thumbnail per URL to
     * llPhotos. bindOrder clears the container before calling this method.
     */
    public final void loadPhotos(ArrayList<Long> ids) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        new ContextResultTask<ArrayList<String>>(getContext()) {
            @Override
            public ArrayList<String> call() throws Exception {
                return userService.getImageUrls(ids);
            }

            @Override
            public void onSuccess(ArrayList<String> images) throws Exception {
                super.onSuccess(images);
                // The field is written before the attachment check, so it is updated even when the
                // fragment has been detached and no thumbnails are added.
                photos = images;
                if (isAdded() && isAttached()) {
                    View.OnClickListener listener = view -> openPhotoViewer(photos, getString(R.string.parcel_details_photos));
                    for (String url : photos){
                        // Inflating with a null parent gives the thumbnail no layout params from
                        // llPhotos; addView then applies the container's default params.
                        MyPhotoView imageView = (MyPhotoView) inflater.inflate(R.layout.photo_view, null);
                        imageView.bind(null, false);
                        llPhotos.addView(imageView);
                        imageView.setOnClickListener(listener);
                        imageView.setImageUrl(url);
                    }
                }
            }
        }.execute();
    }

    /**
     * The name recorded at delivery wins; otherwise the drop-off contact name is used, which
     * requires a drop-off location.
     */
    public final String getRecipientName() {
        String recipientName = "";
        if (order.getDeliveredTo() != null) {
            recipientName = order.getDeliveredTo();
        } else {
            recipientName = order.getLocation(false).getContactName();
        }
        return recipientName;
    }
}
