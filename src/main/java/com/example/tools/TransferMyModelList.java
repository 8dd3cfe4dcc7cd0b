/*
 * Converts paged server entities into flat display models, one for each page entry and in the same
 * order. Each method copies the entry's fields and derives a "yyyy年MM月" label from a "yyyy-MM-dd"
 * date string. The two repayment-plan methods also derive a "dd日" day label. A date that fails to
 * parse is printed and leaves the labels unset, but the model is still added to the list.
 */
package com.example.tools;

import com.example.entityclass.dealrecords.DealRecords;
import com.example.entityclass.dealrecords.DealRecordsModel;
import com.example.entityclass.dealrecords.Page;
import com.example.entityclass.hasrepayment.HasRepayment;
import com.example.entityclass.hasrepayment.HasRepaymentModel;
import com.example.entityclass.recivedrepayment.RecivedRepayModel;
import com.example.entityclass.recivedrepayment.RecivedRepayment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransferMyModelList {

	/**
	 * Builds transaction-record models, copying fund mode, income, spending, remarks and record
	 * time from each page.
	 */
	public static List<DealRecordsModel> TransferRecord(DealRecords dealRecords) {
		List<DealRecordsModel> list_records = new ArrayList<DealRecordsModel>();
		String yearMonth;
		List<Page> list_Page = dealRecords.getPageBean().getPage();
		for (Page page : list_Page) {
			DealRecordsModel dealRecordsModel = new DealRecordsModel();
			String recordTime = page.getRecordTime();
			dealRecordsModel.setFundMode(page.getFundMode());
			dealRecordsModel.setIncome(page.getIncome());
			dealRecordsModel.setRecordTime(page.getRecordTime());
			dealRecordsModel.setRemarks(page.getRemarks());
			dealRecordsModel.setSpending(page.getSpending());
		
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// parse(String) reads only the leading date, so any text after the day, such as a
				// time, is ignored.
				Date date = sdf.parse((recordTime));
				SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
				yearMonth = format.format(date);
				dealRecordsModel.setYearAndMonth(yearMonth);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			list_records.add(dealRecordsModel);
		}
		return list_records;
	}

	/**
	 * Builds received-repayment models, copying title, invested amount, principal and interest,
	 * principal and type.
	 */
	public static List<RecivedRepayModel> TransferPayPlanOne(
			RecivedRepayment recivedRepayment) {
		List<RecivedRepayModel> list_recived = new ArrayList<RecivedRepayModel>();
		String yearMonth, day;
		// Fully qualified because the simple name Page already refers to the imported deal-records
		// class.
		List<com.example.entityclass.recivedrepayment.Page> list_Page = recivedRepayment
				.getPageBean().getPage();
		for (com.example.entityclass.recivedrepayment.Page page : list_Page) {
			RecivedRepayModel recivedRepayModel = new RecivedRepayModel();
			String repayDate = page.getRepayDate();
			recivedRepayModel.setBorrowTitle(page.getBorrowTitle());
			recivedRepayModel.setInvestAmount(page.getInvestAmount());
			recivedRepayModel.setRecivedPrincipalInterest(page
					.getRecivedPrincipalInterest());
			recivedRepayModel.setHasPrincipal(page.getHasPrincipal());
			recivedRepayModel.setType(page.getType());
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date date = sdf.parse((repayDate));
				SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
				yearMonth = format.format(date);
				// "dd" keeps the day zero-padded, so the fifth day shows as "05日".
				SimpleDateFormat format2 = new SimpleDateFormat("dd日");
				day = format2.format(date);
				recivedRepayModel.setDay(day);
				recivedRepayModel.setYearAndMonth(yearMonth);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			list_recived.add(recivedRepayModel);
		}
		return list_recived;
	}

	/**
	 * Builds models for repayments already made, using the real repayment date rather than the
	 * scheduled one.
	 */
	public static List<HasRepaymentModel> TransferPayPlanTwo(
			HasRepayment hasRepayment) {
		List<HasRepaymentModel> list_hasRepayment = new ArrayList<HasRepaymentModel>();
		String yearMonth, day;
		List<com.example.entityclass.hasrepayment.Page> list_Page = hasRepayment
				.getPageBean().getPage();
		for (com.example.entityclass.hasrepayment.Page page : list_Page) {
			List<HasRepaymentModel> plans = new ArrayList<HasRepaymentModel>();
			HasRepaymentModel Exhasplan = new HasRepaymentModel();
			String repayDate = page.getRealRepayDate();
			Exhasplan.setBorrowTitle(page.getBorrowTitle());
			// String.valueOf turns the value into the text that the model's setter takes.
			Exhasplan.setHasPrincipalInterest(String.valueOf(page
					.getHasPrincipalInterest()));
			Exhasplan.setHasPrincipal(page.getHasPrincipal());
			
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date date = sdf.parse((repayDate));

				SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
				yearMonth = format.format(date);
				SimpleDateFormat format2 = new SimpleDateFormat("dd日");
				day = format2.format(date);
				Exhasplan.setDay(day);
				Exhasplan.setYearAndMonth(yearMonth);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			list_hasRepayment.add(Exhasplan);

		}
		return list_hasRepayment;
	}

}
