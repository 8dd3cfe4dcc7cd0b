/*
 * Holds a single withdrawal fee as a string with one getter and setter.
 */
package com.example.entityclass;

public class WithDrawFee {
	private String withDrawFee;

	public String getWithDrawFee() {
		return withDrawFee;
	}

	public void setWithDrawFee(String withDrawFee) {
		this.withDrawFee = withDrawFee;
	} 
	
}
