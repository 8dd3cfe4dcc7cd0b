/*
 * Parses and reformats number strings. Each String method trims its input first, and a null or
 * non-numeric string throws rather than giving a default.
 */
package com.example.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数字格式转换
 */
public class NumberTransfer {

	// 保留两位小数（四舍五入，不带千分位），如 "0.885" -> "0.89"，"3" -> "3.00"
	public static String NumberFormatTranferTwo(String number) {
		// Rounds the exact decimal text, with ties going away from zero, so "2.675" gives "2.68"
		// and "-2.675" gives "-2.68".
		return new BigDecimal(number.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	// 金额格式：千分位，保留两位小数（四舍五入），如 12345.6 -> "12,345.60"
	public static String moneyWithDouble(double money) {
		DecimalFormat format = new DecimalFormat("#,##0.00");
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(money);
	}

	// 四舍五入取整，如 "123456.5" -> "123457"
	public static String FourToFiveHomes(String number) {
		return new BigDecimal(number.trim()).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	// 字符串转double
	public static double StringTransferDouble(String number) {
		return Double.parseDouble(number.trim());
	}

	// 字符串转int（小数部分舍去），如 "45.6" -> 45
	public static int StringTransferInteger(String number) {
		// The cast truncates toward zero, so "-45.6" gives -45, and values past the int range
		// clamp to Integer.MAX_VALUE or MIN_VALUE.
		return (int) Double.parseDouble(number.trim());
	}
}
