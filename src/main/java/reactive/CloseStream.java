/*
 * Event of type "b" that carries only a name string; the transient process_status is never part of
 * its JSON form.
 */
package reactive;

public class CloseStream extends Event {
    private String name;
    public transient int process_status;

    @Override
    public String getType() { return "b"; }

    public CloseStream() {}
    public CloseStream(String name) {
        this.setName(name);
    }

    public String getName() { return name;  }
    public CloseStream setName(String name) {
        this.name = name;
        return this;
    }

}
