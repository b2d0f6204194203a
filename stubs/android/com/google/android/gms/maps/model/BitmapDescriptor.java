// Stand-in for Google Maps' BitmapDescriptor (play-services-maps), which the Maven registry
// doesn't serve: a marker image, kept as a bitmap or a drawable resource id (nothing is drawn).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
