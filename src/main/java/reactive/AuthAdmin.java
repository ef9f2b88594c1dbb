/*
 * Event of type "a" carrying an admin id, a sig string, a numeric ts and an optional Auth held in
 * a single-slot array. The id and ts are stored as decimal strings and parsed back on read.
 */
package reactive;

public class AuthAdmin extends Event {
    private String   admin_id;
    private String   sig;
    private String   ts;
    private Auth[]   authentication = new Auth[0];
    /**
     * Transient, so Gson neither writes nor reads it, and it stays 0 on a freshly deserialized
     * event.
     */
    public transient int process_status;

    @Override
    public String getType() { return "a"; }

    public AuthAdmin() {}

    public AuthAdmin(Long admin_id, String sig, Long ts) {
      this.setAdminId(admin_id);
      this.setSig(sig);
      this.setTs(ts);
    }
    public AuthAdmin(Long admin_id, String sig, Long ts, Auth authentication) {
        this.setAdminId(admin_id);
        this.setSig(sig);
        this.setTs(ts);
        this.setAuthentication(authentication);
    }

    public Long getAdminId() { return Long.parseLong(admin_id);  }
    public AuthAdmin setAdminId(Long _id) {
        this.admin_id = _id.toString();
        return this;
    }

    public String getSig() { return sig;  }
    public AuthAdmin setSig(String sig) {
        this.sig = sig;
        return this;
    }

    /**
     * Throws NumberFormatException if ts was never set, as after the no-arg constructor.
     */
    public Long getTs() { return Long.parseLong(ts);  }
    public AuthAdmin setTs(Long ts) {
        this.ts = ts.toString();
        return this;
    }

    public Auth getAuthentication() {
        return authentication==null || authentication.length==0 ? null : authentication[0];
    }
    public AuthAdmin setAuthentication(Auth a) {
        this.authentication = a==null ? new Auth[0] : new Auth[]{a};
        return this;
    }

}
