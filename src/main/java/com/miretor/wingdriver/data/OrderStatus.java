/*
 * Maps the order status strings exchanged with the server onto enum constants, turns each constant
 * into a localized label from string resources, and groups constants into sets used to classify
 * orders. Gson uses each SerializedName to convert JSON. get() converts a raw string by matching
 * it against the value field without regard to case, and falls back to UNASSIGNED. The group
 * getters fill shared public static fields that start as null on their first call, so callers need
 * no setup step. isPickup, getStatusesForTransfer and getStatusesByTabPageNumber are built on
 * those getters. A constant can belong to several groups at once, and some, such as CANCELLED,
 * belong to none.
 */
package com.miretor.wingdriver.data;

import android.content.Context;
import android.text.TextUtils;

import com.miretor.wingdriver.App;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.annotations.SerializedName;
import com.sld.driver.R;

import app.util.AppPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Declaration order matters: ordinals start at 0 with UNASSIGNED and getStatusByOrdinal resolves
 * by ordinal, so inserting or reordering constants changes which status a given ordinal maps to.
 */
public enum OrderStatus {
	/**
	 * Each constant carries its wire string twice. The SerializedName is what Gson reads and
	 * writes, and the constructor argument is what get() compares against. The two are identical
	 * for all but the last three constants.
	 */
	@SerializedName("unassigned") UNASSIGNED("unassigned"),
	@SerializedName("new_order") NEW_ORDER("new_order"),
	@SerializedName("accepted") ACCEPTED("accepted"),
	@SerializedName("on_his_way") ON_PICK_UP("on_his_way"),
	@SerializedName("arrived") ARRIVED("arrived"),
	@SerializedName("picked_up") PICKED_UP("picked_up"),
	@SerializedName("in_sorting_facility") IN_SORTING_FACILITY("in_sorting_facility"),
	@SerializedName("out_for_delivery") OUT_FOR_DELIVERY("out_for_delivery"),
	@SerializedName("completed") COMPLETED("completed"),
	@SerializedName("driver_rejected") REJECTED("driver_rejected"),
	@SerializedName("driver_cancelled") DRIVER_CANCELLED("driver_cancelled"),
	@SerializedName("late_cancellation") LATE_CANCELLATION("late_cancellation"),
	@SerializedName("cancelled") CANCELLED("cancelled"),
	@SerializedName("delivery_failed") DELIVER_FAILED("delivery_failed"),
	@SerializedName("in_transit") IN_TRANSIT("in_transit"),
	@SerializedName("returned_to_origin") RETURNED_TO_ORIGIN("returned_to_origin"),
	@SerializedName("pick_up_failed") PICKUP_FAILED("pick_up_failed"),
	@SerializedName("to_be_returned") TO_BE_RETURNED("to_be_returned"),
	@SerializedName("pick_up_attempt") PICK_UP_ATTEMPT("pick_up_attempt"),
	@SerializedName("delivery_attempt") DELIVERY_ATTEMPT("delivery_attempt"),
	@SerializedName("out_for_return") OUT_FOR_RETURN("out_for_return"),
	@SerializedName("driver_unassigned") DRIVER_UNASSIGNED("driver_unassigned"),
	@SerializedName("assigned_to_courier") ASSIGNED_TO_COURIER("assigned_to_courier"),
	@SerializedName("first_pickup_attempt") FIRST_PICKUP_ATTEMPT("first_pickup_attempt"),
	@SerializedName("second_pickup_attempt") SECOND_PICKUP_ATTEMPT("second_pickup_attempt"),
	@SerializedName("third_pickup_attempt") THIRD_PICKUP_ATTEMPT("third_pickup_attempt"),
	@SerializedName("first_delivery_attempt") FIRST_DELIVERY_ATTEMPT("first_delivery_attempt"),
	@SerializedName("second_delivery_attempt") SECOND_DELIVERY_ATTEMPT("second_delivery_attempt"),
	@SerializedName("third_delivery_attempt") THIRD_DELIVERY_ATTEMPT("third_delivery_attempt"),
	@SerializedName("bad_sender_address") BAD_SENDER_ADDRESS("bad_sender_address"),
	@SerializedName("bad_recipient_address") BAD_RECIPIENT_ADDRESS("bad_recipient_address"),
	@SerializedName("pickup_confirmed") PICKUP_CONFIRMED("pickup_confirmed"),
	@SerializedName("delivery_scheduled") DELIVERY_SCHEDULED("delivery_scheduled"),
	@SerializedName("pickup_on_hold") PICKUP_ON_HOLD("pickup_on_hold"),
	@SerializedName("sender_not_available") SENDER_NOT_AVAILABLE("sender_not_available"),
	@SerializedName("parcel_not_ready") PARCEL_NOT_READY("parcel_not_ready"),
	@SerializedName("sender_mobile_switched_off") SENDER_MOBILE_SWITCHED_OFF("sender_mobile_switched_off"),
	@SerializedName("sender_mobile_wrong") SENDER_MOBILE_WRONG("sender_mobile_wrong"),
	@SerializedName("sender_address_change_requested") SENDER_ADDRESS_CHANGE_REQUESTED("sender_address_change_requested"),
	@SerializedName("pickup_rejected") PICKUP_REJECTED("pickup_rejected"),
	@SerializedName("recipient_not_available") RECIPIENT_NOT_AVAILABLE("recipient_not_available"),
	@SerializedName("recipient_mobile_switched_off") RECIPIENT_MOBILE_SWITCHED_OFF("recipient_mobile_switched_off"),
	@SerializedName("recipient_mobile_wrong") RECIPIENT_MOBILE_WRONG("recipient_mobile_wrong"),
	@SerializedName("recipient_address_change_requested") RECIPIENT_ADDRESS_CHANGE_REQUESTED("recipient_address_change_requested"),
	@SerializedName("cod_not_ready") COD_NOT_READY("cod_not_ready"),
	@SerializedName("no_capacity") NO_CAPACITY("no_capacity"),
	@SerializedName("delivery_rejected") DELIVERY_REJECTED("delivery_rejected"),
	@SerializedName("sender_mobile_no_response") SENDER_MOBILE_NO_RESPONSE("sender_mobile_no_response"),
	@SerializedName("out_of_pickup_area") OUT_OF_PICKUP_AREA("out_of_pickup_area"),
	@SerializedName("future_pickup_requested") FUTURE_PICKUP_REQUESTED("future_pickup_requested"),
	@SerializedName("recipient_mobile_no_response") RECIPIENT_MOBILE_NO_RESPONSE("recipient_mobile_no_response"),
	@SerializedName("future_delivery_requested") FUTURE_DELIVERY_REQUESTED("future_delivery_requested"),
	@SerializedName("out_of_delivery_area") OUT_OF_DELIVERY_AREA("out_of_delivery_area"),
	@SerializedName("unable_to_access_recipient_premises") UNABLE_TO_ACCESS_RECIPIENT_PREMISES("unable_to_access_recipient_premises"),
	@SerializedName("wrong_shipment") WRONG_SHIPMENT("wrong_shipment"),
	@SerializedName("incomplete_parcel") INCOMPLETE_PARCEL("incomplete_parcel"),
	@SerializedName("delivery_delay_due_to_late_booking") DELIVERY_DELAY_DUE_TO_LATE_BOOKING("delivery_delay_due_to_late_booking"),
	@SerializedName("no_time_for_delivery") NO_TIME_FOR_DELIVERY("no_time_for_delivery"),
	@SerializedName("unable_to_access_sender_premises") UNABLE_TO_ACCESS_SENDER_PREMISES("unable_to_access_sender_premises"),
	@SerializedName("prohibited_items") PROHIBITED_ITEMS("prohibited_items"),
	@SerializedName("incorrect_packing") INCORRECT_PACKING("incorrect_packing"),
	@SerializedName("no_awb_printed") NO_AWB_PRINTED("no_awb_printed"),
	@SerializedName("pickup_delay_due_to_late_booking") PICKUP_DELAY_DUE_TO_LATE_BOOKING("pickup_delay_due_to_late_booking"),
	@SerializedName("bad_weather_during_pickup") BAD_WEATHER_DURING_PICKUP("bad_weather_during_pickup"),
	@SerializedName("sender_name_missing") SENDER_NAME_MISSING("sender_name_missing"),
	@SerializedName("no_capacity_for_delivery") NO_CAPACITY_FOR_DELIVERY("no_capacity_for_delivery"),
	@SerializedName("id_or_document_required_missing") ID_OR_DOCUMENT_REQUIRED_MISSING("id_or_document_required_missing"),
	@SerializedName("bad_weather_during_delivery") BAD_WEATHER_DURING_DELIVERY("bad_weather_during_delivery"),
	/**
	 * This wire string is upper case in both places. Gson matches the SerializedName exactly, so
	 * JSON must use this casing, whereas get() would also accept recipient_name_missing.
	 */
	@SerializedName("RECIPIENT_NAME_MISSING") RECIPIENT_NAME_MISSING("RECIPIENT_NAME_MISSING"),
	@SerializedName("collection_arranged_or_requested") COLLECTION_ARRANGED_OR_REQUESTED("collection_arranged_or_requested"),
	@SerializedName("destroyed_on_customer_request") DESTROYED_ON_CUSTOMER_REQUEST("destroyed_on_customer_request"),
	@SerializedName("lost_or_damaged") LOST_OR_DAMAGED("lost_or_damaged"),
	@SerializedName("in_transit_to_supplier") IN_TRANSIT_TO_SUPPLIER("in_transit_to_supplier"),
	@SerializedName("transited_to_supplier") TRANSITED_TO_SUPPLIER("transited_to_supplier"),
	@SerializedName("cancelled_due_to_out_of_delivery_area") CANCELLED_DUE_TO_OUT_OF_DELIVERY_AREA("cancelled_due_to_out_of_delivery_area"),
	@SerializedName("arrived_to_delivery_address") ARRIVED_TO_DELIVERY_ADDRESS("arrived_to_delivery_address"),
	@SerializedName("dispatched") DISPATCHED("dispatched"),
	@SerializedName("other_pickup_attempt") OTHER_PICKUP_ATTEMPT("other_pickup_attempt"),
	@SerializedName("other_delivery_attempt") OTHER_DELIVERY_ATTEMPT("other_delivery_attempt"),
	@SerializedName("partial_complete") PARTIAL_COMPLETE("partial_complete"),
	@SerializedName("all_failed") ALL_FAILED("all_failed"),
	@SerializedName("pending_assign_to_courier") PENDING_ASSIGN_TO_COURIER("pending_assign_to_courier"),
	@SerializedName("prepared_for_transit") PREPARED_FOR_TRANSIT("prepared_for_transit"),
	@SerializedName("lost_or_damaged_closed") LOST_OR_DAMAGED_CLOSED("lost_or_damaged_closed"),
	@SerializedName("office_closed") OFFICE_CLOSED("office_closed"),
	@SerializedName("other_reason") OTHER_REASON("other_reason"),
	@SerializedName("recipient_wants_inspect_item") RECIPIENT_WANTS_INSPECT_ITEM("recipient_wants_inspect_item"),
	@SerializedName("lost") LOST("lost"),
	@SerializedName("damaged") DAMAGED("damaged"),
	/**
	 * For this constant and the next two, Gson uses the lower-case SerializedName while value
	 * holds upper case, so getValue() returns CS_RTO_CONFIRMED. get("cs_rto_confirmed") still
	 * resolves here because the comparison ignores case.
	 */
	@SerializedName("cs_rto_confirmed") CS_RTO_CONFIRMED("CS_RTO_CONFIRMED"),
	@SerializedName("cs_delivery_confirmed") CS_DELIVERY_CONFIRMED("CS_DELIVERY_CONFIRMED"),
	@SerializedName("recipient_info_updated") RECIPIENT_INFO_UPDATED("RECIPIENT_INFO_UPDATED"),;

