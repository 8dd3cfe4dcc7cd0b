/*
 * Holds the repayment detail rows for one investment that is still being repaid, as an ArrayList
 * of this package's Details type.
 */
package com.example.entityclass.queryBorrowRecycleInfo;

import java.util.ArrayList;

/**
 * 回款中投资的回款明细(BorrowRecycleInfo)。
 */
public class QueryBorrowRecycleInfo {
	private ArrayList<Details> detailList;
	public ArrayList<Details> getDetailList() {
		return detailList;
	}
	public void setDetailList(ArrayList<Details> detailList) {
		this.detailList = detailList;
	}
}
