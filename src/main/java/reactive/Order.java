/*
 * Holds one order's data as a serializable bean whose setters return the order itself, so calls
 * can be chained. Ids and timestamps are passed in as Long but kept as decimal strings, and are
 * parsed back on each get. Most optional fields are kept as arrays of zero or one element: a
 * setter stores an empty array for null and a one-element array otherwise, and the getter turns an
 * empty array back into null. id, status, reg_no and supplier_id are plain single values, and
 * vehicles holds the caller's array as given.
 */
package reactive;

import java.io.Serializable;

public class Order implements Serializable, Cloneable {
	/**
	 * Kept as the decimal text of a Long. getId parses it, so reading it before setId throws
	 * NumberFormatException.
	 */
	private String id;
	private String status;
	private String reg_no;
	private String supplier_id;
	/**
	 * Starts empty, so getCountryCode returns null until a value is set. The optional fields below
	 * use the same zero-or-one array form, except vehicles.
	 */
	private String[] country_code = new String[0];
	private String[] cart_no = new String[0];
	private String[] cart_id = new String[0];
	private CustomerContact[] customer_contact = new CustomerContact[0];
	/**
	 * Not wrapped like the other fields: it starts as null, and setVehicles stores the passed
	 * array itself, so getVehicles returns null until it is set.
	 */
	private Vehicle vehicles[] = null;
	private String[] start_date = new String[0];
	private String[] payment_date = new String[0];
	private String[] product_id = new String[0];
	private CustomerMeta[] customer_meta = new CustomerMeta[0];
	private String[] cs_memo = new String[0];
	private SupplierContact[] supplier_contact = new SupplierContact[0];
	private String[] manager_memo = new String[0];
	private Pricing[] driver_pricing = new Pricing[0];
	private Pricing[] customer_pricing = new Pricing[0];
	private LatLng[] location = new LatLng[0];

	public Order() {
	}

	/**
	 * Sets every field through its setter, so null optional arguments become empty arrays. id and
	 * supplier_id must not be null, because their setters call toString on them.
	 */
	public Order(
		Long id,
		String status,
		String reg_no,
		Long supplier_id,
		String country_code,
		String cart_no,
		Long cart_id,
		CustomerContact customer_contact,
		Vehicle vehicles[],
		Long start_date,
		Long payment_date,
		Long product_id,
		CustomerMeta customer_meta,
		String cs_memo,
		SupplierContact supplier_contact,
		String manager_memo,
		Pricing driver_pricing,
		Pricing customer_pricing,
		LatLng location) {
			setId(id);
			setStatus(status);
			setRegNo(reg_no);
			setSupplierId(supplier_id);
			setCountryCode(country_code);
			setCartNo(cart_no);
			setCartId(cart_id);
			setCustomerContact(customer_contact);
			setVehicles(vehicles);
			setStartDate(start_date);
			setPaymentDate(payment_date);
			setProductId(product_id);
			setCustomerMeta(customer_meta);
			setCsMemo(cs_memo);
			setSupplierContact(supplier_contact);
			setManagerMemo(manager_memo);
			setDriverPricing(driver_pricing);
			setCustomerPricing(customer_pricing);
			setLocation(location);
	}

	/**
	 * Sets only the core fields. Every optional field keeps its empty default and reads back as
	 * null, and the same non-null rule applies to id and supplier_id.
	 */
	public Order(
		Long id,
		String status,
		String reg_no,
		Long supplier_id,
		Vehicle vehicles[])
	{
		setId(id);
		setStatus(status);
		setRegNo(reg_no);
		setSupplierId(supplier_id);		
		setVehicles(vehicles);
	}

