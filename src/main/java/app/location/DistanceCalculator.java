/*
 * Computes the great-circle distance in kilometres between two GeoPoints with the spherical law of
 * cosines, and returns zero at once when both coordinates match exactly.
 */
package app.location;

public class DistanceCalculator {

	/**
	 * Calculates the distance between two points in KM
	 */
	public static double distance(GeoPoint p1, GeoPoint p2) {
		if (p1.getLat() == p2.getLat() && p1.getLng() == p2.getLng()) {
			return 0;
		}
		else {
			final double theta = p1.getLng() - p2.getLng();
			double dist = Math
					.sin(Math.toRadians(p1.getLat())) * Math.sin(Math.toRadians(p2.getLat()))
					+ Math.cos(Math.toRadians(p1.getLat()))
					* Math.cos(Math.toRadians(p2.getLat()))
					* Math.cos(Math.toRadians(theta));
			// The cosine is clamped to [-1, 1] so that rounding error cannot push it past that
			// range and make acos return NaN, which could happen for points very close together.
			dist = Math.acos(Math.max(-1.0, Math.min(1.0, dist)));
			dist = Math.toDegrees(dist);
			// Degrees of arc times 60 gives nautical miles, and times 1.1515 gives statute miles;
			// the return line then converts miles to kilometres.
			dist = dist * 60 * 1.1515;
			// return distance in KM
			return (dist * 1.609344);
		}
	}
}
