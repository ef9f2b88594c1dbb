/*
 * Holds one authentication record that AuthAdmin, AuthCustomer and AuthDriver each wrap. Numeric
 * ids are kept as decimal strings, and optional values are kept as arrays of length zero or one.
 * Setters return this for chaining, and both constructors just run the setters, so they share the
 * setters' null handling.
 */
package reactive;

import java.io.Serializable;

public class Auth implements Serializable, Cloneable {
    private String auth_token;
    private String id;
    private String name;
    private String role;
    private String sid;
    private String supplier_id;
    private Integer version;
    /**
     * Gson writes an empty slot as [] and a set one as [value], rather than leaving the field out.
     */
    private PushToken[] push_token = new PushToken[0];
    private String[] api_key      = new String[0];
    /**
     * Unlike the other arrays, this defaults to null, so Gson leaves it out until it is set.
     */
    private String[] phone = null;

    public Auth() {}
    public Auth(Long id, String name, String auth_token, String sid, String role, Long supplier_id, Integer version, String[] phone) {
        setId(id);
        setName(name);
        setAuthToken(auth_token);
        setSid(sid);
        setRole(role);
        setSupplierId(supplier_id);
        setVersion(version);
        setPhone(phone);
    }
    /**
     * A null id or supplier_id throws NullPointerException from the toString calls in their
     * setters.
     */
    public Auth(Long id, String name, String auth_token, String sid, PushToken push_token, String role, Long supplier_id, Integer version, String api_key, String[] phone) {
        setId(id);
        setName(name);
        setAuthToken(auth_token);
        setSid(sid);
        setPushToken(push_token);
        setRole(role);
        setSupplierId(supplier_id);
        setVersion(version);
        setApiKey(api_key);
        setPhone(phone);
    }

    /**
     * After the no-arg constructor id is still null, so this throws NumberFormatException. For
     * example, setId(42L) stores "42" and this returns 42.
     */
    public Long getId() { return Long.parseLong(id);  }
    public Auth setId(Long _id) {
        this.id = _id.toString();
        return this;
    }

    public String getName() { return name;  }
    public Auth setName(String name) {
        this.name = name;
        return this;
    }

    public String getAuthToken() { return auth_token;  }
    public Auth setAuthToken(String auth_token) {
        this.auth_token = auth_token;
        return this;
    }

    public String getSid() { return sid;  }
    public Auth setSid(String sid) {
        this.sid = sid;
        return this;
    }

    public PushToken getPushToken() {
        // A null array and an empty one both give null.
        return push_token ==null || push_token.length==0 ? null : push_token[0];
    }
    public Auth setPushToken(PushToken p) {
        // Null clears the slot to an empty array rather than storing null.
        this.push_token = p==null ? new PushToken[0] : new PushToken[]{p};
        return this;
    }

    public String getRole() { return role;  }
    public Auth setRole(String role) {
        this.role = role;
        return this;
    }

    public Long getSupplierId() { return Long.parseLong(supplier_id);  }
    public Auth setSupplierId(Long _id) {
        this.supplier_id = _id.toString();
        return this;
    }

    public Integer getVersion() { return version; }
    public Auth setVersion(Integer version) {
        this.version = version;
        return this;
    }

    public String getApiKey() {
        return api_key ==null || api_key.length==0 ? null : api_key[0];
    }
    public Auth setApiKey(String _id) {
        this.api_key = _id==null ? new String[0] : new String[]{_id};
        return this;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it show up here.
     */
    public String[] getPhone() { return phone; }
    public Auth setPhone(String[] phone) {
        this.phone = phone;
        return this;
    }

}
