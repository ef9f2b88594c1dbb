/*
 * Event of type "m" that carries a nullable min and max, the same two fields as MsgFeed without
 * its size.
 */
package reactive;

public class MsgFeedAck extends Event {
	@java.lang.Override
	public String getType() {
		return "m";
	}

	public MsgFeedAck() {
	}
	public MsgFeedAck(Integer min, Integer max) {
		setMin(min);
		setMax(max);
	}

	private Integer min;
	public Integer getMin() {
		return min;
	}

	public MsgFeedAck setMin(Integer min) {
		this.min = min;
		return this;
	}
	private Integer max;
	public Integer getMax() {
		return max;
	}

	public MsgFeedAck setMax(Integer max) {
		this.max = max;
		return this;
	}

	public transient int process_status;
}
