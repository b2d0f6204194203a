// Stand-in for Google Maps' Polyline (play-services-maps), which the Maven registry doesn't serve:
// a line that a GoogleMap keeps (nothing is drawn); removing it takes it off the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class Polyline {

    private final List<LatLng> points;
    private final Consumer<Polyline> remove;

    /** Made by the map stand-in, which passes what removing does. */
    public Polyline(PolylineOptions options, Consumer<Polyline> remove) {
        // Keeps only the points; the real Polyline also keeps colour, width and z-index.
        this.points = new ArrayList<>(options.points);
        this.remove = remove;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        remove.accept(this);
    }
}
