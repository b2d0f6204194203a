/*
 * Shows a dialog with an order's COD amount, COD fee, delivery fee and total in the order's
 * currency, and lets the driver pick card payment or cash. onCreate sizes the window, inflates the
 * layout, fills and hides rows from chargeItems, and sums all charges into totalSum. The card
 * button passes totalSum to the listener. A back press both closes the dialog and reports
 * onCancel, while outside touches are ignored.
 */
package app.util

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import app.payment.view.hide
import com.miretor.wingdriver.data.ChargeType
import com.miretor.wingdriver.db.model.OrderItem
import com.miretor.wingdriver.db.model.ReceiveChargeItem
import com.sld.driver.R
import java.math.BigDecimal

class AcceptPaymentDialog(context: Context,
                          private val order: OrderItem,
                          private val chargeItems: List<ReceiveChargeItem>,
                          private val isSender: Boolean,
                          val listener: PaymentListener) : Dialog(context) {

    /**
     * Holds a Double copy of the BigDecimal total and is read by the card click handler. It is 0.0
     * until onCreate has run.
     */
    private var totalSum = 0.0
    /**
     * Each of these getters calls requireViewById on every access, with no caching. It throws if
     * the id is missing, so they are only valid after setContentView.
     */
    private val tvCodAmount: android.widget.TextView get() = requireViewById(R.id.tvCodAmount)
    private val llCodAmountFee: android.view.View get() = requireViewById(R.id.llCodAmountFee)
    private val tvCodFee: android.widget.TextView get() = requireViewById(R.id.tvCodFee)
    private val llCodFee: android.view.View get() = requireViewById(R.id.llCodFee)
    private val tvDeliveryFee: android.widget.TextView get() = requireViewById(R.id.tvDeliveryFee)
    private val llDeliveryFee: android.view.View get() = requireViewById(R.id.llDeliveryFee)
    private val tvTotal: android.widget.TextView get() = requireViewById(R.id.tvTotal)
    private val llTotal: android.view.View get() = requireViewById(R.id.llTotal)
    private val tvCreditCard: android.view.View get() = requireViewById(R.id.tvCreditCard)
    private val tvCollectCash: android.view.View get() = requireViewById(R.id.tvCollectCash)

    override fun onBackPressed() {
        // The super call closes the dialog before the listener hears of the cancel.
        super.onBackPressed()
        listener.onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The width is 90% of the screen width, for example 1080 px gives 972 px. Window settings
        // are applied before super.onCreate and setContentView.
        window!!.setLayout((0.9 * context.resources?.displayMetrics?.widthPixels!!).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT)
        window!!.setBackgroundDrawableResource(R.color.transparent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_accept_payment)
        setCanceledOnTouchOutside(false)
        val currency = order.currency
        // Rows are filled only when the order's own chargeItems is non-null, but the loop reads
        // the constructor's list.
        if (order.chargeItems != null) {
            // Rows with a zero amount are hidden; COD rows are also hidden for the sender
            for (charge: ReceiveChargeItem in chargeItems) {
                if (ChargeType.COD == charge.chargeType) {
                    tvCodAmount.text = String.format("%s ${currency.code}", DeviceUtils.formatBigDecimal(charge.charge))
                    // The zero test compares formatted text with "0.00". If a charge type appears
                    // twice, the last item's text wins, while any zero occurrence hides the row.
                    if (isSender || DeviceUtils.formatBigDecimal(charge.charge) == "0.00") llCodAmountFee.hide()
                }
                if (ChargeType.COD_FEE == charge.chargeType) {
                    tvCodFee.text = String.format("%s ${currency.code}", DeviceUtils.formatBigDecimal(charge.charge))
                    if (isSender || DeviceUtils.formatBigDecimal(charge.charge) == "0.00") llCodFee.hide()
                }
                if (ChargeType.SERVICE == charge.chargeType) {
                    tvDeliveryFee.text = String.format("%s ${currency.code}", DeviceUtils.formatBigDecimal(charge.charge))
                    // The delivery row maps to SERVICE charges and, unlike the COD rows, stays
                    // visible for the sender unless zero.
                    if (DeviceUtils.formatBigDecimal(charge.charge) == "0.00") llDeliveryFee.hide()
                }
            }
        }
        var totalCharge = BigDecimal.ZERO
        // Every item is summed whatever its type. For example, COD 50, COD_FEE 2 and SERVICE 10
        // give 62.
        for (charge: ReceiveChargeItem in chargeItems) totalCharge = charge.charge.add(totalCharge)
        totalSum = totalCharge.toDouble()
        tvTotal.text = String.format("%s ${currency.code}", DeviceUtils.formatBigDecimal(totalCharge))
        // The sender sees no total row, yet the card button still reports the full totalSum.
        if (isSender) llTotal.hide()
        // Neither button dismisses the dialog; closing it is left to the listener.
        tvCreditCard.setOnClickListener { listener.onCreditCardSelected(totalSum) }
        tvCollectCash.setOnClickListener { listener.onCollectCash() }
    }

    interface PaymentListener {
        fun onCreditCardSelected(totalAmount: Double)
        fun onCollectCash()
        fun onCancel()
    }

}
