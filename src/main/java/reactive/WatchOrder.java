/*
 * A "p" type event holding an order id as a string; setOid returns this for chaining.
 */
package reactive;

public class WatchOrder extends Event {
  private String oid;
  public transient int process_status;

  @Override
  public String getType() {
    return "p";
  }
  
  public WatchOrder() {
	  super();
  }
  
  public WatchOrder(Long id) {
	  super();
	  this.setOid(id);
  }
  
  public Long getOid() {
	
    // Throws NumberFormatException while oid is still unset.
    return Long.parseLong(this.oid);
  }

  public WatchOrder setOid(Long oid) {
    this.oid = oid.toString();
    return this;
  }
}
