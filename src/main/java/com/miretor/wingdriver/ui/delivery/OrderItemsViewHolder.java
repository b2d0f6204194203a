/*
 * Binds one order to a row of the order list. The constructor caches colours and the default look
 * of the action buttons, and wires the card and both buttons to the OrderListener. bind(OrderItem)
 * rewrites the row's labels, buttons and deadline from the item each time the row is reused.
 * Expansion is tracked in static fields shared by every row, so a tap on one card can collapse
 * another row through the adapter. bind keeps those fields in step with the item's expanded flag.
 */
package com.miretor.wingdriver.ui.delivery;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import butterknife.BindView;

import com.evernote.android.state.State;
import com.miretor.wingdriver.data.AddressType;
import com.miretor.wingdriver.data.CourierType;
import com.miretor.wingdriver.data.MarketplaceSettings;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.OrderType;
import com.miretor.wingdriver.db.model.Location;
import com.miretor.wingdriver.db.model.OrderItem;
import com.miretor.wingdriver.utility.CircularTextView;
import com.google.android.material.card.MaterialCardView;
import com.sld.driver.R;

import app.order.listeners.OrderListener;
import app.ui.orderlist.OrderItemsAdapter;
import app.util.AppPrefs;
import app.util.DateUtils;
import app.util.ViewUtils;
import app.util.list.RowInflater;
import androidx.transition.Fade;

import java.util.Arrays;
import java.util.Date;

public class OrderItemsViewHolder extends RowInflater<OrderItem> {

    @BindView(R.id.tv_index)
    public CircularTextView tvIndex;

    @BindView(R.id.tvAddressName)
    public TextView tvAddressName;

    @BindView(R.id.tvOrderStatus)
    public TextView tvOrderStatus;

    @BindView(R.id.tvOrderNumberTitle)
    public TextView tvOrderNumberTitle;

    @BindView(R.id.tvOrderNumber)
    public TextView tvOrderNumber;

    @BindView(R.id.tvOrderNumber2)
    public TextView tvOrderNumber2;

    @BindView(R.id.rl_promise_date)
    public RelativeLayout rl_promise_date;

    @BindView(R.id.tvDeadlineTitle1)
    public TextView tvDeadlineTitle;

    @BindView(R.id.tvDeadline1)
    public TextView tvDeadline;

    @BindView(R.id.ll_buttons)
    public LinearLayout llButtons;

    @BindView(R.id.job_card_item)
    public MaterialCardView cardView;

    @BindView(R.id.btn_navigate)
    public FrameLayout btnNavigateOrFail;

    @BindView(R.id.btn_status)
    public FrameLayout btnStatus;

    @BindView(R.id.ll_order_number)
    public LinearLayout llOrderNumber;

    @BindView(R.id.layoutNumber)
    public LinearLayout layoutNumber;

    @BindView(R.id.layoutNumber2)
    public LinearLayout layoutNumber2;

    @BindView(R.id.tv_address_type)
    public TextView tvAddressType;

    @BindView(R.id.ll_btn_navigate)
    public LinearLayout llBtnNavigate;

    @BindView(R.id.ftv_navigate)
    public TextView leftActionBtn;

    @BindView(R.id.ll_right_btn_navigate)
    public LinearLayout llRightBtnNavigate;

    @BindView(R.id.ftv_status)
    public TextView rightActionBtn;

    @BindView(R.id.tv_order_type)
    public TextView tvOrderType;

    @BindView(R.id.tv_bring)
    public TextView tvBring;

    /**
     * Static, so shared by every row of every list: the adapter position of the expanded row, or
     * -1 when none is tracked.
     */
    @State
    public static int tmpPosition = -1;
    /**
     * Id of the order the card tap last expanded. A negative value means no order has been
     * expanded yet, which sends the next tap into the first-expansion branch of the card listener.
     */
    @State
    public static Long tmpExpandedOrderId = -1L;
    /**
     * Result of the last card tap; it decides whether tmpPosition keeps the tapped position or is
     * reset to -1.
     */
    @State
    public static boolean expanded = false;

    /**
     * Receives the row's taps. Every listener checks it for null, so without one the buttons do
     * nothing and a card tap only toggles expansion.
     */
    public OrderListener onChildToggleView;

    /**
     * The business and residential colours colour both the address-type label and the
     * pickup/delivery label.
     */
    public final int bussinesAddressTypeColor;

    public final int residentialAddressTypeColor;
    public final int indexDefaultColor;
    public final int indexActiveColor;
    public final int indexUrgentColor;

