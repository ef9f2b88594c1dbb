/*
 * Event of type "c" holding only an order id. Because Gson skips the transient fields, new
 * CsmRefreshMap(5L).toString() gives c["reactive.CsmRefreshMap",{"order_id":"5"}].
 */
package reactive;

public class CsmRefreshMap extends Event {
    private String order_id;
    public transient int process_status;

    @Override
    public String getType() { return "c"; }

    public CsmRefreshMap() {}
    public CsmRefreshMap(Long order_id) {
        this.setOrderId(order_id);
    }

    public Long getOrderId() { return Long.parseLong(order_id);  }
    public CsmRefreshMap setOrderId(Long _id) {
        this.order_id = _id.toString();
        return this;
    }

}
