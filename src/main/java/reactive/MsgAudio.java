/*
 * Event of type "m" carrying an audio message: a timestamp held as text, a typ string, a length in
 * seconds, the message text and optional metadata.
 */
package reactive;

public class MsgAudio extends Event {
	@java.lang.Override
	public String getType() {
		return "m";
	}

	public MsgAudio() {
	}
	public MsgAudio(Long ts, String typ, Integer duration_sec, String msg) {
		setTs(ts);
		setTyp(typ);
		setDurationSec(duration_sec);
		setMsg(msg);
	}
	public MsgAudio(Long ts, String typ, Integer duration_sec, String msg, MsgMeta meta) {
		setTs(ts);
		setTyp(typ);
		setDurationSec(duration_sec);
		setMsg(msg);
		setMeta(meta);
	}

	private String ts;
	public Long getTs() {
		return Long.parseLong(ts);
	}

	public MsgAudio setTs(Long ts) {
		this.ts = ts.toString();
		return this;
	}
	private String typ;
	public String getTyp() {
		return typ;
	}

	public MsgAudio setTyp(String typ) {
		this.typ = typ;
		return this;
	}
	private Integer durationSec;
	public Integer getDurationSec() {
		return durationSec;
	}

	public MsgAudio setDurationSec(Integer duration_sec) {
		this.durationSec = duration_sec;
		return this;
	}
	private String msg;
	public String getMsg() {
		return msg;
	}

	public MsgAudio setMsg(String msg) {
		this.msg = msg;
		return this;
	}
	/**
	 * Optional metadata is an array of zero or one element: setMeta(null) stores an empty array
	 * and getMeta then returns null, while a non-null value is wrapped and read back from index 0.
	 */
	private MsgMeta[] meta = new MsgMeta[0];
	public MsgMeta getMeta() {
		return meta == null || meta.length == 0 ? null : meta[0];
	}

	public MsgAudio setMeta(MsgMeta meta) {
		this.meta = meta != null ? new MsgMeta[] { meta } : new MsgMeta[0];
		return this;
	}

	public transient int process_status;
}