    /**
     * These defaults are read from the freshly inflated layout before any bind. bind uses them to
     * put back the look a recycled row had before a status branch changed it.
     */
    private final CharSequence leftActionDefaultText;
    private final Drawable leftBtnDefaultBackground;
    private final Drawable rightBtnDefaultBackground;
    private final ColorStateList addressTypeDefaultColors;
    private final ColorStateList deadlineDefaultColors;

    public ViewGroup rootLayout;

    /**
     * Taken once per holder at construction, so the overdue check in bind compares against the
     * time this row was created, not the current time.
     */
    public Date today;

    public MarketplaceSettings settings;

    public OrderItemsViewHolder(final View itemView, final OrderItemsAdapter owner, OrderListener onChildToggleView, ViewGroup rl_pick_up) {
        super(itemView, owner);
        this.onChildToggleView = onChildToggleView;

        rootLayout = rl_pick_up;
        today = new Date();
        settings = AppPrefs.getMarketplaceSettings();

        bussinesAddressTypeColor = ContextCompat.getColor(itemView.getContext(), R.color.material_amber_800);
        residentialAddressTypeColor = ContextCompat.getColor(itemView.getContext(), R.color.material_green_600);

        indexDefaultColor = ContextCompat.getColor(itemView.getContext(), R.color.index_default);
        indexActiveColor = ContextCompat.getColor(itemView.getContext(), R.color.index_active);
        indexUrgentColor = ContextCompat.getColor(itemView.getContext(), R.color.material_red_500);

        // These reads touch bound views, so the view fields must already be assigned when the
        // super constructor returns.
        leftActionDefaultText = leftActionBtn.getText();
        leftBtnDefaultBackground = llBtnNavigate.getBackground();
        rightBtnDefaultBackground = llRightBtnNavigate.getBackground();
        addressTypeDefaultColors = tvAddressType.getTextColors();
        deadlineDefaultColors = tvDeadline.getTextColors();

        // Only one order stays expanded at a time; the previously expanded one gets collapsed.
        cardView.setOnClickListener(v -> {
            int position = getPosition();
            // A negative position means the holder has no adapter position, so the tap is dropped.
            if (position < 0) return;
            OrderItem item = owner.getItem(position);
            // An already expanded item is passed to onOrderRemoved and returns here, so the toggle
            // branch below only runs for items not currently expanded.
            if (item.isExpanded() != null && item.isExpanded() && onChildToggleView != null) {
                onChildToggleView.onOrderRemoved(item);
                return;
            }

            // Trace: with nothing tracked, tapping position 2 (id 7) takes the middle branch, then
            // stores tmpPosition 2 and id 7. Tapping position 4 (id 9) then takes the last branch,
            // collapses the item at position 2, expands id 9 and stores tmpPosition 4.
            if (item.getId() == tmpExpandedOrderId) {
                expanded = !expanded;
                item.setExpanded(expanded);
                owner.updateItem(item);
            } else if (tmpExpandedOrderId < 0) {
                expanded = true;
                item.setExpanded(true);
                tmpExpandedOrderId = item.getId();
                owner.updateItem(item);
            } else {
                // The old row is collapsed only while its saved position still lies inside the
                // list; a position past the end is skipped.
                if (owner.getItems().size() > tmpPosition && tmpPosition > -1) {
                    OrderItem itm = owner.getItem(tmpPosition);
                    itm.setExpanded(false);
                    owner.updateItem(itm);
                }
                expanded = true;
                item.setExpanded(true);
                tmpExpandedOrderId = item.getId();
                owner.updateItem(item);
            }
            if (!expanded) {
                tmpPosition = -1;
            } else {
                tmpPosition = position;
                tmpExpandedOrderId = item.getId();
            }

        });

        btnNavigateOrFail.setOnClickListener(v -> {
            int position = getPosition();
            if (position < 0) return;
            OrderItem item = owner.getItem(position);
            if (onChildToggleView != null) {
                // In-progress orders go to onOrderDetails together with the adapter; any other
                // status goes to onOrderSelected.
                if (OrderStatus.getInProgressStatuses().contains(item.getStatus())) {
                    onChildToggleView.onOrderDetails(item, owner);
                } else
                    onChildToggleView.onOrderSelected(item);
            }
        });

        btnStatus.setOnClickListener(v -> {
            int position = getPosition();
            if (position < 0) return;
            OrderItem item = owner.getItem(position);
            if (onChildToggleView != null)
                onChildToggleView.onOrderAction(item, owner);
        });


    }

