/*
 * Collects a failure reason for each order in a job that was not scanned, then reports the result
 * through EventBus. onCreateDialog inflates the full-screen layout into view. onActivityCreated
 * then reads the order list and flags from the arguments, keeps the unscanned orders in
 * failedOrderJobStatusDTOArrayList and, if there are any, calls populateReasons and
 * showOrderAt(0). The user either checks checkAllOrders to give one reason to every unscanned
 * order, or unchecks it and steps through the orders with Next, with counterSikl holding the
 * current index. Save writes the chosen OrderStatus onto the DTOs of orderJobStatusDTOArrayList,
 * posts a FailedJobReasonEvent holding that whole list and dismisses.
 */
package app.job.actions;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretor.wingdriver.data.FailedJobReasonEvent;
import com.miretor.wingdriver.data.OrderJobStatusDTO;
import com.miretor.wingdriver.data.OrderSignatureDTO;
import com.miretor.wingdriver.data.OrderStatus;
import com.miretor.wingdriver.data.SelectItem;
import com.miretor.wingdriver.data.client.PublicService;
import com.sld.driver.R;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.delivery.listeners.RecyclerItemClickListener;
import app.delivery.listeners.ClickListener;
import app.util.ViewUtils;
import app.util.MessageUtils;
import app.util.FontUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class FailedOrderReasonDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    public View view;
    public RecyclerView mRecyclerView;
    public ReasonAdapter reasonAdapter;
    public ArrayList<SelectItem> list = new ArrayList<>();
    /**
     * Ordinal of the OrderStatus picked in the list; it is -1 until a row with an id is tapped and
     * is never reset between orders, so the last choice carries over to the next order.
     */
    public int selectedStatusOrdinalId = -1;
    public TextView tvReasonTitle, tvReasonTexts, tvReasonOrderCounts;
    public Button bSave, bNext, bCancel;
    public CheckBox checkAllOrders;
    /**
     * Number of unscanned orders, set in onActivityCreated; a value of 1 hides the all-orders box,
     * and index + 1 == countOrders marks the last step.
     */
    public Integer countOrders = 0;
    public OrderJobStatusDTO currentDTO;
    /**
     * Full list from the arguments, scanned orders included; statuses are written into these
     * objects, and this same list goes into the event.
     */
    public ArrayList<OrderJobStatusDTO> orderJobStatusDTOArrayList = new ArrayList<>();
    /**
     * Unscanned subset of the same DTO objects, kept in their original order; showOrderAt indexes
     * into it.
     */
    public ArrayList<OrderJobStatusDTO> failedOrderJobStatusDTOArrayList = new ArrayList<>();
    /**
     * Index into failedOrderJobStatusDTOArrayList of the order shown in step-by-step mode; Next
     * increments it.
     */
    public Integer counterSikl = 0;
    /**
     * These are defaults only until onActivityCreated reads the arguments; showCancelButton also
     * decides whether the three sender-mobile pickup reasons are offered.
     */
    public Boolean showCancelButton = false, closeActivity = false,isPickup=true;
    public Boolean hasFailed;
    /**
     * Forwarded in the event only when hasFailed is set.
     */
    public OrderSignatureDTO signatureDTO;

    @Inject
    public PublicService publicService;

    /**
     * Builds the reason rows, wires the list and buttons, and picks the starting mode; it reads
     * view, so it must run after onCreateDialog has inflated it. The explicit indexes work only
     * because list starts empty, so each add appends in turn. Pickup gives 15 reasons, or 18 with
     * showCancelButton, and delivery gives 18. Each SelectItem carries the status ordinal as its
     * id, plus its display name.
     */
    public final void populateReasons() {
        if (isPickup) {
            list.add(0, new SelectItem(OrderStatus.SENDER_NOT_AVAILABLE.ordinal(), OrderStatus.getName(getContext(), OrderStatus.SENDER_NOT_AVAILABLE)));
            list.add(1, new SelectItem(OrderStatus.PARCEL_NOT_READY.ordinal(), OrderStatus.getName(getContext(), OrderStatus.PARCEL_NOT_READY)));
            list.add(2, new SelectItem(OrderStatus.SENDER_ADDRESS_CHANGE_REQUESTED.ordinal(), OrderStatus.getName(getContext(), OrderStatus.SENDER_ADDRESS_CHANGE_REQUESTED)));
            list.add(3, new SelectItem(OrderStatus.PICKUP_REJECTED.ordinal(), OrderStatus.getName(getContext(), OrderStatus.PICKUP_REJECTED)));
            list.add(4, new SelectItem(OrderStatus.BAD_SENDER_ADDRESS.ordinal(), OrderStatus.getName(getContext(), OrderStatus.BAD_SENDER_ADDRESS)));
            list.add(5, new SelectItem(OrderStatus.NO_CAPACITY.ordinal(), OrderStatus.getName(getContext(), OrderStatus.NO_CAPACITY)));
            list.add(6, new SelectItem(OrderStatus.OUT_OF_PICKUP_AREA.ordinal(), OrderStatus.getName(getContext(), OrderStatus.OUT_OF_PICKUP_AREA)));
            list.add(7, new SelectItem(OrderStatus.FUTURE_PICKUP_REQUESTED.ordinal(), OrderStatus.getName(getContext(), OrderStatus.FUTURE_PICKUP_REQUESTED)));
            list.add(8, new SelectItem(OrderStatus.UNABLE_TO_ACCESS_SENDER_PREMISES.ordinal(), OrderStatus.getName(getContext(), OrderStatus.UNABLE_TO_ACCESS_SENDER_PREMISES)));
            list.add(9, new SelectItem(OrderStatus.PROHIBITED_ITEMS.ordinal(), OrderStatus.getName(getContext(), OrderStatus.PROHIBITED_ITEMS)));
            list.add(10, new SelectItem(OrderStatus.INCORRECT_PACKING.ordinal(), OrderStatus.getName(getContext(), OrderStatus.INCORRECT_PACKING)));
            list.add(11, new SelectItem(OrderStatus.NO_AWB_PRINTED.ordinal(), OrderStatus.getName(getContext(), OrderStatus.NO_AWB_PRINTED)));
            list.add(12, new SelectItem(OrderStatus.PICKUP_DELAY_DUE_TO_LATE_BOOKING.ordinal(), OrderStatus.getName(getContext(), OrderStatus.PICKUP_DELAY_DUE_TO_LATE_BOOKING)));
            list.add(13, new SelectItem(OrderStatus.BAD_WEATHER_DURING_PICKUP.ordinal(), OrderStatus.getName(getContext(), OrderStatus.BAD_WEATHER_DURING_PICKUP)));
            list.add(14, new SelectItem(OrderStatus.SENDER_NAME_MISSING.ordinal(), OrderStatus.getName(getContext(), OrderStatus.SENDER_NAME_MISSING)));
            if (showCancelButton) {
                list.add(15, new SelectItem(OrderStatus.SENDER_MOBILE_SWITCHED_OFF.ordinal(), OrderStatus.getName(getContext(), OrderStatus.SENDER_MOBILE_SWITCHED_OFF)));
                list.add(16, new SelectItem(OrderStatus.SENDER_MOBILE_WRONG.ordinal(), OrderStatus.getName(getContext(), OrderStatus.SENDER_MOBILE_WRONG)));
                list.add(17, new SelectItem(OrderStatus.SENDER_MOBILE_NO_RESPONSE.ordinal(), OrderStatus.getName(getContext(), OrderStatus.SENDER_MOBILE_NO_RESPONSE)));
            }

        }else {
            list.add(0, new SelectItem(OrderStatus.BAD_RECIPIENT_ADDRESS.ordinal(), OrderStatus.getName(getActivity(), OrderStatus.BAD_RECIPIENT_ADDRESS)));
            list.add(1, new SelectItem(OrderStatus.RECIPIENT_NOT_AVAILABLE.ordinal(), OrderStatus.getName(getActivity(), OrderStatus.RECIPIENT_NOT_AVAILABLE)));
            list.add(2, new SelectItem(OrderStatus.RECIPIENT_MOBILE_SWITCHED_OFF.ordinal(), OrderStatus.getName(getActivity(), OrderStatus.RECIPIENT_MOBILE_SWITCHED_OFF)));
            list.add(3, new SelectItem(OrderStatus.RECIPIENT_MOBILE_WRONG.ordinal(), OrderStatus.getName(getActivity(), OrderStatus.RECIPIENT_MOBILE_WRONG)));
            list.add(4, new SelectItem(OrderStatus.RECIPIENT_ADDRESS_CHANGE_REQUESTED.ordinal(), OrderStatus.getName(getActivity(), OrderStatus.RECIPIENT_ADDRESS_CHANGE_REQUESTED)));
            list.add(5, new SelectItem(OrderStatus.COD_NOT_READY.ordinal(), OrderStatus.getName(getActivity(), OrderStatus.COD_NOT_READY)));
            list.add(6, new SelectItem(OrderStatus.DELIVERY_REJECTED.ordinal(), OrderStatus.getName(getActivity(), OrderStatus.DELIVERY_REJECTED)));
            list.add(7, new SelectItem(OrderStatus.RECIPIENT_MOBILE_NO_RESPONSE.ordinal(), OrderStatus.getName(getActivity(), OrderStatus.RECIPIENT_MOBILE_NO_RESPONSE)));
            list.add(8, new SelectItem(OrderStatus.FUTURE_DELIVERY_REQUESTED.ordinal(), OrderStatus.getName(getActivity(), OrderStatus.FUTURE_DELIVERY_REQUESTED)));
            list.add(9, new SelectItem(OrderStatus.UNABLE_TO_ACCESS_RECIPIENT_PREMISES.ordinal(), OrderStatus.getName(getActivity(), OrderStatus.UNABLE_TO_ACCESS_RECIPIENT_PREMISES)));
            list.add(10, new SelectItem(OrderStatus.ID_OR_DOCUMENT_REQUIRED_MISSING.ordinal(), OrderStatus.getName(getActivity(), OrderStatus.ID_OR_DOCUMENT_REQUIRED_MISSING)));
            list.add(11, new SelectItem(OrderStatus.BAD_WEATHER_DURING_DELIVERY.ordinal(), OrderStatus.getName(getActivity(), OrderStatus.BAD_WEATHER_DURING_DELIVERY)));
            list.add(12, new SelectItem(OrderStatus.RECIPIENT_NAME_MISSING.ordinal(), OrderStatus.getName(getActivity(), OrderStatus.RECIPIENT_NAME_MISSING)));
            list.add(13, new SelectItem(OrderStatus.COLLECTION_ARRANGED_OR_REQUESTED.ordinal(), OrderStatus.getName(getActivity(), OrderStatus.COLLECTION_ARRANGED_OR_REQUESTED)));
            list.add(14, new SelectItem(OrderStatus.WRONG_SHIPMENT.ordinal(), OrderStatus.getName(getActivity(), OrderStatus.WRONG_SHIPMENT)));
            list.add(15, new SelectItem(OrderStatus.INCOMPLETE_PARCEL.ordinal(), OrderStatus.getName(getActivity(), OrderStatus.INCOMPLETE_PARCEL)));
            list.add(16, new SelectItem(OrderStatus.NO_TIME_FOR_DELIVERY.ordinal(), OrderStatus.getName(getActivity(), OrderStatus.NO_TIME_FOR_DELIVERY)));
            list.add(17, new SelectItem(OrderStatus.OFFICE_CLOSED.ordinal(), OrderStatus.getName(getActivity(), OrderStatus.OFFICE_CLOSED)));

        }

        // The adapter is given the same list object, so its row positions match the positions the
        // click handler below reads from list.
        mRecyclerView = view.findViewById(R.id.reason_list);
        reasonAdapter = new ReasonAdapter(getContext(), list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // requireNonNull fails fast if the fragment is detached; 1 is the vertical orientation, so
        // dividers are drawn between rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getActivity()), 1));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(reasonAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The tapped position indexes list directly. An item with a null id leaves the
                // previous choice in place, and this is the only place selectedStatusOrdinalId
                // changes, separately from the adapter's radio state.
                SelectItem status = list.get(position);
                if (status.getId()!=null) {
                    selectedStatusOrdinalId = status.getId().intValue();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        checkAllOrders = view.findViewById(R.id.checkAllOrders);
        tvReasonTitle = view.findViewById(R.id.tvReasonTitle);
        tvReasonTexts = view.findViewById(R.id.tvReasonTexts);
        tvReasonOrderCounts = view.findViewById(R.id.tvReasonOrderCounts);
        bSave = view.findViewById(R.id.btnSaveSender);
        bNext = view.findViewById(R.id.btnNextSender);
        bCancel = view.findViewById(R.id.tvCancel);

        bSave.setOnClickListener(this);
        bCancel.setOnClickListener(this);
        bNext.setOnClickListener(this);

        // With a single order the all-orders choice makes no difference, so the box is hidden;
        // INVISIBLE keeps its space in the layout, and it is still checked by the call below.
        if (countOrders == 1) {
            checkAllOrders.setVisibility(View.INVISIBLE);
        }
        // Without showCancelButton the cancel control is removed, leaving Save or Next as the way
        // forward.
        if (!showCancelButton) {
            ViewUtils.setGone(bCancel, true);
        }
        // Checked: one reason for all failed orders; unchecked: step through the orders one by one
        checkAllOrders.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                showAllOrdersState();
            } else {
                ViewUtils.setGone(bSave, true);
                ViewUtils.setGone(bNext, false);
                // Unchecking resumes step-by-step mode at counterSikl, so it returns to the order
                // already reached rather than to the first one.
                showOrderAt(counterSikl);
            }
        });

        // A CompoundButton listener fires only on a change, so this switches to all-orders mode
        // only if the box starts unchecked. onActivityCreated then calls showOrderAt(0), which
        // replaces the title and counter with those of the first order.
        checkAllOrders.setChecked(true);

    }

    /**
     * Shows Save instead of Next, since one reason will cover every unscanned order, and replaces
     * the counter with the all-orders text.
     */
    public final void showAllOrdersState() {
        ViewUtils.setGone(bSave, false);
        ViewUtils.setGone(bNext, true);
        tvReasonTitle.setText(getResources().getString(R.string.job_reason_failure_order_number));
        tvReasonOrderCounts.setText(getResources().getString(R.string.job_reason_orders_count_all));
    }

    /**
     * Makes the order at index (0-based into failedOrderJobStatusDTOArrayList) the current one and
     * shows its number and a 1-based counter; index must be below countOrders or get throws. For 3
     * failed orders, index 0 shows 1/3, and index 2 shows 3/3 and swaps Next for Save, so Next
     * cannot be pressed past the last order.
     */
    public final void showOrderAt(int index) {
        currentDTO = failedOrderJobStatusDTOArrayList.get(index);
        // From the second order on, the adapter is rebound so the rows redraw; the adapter's
        // selected row is not cleared.
        if (index > 0) {
            reasonAdapter.notifyDataSetChanged();
            mRecyclerView.setAdapter(reasonAdapter);
            mRecyclerView.refreshDrawableState();
        }
        if (index + 1 == countOrders) {
            ViewUtils.setGone(bSave, false);
            ViewUtils.setGone(bNext, true);
        }
        tvReasonTitle.setText(String.format(getResources().getString(R.string.job_reason_failure_order_number), currentDTO.getOrderNumber()));
        tvReasonOrderCounts.setText((index + 1) + "/" + countOrders);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast expects orderList to hold an ArrayList of OrderJobStatusDTO; the arguments must
        // be set and contain it, or this line throws.
        orderJobStatusDTOArrayList = (ArrayList<OrderJobStatusDTO>) getArguments().getSerializable("orderList");
        showCancelButton = getArguments().getBoolean("showCancelButton", false);
        closeActivity = getArguments().getBoolean("closeActivity", false);
        hasFailed = getArguments().getBoolean("hasFailed", false);
        // When the flag is absent the dialog defaults to pickup reasons.
        isPickup=getArguments().getBoolean("is_picked_failed",true);
        // A failed-job call also forces closeActivity, so Save finishes the host activity, and it
        // carries the signature from the arguments into the event.
        if (hasFailed) {
            closeActivity = hasFailed;
            signatureDTO = new OrderSignatureDTO();
            signatureDTO = (OrderSignatureDTO) getArguments().getSerializable("signatureDTO");
        }
        // Only orders not yet scanned need a reason; the same objects are kept, so later status
        // changes also reach the full list.
        if (orderJobStatusDTOArrayList.size() > 0) {
            for (OrderJobStatusDTO orderJobStatusDTO : orderJobStatusDTOArrayList) {
                if (!orderJobStatusDTO.isScanned()) {
                    failedOrderJobStatusDTOArrayList.add(orderJobStatusDTO);
                }
            }
        }
        counterSikl = 0;
        countOrders = failedOrderJobStatusDTOArrayList.size();
        // With nothing unscanned the dialog closes at once and populateReasons never runs, so the
        // views stay unwired.
        if (countOrders <= 0) {
            dismiss();
        } else {
            populateReasons();
            showOrderAt(0);
        }


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNextSender:
                // Only a positive ordinal counts as a choice, so the -1 start value stops Next
                // with a prompt.
                if (selectedStatusOrdinalId <= 0) {
                    MessageUtils.showMessage(getActivity(), getResources().getString(R.string.job_select_reason_title));
                    return;
                }

                // Writes the status onto the first unscanned order in the full list whose number
                // matches the current one, ignoring case; scanned orders are never touched.
                for (int i = 0; i < orderJobStatusDTOArrayList.size(); i++) {

                    if (!orderJobStatusDTOArrayList.get(i).isScanned()) {
                        if (orderJobStatusDTOArrayList.get(i).getOrderNumber().equalsIgnoreCase(currentDTO.getOrderNumber())) {
                            orderJobStatusDTOArrayList.get(i).setStatus(OrderStatus.getStatusByOrdinal(selectedStatusOrdinalId));
                            break;
                        }
                    }
                }

                // Moves on to the next unscanned order; Next is swapped for Save on the last
                // order, which keeps counterSikl within range.
                counterSikl++;
                showOrderAt(counterSikl);

                break;
            case R.id.btnSaveSender:
                // Save uses the same guard as Next, so nothing is written or posted without a
                // positive ordinal.
                if (selectedStatusOrdinalId <= 0) {
                    MessageUtils.showMessage(getActivity(), getResources().getString(R.string.job_select_reason_title));
                    return;
                }

                // Step-by-step mode saves only the order now shown, since the earlier ones were
                // already set by Next; all-orders mode gives the chosen status to every unscanned
                // order.
                if (!checkAllOrders.isChecked()) {
                    for (int i = 0; i < orderJobStatusDTOArrayList.size(); i++) {
                        if (!orderJobStatusDTOArrayList.get(i).isScanned()) {
                            if (orderJobStatusDTOArrayList.get(i).getOrderNumber().equalsIgnoreCase(currentDTO.getOrderNumber())) {
                                orderJobStatusDTOArrayList.get(i).setStatus(OrderStatus.getStatusByOrdinal(selectedStatusOrdinalId));
                                break;
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < orderJobStatusDTOArrayList.size(); i++) {
                        if (!orderJobStatusDTOArrayList.get(i).isScanned()) {
                            orderJobStatusDTOArrayList.get(i).setStatus(OrderStatus.getStatusByOrdinal(selectedStatusOrdinalId));
                        }
                    }
                }
                // The event carries the whole list, scanned orders included.
                FailedJobReasonEvent event = new FailedJobReasonEvent();

                if (hasFailed) {
                    event.setSignatureDTO(signatureDTO);
                }

                event.setLists(orderJobStatusDTOArrayList);
                // This is true only when no order was scanned: for 3 orders with 1 scanned,
                // countOrders is 2 and the list size is 3, so it is false.
                event.setHasFailed(countOrders == orderJobStatusDTOArrayList.size());
                event.setFromCompletedPage(false);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);

                // isAdded guards getActivity, which returns null once the fragment is detached;
                // the activity is finished before the dialog is dismissed.
                if (closeActivity) {
                    if (isAdded()) {
                        getActivity().finish();
                    }
                }

                dismiss();
                break;
            // Cancel closes without posting an event, leaving any statuses already set by Next on
            // the DTOs.
            case R.id.tvCancel:
                dismiss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog and its view are built here, before onActivityCreated, which is why
        // populateReasons can use view.
        final Dialog d = new Dialog(Objects.requireNonNull(getActivity()));
        view = getActivity().getLayoutInflater().inflate(R.layout.job_failure_orders_reason_view, null);
        // The title feature must be requested before setContentView, and the window is sized to
        // fill the screen after the content is set.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        d.setContentView(view);
        d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        return d;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Draws each reason as a radio row and tracks one checked position itself; this
     * selectedPosition is set by the row's own click and is separate from selectedStatusOrdinalId,
     * which the RecyclerItemClickListener sets.
     */
    public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ReasonViewHolder> {
        /**
         * A value of -1 means no row is checked.
         */
        public int selectedPosition = -1;
        public Context mContext;
        public List<SelectItem> itemList;

        public ReasonAdapter(Context mContext, List<SelectItem> itemList) {
            this.mContext = mContext;
            this.itemList = itemList;
        }

        public class ReasonViewHolder extends RecyclerView.ViewHolder {
            public RadioButton radioButton;
            public TextView label;

            public ReasonViewHolder(View view) {
                super(view);

                radioButton = view.findViewById(R.id.radioButton);
                label = view.findViewById(R.id.label);

                // Remember the tapped row and redraw all rows so only it stays checked
                View.OnClickListener clickListener = v -> {
                    selectedPosition = getAdapterPosition();
                    ReasonAdapter.this.notifyItemRangeChanged(0, itemList.size());
                };

                view.setOnClickListener(clickListener);
                // The radio button gets the same listener, so tapping it directly also moves the
                // selection instead of only toggling itself.
                radioButton.setOnClickListener(clickListener);
                FontUtils.setTypeface("fonts/Blogger_Sans.otf", label);
            }
        }

        @Override
        public void onBindViewHolder(ReasonViewHolder holder, int position) {
            SelectItem item = itemList.get(position);

            holder.label.setText(item.getName());
            // The checked state comes only from selectedPosition, so a recycled view never keeps
            // the check of the row it showed before.
            holder.radioButton.setChecked(position == selectedPosition);
        }

        @Override
        public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.radio_button_list_row_view, parent, false);
            return new ReasonViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }
    }
}
