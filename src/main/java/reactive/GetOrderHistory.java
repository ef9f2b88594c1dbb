/*
 * Event of type "p" that carries one order id, held as decimal text and parsed back to Long on
 * read, so getOid throws NumberFormatException if no id was set.
 */
package reactive;

public class GetOrderHistory extends Event {
	@java.lang.Override
	public String getType() {
		return "p";
	}

	public GetOrderHistory() {
	}
	public GetOrderHistory(Long oid) {
		setOid(oid);
	}

	private String oid;
	public Long getOid() {
		return Long.parseLong(oid);
	}

	public GetOrderHistory setOid(Long oid) {
		this.oid = oid.toString();
		return this;
	}

	public transient int process_status;
}