	/**
	 * Raw status string matched by get() and returned by getValue(). It is public and not final,
	 * so it can be reassigned from outside the enum, and any such change alters what later get()
	 * calls resolve.
	 */
	public String value;

	OrderStatus(String value) {
		this.value = value;
	}

	/**
	 * Caches behind the group getters below. They have no initializer, so each stays null until
	 * its getter runs, and each getter rebuilds its field whenever it is null or empty. Because
	 * the fields are public, reading one directly before its getter has been called yields null.
	 */
	public static Collection<OrderStatus> NEW_STATUSES;
	public static Collection<OrderStatus> PICKUP_STATUSES;
	/**
	 * This is the only cache filled with a growable ArrayList, by getActiveStatuses. The other
	 * caches hold fixed-size Arrays.asList lists, even where the field is declared as List.
	 */
	public static List<OrderStatus> ACTIVE_STATUSES;
	public static Collection<OrderStatus> CLOSED_STATUSES;
	public static Collection<OrderStatus> TRANSFER_STATUSES;
	public static List<OrderStatus> IN_PROGRESS_STATUSES_SETTINGS;
	public static Collection<OrderStatus> COMPLETED_STATUSES;
	public static Collection<OrderStatus> DELIVERY_STATUSES;
	public static List<OrderStatus> IN_PROGRESS_STATUSES;

	public String getValue() {
		return value;
	}

	/**
	 * Resolves a raw status string by scanning values() in declaration order and returning the
	 * first constant whose value equals the input, ignoring case. For example, "Picked_Up" yields
	 * PICKED_UP. Null, empty and unrecognized strings all yield UNASSIGNED, so callers never
	 * receive null but also cannot tell an unknown status from a real unassigned one.
	 */
	public static OrderStatus get(final String statusValue) {
		if (TextUtils.isEmpty(statusValue)) {
			return UNASSIGNED;
		}

		// values() returns a new array on every call, so each lookup costs one array copy plus up
		// to 92 comparisons.
		for (OrderStatus item : OrderStatus.values()) {
			if (statusValue.equalsIgnoreCase(item.value)) {
				return item;
			}
		}

		// An unrecognized string, such as a status added on the server but not declared above,
		// passes through the whole loop and ends here.
		return UNASSIGNED;
	}

