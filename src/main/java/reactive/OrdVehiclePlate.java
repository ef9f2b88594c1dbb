/*
 * Event of type "o" linking a vehicle id and a plate id, both held as decimal text, to the plate
 * string.
 */
package reactive;

public class OrdVehiclePlate extends Event {
	@java.lang.Override
	public String getType() {
		return "o";
	}

	public OrdVehiclePlate() {
	}
	public OrdVehiclePlate(Long vehicle_id, Long plate_id, String plate) {
		setVehicleId(vehicle_id);
		setPlateId(plate_id);
		setPlate(plate);
	}

	/**
	 * getVehicleId and getPlateId parse the stored text, so they throw NumberFormatException until
	 * set, and passing null to either setter throws NullPointerException.
	 */
	private String vehicle_id;
	public Long getVehicleId() {
		return Long.parseLong(vehicle_id);
	}

	public OrdVehiclePlate setVehicleId(Long vehicle_id) {
		this.vehicle_id = vehicle_id.toString();
		return this;
	}
	private String plate_id;
	public Long getPlateId() {
		return Long.parseLong(plate_id);
	}

	public OrdVehiclePlate setPlateId(Long plate_id) {
		this.plate_id = plate_id.toString();
		return this;
	}
	private String plate;
	public String getPlate() {
		return plate;
	}

	public OrdVehiclePlate setPlate(String plate) {
		this.plate = plate;
		return this;
	}

	public transient int process_status;
}
