/*
 * Holds one repayment entry as five String values, interest and principal figures plus a repayment
 * date, with plain getters and setters and no parsing, checks or derived values. Any arithmetic on
 * these amounts must first parse the strings.
 */
package com.example.entityclass.queryBorrowRecycleInfo;

public class Details {
	/**
	 * Every field starts as null until its setter runs, so readers must handle unset values.
	 */
	private String recivedInterest;
	private String hasInterest;
	private String recivedPrincipal;
	private String hasPrincipal;
	private String repayDate;
	public String getRecivedInterest() {
		return recivedInterest;
	}
	public void setRecivedInterest(String recivedInterest) {
		this.recivedInterest = recivedInterest;
	}
	public String getHasInterest() {
		return hasInterest;
	}
	public void setHasInterest(String hasInterest) {
		this.hasInterest = hasInterest;
	}
	public String getRecivedPrincipal() {
		return recivedPrincipal;
	}
	public void setRecivedPrincipal(String recivedPrincipal) {
		this.recivedPrincipal = recivedPrincipal;
	}
	public String getHasPrincipal() {
		return hasPrincipal;
	}
	public void setHasPrincipal(String hasPrincipal) {
		this.hasPrincipal = hasPrincipal;
	}
	public String getRepayDate() {
		return repayDate;
	}
	public void setRepayDate(String repayDate) {
		this.repayDate = repayDate;
	}
}
