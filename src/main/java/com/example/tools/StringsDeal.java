/*
 * Shifts full-width characters U+FF01 to U+FF5E down by 65248, so 'Ａ' (U+FF21) becomes 'A'
 * (U+0041), and turns the ideographic space into a plain space.
 */
package com.example.tools;

/**
 * 字符串处理
 */
public class StringsDeal {

	// 全角转半角
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}
}
