/*
 * Pairs any item with a from and a to GeoPoint so that a list of items can be sorted by the
 * kilometre distance between the two points.
 */
package app.location;

public class DistanceItem<T> implements Comparable<DistanceItem<T>>{
	public T item;
	public GeoPoint to;
	public GeoPoint from;
	public DistanceItem(T item, GeoPoint from, GeoPoint to){
		this.item = item;
		this.from = from;
		this.to = to;
	}
	 /**
	  * Both distances are computed again on every comparison and nothing is cached, so changing
	  * from or to after sorting changes the order.
	  */
	 @Override
     public int compareTo(DistanceItem<T> other) {
			return Double.compare(distance(), other.distance());
	 }
	public double distance() {
		return DistanceCalculator.distance(from, to);
	}
	public T getItem(){
		return item;
	}
}
