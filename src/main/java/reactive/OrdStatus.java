/*
 * Event of type "o" carrying one status string; the no-argument constructor leaves it null.
 */
package reactive;

public class OrdStatus extends Event {
	@java.lang.Override
	public String getType() {
		return "o";
	}

	public OrdStatus() {
	}
	public OrdStatus(String status) {
		setStatus(status);
	}

	private String status;
	public String getStatus() {
		return status;
	}

	public OrdStatus setStatus(String status) {
		this.status = status;
		return this;
	}

	public transient int process_status;
}