	/**
	 * Returns the constant whose ordinal equals the argument, found by a linear scan. With 92
	 * constants, ordinals 0 to 91 resolve: 0 is UNASSIGNED and 5 is PICKED_UP. For -1, 92 or any
	 * other out-of-range value it returns UNASSIGNED rather than throwing, as values()[ordinal]
	 * would.
	 */
	public static OrderStatus getStatusByOrdinal(final int ordinal) {
		for (OrderStatus orderStatus : OrderStatus.values()) {
			if (orderStatus.ordinal() == ordinal) {
				return orderStatus;
			}
		}
		// Reached only when ordinal lies outside 0 to 91.
		return UNASSIGNED;
	}

	/**
	 * True when the status is in the new group or the pickup group. REJECTED counts through the
	 * new group and DRIVER_CANCELLED through the pickup group, while PICKED_UP, which sits only in
	 * the delivery group, does not. The call builds both caches if they are not built yet, and a
	 * null status returns false because neither list contains null.
	 */
	public static boolean isPickup(OrderStatus status) {
		return getNewStatuses().contains(status) || getPickupsStatuses().contains(status);
	}

	/**
	 * Looks up the localized label for a status, with one string resource per switch case. The
	 * context argument lets callers pass their own context for resource lookup, with the
	 * application context used otherwise.
	 */
	public static String getName(Context context, OrderStatus status) {
		// falls back to the application context when none is given
		if (context == null) {
			context = App.d();
		}
		// Checked before the switch because switching on a null enum reference throws
		// NullPointerException. With this check, a null status reads as unassigned instead.
		if (status == null) {
			return context.getString(R.string.status_unassigned);
		}
		switch (status) {
			case UNASSIGNED:
				return context.getString(R.string.status_unassigned);
			// NEW_ORDER reuses the unassigned label, so the two statuses display identically even
			// though get() keeps them distinct.
			case NEW_ORDER:
				return context.getString(R.string.status_unassigned);
			case ACCEPTED:
				return context.getString(R.string.status_accept);
			case ON_PICK_UP:
				return context.getString(R.string.status_on_his_way);
			case PICKED_UP:
				return context.getString(R.string.status_picked_up);
			case COMPLETED:
				return context.getString(R.string.status_delivered);
			case CANCELLED:
				return context.getString(R.string.status_cancelled);
			// ARRIVED and several cases below (DRIVER_CANCELLED, IN_SORTING_FACILITY,
			// OUT_FOR_DELIVERY, DELIVER_FAILED, REJECTED, PICKUP_FAILED) take their text from
			// resources with a btn_ prefix rather than status_.
			case ARRIVED:
				return context.getString(R.string.btn_arrived);
			case DRIVER_CANCELLED:
				return context.getString(R.string.btn_driver_cancelled);
			case IN_SORTING_FACILITY:
				return context.getString(R.string.btn_item_sorting_facility_bring);
			case OUT_FOR_DELIVERY:
				return context.getString(R.string.btn_item_out_for_delivery);
			case DELIVER_FAILED:
				return context.getString(R.string.btn_item_delivery_failed);
			case REJECTED:
				return context.getString(R.string.btn_driver_rejected);
			case IN_TRANSIT:
				return context.getString(R.string.status_in_transit);
			case RETURNED_TO_ORIGIN:
				return context.getString(R.string.status_returned_to_origin);
			case PICKUP_FAILED:
				return context.getString(R.string.btn_picked_up_failed);
			case TO_BE_RETURNED:
				return context.getString(R.string.status_to_be_returned);
			case PICK_UP_ATTEMPT:
				return context.getString(R.string.status_pickup_attempt);
			case DELIVERY_ATTEMPT:
				return context.getString(R.string.status_delivery_attempt);
			case OUT_FOR_RETURN:
				return context.getString(R.string.status_out_for_return);
			case ASSIGNED_TO_COURIER:
				return context.getString(R.string.assigned_courier);
			case FIRST_PICKUP_ATTEMPT:
				return context.getString(R.string.status_first_pickup_attempt);
			case SECOND_PICKUP_ATTEMPT:
				return context.getString(R.string.status_second_pickup_attempt);
			case THIRD_PICKUP_ATTEMPT:
				return context.getString(R.string.status_third_pickup_attempt);
			case FIRST_DELIVERY_ATTEMPT:
				return context.getString(R.string.status_first_delivery_attempt);
			case SECOND_DELIVERY_ATTEMPT:
				return context.getString(R.string.status_second_delivery_attempt);
			case THIRD_DELIVERY_ATTEMPT:
				return context.getString(R.string.status_third_delivery_attempt);
			case BAD_SENDER_ADDRESS:
				return context.getString(R.string.status_bad_sender_address);
			case BAD_RECIPIENT_ADDRESS:
				return context.getString(R.string.status_bad_recipient_address);
			case PICKUP_CONFIRMED:
				return context.getString(R.string.status_pickup_confirmed);
			case DELIVERY_SCHEDULED:
				return context.getString(R.string.status_delivery_scheduled);
			case PICKUP_ON_HOLD:
				return context.getString(R.string.status_pickup_on_hold);
			case SENDER_NOT_AVAILABLE:
				return context.getString(R.string.status_sender_not_available);
			case PARCEL_NOT_READY:
				return context.getString(R.string.status_parcel_not_ready);
			case SENDER_MOBILE_SWITCHED_OFF:
				return context.getString(R.string.status_sender_mobile_switched_off);
			case SENDER_MOBILE_WRONG:
				return context.getString(R.string.status_sender_mobile_wrong);
			case SENDER_ADDRESS_CHANGE_REQUESTED:
				return context.getString(R.string.status_sender_address_change_requested);
			case PICKUP_REJECTED:
				return context.getString(R.string.status_pickup_rejected);
			case RECIPIENT_NOT_AVAILABLE:
				return context.getString(R.string.status_recipient_not_available);
			case RECIPIENT_MOBILE_SWITCHED_OFF:
				return context.getString(R.string.status_recipient_mobile_switched_off);
			case RECIPIENT_MOBILE_WRONG:
				return context.getString(R.string.status_recipient_mobile_wrong);
			case RECIPIENT_ADDRESS_CHANGE_REQUESTED:
				return context.getString(R.string.status_recipient_address_change_requested);
			case COD_NOT_READY:
				return context.getString(R.string.status_cod_not_ready);
			case DELIVERY_REJECTED:
				return context.getString(R.string.status_delivery_rejected);
			case NO_CAPACITY:
				return context.getString(R.string.status_no_capacity);
			case SENDER_MOBILE_NO_RESPONSE:
				return context.getString(R.string.sender_phone_response);
			case OUT_OF_PICKUP_AREA:
				return context.getString(R.string.out_pickup_area);
			case FUTURE_PICKUP_REQUESTED:
				return context.getString(R.string.future_pickup_request);
			case RECIPIENT_MOBILE_NO_RESPONSE:
				return context.getString(R.string.recipient_phone_response);
			case FUTURE_DELIVERY_REQUESTED:
				return context.getString(R.string.future_deliver_request);
			case OUT_OF_DELIVERY_AREA:
				return context.getString(R.string.out_deliver_area);
			case UNABLE_TO_ACCESS_RECIPIENT_PREMISES:
				return context.getString(R.string.unable_access_recipient);
			case WRONG_SHIPMENT:
				return context.getString(R.string.wrong_shipment);
			case INCOMPLETE_PARCEL:
				return context.getString(R.string.incomplete_parcel);
			case DELIVERY_DELAY_DUE_TO_LATE_BOOKING:
				return context.getString(R.string.delivery_delay);
			case NO_TIME_FOR_DELIVERY:
				return context.getString(R.string.no_time_delivery);
			case UNABLE_TO_ACCESS_SENDER_PREMISES:
				return context.getString(R.string.unable_access_sender_premises);
			case PROHIBITED_ITEMS:
				return context.getString(R.string.prohibeted_items);
			case INCORRECT_PACKING:
				return context.getString(R.string.incorrect_packing);
			case NO_AWB_PRINTED:
				return context.getString(R.string.no_awb_printed);
			case PICKUP_DELAY_DUE_TO_LATE_BOOKING:
				return context.getString(R.string.pickup_delay_late);
			case BAD_WEATHER_DURING_PICKUP:
				return context.getString(R.string.bad_weather_pickup);
			case SENDER_NAME_MISSING:
				return context.getString(R.string.sender_name_missing);
			case NO_CAPACITY_FOR_DELIVERY:
				return context.getString(R.string.no_capacity_delivery);
			case ID_OR_DOCUMENT_REQUIRED_MISSING:
				return context.getString(R.string.id_document_required_missing);
			case BAD_WEATHER_DURING_DELIVERY:
				return context.getString(R.string.bad_weather_delivery);
			case RECIPIENT_NAME_MISSING:
				return context.getString(R.string.recipient_name_missing);
			case COLLECTION_ARRANGED_OR_REQUESTED:
				return context.getString(R.string.collection_arranged);
			case DESTROYED_ON_CUSTOMER_REQUEST:
				return context.getString(R.string.destroyed_customer);
			case LOST_OR_DAMAGED:
				return context.getString(R.string.lost_or_damaged);
			case IN_TRANSIT_TO_SUPPLIER:
				return context.getString(R.string.in_transit_supplier);
			case TRANSITED_TO_SUPPLIER:
				return context.getString(R.string.transited_to_supplier);
			case CANCELLED_DUE_TO_OUT_OF_DELIVERY_AREA:
				return context.getString(R.string.cancelled_out_delivery_area);
			case ARRIVED_TO_DELIVERY_ADDRESS:
				return context.getString(R.string.arrived_delivery_address);
			case DISPATCHED:
				return context.getString(R.string.dispatched);
			case OTHER_PICKUP_ATTEMPT:
				return context.getString(R.string.pickup_attempt);
			case OTHER_DELIVERY_ATTEMPT:
				return context.getString(R.string.delivery_attempt);
			case PARTIAL_COMPLETE:
				return context.getString(R.string.status_partial_complete);
			case ALL_FAILED:
				return context.getString(R.string.status_all_failed);
			case PENDING_ASSIGN_TO_COURIER:
				return context.getString(R.string.status_pending_assign_to_courier);
			case PREPARED_FOR_TRANSIT:
				return context.getString(R.string.status_prepared_for_transit);
			case OFFICE_CLOSED:
				return context.getString(R.string.status_office_closed);
			case LOST_OR_DAMAGED_CLOSED:
				return context.getString(R.string.status_lost_damaged_closed);
			case LOST:
				return context.getString(R.string.status_lost);
			case DAMAGED:
				return context.getString(R.string.status_damaged);
			case RECIPIENT_WANTS_INSPECT_ITEM:
				return context.getString(R.string.status_recipient_wants_inspect_item);
			case OTHER_REASON:
				return context.getString(R.string.status_other_reason);
			case CS_DELIVERY_CONFIRMED:
				return context.getString(R.string.status_cs_delivery_confirmed);
			case CS_RTO_CONFIRMED:
				return context.getString(R.string.status_cs_rto_confirmed);
			case RECIPIENT_INFO_UPDATED:
				return context.getString(R.string.status_recipient_info_updated);
		}
		// Reached only by constants that have no case above, namely LATE_CANCELLATION and
		// DRIVER_UNASSIGNED, which therefore display the unassigned label.
		return context.getString(R.string.status_unassigned);
	}

