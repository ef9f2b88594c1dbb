/*
 * Event of type "b" that asks to open a named stream with a string map of params, an extra
 * two-dimensional paramsEx array, or and follow flags, and an optional maxBatch. The shorter
 * constructor leaves maxBatch unset.
 */
package reactive;

import java.util.Map;

public class OpenStream extends Event {
	@java.lang.Override
	public String getType() {
		return "b";
	}

	public OpenStream() {
	}
	public OpenStream(String name, Map<String, String> params, String[][] paramsEx, Boolean or, Boolean follow) {
		setName(name);
		setParams(params);
		setParamsEx(paramsEx);
		setOr(or);
		setFollow(follow);
	}
	public OpenStream(String name, Map<String, String> params, String[][] paramsEx, Boolean or, Boolean follow, Integer maxBatch) {
		setName(name);
		setParams(params);
		setParamsEx(paramsEx);
		setOr(or);
		setFollow(follow);
		setMaxBatch(maxBatch);
	}

	private String name;
	public String getName() {
		return name;
	}

	public OpenStream setName(String name) {
		this.name = name;
		return this;
	}
	/**
	 * The map and paramsEx are kept by reference, so changes the caller makes to them afterwards
	 * are seen here.
	 */
	private Map<String, String> params;
	public Map<String, String> getParams() {
		return params;
	}

	public OpenStream setParams(Map<String, String> params) {
		this.params = params;
		return this;
	}
	/**
	 * paramsEx starts null, unlike maxBatch, which starts as an empty array.
	 */
	private String[][] paramsEx = null;
	public String[][] getParamsEx() {
		return paramsEx;
	}

	public OpenStream setParamsEx(String[][] paramsEx) {
		this.paramsEx = paramsEx;
		return this;
	}
	private Boolean or;
	public Boolean getOr() {
		return or;
	}

	public OpenStream setOr(Boolean or) {
		this.or = or;
		return this;
	}
	private Boolean follow;
	public Boolean getFollow() {
		return follow;
	}

	public OpenStream setFollow(Boolean follow) {
		this.follow = follow;
		return this;
	}
	/**
	 * maxBatch is wrapped as an array of zero or one element: setMaxBatch(50) stores [50], while
	 * null stores [] and getMaxBatch then returns null.
	 */
	private Integer[] maxBatch = new Integer[0];
	public Integer getMaxBatch() {
		return maxBatch == null || maxBatch.length == 0 ? null : maxBatch[0];
	}

	public OpenStream setMaxBatch(Integer maxBatch) {
		this.maxBatch = maxBatch != null ? new Integer[] { maxBatch } : new Integer[0];
		return this;
	}

	public transient int process_status;
}
