/*
 * Names the order states. _new stands for the reserved word "new", and toString and fromString map
 * between the two.
 */
package reactive;

public enum OrderStatus {
	_new("new"),
	cancelled,
	declined,
	pending,
	dispatched,
	started,
	req_pu,
	req_pu_c,
	picked_up,
	dropped,
	no_show,
	completed,
	extra;

	private final String name;

	OrderStatus() {
		this.name = null;
	}

	OrderStatus(String name) {
		this.name = name;
	}

	
	public static OrderStatus fromString(String v) {
		return v.equals("new") ? _new : valueOf(v);
	}

	public final String toString() {
		return this.name == null ? this.name() : this.name;
	}
}
