/*
 * Event of type "o" that carries one memo string, set through the constructor or a chaining
 * setter.
 */
package reactive;

public class OrdMemo extends Event {
	@java.lang.Override
	public String getType() {
		return "o";
	}

	public OrdMemo() {
	}
	public OrdMemo(String memo) {
		setMemo(memo);
	}

	private String memo;
	public String getMemo() {
		return memo;
	}

	public OrdMemo setMemo(String memo) {
		this.memo = memo;
		return this;
	}

	public transient int process_status;
}
