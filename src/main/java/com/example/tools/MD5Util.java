/*
 * Hashes a string's UTF-8 bytes with MD5, masking each signed byte to 0..255 so it prints as two
 * hex digits. Any failure, null input included, is logged and yields an empty string.
 */
package com.example.tools;

import java.security.MessageDigest;

/**
 * MD5签名（32位小写）
 */
public class MD5Util {

	public static String md5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
