/*
 * Event of type "c" carrying an order id and a time, both Longs stored as decimal strings.
 */
package reactive;

public class CsmCancelPickup extends Event {
    private String order_id;
    private String time;
    public transient int process_status;

    @Override
    public String getType() { return "c"; }

    public CsmCancelPickup() {}
    public CsmCancelPickup(Long order_id, Long time) {
        this.setOrderId(order_id);
        this.setTime(time);
    }

    /**
     * Parses the stored string: setOrderId(7L) stores "7" and this returns 7, while an unset id
     * throws NumberFormatException.
     */
    public Long getOrderId() { return Long.parseLong(order_id);  }
    public CsmCancelPickup setOrderId(Long _id) {
        this.order_id = _id.toString();
        return this;
    }

    public Long getTime() { return Long.parseLong(time);  }
    public CsmCancelPickup setTime(Long time) {
        this.time = time.toString();
        return this;
    }

}
