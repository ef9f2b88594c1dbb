/*
 * Holds a push-notification registration: a type string, the token, and a map of extra string
 * values, with chaining setters.
 */
package reactive;

import java.io.Serializable;
import java.util.Map;

public class PushToken implements Serializable, Cloneable {

	private String typ;
	private String token;
	private Map<String, String> extras;

	public PushToken(){
	}

	public PushToken(String typ, String token, Map<String, String> extras) {
		setTyp(typ);
		setToken(token);
		setExtras(extras);
	}

	public String getTyp() {
		return this.typ;
	}
	public PushToken setTyp(String v) {
		this.typ = v;
		return this;
	}
	public String getToken() {
		return this.token;
	}
	public PushToken setToken(String v) {
		this.token = v;
		return this;
	}
	public Map<String, String> getExtras() {
		return this.extras;
	}
	/**
	 * Stores the given map itself, so later changes made by the caller show through getExtras.
	 */
	public PushToken setExtras(Map<String, String> v) {
		this.extras = v;
		return this;
	}	
}
