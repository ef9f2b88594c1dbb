/*
 * Event of type "a" carrying only an admin id stored as a decimal string. setAdminId(null) throws
 * NullPointerException, and an unset id makes getAdminId throw NumberFormatException.
 */
package reactive;

public class DEBUGAdminAuthentication extends Event {
    private String admin_id;
    public transient int process_status;

    @Override
    public String getType() { return "a"; }

    public DEBUGAdminAuthentication() {}
    public DEBUGAdminAuthentication(Long admin_id) {
        this.setAdminId(admin_id);
    }

    public Long getAdminId() { return Long.parseLong(admin_id);  }
    public DEBUGAdminAuthentication setAdminId(Long _id) {
        this.admin_id = _id.toString();
        return this;
    }

}
