/*
 * Lists user roles. No constant passes a name, so toString returns name() and fromString is plain
 * valueOf.
 */
package reactive;

public enum Role {
	customer,
	manager,
	driver,
	unreg_driver,
	admin,
	service;

	private final String name;

	Role() {
		this.name = null;
	}

	Role(String name) {
		this.name = name;
	}

	public static Role fromString(String v) {
		return valueOf(v);
	}

	public final String toString() {
		return this.name == null ? this.name() : this.name;
	}
}
