/*
 * Event of type "c" carrying an order id and a time as decimal strings, plus a longitude and
 * latitude as boxed floats.
 */
package reactive;

public class CsmRequestPickup extends Event {
    private String order_id;
    private String time;
    /**
     * Boxed, so they may be null, and Gson then leaves them out of the JSON instead of writing 0.
     */
    private Float lng;
    private Float lat;
    public transient int process_status;

    @Override
    public String getType() { return "c"; }

    public CsmRequestPickup() {}
    /**
     * A null order_id or time throws NullPointerException in the setters, but null coordinates are
     * accepted.
     */
    public CsmRequestPickup(Long order_id, Long time, Float lng, Float lat) {
        this.setOrderId(order_id);
        this.setTime(time);
        this.setLng(lng);
        this.setLat(lat);
    }

    public Long getOrderId() { return Long.parseLong(order_id);  }
    public CsmRequestPickup setOrderId(Long _id) {
        this.order_id = _id.toString();
        return this;
    }

    public Long getTime() { return Long.parseLong(time);  }
    public CsmRequestPickup setTime(Long time) {
        this.time = time.toString();
        return this;
    }

    public Float getLng() { return lng; }
    public CsmRequestPickup setLng(Float lng) {
        this.lng = lng;
        return this;
    }

    public Float getLat() { return lat; }
    public CsmRequestPickup setLat(Float lat) {
        this.lat = lat;
        return this;
    }

}
