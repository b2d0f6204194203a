/*
 * Holds a mutable latitude and longitude pair in degrees, which DistanceCalculator reads through
 * the getters and converts to radians.
 */
package app.location;

public class GeoPoint {
	public double lat;
	public double lng;

	public GeoPoint(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

}
