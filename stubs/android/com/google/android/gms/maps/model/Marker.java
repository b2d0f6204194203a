// Stand-in for Google Maps' Marker (play-services-maps), which the Maven registry doesn't serve:
// a marker that a GoogleMap keeps (nothing is drawn). Showing its info window asks the map's
// InfoWindowAdapter for the window, as the real renderer does; removing it takes it off the map.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class Marker {

    private final Consumer<Marker> showInfoWindow;
    private final Consumer<Marker> remove;
    private LatLng position;
    private BitmapDescriptor icon;
    private boolean infoWindowShown;

    /** Made by the map stand-in, which passes what showing the info window and removing do. */
    public Marker(MarkerOptions options, Consumer<Marker> showInfoWindow, Consumer<Marker> remove) {
        this.position = options.position;
        this.icon = options.icon;
        this.showInfoWindow = showInfoWindow;
        this.remove = remove;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        showInfoWindow.accept(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        infoWindowShown = false;
        remove.accept(this);
    }
}
