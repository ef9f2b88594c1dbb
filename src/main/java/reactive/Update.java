/*
 * An Event of type "w" that carries a single JSON string, stored as given without parsing.
 */
package reactive;

public class Update extends Event {

	public transient int process_status;

	private String json;

	@Override
	public String getType() {
		return "w";
	}

	public Update(){
	}

	public Update(String json) {
		setJson(json);
	}
	
	public String getJson() {
		return this.json;
	}
	public Update setJson(String v) {
		this.json = v;
		return this;
	}
	
}
