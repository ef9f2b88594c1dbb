/*
 * Event of type "d" giving a position for an order vehicle id at a time. The id and time are
 * decimal strings, lng and lat are boxed floats, and spe, acc and dir are optional floats held in
 * zero-or-one element arrays. The four-argument constructor leaves the three optional arrays
 * empty, and the seven-argument one fills each one given a non-null value.
 */
package reactive;

public class DrvLocation extends Event {
    private String order_vehicle_id;
    private String time;
    private Float lng;
    private Float lat;
    /**
     * Empty by default, so Gson writes [] for each unset optional value and [value] once it is
     * set.
     */
    private Float[] spe = new Float[0];
    private Float[] acc = new Float[0];
    private Float[] dir = new Float[0];
    public transient int process_status;

    @Override
    public String getType() { return "d"; }

    public DrvLocation() {}
    public DrvLocation(Long order_vehicle_id, Long time, Float lng, Float lat) {
        this.setOrderVehicleId(order_vehicle_id);
        this.setTime(time);
        this.setLng(lng);
        this.setLat(lat);
    }
    public DrvLocation(Long order_vehicle_id, Long time, Float lng, Float lat, Float spe, Float acc, Float dir) {
        this.setOrderVehicleId(order_vehicle_id);
        this.setTime(time);
        this.setLng(lng);
        this.setLat(lat);
        this.setSpe(spe);
        this.setAcc(acc);
        this.setDir(dir);
    }

    /**
     * Parses the stored string: setOrderVehicleId(12L) stores "12" and this returns 12; if the id
     * is unset, this throws NumberFormatException.
     */
    public Long getOrderVehicleId() { return Long.parseLong(order_vehicle_id);  }
    public DrvLocation setOrderVehicleId(Long _id) {
        this.order_vehicle_id = _id.toString();
        return this;
    }

    public Long getTime() { return Long.parseLong(time);  }
    public DrvLocation setTime(Long time) {
        this.time = time.toString();
        return this;
    }

    public Float getLng() { return lng; }
    public DrvLocation setLng(Float lng) {
        this.lng = lng;
        return this;
    }

    public Float getLat() { return lat; }
    public DrvLocation setLat(Float lat) {
        this.lat = lat;
        return this;
    }

    public Float getSpe() {
        // A null or empty array gives null, so callers must handle a missing value.
        return spe==null || spe.length==0 ? null : spe[0];
    }
    public DrvLocation setSpe(Float val) {
        this.spe = val==null ? new Float[0] : new Float[]{val};
        return this;
    }

    public Float getAcc() {
        return acc==null || acc.length==0 ? null : acc[0];
    }
    public DrvLocation setAcc(Float val) {
        this.acc = val==null ? new Float[0] : new Float[]{val};
        return this;
    }

    public Float getDir() {
        return dir==null || dir.length==0 ? null : dir[0];
    }
    public DrvLocation setDir(Float val) {
        this.dir = val==null ? new Float[0] : new Float[]{val};
        return this;
    }

}