	/**
	 * Variant without a context parameter that reads resources through App.d(). Its
	 * case-to-resource mapping matches the two-argument overload entry for entry, so adding a
	 * status or changing a label means editing both switches to keep them in step.
	 */
	public static String getName(OrderStatus status) {
		Context context = App.d();
		// Unlike the overload above, there is no null check here, so status must be non-null.
		// Switching on null throws NullPointerException before any label is chosen.
		switch (status) {
			case UNASSIGNED:
				return context.getString(R.string.status_unassigned);
			case NEW_ORDER:
				return context.getString(R.string.status_unassigned);
			case ACCEPTED:
				return context.getString(R.string.status_accept);
			case ON_PICK_UP:
				return context.getString(R.string.status_on_his_way);
			case PICKED_UP:
				return context.getString(R.string.status_picked_up);
			case COMPLETED:
				return context.getString(R.string.status_delivered);
			case CANCELLED:
				return context.getString(R.string.status_cancelled);
			case ARRIVED:
				return context.getString(R.string.btn_arrived);
			case DRIVER_CANCELLED:
				return context.getString(R.string.btn_driver_cancelled);
			case IN_SORTING_FACILITY:
				return context.getString(R.string.btn_item_sorting_facility_bring);
			case OUT_FOR_DELIVERY:
				return context.getString(R.string.btn_item_out_for_delivery);
			case DELIVER_FAILED:
				return context.getString(R.string.btn_item_delivery_failed);
			case REJECTED:
				return context.getString(R.string.btn_driver_rejected);
			case IN_TRANSIT:
				return context.getString(R.string.status_in_transit);
			case RETURNED_TO_ORIGIN:
				return context.getString(R.string.status_returned_to_origin);
			case PICKUP_FAILED:
				return context.getString(R.string.btn_picked_up_failed);
			case TO_BE_RETURNED:
				return context.getString(R.string.status_to_be_returned);
			case PICK_UP_ATTEMPT:
				return context.getString(R.string.status_pickup_attempt);
			case DELIVERY_ATTEMPT:
				return context.getString(R.string.status_delivery_attempt);
			case OUT_FOR_RETURN:
				return context.getString(R.string.status_out_for_return);
			case ASSIGNED_TO_COURIER:
				return context.getString(R.string.assigned_courier);
			case FIRST_PICKUP_ATTEMPT:
				return context.getString(R.string.status_first_pickup_attempt);
			case SECOND_PICKUP_ATTEMPT:
				return context.getString(R.string.status_second_pickup_attempt);
			case THIRD_PICKUP_ATTEMPT:
				return context.getString(R.string.status_third_pickup_attempt);
			case FIRST_DELIVERY_ATTEMPT:
				return context.getString(R.string.status_first_delivery_attempt);
			case SECOND_DELIVERY_ATTEMPT:
				return context.getString(R.string.status_second_delivery_attempt);
			case THIRD_DELIVERY_ATTEMPT:
				return context.getString(R.string.status_third_delivery_attempt);
			case BAD_SENDER_ADDRESS:
				return context.getString(R.string.status_bad_sender_address);
			case BAD_RECIPIENT_ADDRESS:
				return context.getString(R.string.status_bad_recipient_address);
			case PICKUP_CONFIRMED:
				return context.getString(R.string.status_pickup_confirmed);
			case DELIVERY_SCHEDULED:
				return context.getString(R.string.status_delivery_scheduled);
			case PICKUP_ON_HOLD:
				return context.getString(R.string.status_pickup_on_hold);
			case SENDER_NOT_AVAILABLE:
				return context.getString(R.string.status_sender_not_available);
			case PARCEL_NOT_READY:
				return context.getString(R.string.status_parcel_not_ready);
			case SENDER_MOBILE_SWITCHED_OFF:
				return context.getString(R.string.status_sender_mobile_switched_off);
			case SENDER_MOBILE_WRONG:
				return context.getString(R.string.status_sender_mobile_wrong);
			case SENDER_ADDRESS_CHANGE_REQUESTED:
				return context.getString(R.string.status_sender_address_change_requested);
			case PICKUP_REJECTED:
				return context.getString(R.string.status_pickup_rejected);
			case RECIPIENT_NOT_AVAILABLE:
				return context.getString(R.string.status_recipient_not_available);
			case RECIPIENT_MOBILE_SWITCHED_OFF:
				return context.getString(R.string.status_recipient_mobile_switched_off);
			case RECIPIENT_MOBILE_WRONG:
				return context.getString(R.string.status_recipient_mobile_wrong);
			case RECIPIENT_ADDRESS_CHANGE_REQUESTED:
				return context.getString(R.string.status_recipient_address_change_requested);
			case COD_NOT_READY:
				return context.getString(R.string.status_cod_not_ready);
			case DELIVERY_REJECTED:
				return context.getString(R.string.status_delivery_rejected);
			case NO_CAPACITY:
				return context.getString(R.string.status_no_capacity);
			case SENDER_MOBILE_NO_RESPONSE:
				return context.getString(R.string.sender_phone_response);
			case OUT_OF_PICKUP_AREA:
				return context.getString(R.string.out_pickup_area);
			case FUTURE_PICKUP_REQUESTED:
				return context.getString(R.string.future_pickup_request);
			case RECIPIENT_MOBILE_NO_RESPONSE:
				return context.getString(R.string.recipient_phone_response);
			case FUTURE_DELIVERY_REQUESTED:
				return context.getString(R.string.future_deliver_request);
			case OUT_OF_DELIVERY_AREA:
				return context.getString(R.string.out_deliver_area);
			case UNABLE_TO_ACCESS_RECIPIENT_PREMISES:
				return context.getString(R.string.unable_access_recipient);
			case WRONG_SHIPMENT:
				return context.getString(R.string.wrong_shipment);
			case INCOMPLETE_PARCEL:
				return context.getString(R.string.incomplete_parcel);
			case DELIVERY_DELAY_DUE_TO_LATE_BOOKING:
				return context.getString(R.string.delivery_delay);
			case NO_TIME_FOR_DELIVERY:
				return context.getString(R.string.no_time_delivery);
			case UNABLE_TO_ACCESS_SENDER_PREMISES:
				return context.getString(R.string.unable_access_sender_premises);
			case PROHIBITED_ITEMS:
				return context.getString(R.string.prohibeted_items);
			case INCORRECT_PACKING:
				return context.getString(R.string.incorrect_packing);
			case NO_AWB_PRINTED:
				return context.getString(R.string.no_awb_printed);
			case PICKUP_DELAY_DUE_TO_LATE_BOOKING:
				return context.getString(R.string.pickup_delay_late);
			case BAD_WEATHER_DURING_PICKUP:
				return context.getString(R.string.bad_weather_pickup);
			case SENDER_NAME_MISSING:
				return context.getString(R.string.sender_name_missing);
			case NO_CAPACITY_FOR_DELIVERY:
				return context.getString(R.string.no_capacity_delivery);
			case ID_OR_DOCUMENT_REQUIRED_MISSING:
				return context.getString(R.string.id_document_required_missing);
			case BAD_WEATHER_DURING_DELIVERY:
				return context.getString(R.string.bad_weather_delivery);
			case RECIPIENT_NAME_MISSING:
				return context.getString(R.string.recipient_name_missing);
			case COLLECTION_ARRANGED_OR_REQUESTED:
				return context.getString(R.string.collection_arranged);
			case DESTROYED_ON_CUSTOMER_REQUEST:
				return context.getString(R.string.destroyed_customer);
			case LOST_OR_DAMAGED:
				return context.getString(R.string.lost_or_damaged);
			case IN_TRANSIT_TO_SUPPLIER:
				return context.getString(R.string.in_transit_supplier);
			case TRANSITED_TO_SUPPLIER:
				return context.getString(R.string.transited_to_supplier);
			case CANCELLED_DUE_TO_OUT_OF_DELIVERY_AREA:
				return context.getString(R.string.cancelled_out_delivery_area);
			case ARRIVED_TO_DELIVERY_ADDRESS:
				return context.getString(R.string.arrived_delivery_address);
			case DISPATCHED:
				return context.getString(R.string.dispatched);
			case OTHER_PICKUP_ATTEMPT:
				return context.getString(R.string.pickup_attempt);
			case OTHER_DELIVERY_ATTEMPT:
				return context.getString(R.string.delivery_attempt);
			case PARTIAL_COMPLETE:
				return context.getString(R.string.status_partial_complete);
			case ALL_FAILED:
				return context.getString(R.string.status_all_failed);
			case PENDING_ASSIGN_TO_COURIER:
				return context.getString(R.string.status_pending_assign_to_courier);
			case PREPARED_FOR_TRANSIT:
				return context.getString(R.string.status_prepared_for_transit);
			case LOST_OR_DAMAGED_CLOSED:
				return context.getString(R.string.status_lost_damaged_closed);
			case OFFICE_CLOSED:
				return context.getString(R.string.status_office_closed);
			case LOST:
				return context.getString(R.string.status_lost);
			case DAMAGED:
				return context.getString(R.string.status_damaged);
			case RECIPIENT_WANTS_INSPECT_ITEM:
				return context.getString(R.string.status_recipient_wants_inspect_item);
			case OTHER_REASON:
				return context.getString(R.string.status_other_reason);
			case CS_DELIVERY_CONFIRMED:
				return context.getString(R.string.status_cs_delivery_confirmed);
			case CS_RTO_CONFIRMED:
				return context.getString(R.string.status_cs_rto_confirmed);
			case RECIPIENT_INFO_UPDATED:
				return context.getString(R.string.status_recipient_info_updated);
		}
		// Same fallback as the overload: LATE_CANCELLATION and DRIVER_UNASSIGNED have no case and
		// end here with the unassigned label.
		return context.getString(R.string.status_unassigned);
	}

