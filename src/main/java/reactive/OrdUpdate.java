/*
 * Event of type "o" that carries an Order and an optional message.
 */
package reactive;

public class OrdUpdate extends Event {
	@java.lang.Override
	public String getType() {
		return "o";
	}

	public OrdUpdate() {
	}
	public OrdUpdate(Order order) {
		setOrder(order);
	}
	public OrdUpdate(Order order, String msg) {
		setOrder(order);
		setMsg(msg);
	}

	private Order order;
	public Order getOrder() {
		return order;
	}

	public OrdUpdate setOrder(Order order) {
		this.order = order;
		return this;
	}
	/**
	 * The message is an array of zero or one string: setMsg(null) stores [] and getMsg then
	 * returns null, and the one-argument constructor leaves it empty.
	 */
	private String[] msg = new String[0];
	public String getMsg() {
		return msg == null || msg.length == 0 ? null : msg[0];
	}

	public OrdUpdate setMsg(String msg) {
		this.msg = msg != null ? new String[] { msg } : new String[0];
		return this;
	}

	public transient int process_status;
}
