package org.zenravik.nbf.util;

/**
 * 产生keystore.
 */
public class KeyStoreGenerator {

	public static void main(String[] args) throws Exception {
		throw new Error("Unresolved compilation problems: \n\tcertBuilder cannot be resolved to a type\n\tcertBuilder cannot be resolved to a type\n\tCertificateRequest cannot be resolved to a type\n\tCertificateRequest cannot be resolved to a type\n");
	}
}
