/*
 * Describes one supplier account: id, name, role, version, last login time and login count. id and
 * lastLogin are passed as Long but kept as decimal text. Both setters therefore throw
 * NullPointerException on null, and both getters throw NumberFormatException when the value was
 * never set. The six-argument constructor needs non-null id and lastLogin for the same reason.
 */
package reactive;

import java.io.Serializable;

public class SupplierIdentity implements Serializable, Cloneable {

	private String id;
	private String name;
	/**
	 * Stored as free text; nothing here checks it against the Role enum.
	 */
	private String role;
	private String version;
	private String lastLogin;
	private Integer logins;

	public SupplierIdentity(){
	}

	public SupplierIdentity(
		Long id,
		String name,
		String role,
		String version,
		Long lastLogin,
		Integer logins) {
			setId(id);
			setName(name);
			setRole(role);
			setVersion(version);
			setLastLogin(lastLogin);
			setLogins(logins);
	}

	public Long getId() {
		return Long.parseLong(this.id);
	}
	public SupplierIdentity setId(Long v) {
		this.id = v.toString();
		return this;
	}
	public String getName() {
		return this.name;
	}
	public SupplierIdentity setName(String v) {
		this.name = v;
		return this;
	}
	public String getRole() {
		return this.role;
	}
	public SupplierIdentity setRole(String v) {
		this.role = v;
		return this;
	}
	public String getVersion() {
		return this.version;
	}
	public SupplierIdentity setVersion(String v) {
		this.version = v;
		return this;
	}
	public Long getLastLogin() {
		return Long.parseLong(this.lastLogin);
	}
	public SupplierIdentity setLastLogin(Long v) {
		this.lastLogin = v.toString();
		return this;
	}
	public Integer getLogins() {
		return this.logins;
	}
	public SupplierIdentity setLogins(Integer v) {
		this.logins = v;
		return this;
	}
}
