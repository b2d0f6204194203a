// Stand-in for Google Maps' UiSettings (play-services-maps), which the Maven registry doesn't
// serve: the map's on-screen control switches, kept (nothing is drawn).
package com.google.android.gms.maps;

public final class UiSettings {

    boolean zoomControlsEnabled;
    boolean compassEnabled = true;
    boolean myLocationButtonEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
