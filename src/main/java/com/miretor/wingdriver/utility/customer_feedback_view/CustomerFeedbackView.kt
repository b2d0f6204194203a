/*
 * Draws a five-step scale on a 50dp grid. A line is colored up to the current step and gray after
 * it, a dot marks the step, and five ticks sit beneath. Setting progress picks the color and
 * schedules a redraw.
 */
package com.miretor.wingdriver.utility.customer_feedback_view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import app.util.ViewUtils

class CustomerFeedbackView(context: Context) : View(context) {

    //region Variables
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * These are lazy because they need the context's density.
     */
    private val fiftyDp by lazy { ViewUtils.dpToPx(context, 50f).toFloat() }
    private val eightDp by lazy { ViewUtils.dpToPx(context, 8f).toFloat() }

    private var progressColor = Color.RED

    /**
     * 0 is red and 1 to 3 go through orange, yellow and lime. 4 and any other value, negative ones
     * included, give green.
     */
    var progress = 0
        set(value) {
            field = value
            progressColor = when(value) {
                0 -> Color.RED
                1 -> Color.parseColor("#FF9800")
                2 -> Color.YELLOW
                3 -> Color.parseColor("#C6FF00")
                else -> Color.parseColor("#43A047")
            }

            // postInvalidate lets the setter be called from any thread.
            postInvalidate()
        }
    //endregion

    //region Lifecycle Methods
    fun drawProgressDot(canvas: Canvas?) {
        paint.color = progressColor

        // The dot is 16dp wide at step progress. For progress 2 it spans 100dp to 116dp, with its
        // centre at 108dp, where the colored line ends.
        val dotRect = RectF(fiftyDp * progress, 0f, fiftyDp * progress + eightDp * 2, eightDp * 2)

        canvas?.drawOval(dotRect, paint)
    }

    fun drawProgressLine(canvas: Canvas?) {
        paint.color = progressColor
        paint.strokeWidth = ViewUtils.dpToPx(context, 4f).toFloat()
        // The colored part runs at y = 8dp from 6dp to the dot's centre. For progress 4 that is
        // 6dp to 208dp.
        canvas?.drawLine(ViewUtils.dpToPx(context, 6f).toFloat(), eightDp, fiftyDp * progress + eightDp, eightDp, paint)

        paint.color = Color.parseColor("#cdced9")
        canvas?.drawLine(fiftyDp * progress + eightDp, eightDp, ViewUtils.dpToPx(context, 210f).toFloat(), eightDp, paint)
    }

    fun drawTicks(canvas: Canvas?) {
        val spacing = ViewUtils.dpToPx(context, 6f).toFloat()
        for(i in 0..4) {
            // Both branches give each tick a 4dp width.
            var ovalStart = ViewUtils.dpToPx(context, 0f).toFloat()
            var ovalEnd = ViewUtils.dpToPx(context, 4f).toFloat()

            if(i == 0 || i == 4) {
                ovalStart = 0f
                ovalEnd = ViewUtils.dpToPx(context, 4f).toFloat()
            }

            // Tick i spans 50i+6dp to 50i+10dp, 20dp to 24dp down. Tick 2 covers 106 to 110dp,
            // centred under the dot at progress 2.
            canvas?.drawOval(RectF((fiftyDp * i) - ovalStart + spacing, ViewUtils.dpToPx(context, 20f).toFloat(), (fiftyDp * i) + ovalEnd + spacing, ViewUtils.dpToPx(
                    context, 24f).toFloat()), paint)
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The line is drawn before the dot so the dot sits on top. The ticks reuse the paint the
        // dot left set, so they take the progress color.
        drawProgressLine(canvas)
        drawProgressDot(canvas)
        drawTicks(canvas)
    }
    //endregion

}
