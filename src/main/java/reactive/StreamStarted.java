/*
 * An Event of type "b" with an optional pastSize, stored as an array of zero or one Integer.
 * Passing null leaves the array empty, and getPastSize then returns null.
 */
package reactive;

public class StreamStarted extends Event {


	public transient int process_status;

	private Integer[] pastSize = new Integer[0];

	@Override
	public String getType() {
		return "b";
	}
	
	public StreamStarted(){
	}

	public StreamStarted(Integer pastSize) {
		setPastSize(pastSize);
	}

	public Integer getPastSize() {
		return this.pastSize == null || this.pastSize.length == 0 ? null : this.pastSize[0];
	}
	public StreamStarted setPastSize(Integer v) {
		this.pastSize = v == null ? new Integer[0] : new Integer[] { v };
		return this;
	}
	
}
