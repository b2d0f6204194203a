/*
 * Stacks a face image above a CustomerFeedbackView and keeps the two in step. setFeedbackProgress
 * sets the view's progress and swaps the image to match.
 */
package com.miretor.wingdriver.utility.customer_feedback_view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import app.util.ViewUtils
import com.sld.driver.R

class CustomerFeedbackLayout(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    //region Variables
    private lateinit var customerFeedbackView: CustomerFeedbackView
    private lateinit var imageFeedback: ImageView
    //endregion

    //region Lifecycle Methods
    init {
        // The children are built here so that they exist before any call to setFeedbackProgress.
        // Otherwise the lateinit fields would throw.
        setupViews()
    }
    //endregion

    //region UI Methods
    fun setupViews() {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        imageFeedback = ImageView(context).apply {
            setImageResource(R.drawable.feedback_1)
            // The image is a 60dp square with a 10dp gap below it.
            layoutParams = LayoutParams(ViewUtils.dpToPx(context, 60f), ViewUtils.dpToPx(context, 60f)).apply {
                    bottomMargin = ViewUtils.dpToPx(context, 10f)
            }
        }

        customerFeedbackView = CustomerFeedbackView(context).apply {
            // The view is 216dp by 25dp, which leaves room for the line ending at 210dp and the
            // ticks reaching 24dp down.
            layoutParams = LayoutParams(ViewUtils.dpToPx(context, 216f), ViewUtils.dpToPx(context, 25f))
        }


        addView(imageFeedback)
        addView(customerFeedbackView)
    }
    //endregion

    //region Business Logic
    fun setFeedbackProgress(progress: Int) {
        customerFeedbackView.progress = progress

        // Progress n from 1 to 4 shows feedback_(n+1). Zero and any value outside 1 to 4 show
        // feedback_1.
        when(progress) {
            1 -> {
                imageFeedback.setImageResource(R.drawable.feedback_2)
            }
            2 -> {
                imageFeedback.setImageResource(R.drawable.feedback_3)
            }
            3 -> {
                imageFeedback.setImageResource(R.drawable.feedback_4)
            }
            4 -> {
                imageFeedback.setImageResource(R.drawable.feedback_5)
            }
            else -> {
                imageFeedback.setImageResource(R.drawable.feedback_1)
            }
        }
    }
    //endregion
}
