/*
 * Event of type "a" holding a customer id as a decimal string and an optional Auth. The Auth is
 * kept in an array of length zero or one, so Gson writes it as [] or [record].
 */
package reactive;

public class AuthCustomer extends Event {
    private String   customer_id;
    private Auth[]   authentication = new Auth[0];
    public transient int process_status;

    @Override
    public String getType() { return "a"; }

    public AuthCustomer() {}
    public AuthCustomer(Long customer_id) {
        this.setCustomerId(customer_id);
    }
    /**
     * A null customer_id throws NullPointerException, while a null Auth just leaves the slot
     * empty.
     */
    public AuthCustomer(Long customer_id, Auth authentication) {
        this.setCustomerId(customer_id);
        this.setAuthentication(authentication);
    }

    public Long getCustomerId() { return Long.parseLong(customer_id);  }
    public AuthCustomer setCustomerId(Long _id) {
        this.customer_id = _id.toString();
        return this;
    }

    public Auth getAuthentication() {
        return authentication==null || authentication.length==0 ? null : authentication[0];
    }
    public AuthCustomer setAuthentication(Auth a) {
        this.authentication = a==null ? new Auth[0] : new Auth[]{a};
        return this;
    }

}
