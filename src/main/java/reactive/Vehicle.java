/*
 * Holds one vehicle's data, with chaining setters. id and status are plain single values, and id
 * is kept as decimal text that is parsed on get. The other fields are optional and kept as arrays
 * of zero or one element: a null argument stores an empty array, and the getter then returns null.
 * plate_id, driver_id and engaged are passed as Long, stored as text and parsed back, while size
 * and model_id stay Integer.
 */
package reactive;

import java.io.Serializable;

public class Vehicle implements Serializable, Cloneable {

	/**
	 * getId parses this text, so reading it before setId throws NumberFormatException.
	 */
	private String id;
	private String status;
	private String[] plate_id = new String[0];
	private String[] plate = new String[0];
	private String[] driver_id = new String[0];
	private String[] driver_name = new String[0];
	private String[] driver_phone = new String[0];
	private String[] seater = new String[0];
	private Integer[] size = new Integer[0];
	private String[] engaged = new String[0];
	private Integer[] model_id = new Integer[0];
	private String[] arrangement = new String[0];
	
	public Vehicle() {
	}

	/**
	 * Sets only id and status; every optional field stays empty and reads back as null.
	 */
	public Vehicle(
		Long id,
		String status){
			setId(id);
			setStatus(status);
	}

	/**
	 * Passes each argument through its setter, so null optional values become empty arrays. id
	 * must be non-null because setId calls toString on it.
	 */
	public Vehicle(
		Long id,
		String status,
		Long plate_id,
		String plate,
		Long driver_id,
		String driver_name,
		String driver_phone,
		String seater,
		Integer size,
		Long engaged,
		Integer model_id,
		String arrangement) {
			setId(id);
			setStatus(status);
			setPlateId(plate_id);
			setPlate(plate);
			setDriverId(driver_id);
			setDriverName(driver_name);
			setDriverPhone(driver_phone);
			setSeater(seater);
			setSize(size);
			setEngaged(engaged);
			setModelId(model_id);
			setArrangement(arrangement);
	}
	
	public Long getId() {
		return Long.parseLong(this.id);
	}
	public Vehicle setId(Long v) {
		this.id = v.toString();
		return this;
	}
	public String getStatus() {
		return this.status;
	}
	public Vehicle setStatus(String v) {
		this.status = v;
		return this;
	}
	public Long getPlateId() {
		// For example, setPlateId(12L) stores {"12"} and this returns 12L, while setPlateId(null)
		// stores {} and this returns null.
		return this.plate_id == null || this.plate_id.length == 0 ? null : Long.parseLong(this.plate_id[0]);
	}
	public Vehicle setPlateId(Long v) {
		this.plate_id = v == null ? new String[0] : new String[] { v.toString() };
		return this;
	}
	public String getPlate() {
		return this.plate == null || this.plate.length == 0 ? null : this.plate[0];
	}
	public Vehicle setPlate(String v) {
		this.plate = v == null ? new String[0] : new String[] { v };
		return this;
	}
	public Long getDriverId() {
		return this.driver_id == null || this.driver_id.length == 0 ? null : Long.parseLong(this.driver_id[0]);
	}
	public Vehicle setDriverId(Long v) {
		this.driver_id = v == null ? new String[0] : new String[] { v.toString() };
		return this;
	}
	public String getDriverName() {
		return this.driver_name == null || this.driver_name.length == 0 ? null : this.driver_name[0];
	}
	public Vehicle setDriverName(String v) {
		this.driver_name = v == null ? new String[0] : new String[] { v };
		return this;
	}
	public String getDriverPhone() {
		return this.driver_phone == null || this.driver_phone.length == 0 ? null : this.driver_phone[0];
	}
	public Vehicle setDriverPhone(String v) {
		this.driver_phone = v == null ? new String[0] : new String[] { v };
		return this;
	}
	public String getSeater() {	
		return this.seater == null || this.seater.length == 0 ? null : this.seater[0];
	}
	public Vehicle setSeater(String v) {
		this.seater = v == null ? new String[0] : new String[] { v };
		return this;
	}
	public Integer getSize() {
		return this.size == null || this.size.length == 0 ? null : this.size[0];
	}
	public Vehicle setSize(Integer v) {
		this.size = v == null ? new Integer[0] : new Integer[] { v };
		return this;
	}
	/**
	 * engaged holds a Long, not a boolean, and its stored text is parsed back the same way the ids
	 * are.
	 */
	public Long getEngaged() {
		return this.engaged == null || this.engaged.length == 0 ? null : Long.parseLong(this.engaged[0]);
	}
	public Vehicle setEngaged(Long v) {
		this.engaged = v == null ? new String[0] : new String[] { v.toString() };
		return this;
	}
	public Integer getModelId() {
		return this.model_id == null || this.model_id.length == 0 ? null : this.model_id[0];
	}
	public Vehicle setModelId(Integer v) {
		this.model_id = v == null ? new Integer[0] : new Integer[] { v };
		return this;
	}
	public String getArrangement() {	
		return this.arrangement == null || this.arrangement.length == 0 ? null : this.arrangement[0];
	}
	public Vehicle setArrangement(String v) {
		this.arrangement = v == null ? new String[0] : new String[] { v };
		return this;
	}
	
}
