/*
 * Wraps a GoogleMap so a marker's info window can receive touches: while the window is shown, each
 * touch is copied, shifted into the window's coordinates and dispatched to it, then the original
 * is dispatched as usual. Nothing is forwarded until both setters have been called.
 */
package com.miretor.wingdriver.ui.track_orders.map_util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

open class MapWrapperLayout(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    private var marker: Marker? = null
    private var map: GoogleMap? = null
    private var bottomOffsetPixels = 0
    private var infoWindow: View? = null

    fun setMapAndOffset(map: GoogleMap, bottomOffsetPixels: Int) {
        this.map = map
        this.bottomOffsetPixels = bottomOffsetPixels
    }

    fun setMarkerAndInfoWindow(marker: Marker, infoWindow: View) {
        this.marker = marker
        this.infoWindow = infoWindow
    }

    /**
     * Forwards touch events to the shown info window, offset to its position above the marker
     *
     * @param ev MotionEvent
     * @return boolean
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (marker?.isInfoWindowShown == true) {
            if (map != null && infoWindow != null) {
                val projection = map?.projection
                val markerPoint = projection?.toScreenLocation(marker?.position)
                val copyEv = MotionEvent.obtain(ev)
                // The offset treats the window as centered above the marker with its bottom
                // bottomOffsetPixels above it: marker (500,800), window 200x100 and offset 40 map
                // a touch at (450,700) to (50,40).
                copyEv.offsetLocation(-markerPoint!!.x.toFloat() + infoWindow!!.width / 2, -markerPoint.y.toFloat() + infoWindow!!.height + bottomOffsetPixels)
                infoWindow!!.dispatchTouchEvent(copyEv)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