	/**
	 * Builds, on first use, the five-status group that tab 1 of getStatusesByTabPageNumber returns
	 * and that isPickup consults. ASSIGNED_TO_COURIER and PENDING_ASSIGN_TO_COURIER appear in this
	 * group and in no other.
	 */
	public static Collection<OrderStatus> getNewStatuses() {
		// CollectionUtils.isEmpty treats null as empty, so one test covers both the first call and
		// a field that has been reset to an empty collection. Every group getter below uses the
		// same test.
		if (CollectionUtils.isEmpty(NEW_STATUSES)) {
			// Arrays.asList returns a fixed-size list, so callers cannot add to or remove from the
			// returned group; such attempts throw UnsupportedOperationException.
			NEW_STATUSES = Arrays.asList(
					UNASSIGNED,
					REJECTED,
					PENDING_ASSIGN_TO_COURIER,
					ASSIGNED_TO_COURIER,
					NEW_ORDER
			);
		}
		return NEW_STATUSES;
	}

	/**
	 * Builds the 30-status pickup group used by tab 2 and by isPickup. Many of its members, such
	 * as ON_PICK_UP and the numbered pickup attempts, also belong to the close, transfer or
	 * in-progress groups, so membership here does not rule out membership elsewhere.
	 */
	public static Collection<OrderStatus> getPickupsStatuses() {
		if (CollectionUtils.isEmpty(PICKUP_STATUSES)) {
			PICKUP_STATUSES = Arrays.asList(
					PICK_UP_ATTEMPT,
					ACCEPTED,
					ON_PICK_UP,
					ARRIVED,
					FIRST_PICKUP_ATTEMPT,
					SECOND_PICKUP_ATTEMPT,
					THIRD_PICKUP_ATTEMPT,
					OTHER_PICKUP_ATTEMPT,
					BAD_SENDER_ADDRESS,
					SENDER_NOT_AVAILABLE,
					PARCEL_NOT_READY,
					SENDER_MOBILE_SWITCHED_OFF,
					SENDER_MOBILE_WRONG,
					SENDER_MOBILE_NO_RESPONSE,
					OUT_OF_PICKUP_AREA,
					FUTURE_PICKUP_REQUESTED,
					SENDER_ADDRESS_CHANGE_REQUESTED,
					UNABLE_TO_ACCESS_SENDER_PREMISES,
					PROHIBITED_ITEMS,
					INCORRECT_PACKING,
					NO_AWB_PRINTED,
					PICKUP_DELAY_DUE_TO_LATE_BOOKING,
					BAD_WEATHER_DURING_PICKUP,
					SENDER_NAME_MISSING,
					PICKUP_REJECTED,
					NO_CAPACITY,
					PICKUP_ON_HOLD,
					PICKUP_CONFIRMED,
					PICKUP_FAILED,
					DRIVER_CANCELLED
			);
		}
		return PICKUP_STATUSES;
	}

