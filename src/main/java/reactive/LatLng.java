/*
 * Serializable point with a time and float latitude and longitude, set through chaining setters.
 */
package reactive;

import java.io.Serializable;

public class LatLng implements Serializable, Cloneable {
	public LatLng() {
	}
	public LatLng(Long time, Float lat, Float lng) {
		setTime(time);
		setLat(lat);
		setLng(lng);
	}

	/**
	 * The time is kept as text, so getTime throws NumberFormatException while it is unset and
	 * setTime(null) throws NullPointerException.
	 */
	private String time;
	public Long getTime() {
		return Long.parseLong(time);
	}

	public LatLng setTime(Long time) {
		this.time = time.toString();
		return this;
	}
	private Float lat;
	public Float getLat() {
		return lat;
	}

	public LatLng setLat(Float lat) {
		this.lat = lat;
		return this;
	}
	private Float lng;
	public Float getLng() {
		return lng;
	}

	public LatLng setLng(Float lng) {
		this.lng = lng;
		return this;
	}
}
