/*
 * Serializable identity made of an id, a name and a role, set through chaining setters.
 */
package reactive;

import java.io.Serializable;

public class Identity implements Serializable, Cloneable {
	public Identity() {
	}
	public Identity(Long id, String name, String role) {
		setId(id);
		setName(name);
		setRole(role);
	}

	/**
	 * The id is kept as decimal text: setId(42L) stores "42" and getId parses it back, while
	 * setId(null) throws NullPointerException.
	 */
	private String id;
	public Long getId() {
		return Long.parseLong(id);
	}

	public Identity setId(Long id) {
		this.id = id.toString();
		return this;
	}
	private String name;
	public String getName() {
		return name;
	}

	public Identity setName(String name) {
		this.name = name;
		return this;
	}
	private String role;
	public String getRole() {
		return role;
	}

	public Identity setRole(String role) {
		this.role = role;
		return this;
	}
}
