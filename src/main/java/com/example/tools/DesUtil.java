/*
 * Encrypts a string to Base64 text and decrypts it back. encrypt runs UTF-8 encoding, then the
 * cipher, then Base64 without line breaks; decrypt undoes the same steps in reverse, so both ends
 * need the same key string. Each call builds its own Cipher, so no cipher state is shared between
 * calls.
 */
package com.example.tools;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import android.util.Base64;

/**
 * DES加解密（DES/CBC/PKCS5Padding，密钥取key的前8个字节，向量同密钥，密文Base64）
 */
public class DesUtil {

	private static final String ALGORITHM = "DES/CBC/PKCS5Padding";

	// 加密
	public static String encrypt(String data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, getKey(key), getIv(key));
		byte[] bytes = cipher.doFinal(data.getBytes("UTF-8"));
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	// 解密
	public static String decrypt(String data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, getKey(key), getIv(key));
		byte[] bytes = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
		return new String(bytes, "UTF-8");
	}

	private static SecretKey getKey(String key) throws Exception {
		// DESKeySpec throws InvalidKeyException for fewer than 8 bytes and ignores bytes past the
		// eighth, so the keys "abcdefgh1" and "abcdefgh2" act alike.
		DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		return keyFactory.generateSecret(keySpec);
	}

	private static IvParameterSpec getIv(String key) throws Exception {
		byte[] iv = new byte[8];
		System.arraycopy(key.getBytes("UTF-8"), 0, iv, 0, 8);
		return new IvParameterSpec(iv);
	}
}
