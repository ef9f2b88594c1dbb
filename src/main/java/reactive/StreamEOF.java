package reactive;

/**
 * Event with type code "b" and no fields: the end of a stream.
 */
public class StreamEOF extends Event {
    /**
     * transient keeps process_status out of the serialized event.
     */
    public transient int process_status;

    @Override
    public String getType() { return "b"; }

    public StreamEOF() {}

}
