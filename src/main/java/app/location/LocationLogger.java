/*
 * Wraps a fixed Location as a TempLocationProvider; every getLocation call first passes that
 * Location to LocationUpdatesService.echoLocation and then returns the same instance.
 */
package app.location;

import android.location.Location;

import app.provider.TempLocationProvider;
import com.miretor.wingdriver.location.LocationUpdatesService;

public final class LocationLogger implements TempLocationProvider {
    public final Location location;

    public LocationLogger(Location location) {
        this.location = location;
    }

    @Override
    public final Location getLocation() {
        LocationUpdatesService.echoLocation(this.location);
        return this.location;
    }
}
