/*
 * Event of type "m" describing a state under a key and status, with optional scalar fields plus
 * sid, add and rem arrays. Each optional scalar is kept as an array of zero or one element: its
 * setter wraps a value or stores an empty array for null, and its getter returns index 0 or null.
 * The shorter constructor sets only key, status, sid, add and rem, leaving the optional scalars
 * empty.
 */
package reactive;

public class MsgState extends Event {
	@java.lang.Override
	public String getType() {
		return "m";
	}

	public MsgState() {
	}
	public MsgState(String key, String status, Long ts, String title, String geo, Long pid, Long[] sid, Boolean all_suppliers, Integer priority, String[] add, String[] rem) {
		setKey(key);
		setStatus(status);
		setTs(ts);
		setTitle(title);
		setGeo(geo);
		setPid(pid);
		setSid(sid);
		setAllSuppliers(all_suppliers);
		setPriority(priority);
		setAdd(add);
		setRem(rem);
	}
	public MsgState(String key, String status, Long[] sid, String[] add, String[] rem) {
		setKey(key);
		setStatus(status);
		setSid(sid);
		setAdd(add);
		setRem(rem);
	}

	private String key;
	public String getKey() {
		return key;
	}

	public MsgState setKey(String key) {
		this.key = key;
		return this;
	}
	private String status;
	public String getStatus() {
		return status;
	}

	public MsgState setStatus(String status) {
		this.status = status;
		return this;
	}
	/**
	 * Numeric values are held as text: setTs(7L) stores ["7"] and getTs parses "7" back, while an
	 * empty array gives null rather than an exception.
	 */
	private String[] ts = new String[0];
	public Long getTs() {
		return ts == null || ts.length == 0 ? null : Long.parseLong(ts[0]);
	}

	public MsgState setTs(Long ts) {
		this.ts = ts != null ? new String[] { ts.toString() } : new String[0];
		return this;
	}
	private String[] title = new String[0];
	public String getTitle() {
		return title == null || title.length == 0 ? null : title[0];
	}

	public MsgState setTitle(String title) {
		this.title = title != null ? new String[] { title } : new String[0];
		return this;
	}
	private String[] geo = new String[0];
	public String getGeo() {
		return geo == null || geo.length == 0 ? null : geo[0];
	}

	public MsgState setGeo(String geo) {
		this.geo = geo != null ? new String[] { geo } : new String[0];
		return this;
	}
	private String[] pid = new String[0];
	public Long getPid() {
		return pid == null || pid.length == 0 ? null : Long.parseLong(pid[0]);
	}

	public MsgState setPid(Long pid) {
		this.pid = pid != null ? new String[] { pid.toString() } : new String[0];
		return this;
	}
	/**
	 * Unlike the wrapped scalars, sid may hold any number of entries and is stored and returned as
	 * the same reference; it starts empty.
	 */
	private Long[] sid = new Long[0];
	public Long[] getSid() {
		return sid;
	}

	public MsgState setSid(Long[] sid) {
		this.sid = sid;
		return this;
	}
	private Boolean[] all_suppliers = new Boolean[0];
	public Boolean getAllSuppliers() {
		return all_suppliers == null || all_suppliers.length == 0 ? null : all_suppliers[0];
	}

	public MsgState setAllSuppliers(Boolean all_suppliers) {
		this.all_suppliers = all_suppliers != null ? new Boolean[] { all_suppliers } : new Boolean[0];
		return this;
	}
	/**
	 * setPriority(3) stores [3], while setPriority(null) stores [] and getPriority then returns
	 * null.
	 */
	private Integer[] priority = new Integer[0];
	public Integer getPriority() {
		return priority == null || priority.length == 0 ? null : priority[0];
	}

	public MsgState setPriority(Integer priority) {
		this.priority = priority != null ? new Integer[] { priority } : new Integer[0];
		return this;
	}
	/**
	 * add and rem start null rather than empty, and their setters keep the caller's array without
	 * copying it.
	 */
	private String[] add = null;
	public String[] getAdd() {
		return add;
	}

	public MsgState setAdd(String[] add) {
		this.add = add;
		return this;
	}
	private String[] rem = null;
	public String[] getRem() {
		return rem;
	}

	public MsgState setRem(String[] rem) {
		this.rem = rem;
		return this;
	}

	public transient int process_status;
}
