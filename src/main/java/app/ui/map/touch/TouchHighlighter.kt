package app.ui.map.touch

import android.os.Handler
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.miretor.wingdriver.db.model.OrderItem
import com.google.android.gms.maps.model.Marker

/**
 * @param view         The view to be highlighted when touched
 * @param colorDefault Normal state color of the view
 * @param colorClicked The state color when touched
 */
abstract class TouchHighlighter(
    private val view: View,
    private val colorDefault: Int,
    private val colorClicked: Int
) : View.OnTouchListener {

    internal var marker: Marker? = null
    internal var orderItem: OrderItem? = null

    /**
     * Flag to keep track of current touch state
     */
    private var pressed: Boolean = false


    /**
     * Used to postpone visual reset on click
     */
    private val handler = Handler()
    /**
     * Runs 150 ms after release and confirms only if the press is still active, so a cancel or a
     * touch outside the view in that window drops the click.
     */
    private val confirmClickRunnable = Runnable {
        if (cancelPress()) {
            onConfirmed(view, orderItem, marker)
        }
    }

    /**
     * Called upon touching the view
     */
    private fun press() {
        // A new press removes any confirmation still pending from an earlier release.
        if (!pressed) {
            pressed = true
            handler.removeCallbacks(confirmClickRunnable)
            view.setBackgroundColor(ContextCompat.getColor(view.context, colorClicked))
            // Calling showInfoWindow again redraws the marker's info window for the new state.
            if (marker != null) marker!!.showInfoWindow()
        }
    }

    /**
     * Called when the press is canceled or 150ms after the view is released
     *
     * @return false if the view was not pressed.
     */
    fun cancelPress(): Boolean {


        // Returns true only on the change from pressed to idle, which is how the delayed runnable
        // tells a live press from a cancelled one.
        if (pressed) {
            pressed = false
            handler.removeCallbacks(confirmClickRunnable)
            view.setBackgroundColor(ContextCompat.getColor(view.context, colorDefault))
            if (marker != null) marker!!.showInfoWindow()
            return true
        }
        return false
    }

    /**
     * Called once we're sure the push was identified as a click
     */
    protected abstract fun onConfirmed(view: View, orderItem: OrderItem?, marker: Marker?)

    /**
     * Tracks all touch events and determines effect for each view
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when {
            // Event coordinates are relative to the view, so any event outside its bounds,
            // including a move off it, cancels the press.
            event.x in 0f..view.width.toFloat() &&
            event.y in 0f..view.height.toFloat() ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> press()
                    // confirm the click after a short delay
                    MotionEvent.ACTION_UP   -> handler.postDelayed(confirmClickRunnable, 150)
                    MotionEvent.ACTION_CANCEL -> cancelPress()
                }
            else                                                ->
                cancelPress()
        }
        // Every event is consumed, so the view's own click handling never runs.
        return true
    }

    /**
     * The marker and order item are optional, and onConfirmed receives null for any that were
     * never set.
     */
    fun setMarker(marker: Marker) {
        this.marker = marker
    }

    fun setOrderItem(orderItem: OrderItem) {
        this.orderItem = orderItem
    }
}