    /**
     * Inflates order_group_child under parent and hands it, with the adapter, listener and the
     * layout used for fade transitions, to the constructor.
     */
    public static OrderItemsViewHolder create(ViewGroup parent, OrderItemsAdapter owner, OrderListener onChildToggleView, ViewGroup rl_pick_up) {
        return new OrderItemsViewHolder(inflate(parent, R.layout.order_group_child), owner, onChildToggleView, rl_pick_up);
    }

    public void bind(OrderItem item) {
        CourierType courierType = item.getPackage() != null ? item.getPackage().getCourierType() : null;
        // A null expanded flag leaves the number layouts, buttons and tvBring as the previous bind
        // left them.
        if (item.isExpanded() != null) {
            // Collapsed and not the tracked order: the short number shows and the buttons hide.
            // The flag is then set to null, so a later bind of this item skips the fade.
            if (!item.isExpanded() && item.getId() != tmpExpandedOrderId) {
                TransitionManager.beginDelayedTransition(rootLayout, new Fade());
                ViewUtils.setGone(tvBring, true);
                ViewUtils.setGone(llButtons, true);
                ViewUtils.setGone(layoutNumber, true);
                ViewUtils.setGone(layoutNumber2, false);
                item.expanded = null;

            } else {
                // Reached for an expanded item, or for a collapsed one whose id is the tracked id.
                // Both are shown expanded and become the tracked row, so the card listener later
                // collapses the right position.
                item.setExpanded(true);
                tmpPosition = getPosition();
                tmpExpandedOrderId = item.getId();
                TransitionManager.beginDelayedTransition(rootLayout, new Fade());
                ViewUtils.setGone(layoutNumber, false);
                ViewUtils.setGone(layoutNumber2, true);
                // A picked-up order whose courier type is not BULLET shows tvBring in place of the
                // action buttons. A null courier type takes this branch too.
                if(OrderStatus.PICKED_UP.equals(item.getStatus()) && !CourierType.BULLET.equals(courierType)){
                    ViewUtils.setGone(tvBring, false);
                    ViewUtils.setGone(llButtons, true);
                }else {
                    ViewUtils.setGone(llButtons, false);
                    ViewUtils.setGone(tvBring, true);
                }
            }
        }

        // Orders not yet accepted show accept on the right and hide the left button. Text and
        // backgrounds that a reused row may carry from another status are restored.
        if (Arrays.asList(OrderStatus.UNASSIGNED, OrderStatus.ASSIGNED_TO_COURIER, OrderStatus.NEW_ORDER).contains(item.getStatus())) {
            /*if unassigned status available then the following buttons are needed*/
            rightActionBtn.setText(R.string.accept);
            leftActionBtn.setText(leftActionDefaultText);
            llBtnNavigate.setBackground(leftBtnDefaultBackground);
            llRightBtnNavigate.setBackground(rightBtnDefaultBackground);
            ViewUtils.setGone(llBtnNavigate, true);
        } else if (OrderStatus.getInProgressStatuses().contains(item.getStatus())) {

            // With the arrived step enabled, an in-progress order first offers arrived and, once
            // in an ARRIVED status, offers complete. Without it, complete is offered directly.
            if (settings.getArrivedStatusEnabled()) {
                if (OrderStatus.getInProgressStatusesForSettigs().contains(item.getStatus())) {
                    leftActionBtn.setText(R.string.fail_button);
                    llBtnNavigate.setBackgroundResource(R.color.material_red_700);
                    llRightBtnNavigate.setBackgroundResource(R.color.main_bg);
                    rightActionBtn.setText(R.string.arrived);

                } else if (item.getStatus() == OrderStatus.ARRIVED || item.getStatus() == OrderStatus.ARRIVED_TO_DELIVERY_ADDRESS) {
                    leftActionBtn.setText(R.string.fail_button);
                    llBtnNavigate.setBackgroundResource(R.color.material_red_700);
                    llRightBtnNavigate.setBackgroundResource(R.color.price_color);
                    rightActionBtn.setText(R.string.complete);
                }
            } else {
                leftActionBtn.setText(R.string.fail_button);
                llBtnNavigate.setBackgroundResource(R.color.material_red_700);
                rightActionBtn.setText(R.string.complete);
            }
        } else {
            llBtnNavigate.setBackgroundResource(R.color.btn_navigation);
            llRightBtnNavigate.setBackground(rightBtnDefaultBackground);
            leftActionBtn.setText(R.string.navigate);
            rightActionBtn.setText(R.string.start);
        }
        tvOrderNumber.setText(item.getOrderNumber());
        tvOrderNumber2.setText(item.getOrderNumber());
        // Reset before the branches, because the pickup branches set only the text and would
        // otherwise keep a recycled row's colour.
        tvAddressType.setText(null);
        tvAddressType.setTextColor(addressTypeDefaultColors);
        // Pickup orders, and orders in a pickup status, show getLocation(true) with the type text
        // only. Other orders show getLocation(false) and coloured type text through
        // showAddressType.
        if (OrderType.PICKUP.equals(item.getOrderType())) {
            Location location = item.getLocation(true);
            tvAddressName.setText(location.getAddress());
            if (location.getAddressType() != null) {
                tvAddressType.setText(location.getAddressType().getStringRes());
            }
        } else if (OrderStatus.isPickup(item.getStatus())) {
            Location location = item.getLocation(true);
            tvAddressName.setText(location.getAddress());
            if (location.getAddressType() != null) {
                tvAddressType.setText(location.getAddressType().getStringRes());
            }
        } else {

            Location location = item.getLocation(false);
            tvAddressName.setText(location.getAddress());
            showAddressType(location.getAddressType());
        }


        if (item.getStatus() == OrderStatus.COMPLETED) {
            ViewUtils.setGone(rl_promise_date, false);
            tvDeadlineTitle.setText(R.string.title_Delivered);
            tvDeadline.setText("");
            tvDeadline.setTextColor(deadlineDefaultColors);
            // The text is cleared first, so a missing completion date leaves it empty rather than
            // showing another order's value.
            if (item.getCompleted() != null)
                tvDeadline.setText(DateUtils.formatDayMonth(item.getCompleted()));
        } else {
            if (settings.getDeadlineTimeShow() && item.getDeadlineTime() != null) {
                ViewUtils.setGone(rl_promise_date, false);
                tvDeadlineTitle.setText(R.string.deadline_in);
                tvDeadline.setText(DateUtils.formatTimeUntil(item.getDeadlineTime()));
                // The share of the span from creation to deadline still left picks the colour.
                // Below 25 takes the first colour, 25 up to 45 the second, and 45 or more the
                // third; for example, 30 gets the second.
                double timeRemainingInPercent = DateUtils.percentRemaining(item.getCreatedDate(), item.getDeadlineTime());
                if (timeRemainingInPercent < 25) {
                    tvDeadline.setTextColor(Color.parseColor("#EF5350"));
                } else if (timeRemainingInPercent > 24 && timeRemainingInPercent < 45) {
                    tvDeadline.setTextColor(Color.parseColor("#e98c00"));
                } else {
                    tvDeadline.setTextColor(Color.parseColor("#4ea800"));
                }
            } else {
                ViewUtils.setGone(rl_promise_date, true);
            }
        }

        tvOrderStatus.setText(OrderStatus.getName(tvOrderStatus.getContext(), item.getStatus()));
        // The badge is the adapter position plus one, so position 0 shows 1.
        tvIndex.setText(String.valueOf(getPosition() + 1));

        // A deadline before this holder's creation time gets the urgent colour. A deadline on the
        // same calendar day gets the active colour. No deadline or a later day gets the default
        // colour.
        if (item.getDeadlineTime() != null && item.getDeadlineTime().before(today)) {
            tvIndex.setSolidColor(indexUrgentColor);
        } else if (item.getDeadlineTime() != null && org.apache.commons.lang3.time.DateUtils.isSameDay(item.getDeadlineTime(), today)) {
            tvIndex.setSolidColor(indexActiveColor);
        } else {
            tvIndex.setSolidColor(indexDefaultColor);
        }

        // The label follows the status, not the order type, so a pickup-type order in a non-pickup
        // status reads as delivery.
        if (OrderStatus.isPickup(item.getStatus())) {
            tvOrderType.setTextColor(residentialAddressTypeColor);
            tvOrderType.setText(R.string.nav_pickup);

        } else {
            tvOrderType.setTextColor(bussinesAddressTypeColor);
            tvOrderType.setText(R.string.nav_delivery);

        }

    }

    /**
     * Sets the address-type text and colours it by type. For null it shows "N/A" and keeps
     * whatever colour the caller set; bind resets it to the default first.
     */
    public final void showAddressType(AddressType addressType) {
        if (addressType != null) {
            tvAddressType.setText(addressType.getStringRes());
            if (addressType.equals(AddressType.BUSINESS)) {
                tvAddressType.setTextColor(bussinesAddressTypeColor);
            } else {
                tvAddressType.setTextColor(residentialAddressTypeColor);
            }
        } else {
            tvAddressType.setText("N/A");
        }
    }


}
