// Stand-in for Google Maps' Projection (play-services-maps), which the Maven registry doesn't
// serve: turns a LatLng into the pixel on the map view for the current camera.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {

    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng location) {
        LatLng target = map.getCameraPosition().target;
        double scale = 256 * Math.pow(2, map.getCameraPosition().zoom);
        double dx = (GoogleMap.worldX(location.longitude) - GoogleMap.worldX(target.longitude)) * scale;
        double dy = (GoogleMap.worldY(location.latitude) - GoogleMap.worldY(target.latitude)) * scale;
        return new Point((int) Math.round(map.centerX() + dx), (int) Math.round(map.centerY() + dy));
    }
}
