/*
 * An Event of type "s" that carries one Long kept as text. getLast throws NumberFormatException if
 * it was never set.
 */
package reactive;

public class SkfComplete extends Event {


	public transient int process_status;

	private String last;

	@Override
	public String getType() {
		return "s";
	}

	public SkfComplete(){
	}

	public SkfComplete(Long last) {
		setLast(last);
	}

	public Long getLast() {
		return Long.parseLong(this.last);
	}
	public SkfComplete setLast(Long v) {
		this.last = v.toString();
		return this;
	}
	
}
