/*
 * Event of type "m" with a timestamp kept as text, the message text and an optional MsgMeta held
 * as an array of zero or one element.
 */
package reactive;

public class MsgString extends Event {
	@java.lang.Override
	public String getType() {
		return "m";
	}

	public MsgString() {
	}
	public MsgString(Long ts, String msg) {
		setTs(ts);
		setMsg(msg);
	}
	public MsgString(Long ts, String msg, MsgMeta meta) {
		setTs(ts);
		setMsg(msg);
		setMeta(meta);
	}

	/**
	 * getTs parses the stored text, so it throws NumberFormatException if no timestamp was set,
	 * and setTs(null) throws NullPointerException.
	 */
	private String ts;
	public Long getTs() {
		return Long.parseLong(ts);
	}

	public MsgString setTs(Long ts) {
		this.ts = ts.toString();
		return this;
	}
	private String msg;
	public String getMsg() {
		return msg;
	}

	public MsgString setMsg(String msg) {
		this.msg = msg;
		return this;
	}
	private MsgMeta[] meta = new MsgMeta[0];
	public MsgMeta getMeta() {
		return meta == null || meta.length == 0 ? null : meta[0];
	}

	public MsgString setMeta(MsgMeta meta) {
		this.meta = meta != null ? new MsgMeta[] { meta } : new MsgMeta[0];
		return this;
	}

	public transient int process_status;
}
