/*
 * Supplies a current Location object to callers on demand.
 */
package app.provider;

import android.location.Location;

public interface TempLocationProvider {

    Location getLocation();

}
