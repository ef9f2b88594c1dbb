package reactive;

/**
 * Event with type code "o": the vehicles of an order, each with its driver and plate.
 */
public class OrdDispatch extends Event {
    private Vehicle[] vehicles;
    public transient int process_status;

    @Override
    public String getType() { return "o"; }

    public OrdDispatch() {}
    public OrdDispatch(Vehicle[] vehicles) {
        this.setVehicles(vehicles);
    }

    public Vehicle[] getVehicles() { return vehicles; }
    /**
     * The caller's array is kept, not copied, so later changes to it show in the event; null stays
     * null.
     */
    public OrdDispatch setVehicles(Vehicle[] vehicles) {
        this.vehicles = vehicles;
        return this;
    }

}
