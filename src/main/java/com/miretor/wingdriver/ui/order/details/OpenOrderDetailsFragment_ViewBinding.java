/*
 * Connects an order details fragment to the views of its inflated layout, and later releases them.
 * The constructor looks up each view by its resource id within the given root view, checks the
 * view's type and stores it in a matching field of the fragment. The unbind method then sets those
 * same fields back to null. The two methods mirror each other field by field, so the constructor
 * has to run before the fragment reads any of these fields, and unbind may run only once per
 * binding instance.
 */
package com.miretor.wingdriver.ui.order.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.miretor.wingdriver.utility.ForegroundImageView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.sld.driver.R;

import butterknife.internal.Utils;

/**
 * Implements the ButterKnife Unbinder contract: the binding is created with the fragment and its
 * root view, and its unbind method is the only way it drops the view references it wrote. Every
 * field it writes belongs to the fragment, not to this class. The fragment must declare each one
 * with a type that can hold the class passed in the lookup, or the assignment does not compile.
 */
public class OpenOrderDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields receive the views. It stays non-null from construction until unbind and
   * is null afterwards, and unbind treats that null as the sign that the bindings were already
   * cleared.
   */
  public OpenOrderDetailsFragment target;

  /**
   * Runs every lookup at once against source, the root of the inflated layout, in the order
   * written. Each lookup is required: ButterKnife's Utils.findRequiredViewAsType throws
   * IllegalStateException if the id is not found under source or if the view there is not an
   * instance of the given class. The quoted text becomes part of that message. A failure stops the
   * constructor at that line, so fields bound above it are already set while those below keep
   * their previous values.
   */
  public OpenOrderDetailsFragment_ViewBinding(OpenOrderDetailsFragment target, View source) {
    // The target is stored before any lookup, so it is already set even if one of the lookups
    // below throws.
    this.target = target;

    // Each line follows one pattern: a resource id from the R class, a description used only in
    // the error message, and the expected view class. Adding a view means adding a line here and a
    // matching null assignment in unbind.
    target.titleOrderStatusId = Utils.findRequiredViewAsType(source, R.id.titleOrderStatusId, "field 'titleOrderStatusId'", LinearLayout.class);
    // The resource id name differs from the field name here, so searching the layout for the field
    // name will not find this view. Renaming either the id or the field means changing this line.
    target.orderStatusNameId = Utils.findRequiredViewAsType(source, R.id.orderStatusNameIdDa, "field 'orderStatusNameId'", TextView.class);
    // Bound as MaterialButton, so the layout must place that class or a subclass of it at this id,
    // or the type check throws.
    target.requestLocationButton = Utils.findRequiredViewAsType(source, R.id.requestLocationButton, "field 'requestLocationButton'", MaterialButton.class);
    target.tripInfoTitle = Utils.findRequiredViewAsType(source, R.id.tripInfoTitle, "field 'tripInfoTitle'", TextView.class);
    target.imageSender = Utils.findRequiredViewAsType(source, R.id.imageSender, "field 'imageSender'", ImageView.class);
    target.senderName = Utils.findRequiredViewAsType(source, R.id.senderName, "field 'senderName'", TextView.class);
    target.fromTitle = Utils.findRequiredViewAsType(source, R.id.fromTitle, "field 'fromTitle'", TextView.class);
    target.senderCountryFlag = Utils.findRequiredViewAsType(source, R.id.senderCountryFlag, "field 'senderCountryFlag'", ImageView.class);
    // The ids spell the address names differently from the fields. Both sender address views must
    // exist in the layout even when only one holds text, since every lookup here is required.
    target.senderAddress1 = Utils.findRequiredViewAsType(source, R.id.senderAddres1, "field 'senderAddress1'", TextView.class);
    target.senderAddress2 = Utils.findRequiredViewAsType(source, R.id.senderAddres2, "field 'senderAddress2'", TextView.class);
    target.imagePhone = Utils.findRequiredViewAsType(source, R.id.image_phone, "field 'imagePhone'", ImageView.class);
    target.imageReciver = Utils.findRequiredViewAsType(source, R.id.imageReciver, "field 'imageReciver'", ImageView.class);
    target.receiverName = Utils.findRequiredViewAsType(source, R.id.receiverName, "field 'receiverName'", TextView.class);
    target.toTitle = Utils.findRequiredViewAsType(source, R.id.toTitle, "field 'toTitle'", TextView.class);
    target.receiverCountryFlag = Utils.findRequiredViewAsType(source, R.id.receiverCountryFlag, "field 'receiverCountryFlag'", ImageView.class);
    target.receiverAddress1 = Utils.findRequiredViewAsType(source, R.id.receiverAddres1, "field 'receiverAddress1'", TextView.class);
    target.receiverAddress2 = Utils.findRequiredViewAsType(source, R.id.receiverAddres2, "field 'receiverAddress2'", TextView.class);
    target.imagePhoneTo = Utils.findRequiredViewAsType(source, R.id.image_phone_to, "field 'imagePhoneTo'", ImageView.class);
    target.imageServiceType = Utils.findRequiredViewAsType(source, R.id.imageServiceType, "field 'imageServiceType'", ImageView.class);
    target.nameServiceType = Utils.findRequiredViewAsType(source, R.id.nameServiceType, "field 'nameServiceType'", TextView.class);
    target.serviceTypeTitle = Utils.findRequiredViewAsType(source, R.id.serviceTypeTitle, "field 'serviceTypeTitle'", TextView.class);
    target.vehicleTypeImage = Utils.findRequiredViewAsType(source, R.id.vehicleTypeImage, "field 'vehicleTypeImage'", ImageView.class);
    target.fullPriceService = Utils.findRequiredViewAsType(source, R.id.fullPriceService, "field 'fullPriceService'", TextView.class);
    // deliveryService and priceService are bound to ids whose names share no text with the field
    // names, so this is the only place the mapping is visible.
    target.deliveryService = Utils.findRequiredViewAsType(source, R.id.deliveryId, "field 'deliveryService'", TextView.class);
    target.priceService = Utils.findRequiredViewAsType(source, R.id.priceId, "field 'priceService'", TextView.class);
    target.datePlacedTitle = Utils.findRequiredViewAsType(source, R.id.datePlacedTitle, "field 'datePlacedTitle'", TextView.class);
    target.datePlacedData = Utils.findRequiredViewAsType(source, R.id.datePlacedData, "field 'datePlacedData'", TextView.class);
    target.pickupTimeTitle = Utils.findRequiredViewAsType(source, R.id.pickupTimeTitle, "field 'pickupTimeTitle'", TextView.class);
    target.pickUpTimeData = Utils.findRequiredViewAsType(source, R.id.pickUpTimeData, "field 'pickUpTimeData'", TextView.class);
    // Several row fields come in pairs, a row and a separate line row, each a TableRow with its
    // own id. The two halves of a pair are bound independently, so the layout must define both,
    // and pickUpTimeRow reads the id pickUpTimeId rather than a name matching the field.
    target.pickUpTimeRow = Utils.findRequiredViewAsType(source, R.id.pickUpTimeId, "field 'pickUpTimeRow'", TableRow.class);
    target.pickUpTimeLineRow = Utils.findRequiredViewAsType(source, R.id.pickUpTimeLineRow, "field 'pickUpTimeLineRow'", TableRow.class);
    target.dropOffTimeData = Utils.findRequiredViewAsType(source, R.id.dropOffTimeData, "field 'dropOffTimeData'", TextView.class);
    target.dropTimeTitle = Utils.findRequiredViewAsType(source, R.id.dropTimeTitle, "field 'dropTimeTitle'", TextView.class);
    target.dropoffTimeLine = Utils.findRequiredViewAsType(source, R.id.dropoffTimeLine, "field 'dropoffTimeLine'", TableRow.class);
    // The drop time row field keeps the id's own underscore name, while its line row above uses a
    // different naming style; both are plain TableRow lookups.
    target.tab_row_drop_time = Utils.findRequiredViewAsType(source, R.id.tab_row_drop_time, "field 'tab_row_drop_time'", TableRow.class);
    target.pickupAttemptTitle = Utils.findRequiredViewAsType(source, R.id.pickupAttemptTitle, "field 'pickupAttemptTitle'", TextView.class);
    // The attempt count and title views use ids named after pickAttempt and deliveryAttempt, while
    // the fields use pickUp and drop. The error text quotes the field name, not the id.
    target.pickUpAttemptCount = Utils.findRequiredViewAsType(source, R.id.pickAttemptData, "field 'pickUpAttemptCount'", TextView.class);
    target.pickLayout = Utils.findRequiredViewAsType(source, R.id.pickLayout, "field 'pickLayout'", TableRow.class);
    target.pickLayoutLine = Utils.findRequiredViewAsType(source, R.id.pickLayoutLine, "field 'pickLayoutLine'", TableRow.class);
    target.dropAttemptTitle = Utils.findRequiredViewAsType(source, R.id.deliveryAttemptTitle, "field 'dropAttemptTitle'", TextView.class);
    target.dropAttemptCount = Utils.findRequiredViewAsType(source, R.id.dropAttemptData, "field 'dropAttemptCount'", TextView.class);
    target.dropLayout = Utils.findRequiredViewAsType(source, R.id.dropLayout, "field 'dropLayout'", TableRow.class);
    target.dropLayoutLine = Utils.findRequiredViewAsType(source, R.id.dropLayoutLine, "field 'dropLayoutLine'", TableRow.class);
    target.parcelInfoTitle = Utils.findRequiredViewAsType(source, R.id.parcelInfoTitle, "field 'parcelInfoTitle'", TextView.class);
    target.parcelTypeTitle = Utils.findRequiredViewAsType(source, R.id.parcelTypeTitle, "field 'parcelTypeTitle'", TextView.class);
    target.itemTypeData = Utils.findRequiredViewAsType(source, R.id.itemTypeData, "field 'itemTypeData'", TextView.class);
    target.descriptionTitle = Utils.findRequiredViewAsType(source, R.id.descriptionTitle, "field 'descriptionTitle'", TextView.class);
    target.descriptionData = Utils.findRequiredViewAsType(source, R.id.descriptionData, "field 'descriptionData'", TextView.class);
    target.parcelPhotoTitle = Utils.findRequiredViewAsType(source, R.id.parcelPhotoTitle, "field 'parcelPhotoTitle'", TextView.class);
    target.fragileTitle = Utils.findRequiredViewAsType(source, R.id.fragileTitle, "field 'fragileTitle'", TextView.class);
    target.recipientInfoTitle = Utils.findRequiredViewAsType(source, R.id.recipientInfoTitle, "field 'recipientInfoTitle'", TextView.class);
    target.parcelPhotosLayout = Utils.findRequiredViewAsType(source, R.id.parcelPhotosLayout, "field 'parcelPhotosLayout'", LinearLayout.class);
    // Three separate LinearLayout containers are bound for the photo area, each by its own id, so
    // the layout must contain all three even if one of them stays empty.
    target.layoutPhotos = Utils.findRequiredViewAsType(source, R.id.layoutPhotos, "field 'layoutPhotos'", LinearLayout.class);
    target.llPhotos = Utils.findRequiredViewAsType(source, R.id.llPhotos, "field 'llPhotos'", LinearLayout.class);
    target.fragileRow = Utils.findRequiredViewAsType(source, R.id.fragileRow, "field 'fragileRow'", TableRow.class);
    target.fragileLine = Utils.findRequiredViewAsType(source, R.id.fragileLine, "field 'fragileLine'", TableRow.class);
    target.recipientNameTitle = Utils.findRequiredViewAsType(source, R.id.recipientNameTitle, "field 'recipientNameTitle'", TextView.class);
    target.recipientNameData = Utils.findRequiredViewAsType(source, R.id.recipientNameData, "field 'recipientNameData'", TextView.class);
    target.customerIdTitle = Utils.findRequiredViewAsType(source, R.id.customerIdTitle, "field 'customerIdTitle'", TextView.class);
    target.noCustomerId = Utils.findRequiredViewAsType(source, R.id.noCustomerId, "field 'noCustomerId'", TextView.class);
    // recipientIdImage and recipientSignatureImage are bound as LinearLayout, not ImageView, so
    // the layout entries for these ids must be LinearLayout containers or a subclass of it, or the
    // lookup throws.
    target.recipientIdImage = Utils.findRequiredViewAsType(source, R.id.tv_recipients_id, "field 'recipientIdImage'", LinearLayout.class);
    target.recipientSignTitle = Utils.findRequiredViewAsType(source, R.id.recipientSignTitle, "field 'recipientSignTitle'", TextView.class);
    target.noSignatureId = Utils.findRequiredViewAsType(source, R.id.noSignatureId, "field 'noSignatureId'", TextView.class);
    target.recipientSignatureImage = Utils.findRequiredViewAsType(source, R.id.tv_recipients_signature, "field 'recipientSignatureImage'", LinearLayout.class);
    target.deliveryStatusTitle = Utils.findRequiredViewAsType(source, R.id.deliveryStatusTitle, "field 'deliveryStatusTitle'", TextView.class);
    // deliveredTo reads the id tv_delivered_to; the field and the id follow different naming
    // styles.
    target.deliveredTo = Utils.findRequiredViewAsType(source, R.id.tv_delivered_to, "field 'deliveredTo'", TextView.class);
    target.referenceLayout = Utils.findRequiredViewAsType(source, R.id.referenceLayout, "field 'referenceLayout'", TableRow.class);
    target.referenceLine = Utils.findRequiredViewAsType(source, R.id.referenceLine, "field 'referenceLine'", TableRow.class);
    target.tvReferenceNumber = Utils.findRequiredViewAsType(source, R.id.tvReferenceNumber, "field 'tvReferenceNumber'", TextView.class);
    // toggleView expects the ForegroundImageView class from the utility package. A different view
    // class at this id fails the type check unless it is that class or a subclass of it.
    target.toggleView = Utils.findRequiredViewAsType(source, R.id.toggle, "field 'toggleView'", ForegroundImageView.class);
    target.llDetails = Utils.findRequiredViewAsType(source, R.id.ll_details, "field 'llDetails'", LinearLayout.class);
    target.btnMultiBox = Utils.findRequiredViewAsType(source, R.id.btn_multi_box, "field 'btnMultiBox'", MaterialButton.class);
    target.tvTotalCollect = Utils.findRequiredViewAsType(source, R.id.tv_total_collect, "field 'tvTotalCollect'", TextView.class);
    // Bound as androidx SwitchCompat, so the layout must use that switch class or a subclass of it
    // at this id.
    target.recip_switch_payment = Utils.findRequiredViewAsType(source, R.id.recip_switch_payment, "field 'recip_switch_payment'", SwitchCompat.class);
    target.paymentInfoTitle = Utils.findRequiredViewAsType(source, R.id.paymentInfoTitle, "field 'paymentInfoTitle'", TextView.class);
    target.ifNotTitle = Utils.findRequiredViewAsType(source, R.id.ifNotTitle, "field 'ifNotTitle'", TextView.class);
    target.ifNotRecipMessage_payment = Utils.findRequiredViewAsType(source, R.id.ifNotRecipMessage_payment, "field 'ifNotRecipMessage_payment'", TextView.class);
    target.ifNotRecip_paymentTabRow = Utils.findRequiredViewAsType(source, R.id.ifNotRecip_paymentTabRow, "field 'ifNotRecip_paymentTabRow'", TableRow.class);
    target.ifNotRecip_paymentTabRowLine = Utils.findRequiredViewAsType(source, R.id.ifNotRecip_paymentTabRowLine, "field 'ifNotRecip_paymentTabRowLine'", TableRow.class);
    target.paymentTypeTitle = Utils.findRequiredViewAsType(source, R.id.paymentTypeTitle, "field 'paymentTypeTitle'", TextView.class);
    target.cashStatus = Utils.findRequiredViewAsType(source, R.id.cashStatus, "field 'cashStatus'", TextView.class);
    target.paymentDoneTitle = Utils.findRequiredViewAsType(source, R.id.paymentDoneTitle, "field 'paymentDoneTitle'", TextView.class);
    // doneBy and payerDoneLine take their ids from paymentDone names. Renaming either id in the
    // layout means changing these lines as well.
    target.doneBy = Utils.findRequiredViewAsType(source, R.id.paymentDoneText, "field 'doneBy'", TextView.class);
    target.payerDoneRow = Utils.findRequiredViewAsType(source, R.id.payerDoneRow, "field 'payerDoneRow'", TableRow.class);
    target.payerDoneLine = Utils.findRequiredViewAsType(source, R.id.paymentDoneLine, "field 'payerDoneLine'", TableRow.class);
    target.codRow = Utils.findRequiredViewAsType(source, R.id.codRow, "field 'codRow'", TableRow.class);
    target.codLine = Utils.findRequiredViewAsType(source, R.id.codLine, "field 'codLine'", TableRow.class);
    target.codTitle = Utils.findRequiredViewAsType(source, R.id.codTitle, "field 'codTitle'", TextView.class);
    target.collectCashData = Utils.findRequiredViewAsType(source, R.id.collectCashData, "field 'collectCashData'", TextView.class);
    // paymentStatusCODButton and paymentStatusServiceButton are bound as TextView, so any
    // TextView, or any subclass of it, at these ids passes the check.
    target.paymentStatusCODButton = Utils.findRequiredViewAsType(source, R.id.paymentStatusCODButton, "field 'paymentStatusCODButton'", TextView.class);
    target.serviceChargeTitle = Utils.findRequiredViewAsType(source, R.id.serviceChargeTitle, "field 'serviceChargeTitle'", TextView.class);
    target.transportData = Utils.findRequiredViewAsType(source, R.id.transportData, "field 'transportData'", TextView.class);
    target.deliveryFeeRow = Utils.findRequiredViewAsType(source, R.id.deliveryFeeRow, "field 'deliveryFeeRow'", TableRow.class);
    target.deliveryFeeLine = Utils.findRequiredViewAsType(source, R.id.deliveryFeeLine, "field 'deliveryFeeLine'", TableRow.class);
    target.paymentStatusServiceButton = Utils.findRequiredViewAsType(source, R.id.paymentStatusServiceButton, "field 'paymentStatusServiceButton'", TextView.class);
    // The field is promoCodRow while the id is promoCodeRow, and promoCod reads promoData. Both
    // ids are matched here only by the exact resource names.
    target.promoCodRow = Utils.findRequiredViewAsType(source, R.id.promoCodeRow, "field 'promoCodRow'", TableRow.class);
    target.promoCodLine = Utils.findRequiredViewAsType(source, R.id.promoCodLine, "field 'promoCodLine'", TableRow.class);
    target.promoTitle = Utils.findRequiredViewAsType(source, R.id.promoTitle, "field 'promoTitle'", TextView.class);
    target.promoCod = Utils.findRequiredViewAsType(source, R.id.promoData, "field 'promoCod'", TextView.class);
    target.totalTitle = Utils.findRequiredViewAsType(source, R.id.totalTitle, "field 'totalTitle'", TextView.class);
    target.totalData = Utils.findRequiredViewAsType(source, R.id.totalData, "field 'totalData'", TextView.class);
    // The laundry views span several container classes: MaterialCardView, RelativeLayout and
    // TableRow. Each view must be exactly the class declared here or a subclass of it.
    target.laundryCard = Utils.findRequiredViewAsType(source, R.id.laundry_card, "field 'laundryCard'", MaterialCardView.class);
    target.laundryBtn = Utils.findRequiredViewAsType(source, R.id.rl_laundry_btn, "field 'laundryBtn'", RelativeLayout.class);
    target.tv_title_laundry = Utils.findRequiredViewAsType(source, R.id.tv_title_laundry, "field 'tv_title_laundry'", TextView.class);
    target.tv_count_laundry = Utils.findRequiredViewAsType(source, R.id.tv_count_laundry, "field 'tv_count_laundry'", TextView.class);
    target.laundryRow = Utils.findRequiredViewAsType(source, R.id.laundryRow, "field 'laundryRow'", TableRow.class);
    target.laundry_line = Utils.findRequiredViewAsType(source, R.id.laundry_line, "field 'laundry_line'", TableRow.class);
    target.laundryTitle = Utils.findRequiredViewAsType(source, R.id.laundryTitle, "field 'laundryTitle'", TextView.class);
    target.laundryCharge = Utils.findRequiredViewAsType(source, R.id.laundryCharge, "field 'laundryCharge'", TextView.class);
  }

  /**
   * Clears every field the constructor set, so the fragment stops holding views once unbind runs.
   * Any code in the fragment that reads these fields after this call gets null.
   */
  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the null assignments below
    // still reach the fragment.
    OpenOrderDetailsFragment target = this.target;
    // A second call finds the field null and throws IllegalStateException instead of silently
    // doing nothing. Each binding therefore supports exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's own reference first also drops its link to the fragment, so this
    // binding object holds no references afterwards.
    this.target = null;

    // The null assignments mirror the constructor's list one for one. A field added in the
    // constructor but left out here would keep its view after unbind.
    target.titleOrderStatusId = null;
    target.orderStatusNameId = null;
    target.requestLocationButton = null;
    target.tripInfoTitle = null;
    target.imageSender = null;
    target.senderName = null;
    target.fromTitle = null;
    target.senderCountryFlag = null;
    target.senderAddress1 = null;
    target.senderAddress2 = null;
    target.imagePhone = null;
    target.imageReciver = null;
    target.receiverName = null;
    target.toTitle = null;
    target.receiverCountryFlag = null;
    target.receiverAddress1 = null;
    target.receiverAddress2 = null;
    target.imagePhoneTo = null;
    target.imageServiceType = null;
    target.nameServiceType = null;
    target.serviceTypeTitle = null;
    target.vehicleTypeImage = null;
    target.fullPriceService = null;
    target.deliveryService = null;
    target.priceService = null;
    target.datePlacedTitle = null;
    target.datePlacedData = null;
    target.pickupTimeTitle = null;
    target.pickUpTimeData = null;
    target.pickUpTimeRow = null;
    target.pickUpTimeLineRow = null;
    target.dropOffTimeData = null;
    target.dropTimeTitle = null;
    target.dropoffTimeLine = null;
    target.tab_row_drop_time = null;
    target.pickupAttemptTitle = null;
    target.pickUpAttemptCount = null;
    target.pickLayout = null;
    target.pickLayoutLine = null;
    target.dropAttemptTitle = null;
    target.dropAttemptCount = null;
    target.dropLayout = null;
    target.dropLayoutLine = null;
    target.parcelInfoTitle = null;
    target.parcelTypeTitle = null;
    target.itemTypeData = null;
    target.descriptionTitle = null;
    target.descriptionData = null;
    target.parcelPhotoTitle = null;
    target.fragileTitle = null;
    target.recipientInfoTitle = null;
    target.parcelPhotosLayout = null;
    target.layoutPhotos = null;
    target.llPhotos = null;
    target.fragileRow = null;
    target.fragileLine = null;
    target.recipientNameTitle = null;
    target.recipientNameData = null;
    target.customerIdTitle = null;
    target.noCustomerId = null;
    target.recipientIdImage = null;
    target.recipientSignTitle = null;
    target.noSignatureId = null;
    target.recipientSignatureImage = null;
    target.deliveryStatusTitle = null;
    target.deliveredTo = null;
    target.referenceLayout = null;
    target.referenceLine = null;
    target.tvReferenceNumber = null;
    target.toggleView = null;
    target.llDetails = null;
    target.btnMultiBox = null;
    target.tvTotalCollect = null;
    target.recip_switch_payment = null;
    target.paymentInfoTitle = null;
    target.ifNotTitle = null;
    target.ifNotRecipMessage_payment = null;
    target.ifNotRecip_paymentTabRow = null;
    target.ifNotRecip_paymentTabRowLine = null;
    target.paymentTypeTitle = null;
    target.cashStatus = null;
    target.paymentDoneTitle = null;
    target.doneBy = null;
    target.payerDoneRow = null;
    target.payerDoneLine = null;
    target.codRow = null;
    target.codLine = null;
    target.codTitle = null;
    target.collectCashData = null;
    target.paymentStatusCODButton = null;
    target.serviceChargeTitle = null;
    target.transportData = null;
    target.deliveryFeeRow = null;
    target.deliveryFeeLine = null;
    target.paymentStatusServiceButton = null;
    target.promoCodRow = null;
    target.promoCodLine = null;
    target.promoTitle = null;
    target.promoCod = null;
    target.totalTitle = null;
    target.totalData = null;
    target.laundryCard = null;
    target.laundryBtn = null;
    target.tv_title_laundry = null;
    target.tv_count_laundry = null;
    target.laundryRow = null;
    target.laundry_line = null;
    target.laundryTitle = null;
    // This is the last field the constructor binds. With the lines above it, the whole list is
    // covered, so after this the fragment holds no reference to any view found under source.
    target.laundryCharge = null;
  }
}