	/**
	 * Builds the four-status active group. Unlike the other groups, it is a growable ArrayList and
	 * the same instance is returned on every call. A caller that adds to it changes the group for
	 * all later callers, and one that empties it makes the next call rebuild the original four.
	 */
	public static Collection<OrderStatus> getActiveStatuses() {
		if (CollectionUtils.isEmpty(ACTIVE_STATUSES)) {
			// A fresh list is created on each rebuild, so any reference kept from before the
			// rebuild still points at the old instance.
			ACTIVE_STATUSES = new ArrayList<>();
			ACTIVE_STATUSES.add(ON_PICK_UP);
			ACTIVE_STATUSES.add(DISPATCHED);
			ACTIVE_STATUSES.add(ARRIVED_TO_DELIVERY_ADDRESS);
			ACTIVE_STATUSES.add(OUT_FOR_DELIVERY);
		}
		return ACTIVE_STATUSES;
	}

	/**
	 * Builds the close group. It holds COMPLETED, all eight numbered and other pickup and delivery
	 * attempts, many pickup and delivery problem statuses, and ALL_FAILED, PARTIAL_COMPLETE, LOST
	 * and DAMAGED. It overlaps with the pickup, delivery and in-progress groups; for example,
	 * FIRST_PICKUP_ATTEMPT is both a pickup and a close status, so when a caller tests several
	 * groups, the order of those tests decides the outcome.
	 */
	public static Collection<OrderStatus> getCloseStatuses() {
		if (CollectionUtils.isEmpty(CLOSED_STATUSES)) {
			CLOSED_STATUSES = Arrays.asList(COMPLETED, FIRST_PICKUP_ATTEMPT, SECOND_PICKUP_ATTEMPT, THIRD_PICKUP_ATTEMPT,
					OTHER_PICKUP_ATTEMPT, FIRST_DELIVERY_ATTEMPT, SECOND_DELIVERY_ATTEMPT, THIRD_DELIVERY_ATTEMPT,
					OTHER_DELIVERY_ATTEMPT, BAD_SENDER_ADDRESS, BAD_RECIPIENT_ADDRESS, PICKUP_CONFIRMED, DELIVERY_SCHEDULED,
					PICKUP_ON_HOLD, SENDER_NOT_AVAILABLE, PARCEL_NOT_READY, SENDER_MOBILE_SWITCHED_OFF, SENDER_MOBILE_WRONG,
					SENDER_ADDRESS_CHANGE_REQUESTED, PICKUP_REJECTED, RECIPIENT_NOT_AVAILABLE, RECIPIENT_MOBILE_SWITCHED_OFF,
					RECIPIENT_MOBILE_WRONG, RECIPIENT_ADDRESS_CHANGE_REQUESTED, COD_NOT_READY,
					PROHIBITED_ITEMS, INCORRECT_PACKING, INCOMPLETE_PARCEL, WRONG_SHIPMENT, SENDER_NAME_MISSING,
					RECIPIENT_NAME_MISSING, OUT_OF_PICKUP_AREA, OUT_OF_DELIVERY_AREA, NO_AWB_PRINTED, NO_CAPACITY,
					NO_CAPACITY_FOR_DELIVERY, NO_TIME_FOR_DELIVERY, PICKUP_DELAY_DUE_TO_LATE_BOOKING,
					DELIVERY_DELAY_DUE_TO_LATE_BOOKING, ID_OR_DOCUMENT_REQUIRED_MISSING, UNABLE_TO_ACCESS_SENDER_PREMISES,
					UNABLE_TO_ACCESS_RECIPIENT_PREMISES, BAD_WEATHER_DURING_PICKUP, BAD_WEATHER_DURING_DELIVERY,
					COLLECTION_ARRANGED_OR_REQUESTED, FUTURE_PICKUP_REQUESTED, FUTURE_DELIVERY_REQUESTED, DELIVERY_REJECTED,
					ALL_FAILED, PARTIAL_COMPLETE, OFFICE_CLOSED, LOST, DAMAGED, OTHER_REASON,
					RECIPIENT_WANTS_INSPECT_ITEM);
		}
		return CLOSED_STATUSES;
	}

