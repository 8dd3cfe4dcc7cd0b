/*
 * Holds one repayment entry as five String values for interest, principal and a repayment date,
 * the same fields as Details in queryBorrowRecycleInfo, with setters that store values unchecked
 * and getters that return them unchanged.
 */
package com.example.entityclass.queryBorrowRecycledInfo;

public class Detail {
	private String recivedInterest;
	private String hasInterest;
	private String recivedPrincipal;
	private String hasPrincipal;
	/**
	 * The date is kept as text in whatever format it was set with, and it stays null until set.
	 */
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
