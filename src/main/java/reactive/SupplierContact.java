/*
 * Holds a supplier's contact details: an id, a manager name and a phone number. The id is passed
 * as a Long but kept as its decimal text. setId(null) throws NullPointerException, and getId
 * throws NumberFormatException if no id was ever set.
 */
package reactive;

import java.io.Serializable;

public class SupplierContact implements Serializable, Cloneable
{	
	private String id;
	private String manager_name;
	private String phone;
	
	public SupplierContact() {
	}

	public SupplierContact(
		Long id,
		String manager_name,
		String phone) {
		setId(id);
		setManagerName(manager_name);
		setPhone(phone);
	}
	
	public Long getId() {
		return Long.parseLong(this.id);
	}
	public SupplierContact setId(Long v) {
		this.id = v.toString();
		return this;
	}
	public String getManagerName() {
		return this.manager_name;
	}
	public SupplierContact setManagerName(String v) {
		this.manager_name = v;
		return this;
	}
	public String getPhone() {
		return this.phone;
	}
	public SupplierContact setPhone(String v) {
		this.phone = v;
		return this;
	}
	
}
