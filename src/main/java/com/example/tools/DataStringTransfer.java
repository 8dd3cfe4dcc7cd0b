/*
 * Reformats a full server timestamp into a shorter form. transfer parses with the full pattern,
 * then formats the resulting Date with the target pattern. Fresh formatters are built on each
 * call, so no SimpleDateFormat is shared between threads.
 */
package com.example.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期字符串转换（服务器时间格式 yyyy-MM-dd HH:mm:ss）
 */
public class DataStringTransfer {

	private static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";

	// yyyy-MM-dd HH:mm:ss -> yyyy-MM-dd HH:mm
	public static String YMDHMSThransferYMDHM(String date) {
		return transfer(date, "yyyy-MM-dd HH:mm");
	}

	// yyyy-MM-dd HH:mm:ss -> yyyy-MM-dd
	public static String YMDHMSThransferYMD(String date) {
		return transfer(date, "yyyy-MM-dd");
	}

	// yyyy-MM-dd HH:mm:ss -> MM-dd
	public static String YMDHMSThransferMD(String date) {
		return transfer(date, "MM-dd");
	}

	// yyyy-MM-dd HH:mm:ss -> HH:mm
	public static String YMDHMSThransferHM(String date) {
		return transfer(date, "HH:mm");
	}

	// 无法解析时原样返回
	private static String transfer(String date, String pattern) {
		try {
			// parse reads only a leading match, so any text after the seconds is ignored rather
			// than rejected.
			return new SimpleDateFormat(pattern).format(new SimpleDateFormat(YMDHMS).parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
			return date;
		}
	}
}
