/*
 * Holds eleven optional values: flight number, departure time, contact number, departure and
 * destination venue and address, memo, passenger count, start date and rating. Every one is stored
 * as an array of zero or one element. A getter returns the single element or null, and a setter
 * stores {value}, or an empty array for null. Setters return this for chaining, and the
 * constructor runs them all, so any argument may be null.
 */
package reactive;

import java.io.Serializable;

public class CustomerMeta implements Serializable, Cloneable {
    /**
     * All arrays start empty, so a fresh instance serializes every field as [] rather than
     * omitting it, and each getter returns null.
     */
    private String[]  flight_no       = new String[0];
    private Integer[] depart_time     = new Integer[0];
    private String[]  contact_number  = new String[0];
    private String[]  depart_venue    = new String[0];
    private String[]  depart_address  = new String[0];
    private String[]  dest_venue      = new String[0];
    private String[]  dest_address    = new String[0];
    private String[]  memo            = new String[0];
    private Integer[] num_passengers  = new Integer[0];
    private String[]  start_date      = new String[0];
    private Double[]  rating          = new Double[0];

    public CustomerMeta() {}
    /**
     * start_date is taken as a Long and depart_time as an Integer; only start_date is converted,
     * to a decimal string.
     */
    public CustomerMeta(String flight_no, Integer depart_time, String contact_number, String depart_venue,
                   String depart_address, String dest_venue, String dest_address, String memo,
                   Integer num_passengers, Long start_date, Double rating) {
      setFlightNo(flight_no);
      setDepartTime(depart_time);
      setContactNumber(contact_number);
      setDepartVenue(depart_venue);
      setDepartAddress(depart_address);
      setDestVenue(dest_venue);
      setDestAddress(dest_address);
      setMemo(memo);
      setNumPassengers(num_passengers);
      setStartDate(start_date);
      setRating(rating);
    }

    public String getFlightNo() {
        return flight_no==null || flight_no.length==0 ? null : flight_no[0];
    }
    public CustomerMeta setFlightNo(String s) {
        this.flight_no = s==null ? new String[0] : new String[]{s};
        return this;
    }

    public Integer getDepartTime() {
        return depart_time==null || depart_time.length==0 ? null : depart_time[0];
    }
    /**
     * Stores the Integer as given, with no conversion, unlike setStartDate.
     */
    public CustomerMeta setDepartTime(Integer i) {
        this.depart_time = i==null ? new Integer[0] : new Integer[]{i};
        return this;
    }

    public String getContactNumber() {
        return contact_number==null || contact_number.length==0 ? null : contact_number[0];
    }
    public CustomerMeta setContactNumber(String s) {
        this.contact_number = s==null ? new String[0] : new String[]{s};
        return this;
    }

    public String getDepartVenue() {
        return depart_venue==null || depart_venue.length==0 ? null : depart_venue[0];
    }
    public CustomerMeta setDepartVenue(String s) {
        this.depart_venue = s==null ? new String[0] : new String[]{s};
        return this;
    }

    public String getDepartAddress() {
        return depart_address==null || depart_address.length==0 ? null : depart_address[0];
    }
    public CustomerMeta setDepartAddress(String s) {
        this.depart_address = s==null ? new String[0] : new String[]{s};
        return this;
    }

    public String getDestVenue() {
        return dest_venue==null || dest_venue.length==0 ? null : dest_venue[0];
    }
    public CustomerMeta setDestVenue(String s) {
        this.dest_venue = s==null ? new String[0] : new String[]{s};
        return this;
    }

    public String getDestAddress() {
        return dest_address==null || dest_address.length==0 ? null : dest_address[0];
    }
    public CustomerMeta setDestAddress(String s) {
        this.dest_address = s==null ? new String[0] : new String[]{s};
        return this;
    }

    public String getMemo() {
        return memo==null || memo.length==0 ? null : memo[0];
    }
    public CustomerMeta setMemo(String s) {
        this.memo = s==null ? new String[0] : new String[]{s};
        return this;
    }

    public Integer getNumPassengers() {
        return num_passengers==null || num_passengers.length==0 ? null : num_passengers[0];
    }
    /**
     * The passenger count is kept as given; zero and negative values are stored like any other.
     */
    public CustomerMeta setNumPassengers(Integer i) {
        this.num_passengers = i==null ? new Integer[0] : new Integer[]{i};
        return this;
    }

    /**
     * Parses the stored string: setStartDate(12345L) stores {"12345"} and this returns 12345L,
     * while an empty or null array gives null. A non-numeric string read in from JSON would make
     * this throw NumberFormatException.
     */
    public Long getStartDate() {
        return start_date==null || start_date.length==0 ? null : Long.parseLong(start_date[0]);
    }
    public CustomerMeta setStartDate(Long l) {
        // Null maps to an empty array rather than to the string "null".
        this.start_date = l==null ? new String[0] : new String[]{l.toString()};
        return this;
    }

    public Double getRating() {
        // A null array, like an empty one, gives null, so this never throws.
        return rating==null || rating.length==0 ? null : rating[0];
    }
    public CustomerMeta setRating(Double d) {
        this.rating = d==null ? new Double[0] : new Double[]{d};
        return this;
    }

}
