// Stand-in for Google Maps' OnMapReadyCallback (play-services-maps), which the Maven registry
// doesn't serve: receives the GoogleMap from getMapAsync.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