	/**
	 * Lists exactly the union of the pickup and delivery groups plus NEW_ORDER, UNASSIGNED and
	 * REJECTED, leaving out ASSIGNED_TO_COURIER and PENDING_ASSIGN_TO_COURIER from the new group.
	 * The list is written out by hand rather than assembled from those getters, so a status added
	 * to one of them does not appear here unless it is also added to this list.
	 */
	public static Collection<OrderStatus> getTransferStatuses() {
		if (CollectionUtils.isEmpty(TRANSFER_STATUSES)) {
			TRANSFER_STATUSES = Arrays.asList(
					OTHER_DELIVERY_ATTEMPT,
					OTHER_PICKUP_ATTEMPT,
					NEW_ORDER,
					UNASSIGNED,
					REJECTED,
					PICK_UP_ATTEMPT,
					ACCEPTED,
					ON_PICK_UP,
					ARRIVED,
					FIRST_PICKUP_ATTEMPT,
					SECOND_PICKUP_ATTEMPT,
					THIRD_PICKUP_ATTEMPT,
					BAD_SENDER_ADDRESS,
					SENDER_NOT_AVAILABLE,
					PARCEL_NOT_READY,
					SENDER_MOBILE_SWITCHED_OFF,
					SENDER_MOBILE_WRONG,
					SENDER_MOBILE_NO_RESPONSE,
					OUT_OF_PICKUP_AREA,
					FUTURE_PICKUP_REQUESTED,
					SENDER_ADDRESS_CHANGE_REQUESTED,
					UNABLE_TO_ACCESS_SENDER_PREMISES,
					PROHIBITED_ITEMS,
					INCORRECT_PACKING,
					NO_AWB_PRINTED,
					PICKUP_DELAY_DUE_TO_LATE_BOOKING,
					BAD_WEATHER_DURING_PICKUP,
					SENDER_NAME_MISSING,
					PICKUP_REJECTED,
					NO_CAPACITY,
					PICKUP_ON_HOLD,
					PICKUP_CONFIRMED,
					PICKUP_FAILED,
					DRIVER_CANCELLED,
					DELIVERY_ATTEMPT,
					PICKED_UP,
					IN_SORTING_FACILITY,
					IN_TRANSIT,
					DISPATCHED,
					OUT_FOR_DELIVERY,
					FIRST_DELIVERY_ATTEMPT,
					SECOND_DELIVERY_ATTEMPT,
					THIRD_DELIVERY_ATTEMPT,
					BAD_RECIPIENT_ADDRESS,
					RECIPIENT_NOT_AVAILABLE,
					RECIPIENT_MOBILE_SWITCHED_OFF,
					RECIPIENT_MOBILE_WRONG,
					RECIPIENT_MOBILE_NO_RESPONSE,
					RECIPIENT_ADDRESS_CHANGE_REQUESTED,
					COD_NOT_READY,
					FUTURE_DELIVERY_REQUESTED,
					OUT_OF_DELIVERY_AREA,
					UNABLE_TO_ACCESS_RECIPIENT_PREMISES,
					NO_CAPACITY_FOR_DELIVERY,
					ID_OR_DOCUMENT_REQUIRED_MISSING,
					BAD_WEATHER_DURING_DELIVERY,
					RECIPIENT_NAME_MISSING,
					COLLECTION_ARRANGED_OR_REQUESTED,
					WRONG_SHIPMENT,
					INCOMPLETE_PARCEL,
					DELIVERY_DELAY_DUE_TO_LATE_BOOKING,
					NO_TIME_FOR_DELIVERY,
					DELIVERY_REJECTED,
					DELIVERY_SCHEDULED,
					DELIVER_FAILED,
					TO_BE_RETURNED,
					OUT_FOR_RETURN,
					OTHER_REASON,
					ARRIVED_TO_DELIVERY_ADDRESS,
					PREPARED_FOR_TRANSIT,
					OFFICE_CLOSED);
		}
		return TRANSFER_STATUSES;
	}

	/**
	 * Builds the 44-status in-progress group: the sender- and recipient-side problem statuses,
	 * plus ON_PICK_UP, ARRIVED, OUT_FOR_DELIVERY, ARRIVED_TO_DELIVERY_ADDRESS, DELIVERY_REJECTED,
	 * OTHER_REASON and OFFICE_CLOSED. It holds no numbered attempt statuses and differs from the
	 * settings variant only by including ARRIVED and ARRIVED_TO_DELIVERY_ADDRESS.
	 */
	public static Collection<OrderStatus> getInProgressStatuses() {
		if (CollectionUtils.isEmpty(IN_PROGRESS_STATUSES)) {
			IN_PROGRESS_STATUSES = Arrays.asList(
					BAD_SENDER_ADDRESS,
					SENDER_NOT_AVAILABLE,
					PARCEL_NOT_READY,
					SENDER_MOBILE_SWITCHED_OFF,
					SENDER_MOBILE_WRONG,
					SENDER_MOBILE_NO_RESPONSE,
					OUT_OF_PICKUP_AREA,
					FUTURE_PICKUP_REQUESTED,
					SENDER_ADDRESS_CHANGE_REQUESTED,
					UNABLE_TO_ACCESS_SENDER_PREMISES,
					PROHIBITED_ITEMS,
					INCORRECT_PACKING,
					NO_AWB_PRINTED,
					PICKUP_DELAY_DUE_TO_LATE_BOOKING,
					BAD_WEATHER_DURING_PICKUP,
					SENDER_NAME_MISSING,
					PICKUP_REJECTED,
					NO_CAPACITY,
					ON_PICK_UP,
					ARRIVED,
					OUT_FOR_DELIVERY,
					BAD_RECIPIENT_ADDRESS,
					RECIPIENT_NOT_AVAILABLE,
					RECIPIENT_MOBILE_SWITCHED_OFF,
					RECIPIENT_MOBILE_WRONG,
					RECIPIENT_MOBILE_NO_RESPONSE,
					RECIPIENT_ADDRESS_CHANGE_REQUESTED,
					COD_NOT_READY,
					FUTURE_DELIVERY_REQUESTED,
					OUT_OF_DELIVERY_AREA,
					UNABLE_TO_ACCESS_RECIPIENT_PREMISES,
					NO_CAPACITY_FOR_DELIVERY,
					ID_OR_DOCUMENT_REQUIRED_MISSING,
					BAD_WEATHER_DURING_DELIVERY,
					RECIPIENT_NAME_MISSING,
					COLLECTION_ARRANGED_OR_REQUESTED,
					WRONG_SHIPMENT,
					INCOMPLETE_PARCEL,
					DELIVERY_DELAY_DUE_TO_LATE_BOOKING,
					NO_TIME_FOR_DELIVERY,
					ARRIVED_TO_DELIVERY_ADDRESS,
					DELIVERY_REJECTED,
					OTHER_REASON,
					OFFICE_CLOSED);
		}
		return IN_PROGRESS_STATUSES;
	}

