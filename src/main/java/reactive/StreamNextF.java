/*
 * An Event of type "b" that carries a name and a nullable Integer size. The values are stored
 * exactly as passed, and each setter returns this.
 */
package reactive;

public class StreamNextF extends Event {


	public transient int process_status;

	private String name;
	private Integer size;

	@Override
	public String getType() {
		return "b";
	}
	
	public StreamNextF(){
	}

	public StreamNextF(String name, Integer size) {
		setName(name);
		setSize(size);
	}

	public String getName() {
		return this.name;
	}
	public StreamNextF setName(String v) {
		this.name = v;
		return this;
	}
	public Integer getSize() {
		return this.size;
	}
	public StreamNextF setSize(Integer v) {
		this.size = v;
		return this;
	}
	
}
