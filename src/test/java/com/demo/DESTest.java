/*
 * Checks that DES takes its key from the nbf.des.key property set before the tests. Encrypted text
 * is not DES.ERROR_MESSAGE, decrypts back whole, and equals the Base64 of CryptHelper's DES helper
 * output for that key with "12345678".
 */
package com.demo;

import static org.junit.Assert.*;

import java.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zenravik.nbf.encrypt.CryptHelper;

public class DESTest {

	@BeforeClass
	public static void configureTheKey() {
		System.setProperty("nbf.des.key", "test_key");
	}

	@Test
	public void encryptedTextDecryptsWhole() {
		String secret = DES.getEncString("密码 123456");
		assertNotEquals(DES.ERROR_MESSAGE, secret);
		assertEquals("密码 123456", DES.getDesString(secret));
		assertEquals("the configured key", secret, Base64.getEncoder().encodeToString(CryptHelper.getDesHelper("test_key", "12345678").encrypt("密码 123456".getBytes())));
	}
}