	public Long getId() {
		return Long.parseLong(this.id);
	}
	/**
	 * A null argument throws NullPointerException because toString is called directly. For
	 * example, 42L is stored as "42".
	 */
	public Order setId(Long v) {
		this.id = v.toString();
		return this;
	}
	public String getStatus() {
		return this.status;
	}
	public Order setStatus(String v) {
		this.status = v;
		return this;
	}
	public String getRegNo() {
		return this.reg_no;
	}
	public Order setRegNo(String v) {
		this.reg_no = v;
		return this;
	}
	public Long getSupplierId() {
		return Long.parseLong(this.supplier_id);
	}
	public Order setSupplierId(Long v) {
		this.supplier_id = v.toString();
		return this;
	}
	public String getCountryCode() {
		// Returns null for both an empty array and a null one. setCountryCode itself only ever
		// stores an empty or a one-element array.
		return this.country_code == null || this.country_code.length == 0 ? null : this.country_code[0];
	}
	public Order setCountryCode(String v) {
		this.country_code = v == null ? new String[0] : new String[] { v };
		return this;
	}
	public String getCartNo() {
		return this.cart_no == null || this.cart_no.length == 0 ? null : this.cart_no[0];
	}
	public Order setCartNo(String v) {
		this.cart_no = v == null ? new String[0] : new String[] { v };
		return this;
	}
	public Long getCartId() {
		// Parses the single stored element. After setCartId(7L) the array is {"7"} and this
		// returns 7L; after setCartId(null) the array is empty and this returns null.
		return this.cart_id == null || this.cart_id.length == 0 ? null : Long.parseLong(this.cart_id[0]);
	}
	public Order setCartId(Long v) {
		this.cart_id = v == null ? new String[0] : new String[] { v.toString() };
		return this;
	}
	public CustomerContact getCustomerContact() {
		return this.customer_contact == null || this.customer_contact.length == 0 ? null : this.customer_contact[0];
	}
	public Order setCustomerContact(CustomerContact v) {
		this.customer_contact = v == null ? new CustomerContact[0] : new CustomerContact[] { v };
		return this;
	}
	public Vehicle[] getVehicles() {
		return this.vehicles;
	}
	public Order setVehicles(Vehicle[] v) {
		// Keeps a reference to the given array, so later changes to the caller's array show
		// through getVehicles.
		this.vehicles = v;
		return this;
	}
	public Long getStartDate() {
		return this.start_date == null || this.start_date.length == 0 ? null : Long.parseLong(this.start_date[0]);
	}
	public Order setStartDate(Long v) {
		// Stores the text of the given Long as it is, with no unit conversion.
		this.start_date = v == null ? new String[0] : new String[] { v.toString() };
		return this;
	}
	public Long getPaymentDate() {
		return this.payment_date == null || this.payment_date.length == 0 ? null : Long.parseLong(this.payment_date[0]);
	}
	public Order setPaymentDate(Long v) {
		this.payment_date = v == null ? new String[0] : new String[] { v.toString() };
		return this;
	}
	public Long getProductId() {
		return this.product_id == null || this.product_id.length == 0 ? null : Long.parseLong(this.product_id[0]);
	}
	public Order setProductId(Long v) {
		this.product_id = v == null ? new String[0] : new String[] { v.toString() };
		return this;
	}
	public CustomerMeta getCustomerMeta() {
		return this.customer_meta == null || this.customer_meta.length == 0 ? null : this.customer_meta[0];
	}
	public Order setCustomerMeta(CustomerMeta v) {
		this.customer_meta = v == null ? new CustomerMeta[0] : new CustomerMeta[] { v };
		return this;
	}
	public String getCsMemo() {
		return this.cs_memo == null || this.cs_memo.length == 0 ? null : this.cs_memo[0];
	}
	public Order setCsMemo(String v) {
		this.cs_memo = v == null ? new String[0] : new String[] { v };
		return this;
	}
	public SupplierContact getSupplierContact() {
		return this.supplier_contact == null || this.supplier_contact.length == 0 ? null : this.supplier_contact[0];
	}
	public Order setSupplierContact(SupplierContact v) {
		this.supplier_contact = v == null ? new SupplierContact[0] : new SupplierContact[] { v };
		return this;
	}
	public String getManagerMemo() {
		return this.manager_memo == null || this.manager_memo.length == 0 ? null : this.manager_memo[0];
	}
	public Order setManagerMemo(String v) {
		this.manager_memo = v == null ? new String[0] : new String[] { v };
		return this;
	}
	public Pricing getDriverPricing() {
		return this.driver_pricing == null || this.driver_pricing.length == 0 ? null : this.driver_pricing[0];
	}
	public Order setDriverPricing(Pricing v) {
		this.driver_pricing = v == null ? new Pricing[0] : new Pricing[] { v };
		return this;
	}
	public Pricing getCustomerPricing() {
		return this.customer_pricing == null || this.customer_pricing.length == 0 ? null : this.customer_pricing[0];
	}
	public Order setCustomerPricing(Pricing v) {
		this.customer_pricing = v == null ? new Pricing[0] : new Pricing[] { v };
		return this;
	}
	public LatLng getLocation() {
		return this.location == null || this.location.length == 0 ? null : this.location[0];
	}
	public Order setLocation(LatLng v) {
		this.location = v == null ? new LatLng[0] : new LatLng[] { v };
		return this;
	}					
}
