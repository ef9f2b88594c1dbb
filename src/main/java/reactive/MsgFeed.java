/*
 * Event of type "m" holding three nullable Integer fields, min, max and size, each stored and
 * returned as given.
 */
package reactive;

public class MsgFeed extends Event {
	@java.lang.Override
	public String getType() {
		return "m";
	}

	public MsgFeed() {
	}
	public MsgFeed(Integer min, Integer max, Integer size) {
		setMin(min);
		setMax(max);
		setSize(size);
	}

	private Integer min;
	public Integer getMin() {
		return min;
	}

	public MsgFeed setMin(Integer min) {
		this.min = min;
		return this;
	}
	private Integer max;
	public Integer getMax() {
		return max;
	}

	public MsgFeed setMax(Integer max) {
		this.max = max;
		return this;
	}
	private Integer size;
	public Integer getSize() {
		return size;
	}

	public MsgFeed setSize(Integer size) {
		this.size = size;
		return this;
	}

	/**
	 * Marked transient, so Java serialization and Gson's default field rules both leave it out.
	 */
	public transient int process_status;
}
