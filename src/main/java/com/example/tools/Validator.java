/*
 * Each check matches the whole string through Pattern.matches, which compiles its pattern on every
 * call, and throws for null input. For example, isAmount accepts "10" and "10.05" but rejects
 * "0.5", "01" and "10.123", and isMobile rejects numbers whose second digit is 0 to 2.
 */
package com.example.tools;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class Validator {

	// 手机号：1开头的11位数字
	private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";
	// 邮箱
	private static final String REGEX_EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";
	// 汉字
	private static final String REGEX_CHINESE = "^[\u4e00-\u9fa5]+$";
	// 金额：1-9开头的整数，最多两位小数
	private static final String REGEX_AMOUNT = "^[1-9]\\d*(\\.\\d{1,2})?$";

	public static boolean isMobile(String mobile) {
		return Pattern.matches(REGEX_MOBILE, mobile);
	}

	public static boolean isEmail(String email) {
		return Pattern.matches(REGEX_EMAIL, email);
	}

	// 真实姓名只能是汉字
	public static boolean checkNameChese(String name) {
		return Pattern.matches(REGEX_CHINESE, name);
	}

	public static boolean isAmount(String amount) {
		return Pattern.matches(REGEX_AMOUNT, amount);
	}
}
