/*
 * Runs KeyStoreGenerator.main with file, password, alias and subject name, then loads the file as
 * PKCS12 with that password. The alias must hold a key and a certificate with that subject that
 * verifies with its own public key, so the certificate is self-signed.
 */
package org.zenravik.nbf.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import org.junit.Test;

public class KeyStoreGeneratorTest {

	@Test
	public void writesAKeyAndASelfSignedCertificate() throws Exception {
		File file = new File(Files.createTempDirectory("nbf-ks").toFile(), "test.p12");
		KeyStoreGenerator.main(new String[] { file.getPath(), "changeit", "nbf", "CN=nbf,O=zenravik" });
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(file)) {
			ks.load(in, "changeit".toCharArray());
		}
		assertNotNull(ks.getKey("nbf", "changeit".toCharArray()));
		X509Certificate cert = (X509Certificate) ks.getCertificate("nbf");
		assertEquals("CN=nbf,O=zenravik", cert.getSubjectX500Principal().getName());
		cert.verify(cert.getPublicKey());
	}
}
