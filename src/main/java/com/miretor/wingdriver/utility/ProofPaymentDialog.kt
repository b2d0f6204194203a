/*
 * A dialog that collects a receipt number and a proof-of-payment photo for an order, with the
 * total shown in the order's currency. Getting the image is left to the listener: the chooser only
 * calls onGalleryPick or onCameraCapture, and the caller must then pass the image URL back through
 * showProof. The stored url decides whether the delete icon adds or removes an image, and whether
 * save is allowed. Nothing in this class dismisses the dialog; save and cancel only notify the
 * listener.
 */
package com.miretor.wingdriver.utility

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import app.util.DeviceUtils
import app.payment.view.hide
import app.payment.view.show
import com.miretor.wingdriver.db.model.OrderItem
import com.miretor.wingdriver.utility.extension.showAlert
import com.sld.driver.R
import com.squareup.picasso.Picasso
import android.widget.*

class ProofPaymentDialog(
        context: Context,
        val order: OrderItem,
        val isSender: Boolean,
        val totalSum: Double,
        val listener: ProofPaymentListener)
    : Dialog(context, R.style.DialogThemeLight) {

    // Null means no proof image is attached. Only showProof sets it and only the delete button
    // clears it.
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val displaymetrics = context.resources?.displayMetrics
        val width = displaymetrics?.widthPixels!!

        // The dialog takes 90% of the screen width, so a 1080 px wide screen gives 972 px.
        window!!.setLayout((.9 * width).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        window!!.setBackgroundDrawableResource(R.color.transparent)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_proof_payment)
        setCanceledOnTouchOutside(false)

        val currency = order.currency

        // Shows the formatted total, then a space, then the currency code.
        etAmount.setText(
                String.format("%s ${currency.code}", DeviceUtils.formatDecimal(totalSum))
        )

        // Both the upload text and the delete icon open this chooser while no image is attached.
        val uploadFoo = {
            context.showAlert {
                setTitle(R.string.message_select_or_take)
                setCancelable(true)
                setItems(R.array.entryvalues_choose_image) { _, which ->
                    when (which) {
                        // Item 0 of the chooser picks from the gallery. Any other index starts
                        // the camera.
                        0 -> listener.onGalleryPick()
                        else -> listener.onCameraCapture()
                    }
                }
            }
        }

        tvUploadImages.setOnClickListener {
            // This does nothing once an image is attached, so the only way to replace the image is
            // through the delete icon.
            if (url == null) uploadFoo()
        }

        ivDelete.setOnClickListener {
            if (url == null) uploadFoo()
            else {
                // This removes the image and tells the listener, then puts the add icon back so
                // the next tap opens the chooser again.
                url = null
                ivProofPayment.setImageResource(0)
                listener.onImageRemoved()
                ivDelete.setImageResource(R.drawable.ic_add)
                ivProofPayment.hide()
            }
        }

        tvSave.setOnClickListener {
            // The receipt number is checked first. Its error clears only when it passes, and after
            // that the photo is checked.
            if (etReceipentNumber.text!!.isEmpty()) {
                tilReceiptNumber.error = "Enter receipt number"
                return@setOnClickListener
            }
            tilReceiptNumber.error = null
            // The local copy lets the null check hold for this block.
            val url = url
            if (url == null) {
                Toast.makeText(context, "Please upload receipt photo", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            listener.onSave(etReceipentNumber.text.toString())
        }
        tvCancel.setOnClickListener { listener.onCancel() }
    }

    // Call this only after the content view is set, because the view getters throw when
    // findViewById finds nothing.
    fun showProof(url: String) {
        this.url = url
        Picasso.get().load(url).into(ivProofPayment)
        ivDelete.setImageResource(R.drawable.vector_delete)
        ivProofPayment.show()
    }

    interface ProofPaymentListener {
        fun onSave(receiptNumber: String)
        fun onGalleryPick()
        fun onCameraCapture()
        fun onCancel()
        fun onImageRemoved()
    }
}

// The views of dialog_proof_payment that this dialog reads, looked up in its content view.
private val ProofPaymentDialog.etAmount get() = findViewById<EditText>(R.id.etAmount)!!
/**
 * Each access repeats the lookup and throws if the id is missing.
 */
private val ProofPaymentDialog.etReceipentNumber get() = findViewById<EditText>(R.id.etReceipentNumber)!!
private val ProofPaymentDialog.tilReceiptNumber get() = findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.tilReceiptNumber)!!
private val ProofPaymentDialog.tvUploadImages get() = findViewById<TextView>(R.id.tvUploadImages)!!
private val ProofPaymentDialog.ivDelete get() = findViewById<ImageView>(R.id.ivDelete)!!
private val ProofPaymentDialog.ivProofPayment get() = findViewById<ImageView>(R.id.ivProofPayment)!!
private val ProofPaymentDialog.tvSave get() = findViewById<TextView>(R.id.tvSave)!!
private val ProofPaymentDialog.tvCancel get() = findViewById<TextView>(R.id.tvCancel)!!
