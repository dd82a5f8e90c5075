package com.demo;

import static org.junit.Assert.*;

import org.junit.Test;

public class DESTest {

	@Test
	public void encryptedTextDecryptsWhole() {
		String secret = DES.getEncString("密码 123456");
		assertNotEquals(DES.ERROR_MESSAGE, secret);
		assertEquals("密码 123456", DES.getDesString(secret));
	}
}
