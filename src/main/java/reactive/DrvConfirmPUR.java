/*
 * Event of type "d" carrying a time, stored as a decimal string, and a LatLng location kept by
 * reference.
 */
package reactive;

public class DrvConfirmPUR extends Event {
    private String time;
    private LatLng location;
    public transient int process_status;

    @Override
    public String getType() { return "d"; }

    public DrvConfirmPUR() {}
    public DrvConfirmPUR(Long time, LatLng location) {
        this.setTime(time);
        this.setLocation(location);
    }

    /**
     * Throws NumberFormatException if time was never set.
     */
    public Long getTime() { return Long.parseLong(time);  }
    public DrvConfirmPUR setTime(Long time) {
        this.time = time.toString();
        return this;
    }

    public LatLng getLocation() { return location; }
    /**
     * A null location is accepted, and Gson leaves it out of the JSON.
     */
    public DrvConfirmPUR setLocation(LatLng location) {
        this.location = location;
        return this;
    }

}
