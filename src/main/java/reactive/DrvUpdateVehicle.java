package reactive;

/**
 * Event with type code "d": a driver's vehicle with its new status.
 */
public class DrvUpdateVehicle extends Event {
    private Vehicle vehicle;
    /**
     * transient keeps process_status out of the serialized event, so it is local state only.
     */
    public transient int process_status;

    @Override
    public String getType() { return "d"; }

    public DrvUpdateVehicle() {}
    public DrvUpdateVehicle(Vehicle vehicle) {
        this.setVehicle(vehicle);
    }

    public Vehicle getVehicle() { return vehicle; }
    public DrvUpdateVehicle setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
        return this;
    }

}
