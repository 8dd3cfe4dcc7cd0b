/*
 * Static helpers that mask personal data for display, each keeping a fixed slice of the input and
 * replacing or dropping the rest.
 */
package com.example.tools;

/**
 * 所有需要隐藏的字段
 */
public class HiddenString {
	/* 隐藏真实姓名 */
	public static String HiddenRealName(String name) {
		int nameLength = name.length();
		// Keeps the last character and prepends one '*' for each other character, so "abc" gives
		// "**c"; an empty name makes substring throw.
		String hideString = name.substring(nameLength - 1);
		for (int j = 0; j < nameLength - 1; j++) {
			hideString = "*" + hideString;
		}
		return hideString;
	}

	/* 隐藏手机号 */
	public static String HiddenMobile(String mobile) {
		// Keeps indexes 0-2 and 7-10, so "01234567890" gives "012****7890"; characters after index
		// 10 are dropped, and shorter input is returned unchanged.
		if (mobile.length() >= 11) {
			String hideStringStart = mobile.substring(0, 3);
			String hideStringend = mobile.substring(7, 11);
			mobile = hideStringStart + "****" + hideStringend;
		}
		return mobile;
	}

	/* 只保留第一个字符 */
	public static String HiddenDay(String day) {
		String hideTwo = day.substring(0, 1);
		return hideTwo;
	}

	/* 隐藏银行卡号 */
	public static String HiddenBankNubmber(String BankNubmber) {
		// Keeps the first and last four characters; at six characters they overlap, so "123456"
		// gives "1234****3456".
		if (BankNubmber.length() >= 6) {
			String hideStringStart = BankNubmber.substring(0, 4);
			String hideStringend = BankNubmber.substring(
					BankNubmber.length() - 4, BankNubmber.length());
			BankNubmber = hideStringStart + "****" + hideStringend;
			return BankNubmber;
		}
		return BankNubmber;
	}

	/* 隐藏email */
	public static String HiddenEmail(String email) {
		StringBuffer sb = new StringBuffer(email);
		// Defaults to the length, so without an '@' the kept tail is empty and "abcd" gives
		// "ab****".
		int NeedPosition = email.length();
		for (int i = 0; i < email.length(); i++) {
			if (sb.charAt(i) == '@') {
				NeedPosition = i;
				break;
			}
		}
		// Min stops the kept prefix from passing the '@', so "a@x" gives "a****@x".
		String hideStringStart = email.substring(0, Math.min(2, NeedPosition));
		String hideStringend = email.substring(NeedPosition, email.length());
		email = hideStringStart + "****" + hideStringend;
		return email;
	}

	/* 保留前两位，其余以*隐藏 */
	public static String HiddenBankId(String id) {
		// Always appends sixteen stars whatever the input length; fewer than two characters makes
		// substring throw.
		String hideOne = id.substring(0, 2);
		return hideOne + "****************";
	}

	/* 隐藏电话号码的时候 */
	public static String HiddenCheckPhoneNumber(String number) {
		// Returns only the first two characters and adds no mask.
		String hideOne = number.substring(0, 2);
		return hideOne;
	}

}
