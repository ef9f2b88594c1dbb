/*
 * An Event of type "s" holding one Long as decimal text. getLast throws NumberFormatException when
 * it is unset.
 */
package reactive;

public class SkfSync extends Event {


	public transient int process_status;

	private String last;

	@Override
	public String getType() {
		return "s";
	}

	public SkfSync(){
	}

	public SkfSync(Long last) {
		setLast(last);
	}

	public Long getLast() {
		return Long.parseLong(this.last);
	}
	public SkfSync setLast(Long v) {
		this.last = v.toString();
		return this;
	}
	
}
