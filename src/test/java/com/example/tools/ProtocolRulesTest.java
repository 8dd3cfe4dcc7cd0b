/*
 * Every test runs after the shipped urls.xml asset is parsed into Urls, so the key and addresses
 * its getters give come from that file. The tests pin exact outputs of DesUtil, MD5Util, Validator
 * and NumberTransfer, so a change in those formats or in the asset fails an assertion.
 */
package com.example.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The protocol rules the app's jobs rest on: the DES encoding with the shipped key, the MD5
 * request sign, the input checks, the money formats and the shipped urls.xml.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolRulesTest {

	@Before
	public void parseShippedUrls() throws Exception {
		// The relative path resolves against the working directory, so the asset is found only
		// when the tests run from the directory holding src.
		InputStream in = new FileInputStream("src/main/assets/urls.xml");
		try {
			Urls.parse(in);
		} finally {
			in.close();
		}
	}

	@Test
	public void desRoundTripsWithShippedKeyAndFailsWithAnother() throws Exception {
		String key = Urls.getMiyao();
		assertEquals("Bq7x2Lm9", key);
		String cipher = DesUtil.encrypt("13800138000", key);
		// DES/CBC/PKCS5Padding, IV = key bytes, Base64 without line breaks
		assertEquals("7H6CRZOSpx9Cbmio2rsH6w==", cipher);
		assertEquals("13800138000", DesUtil.decrypt(cipher, key));
		assertEquals("中文 abc", DesUtil.decrypt(DesUtil.encrypt("中文 abc", key), key));
		try {
			DesUtil.decrypt(cipher, "Xy3kP8wQ");
			// fail throws AssertionError, an Error rather than an Exception, so the catch below
			// does not swallow it and the test passes only when decrypt throws.
			fail("decrypting with another key must fail");
		} catch (Exception expected) {
		}
	}

	@Test
	public void requestSignIsLowerCaseMd5OfUtf8() {
		// The digests hold zero-led bytes such as 00 and 04, so hex output that drops a byte's
		// leading zero fails here.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.md5(""));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.md5("abc"));
		// sign = MD5(decUid + mobile + miyao)
		assertEquals("5587d473621e05383f338a59c0469688",
				MD5Util.md5("100" + "13800138000" + Urls.getMiyao()));
	}

	@Test
	public void validatorBranches() {
		assertTrue(Validator.isMobile("13800138000"));
		assertFalse(Validator.isMobile("1380013800"));
		assertTrue(Validator.isEmail("user.name@example.com"));
		assertFalse(Validator.isEmail("user.example.com"));
		assertTrue(Validator.checkNameChese("张三"));
		assertFalse(Validator.checkNameChese("张三a"));
		assertTrue(Validator.isAmount("100.05"));
		assertFalse(Validator.isAmount("100.005"));
		assertFalse(Validator.isAmount("0100"));
	}

	@Test
	public void numberTransferFormats() {
		// The third decimal 5 rounds up, 0.885 to 0.89, and a whole number gets two zero decimals.
		assertEquals("0.89", NumberTransfer.NumberFormatTranferTwo("0.885"));
		assertEquals("3.00", NumberTransfer.NumberFormatTranferTwo("3"));
		// no grouping: WithdrawActivity reads the result back with Double.valueOf
		assertEquals("12345.60", NumberTransfer.NumberFormatTranferTwo("12345.6"));
		assertEquals("12,345.60", NumberTransfer.moneyWithDouble(12345.6));
		assertEquals("123457", NumberTransfer.FourToFiveHomes("123456.5"));
		assertEquals(25000.0, NumberTransfer.StringTransferDouble("25000"), 0);
		// 45.6 gives 45: the fraction is cut, not rounded, unlike FourToFiveHomes, which takes
		// 123456.5 up.
		assertEquals(45, NumberTransfer.StringTransferInteger("45.6"));
		assertEquals(100, NumberTransfer.StringTransferInteger("100"));
	}

	@Test
	public void shippedUrlsGiveEveryGetterALoopbackAddress() throws Exception {
		assertEquals("http://127.0.0.1:18089/", Urls.getHost());
		assertEquals("http://127.0.0.1:18089/api/login", Urls.getLogin());
		assertEquals("http://127.0.0.1:18089/page/aboutbby.html", Urls.getAboutbby());
		int getters = 0;
		for (Method m : Urls.class.getDeclaredMethods()) {
			if (m.getName().startsWith("get") && m.getParameterTypes().length == 0
					&& Modifier.isStatic(m.getModifiers())) {
				String value = (String) m.invoke(null);
				assertNotNull(m.getName(), value);
				// Catches the text null, which Java string concatenation writes for a null part;
				// the message names the getter and its value.
				assertFalse(m.getName() + " = " + value, value.contains("null"));
				getters++;
			}
		}
		// The count ties the test to how many getters Urls has, so adding or removing one means
		// updating it.
		assertEquals(89, getters);
	}
}
