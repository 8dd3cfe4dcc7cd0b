/*
 * Encrypts recharge parameters by handing them, with the fixed key held here, to DesUtil.encrypt.
 */
package com.example.account.util;

import com.example.tools.DesUtil;

/**
 * 充值接口参数加密（充值专用密钥，DES/CBC/PKCS5Padding，Base64）
 */
public class AppDesUtil {

	private static final String KEY = "Rc8pAy3n";

	public static String encrypt(String data) throws Exception {
		return DesUtil.encrypt(data, KEY);
	}
}
