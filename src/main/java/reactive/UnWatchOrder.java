/*
 * An Event of type "p" that carries one order id as a Long kept as text. setOid(null) throws
 * NullPointerException.
 */
package reactive;

public class UnWatchOrder extends Event {

	public transient int process_status;

	private String oid;
	@Override
	public String getType() {
		return "p";
	}
	
	public UnWatchOrder(){
	}

	public UnWatchOrder(Long oid) {
		setOid(oid);
	}

	public Long getOid() {
		return Long.parseLong(this.oid);
	}
	public UnWatchOrder setOid(Long v) {
		this.oid = v.toString();
		return this;
	}
	
}
