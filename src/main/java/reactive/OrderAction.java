/*
 * Names the order actions. _new stands for "new", which is a reserved word in Java.
 */
package reactive;

public enum OrderAction {
	_new("new"),
	v_accept,
	v_decline,
	dispatch,
	accept,
	decline,
	auto_decline,
	cancel,
	req_pickup,
	cancel_req_pu,
	confirm_req_pu,
	upd_customer_meta,
	upd_customer_contact,
	upd_cs_memo,
	upd_manager_memo,
	upd_plate,
	complete,
	auto_start,
	auto_complete;

	private final String name;

	OrderAction() {
		this.name = null;
	}

	OrderAction(String name) {
		this.name = name;
	}

	public static OrderAction fromString(String v) {
		// Maps "new" to _new and passes any other string to valueOf, which throws
		// IllegalArgumentException for unknown names.
		return v.equals("new") ? _new : valueOf(v);
	}

	public final String toString() {
		return this.name == null ? this.name() : this.name;
	}	
}
