/*
 * Same shape as AuthCustomer but keyed by a driver id: an event of type "a" whose optional Auth
 * sits in a zero-or-one element array.
 */
package reactive;

public class AuthDriver extends Event {
    private String   driver_id;
    private Auth[]   authentication = new Auth[0];
    public transient int process_status;

    @Override
    public String getType() { return "a"; }

    public AuthDriver() {}
    public AuthDriver(Long driver_id) {
        this.setDriverId(driver_id);
    }
    /**
     * A null driver_id throws NullPointerException in setDriverId.
     */
    public AuthDriver(Long driver_id, Auth authentication) {
        this.setDriverId(driver_id);
        this.setAuthentication(authentication);
    }

    public Long getDriverId() { return Long.parseLong(driver_id);  }
    public AuthDriver setDriverId(Long _id) {
        this.driver_id = _id.toString();
        return this;
    }

    /**
     * Returns null when the slot is empty or the array is null, and never throws.
     */
    public Auth getAuthentication() {
        return authentication==null || authentication.length==0 ? null : authentication[0];
    }
    public AuthDriver setAuthentication(Auth a) {
        this.authentication = a==null ? new Auth[0] : new Auth[]{a};
        return this;
    }

}
