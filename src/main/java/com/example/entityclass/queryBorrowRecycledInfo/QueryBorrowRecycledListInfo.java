/*
 * Holds the repayment detail rows for one already recovered investment, as an ArrayList of this
 * package's Detail type rather than the Details type used for investments still being repaid.
 */
package com.example.entityclass.queryBorrowRecycledInfo;

import java.util.ArrayList;

/**
 * 已回收投资的回款明细(BorrowRecycledInfo)。
 */
public class QueryBorrowRecycledListInfo {
	private ArrayList<Detail> detailList;
	public ArrayList<Detail> getDetailList() {
		return detailList;
	}
	public void setDetailList(ArrayList<Detail> detailList) {
		this.detailList = detailList;
	}
}
