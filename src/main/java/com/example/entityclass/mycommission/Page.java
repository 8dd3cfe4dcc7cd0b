/*
 * One commission row: the amount and the time it was recorded, both kept as the strings received.
 */
package com.example.entityclass.mycommission;

/**
 * 佣金列表行。
 */
public class Page {
	private String handleSum;	//佣金
	private String recordTime;	//时间
	public String getHandleSum() {
		return handleSum;
	}
	public void setHandleSum(String handleSum) {
		this.handleSum = handleSum;
	}
	public String getRecordTime() {
		return recordTime;
	}
	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}
}
