/*
 * Holds a customer's id, name, phone and email, plus five optional fields (dc, lp, cc, fn, ln),
 * each kept in an array of zero or one element. The id and lp are Longs stored as decimal strings.
 * Setters return this, and the constructors run them in order.
 */
package reactive;

import java.io.Serializable;

public class CustomerContact implements Serializable, Cloneable {
    private String id;
    private String name;
    private String phone;
    private String email;
    /**
     * Each optional array starts empty, so Gson writes [] for an unset value and [value] once it
     * is set.
     */
    private Integer[] dc = new Integer[0];
    private String[]  lp = new String[0];
    private String[]  cc = new String[0];
    private String[]  fn = new String[0];
    private String[]  ln = new String[0];

    public CustomerContact() {}
    public CustomerContact(Long id, String name, String phone, String email) {
        setId(id);
        setName(name);
        setPhone(phone);
        setEmail(email);
    }
    /**
     * Unlike id, the optional arguments may be null; their setters store an empty array instead of
     * throwing.
     */
    public CustomerContact(Long id, String name, String phone, String email, Integer dc, Long lp, String cc, String fn, String ln) {
        setId(id);
        setName(name);
        setPhone(phone);
        setEmail(email);
        setDc(dc);
        setLp(lp);
        setCc(cc);
        setFn(fn);
        setLn(ln);
    }

    /**
     * Throws NumberFormatException while id is unset, since Long.parseLong rejects null.
     */
    public Long getId() { return Long.parseLong(id);  }
    public CustomerContact setId(Long _id) {
        this.id = _id.toString();
        return this;
    }

    public String getName() { return name;  }
    public CustomerContact setName(String name) {
        this.name = name;
        return this;
    }

    public String getPhone() { return phone;  }
    public CustomerContact setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getEmail() { return email;  }
    public CustomerContact setEmail(String email) {
        this.email = email;
        return this;
    }

    public Integer getDc() {
        return dc==null || dc.length==0 ? null : dc[0];
    }
    public CustomerContact setDc(Integer _id) {
        this.dc = _id==null ? new Integer[0] : new Integer[]{_id};
        return this;
    }

    /**
     * lp holds the string form: setLp(42L) stores {"42"} and this returns 42L, while an empty or
     * null array gives null.
     */
    public Long getLp() {
        return lp==null || lp.length==0 ? null : Long.parseLong(lp[0]);
    }
    public CustomerContact setLp(Long _id) {
        // Null maps to an empty array, never to {null}.
        this.lp = _id==null ? new String[0] : new String[]{_id.toString()};
        return this;
    }

    public String getCc() {
        return cc==null || cc.length==0 ? null : cc[0];
    }
    /**
     * A null argument empties the slot rather than storing a null element.
     */
    public CustomerContact setCc(String s) {
        this.cc = s==null ? new String[0] : new String[]{s};
        return this;
    }

    public String getFn() {
        return fn==null || fn.length==0 ? null : fn[0];
    }
    public CustomerContact setFn(String v) {
        this.fn = v==null ? new String[0] : new String[]{v};
        return this;
    }

    public String getLn() {
        return ln==null || ln.length==0 ? null : ln[0];
    }
    public CustomerContact setLn(String v) {
        this.ln = v==null ? new String[0] : new String[]{v};
        return this;
    }

}
