// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps), which the Maven registry
// doesn't serve: camera moves to a point, a point and zoom, a position, or a box fitted into the
// map (Web Mercator, 256-pixel tiles, as the real map).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    /**
     * Fixed here; the real map's highest zoom depends on the map type and the place.
     */
    private static final float MAX_ZOOM = 21;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(map -> new CameraPosition(latLng, map.getCameraPosition().zoom));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> new CameraPosition(latLng, zoom));
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(map -> cameraPosition);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> fit(bounds, map.viewWidth(), map.viewHeight(), padding));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(map -> fit(bounds, width, height, padding));
    }

    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding) {
        if (width <= 0 || height <= 0) {
            throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet"
                    + " occurred for the map view.");
        }
        // Sizes at zoom 0, in pixels; each zoom level doubles them.
        double spanX = (GoogleMap.worldX(bounds.northeast.longitude)
                - GoogleMap.worldX(bounds.southwest.longitude)) * 256;
        double spanY = (GoogleMap.worldY(bounds.southwest.latitude)
                - GoogleMap.worldY(bounds.northeast.latitude)) * 256;
        double zoomX = spanX > 0 ? log2(Math.max(1, width - 2 * padding) / spanX) : MAX_ZOOM;
        double zoomY = spanY > 0 ? log2(Math.max(1, height - 2 * padding) / spanY) : MAX_ZOOM;
        float zoom = (float) Math.max(0, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
        return new CameraPosition(bounds.getCenter(), zoom);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
