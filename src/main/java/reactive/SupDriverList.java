/*
 * An Event of type "t" that carries a count and an array of SupplierIdentity entries. The count is
 * stored as given and is not checked against the array's length. drivers stays null until it is
 * set.
 */
package reactive;

public class SupDriverList extends Event {

	public transient int process_status;

	private Integer count;
	private SupplierIdentity[] drivers = null;

	@Override
	public String getType() {
		return "t";
	}
	
	public SupDriverList(){
	}

	public SupDriverList(Integer count, SupplierIdentity[] drivers) {
		setCount(count);
		setDrivers(drivers);
	}

	public Integer getCount() {
		return this.count;
	}
	public SupDriverList setCount(Integer v) {
		this.count = v;
		return this;
	}
	public SupplierIdentity[] getDrivers() {
		return this.drivers;
	}
	public SupDriverList setDrivers(SupplierIdentity[] v) {
		this.drivers = v;
		return this;
	}
	
}
