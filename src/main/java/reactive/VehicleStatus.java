/*
 * Enumerates vehicle statuses; _new carries the text "new", so toString and fromString round-trip
 * that spelling, while every other constant uses its own name.
 */
package reactive;

public enum VehicleStatus {
    _new("new"),
    declined,
    pending,
    dispatched,
    started,
    no_show,
    picked_up,
    dropped,
    completed;
    private final String name;

    private VehicleStatus() {
        this.name = null;
    }

    private VehicleStatus(String name) {
        this.name = name;
    }

    public final static VehicleStatus fromString(String s) {
        // valueOf throws IllegalArgumentException for any unrecognised string.
        return s.equals("new") ? _new : VehicleStatus.valueOf(s);
    }

    public final String toString() {
        return (name == null) ? this.name() : name;
    }
}
