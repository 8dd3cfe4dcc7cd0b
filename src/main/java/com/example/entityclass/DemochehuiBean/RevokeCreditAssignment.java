/*
 * Holds only the status code returned when a credit assignment is withdrawn.
 */
package com.example.entityclass.DemochehuiBean;

/**
 * 撤回债权转让(revokeCreditAssignment)返回。
 */
public class RevokeCreditAssignment {
	private String code;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
