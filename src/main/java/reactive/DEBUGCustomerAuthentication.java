/*
 * Event of type "a" whose only data is a customer id, held as a decimal string and parsed back on
 * read. The no-arg constructor leaves it null, so getCustomerId then throws NumberFormatException.
 */
package reactive;

public class DEBUGCustomerAuthentication extends Event {
    private String customer_id;
    public transient int process_status;

    @Override
    public String getType() { return "a"; }

    public DEBUGCustomerAuthentication() {}
    public DEBUGCustomerAuthentication(Long customer_id) {
        this.setCustomerId(customer_id);
    }

    public Long getCustomerId() { return Long.parseLong(customer_id);  }
    public DEBUGCustomerAuthentication setCustomerId(Long _id) {
        this.customer_id = _id.toString();
        return this;
    }

}
