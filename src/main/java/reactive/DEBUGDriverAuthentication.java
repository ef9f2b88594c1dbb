/*
 * Event of type "a" carrying a driver id and a supplier id, both Longs kept as decimal strings and
 * parsed back by the getters.
 */
package reactive;

public class DEBUGDriverAuthentication extends Event {
    private String driver_id;
    private String supplier_id;
    public transient int process_status;

    @Override
    public String getType() { return "a"; }

    public DEBUGDriverAuthentication() {}
    /**
     * If either argument is null, the setter's toString call throws NullPointerException.
     */
    public DEBUGDriverAuthentication(Long driver_id, Long supplier_id) {
        this.setDriverId(driver_id);
        this.setSupplierId(supplier_id);
    }

    public Long getDriverId() { return Long.parseLong(driver_id);  }
    public DEBUGDriverAuthentication setDriverId(Long _id) {
        this.driver_id = _id.toString();
        return this;
    }

    public Long getSupplierId() { return Long.parseLong(supplier_id);  }
    public DEBUGDriverAuthentication setSupplierId(Long _id) {
        this.supplier_id = _id.toString();
        return this;
    }

}
