/*
 * An Event of type "b" that carries a name and a nullable Integer size. Both are set through
 * chaining setters, with no check on either value.
 */
package reactive;

public class StreamNext extends Event {

	public transient int process_status;

	private String name;
	private Integer size;

	@Override
	public String getType() {
		return "b";
	}
	
	public StreamNext(){
	}

	public StreamNext(String name, Integer size) {
		setName(name);
		setSize(size);
	}

	public String getName() {
		return this.name;
	}
	public StreamNext setName(String v) {
		this.name = v;
		return this;
	}
	public Integer getSize() {
		return this.size;
	}
	public StreamNext setSize(Integer v) {
		this.size = v;
		return this;
	}
}