	/**
	 * Builds the delivery group returned for tab 3. It runs from PICKED_UP through sorting,
	 * transit, dispatch and out-for-delivery, the delivery attempts and recipient-side statuses,
	 * up to DELIVER_FAILED, TO_BE_RETURNED and OUT_FOR_RETURN. RETURNED_TO_ORIGIN is absent here
	 * and from the other three tab groups, so it falls under none of tabs 1 to 4.
	 */
	public static Collection<OrderStatus> getDeliveryStatuses() {
		if (CollectionUtils.isEmpty(DELIVERY_STATUSES)) {
			DELIVERY_STATUSES = Arrays.asList(
					DELIVERY_ATTEMPT,
					PICKED_UP,
					IN_SORTING_FACILITY,
					IN_TRANSIT,
					DISPATCHED,
					OUT_FOR_DELIVERY,
					FIRST_DELIVERY_ATTEMPT,
					OTHER_DELIVERY_ATTEMPT,
					SECOND_DELIVERY_ATTEMPT,
					THIRD_DELIVERY_ATTEMPT,
					BAD_RECIPIENT_ADDRESS,
					RECIPIENT_NOT_AVAILABLE,
					RECIPIENT_MOBILE_SWITCHED_OFF,
					RECIPIENT_MOBILE_WRONG,
					RECIPIENT_MOBILE_NO_RESPONSE,
					RECIPIENT_ADDRESS_CHANGE_REQUESTED,
					COD_NOT_READY,
					FUTURE_DELIVERY_REQUESTED,
					OUT_OF_DELIVERY_AREA,
					UNABLE_TO_ACCESS_RECIPIENT_PREMISES,
					NO_CAPACITY_FOR_DELIVERY,
					ID_OR_DOCUMENT_REQUIRED_MISSING,
					BAD_WEATHER_DURING_DELIVERY,
					RECIPIENT_NAME_MISSING,
					COLLECTION_ARRANGED_OR_REQUESTED,
					WRONG_SHIPMENT,
					INCOMPLETE_PARCEL,
					DELIVERY_DELAY_DUE_TO_LATE_BOOKING,
					NO_TIME_FOR_DELIVERY,
					DELIVERY_REJECTED,
					DELIVERY_SCHEDULED,
					DELIVER_FAILED,
					TO_BE_RETURNED,
					OUT_FOR_RETURN,
					OTHER_REASON,
					ARRIVED_TO_DELIVERY_ADDRESS,
					PREPARED_FOR_TRANSIT,
					OFFICE_CLOSED);
		}
		return DELIVERY_STATUSES;
	}

	/**
	 * Builds the seven-status group returned for tab 4. ALL_FAILED and PARTIAL_COMPLETE count as
	 * completed here alongside COMPLETED, while CANCELLED is in no tab group and DRIVER_CANCELLED
	 * sits in the pickup group.
	 */
	public static Collection<OrderStatus> getCompletedStatuses() {
		if (CollectionUtils.isEmpty(COMPLETED_STATUSES)) {
			COMPLETED_STATUSES = Arrays.asList(
					COMPLETED,
					DESTROYED_ON_CUSTOMER_REQUEST,
					LOST_OR_DAMAGED,
					ALL_FAILED,
					PARTIAL_COMPLETE,
					LOST,
					DAMAGED
			);
		}
		return COMPLETED_STATUSES;
	}

	/**
	 * Same list as getInProgressStatuses minus ARRIVED and ARRIVED_TO_DELIVERY_ADDRESS, 42
	 * statuses against 44. The two lists are maintained separately, so an edit to one does not
	 * carry over to the other.
	 */
	public static Collection<OrderStatus> getInProgressStatusesForSettigs() {
		if (CollectionUtils.isEmpty(IN_PROGRESS_STATUSES_SETTINGS)) {
			IN_PROGRESS_STATUSES_SETTINGS = Arrays.asList(
					BAD_SENDER_ADDRESS,
					SENDER_NOT_AVAILABLE,
					PARCEL_NOT_READY,
					SENDER_MOBILE_SWITCHED_OFF,
					SENDER_MOBILE_WRONG,
					SENDER_MOBILE_NO_RESPONSE,
					OUT_OF_PICKUP_AREA,
					FUTURE_PICKUP_REQUESTED,
					SENDER_ADDRESS_CHANGE_REQUESTED,
					UNABLE_TO_ACCESS_SENDER_PREMISES,
					PROHIBITED_ITEMS,
					INCORRECT_PACKING,
					NO_AWB_PRINTED,
					PICKUP_DELAY_DUE_TO_LATE_BOOKING,
					BAD_WEATHER_DURING_PICKUP,
					SENDER_NAME_MISSING,
					PICKUP_REJECTED,
					NO_CAPACITY,
					ON_PICK_UP,
					OUT_FOR_DELIVERY,
					BAD_RECIPIENT_ADDRESS,
					RECIPIENT_NOT_AVAILABLE,
					RECIPIENT_MOBILE_SWITCHED_OFF,
					RECIPIENT_MOBILE_WRONG,
					RECIPIENT_MOBILE_NO_RESPONSE,
					RECIPIENT_ADDRESS_CHANGE_REQUESTED,
					COD_NOT_READY,
					FUTURE_DELIVERY_REQUESTED,
					OUT_OF_DELIVERY_AREA,
					UNABLE_TO_ACCESS_RECIPIENT_PREMISES,
					NO_CAPACITY_FOR_DELIVERY,
					ID_OR_DOCUMENT_REQUIRED_MISSING,
					BAD_WEATHER_DURING_DELIVERY,
					RECIPIENT_NAME_MISSING,
					COLLECTION_ARRANGED_OR_REQUESTED,
					WRONG_SHIPMENT,
					INCOMPLETE_PARCEL,
					DELIVERY_DELAY_DUE_TO_LATE_BOOKING,
					NO_TIME_FOR_DELIVERY,
					DELIVERY_REJECTED,
					OTHER_REASON,
					OFFICE_CLOSED);
		}
		return IN_PROGRESS_STATUSES_SETTINGS;
	}

	/**
	 * Delegates to getTransferStatuses, so both methods return the same cached collection
	 * instance.
	 */
	public static Collection<OrderStatus> getStatusesForTransfer() {
		return getTransferStatuses();
	}

	/**
	 * Maps tab page numbers 1 to 4 onto the new, pickup, delivery and completed groups, returning
	 * the cached instance of that group each time.
	 */
	public static Collection<OrderStatus> getStatusesByTabPageNumber(int tabPageNumber) {
		if (tabPageNumber == 1) {
			return getNewStatuses();
		}
		if (tabPageNumber == 2) {
			return getPickupsStatuses();
		}
		if (tabPageNumber == 3) {
			return getDeliveryStatuses();
		}
		if (tabPageNumber == 4) {
			return getCompletedStatuses();
		}
		// Any other number, including 0 and negatives, depends on the marketplace settings: the
		// new group when the new-orders menu is visible, otherwise the pickup group. So while that
		// flag is on, tab 0 and tab 1 return the same collection, and while it is off, tab 0
		// matches tab 2.
		return AppPrefs.getMarketplaceSettings().getNewOrdersMenuVisibility() ? getNewStatuses() : getPickupsStatuses();
	}
}
