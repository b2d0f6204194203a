/*
 * Draws an order's map pin as a custom TextView: a filled circle, a short stem under it and a
 * white title in the circle. Each setter calls postInvalidate, so onDraw reruns and picks colors
 * from the current state. Nothing is drawn until an order item is set.
 */
package com.miretor.wingdriver.ui.track_orders.map_util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.ViewUtils
import com.miretor.wingdriver.data.OrderStatus
import com.miretor.wingdriver.db.model.OrderItem
import com.sld.driver.R

class CircleMarkerView(context: Context, attrs: AttributeSet) : TextView(context, attrs) {

    private var radius = 0f
    private var paint = Paint()
    var title: String = ""

    private var orderItem: OrderItem? = null
    private var isSelectedOrder = false
    var hasDeliveryAndPickupOrders: Boolean = false
        set(value) {
            field = value
            postInvalidate()
        }

    var color = R.color.index_default

    fun setOrderItem(orderItem: OrderItem) {
        this.orderItem = orderItem
        postInvalidate()
    }

    fun setIsSelectedOrder(isSelectedOrder: Boolean) {
        this.isSelectedOrder = isSelectedOrder
        postInvalidate()
    }

    /**
     * Width is the circle's diameter and height covers circle, stem and 7dp; at density 2, radius
     * 30px gives 60 by 104.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = super.onMeasure((radius * 2).toInt(), (radius * 3).toInt() + ViewUtils.dpToPx(context, 7f))

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (orderItem != null) {
            // Delivery statuses give green, any other status yellow, recomputed on every draw.
            color = if (OrderStatus.getDeliveryStatuses().contains(orderItem!!.status)) R.color.material_green_700 else R.color.material_yellow_700
            if (!hasDeliveryAndPickupOrders) drawSingleColorCircle(canvas) else drawSplitCircle(canvas)
            drawStem(canvas)
            drawTitle(canvas)
        }
    }

    private fun drawSingleColorCircle(canvas: Canvas) {
        radius = ViewUtils.dpToPx(context, 15f).toFloat()
        paint.color = ContextCompat.getColor(context, color)
        paint.flags = Paint.ANTI_ALIAS_FLAG
        canvas.drawCircle(radius, radius, radius, paint)
    }

    private fun drawSplitCircle(canvas: Canvas) {
        radius = ViewUtils.dpToPx(context, 15f).toFloat()
        paint.color = ContextCompat.getColor(context, R.color.material_green_700)
        paint.flags = Paint.ANTI_ALIAS_FLAG
        canvas.drawCircle(radius, radius, radius, paint)

        paint.color = ContextCompat.getColor(context, R.color.material_yellow_700)
        // Sweeping 180 degrees clockwise from -90 (twelve o'clock) paints the right half yellow
        // over the green circle, leaving the left half green.
        canvas.drawArc(RectF(0f, 0f, radius * 2, radius * 2), -90f, 180f, true, paint)
    }

    private fun drawStem(canvas: Canvas) {
        // The paint keeps its color from the circle step, so the stem takes the status color, or
        // yellow after a split circle.
        paint.strokeWidth = ViewUtils.dpToPx(context, 2f).toFloat()
        canvas.drawLine(radius, radius * 2, radius, radius * 3, paint)
    }

    private fun drawTitle(canvas: Canvas) {
        val r = Rect()
        paint.getTextBounds(title, 0, 1, r)

        paint.textAlign = Paint.Align.CENTER
        paint.color = Color.WHITE
        paint.textSize = ViewUtils.dpToPx(context, 17f).toFloat()
        // Half the first character's bounds height, added to the radius, places the baseline so
        // the glyph sits roughly centered on the circle.
        val textHeight = r.height() / 2
        canvas.drawText(title, radius, textHeight + radius, paint)
    }

}
