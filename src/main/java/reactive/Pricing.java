/*
 * Holds one price breakdown: total, front, deposit and commission amounts, plus a currency string.
 * Each setter returns the same object for chaining. No field is checked against another, so the
 * total is not derived from the parts.
 */
package reactive;

import java.io.Serializable;

public class Pricing implements Serializable, Cloneable {

	/**
	 * Uses Float rather than float, so an amount that was never set reads back as null.
	 */
	private Float total_charge;
	private Float front_charge;
	private Float deposit_charge;
	private Float commission;
	private String currency;

	public Pricing() {
	}

	public Pricing(Float total_charge, Float front_charge, Float deposit_charge, Float commission, String currency) {
		setTotalCharge(total_charge);
		setFrontCharge(front_charge);
		setDepositCharge(deposit_charge);
		setCommission(commission);
		setCurrency(currency);
	}

	public Float getTotalCharge() {
		return this.total_charge;
	}
	public Pricing setTotalCharge(Float v) {
		this.total_charge = v;
		return this;
	}
	public Float getFrontCharge() {
		return this.front_charge;
	}
	public Pricing setFrontCharge(Float v) {
		this.front_charge = v;
		return this;
	}
	public Float getDepositCharge() {
		return this.deposit_charge;
	}
	public Pricing setDepositCharge(Float v) {
		this.deposit_charge = v;
		return this;
	}
	public Float getCommission() {
		return this.commission;
	}
	public Pricing setCommission(Float v) {
		this.commission = v;
		return this;
	}
	public String getCurrency() {
		return this.currency;
	}
	public Pricing setCurrency(String v) {
		this.currency = v;
		return this;
	}

	
}
