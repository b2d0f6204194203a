/*
 * Wraps a fixed Location as a TempLocationProvider; every getLocation call passes that Location to
 * LocationUpdatesService.keepLocation and then returns the same instance.
 */
package app.location;

import android.location.Location;

import app.provider.TempLocationProvider;
import com.miretor.wingdriver.location.LocationUpdatesService;

public final class LocationForwarder implements TempLocationProvider {
    public final Location location;

    public LocationForwarder(Location location) {
        this.location = location;
    }

    @Override
    public final Location getLocation() {
        LocationUpdatesService.keepLocation(this.location);
        return this.location;
    }
}
