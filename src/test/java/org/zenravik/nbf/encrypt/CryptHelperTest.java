/*
 * Checks CryptHelper against fixed MD5 and Base64 values, a DES round trip through a cached
 * DesHelper, and MD5 called from four threads at once.
 */
package org.zenravik.nbf.encrypt;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class CryptHelperTest {

	@Test
	public void md5Base64AndDesRoundTrip() throws Exception {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptHelper.toMD5String("abc"));
		assertEquals("aGVsbG8=", CryptHelper.toBase64String("hello"));
		// base64ToString skips the line break inside its input.
		assertEquals("hello", CryptHelper.base64ToString("aGVs\r\nbG8="));
		assertEquals("中文", CryptHelper.base64ToString(CryptHelper.toBase64String("中文", "utf-8"), "utf-8"));

		DesHelper des = CryptHelper.getDesHelper("demo_key", "abcdefgh");
		// The same key and second argument return the very same helper object.
		assertSame(des, CryptHelper.getDesHelper("demo_key", "abcdefgh"));
		byte[] secret = des.encrypt("hello, world".getBytes());
		// The 12-byte text comes back as 16 bytes, two 8-byte DES blocks.
		assertEquals(16, secret.length);
		assertEquals("hello, world", new String(des.decrypt(secret)));
		assertNotEquals("another IV gives another text", "hello, world",
				new String(CryptHelper.getDesHelper("demo_key", "12345678").decrypt(secret)));
	}

	@Test
	public void md5FromSeveralThreadsAtOnce() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<Boolean>> results = new ArrayList<>();
		for (int t = 0; t < 4; t++) {
			// Each thread hashes a text of different length (0, 1000, 2000 or 3000 extra spaces).
			// The digest computed here on the test thread is what each of its 5000 calls must
			// match.
			String text = "thread " + t + " ".repeat(1000 * t);
			String md5 = CryptHelper.toMD5String(text);
			results.add(pool.submit(() -> {
				for (int i = 0; i < 5000; i++)
					if (!md5.equals(CryptHelper.toMD5String(text)))
						return false;
				return true;
			}));
		}
		for (Future<Boolean> r : results)
			assertTrue(r.get());
		pool.shutdown();
	}
}
