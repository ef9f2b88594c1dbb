/*
 * An Event of type "s" that carries one Long stored as text. setLast(null) throws
 * NullPointerException through toString.
 */
package reactive;

public class SkfCompleteAck extends Event {

	public transient int process_status;

	private String last;

	@Override
	public String getType() {
		return "s";
	}

	public SkfCompleteAck(){
	}

	public SkfCompleteAck(Long last) {
		setLast(last);
	}

	public Long getLast() {
		return Long.parseLong(this.last);
	}
	public SkfCompleteAck setLast(Long v) {
		this.last = v.toString();
		return this;
	}
	
}
