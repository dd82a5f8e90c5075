/*
 * Command-line tool that makes a 2048-bit RSA key pair and a self-signed SHA256withRSA X.509
 * certificate valid for one year. It then writes the private key and certificate as one entry into
 * a new PKCS12 keystore file. The arguments are, in order, the output path, the password, the
 * alias and the distinguished name. With fewer than four arguments it prints usage and exits.
 */
package org.zenravik.nbf.util;

import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * 产生keystore.
 */
public class KeyStoreGenerator {

	public static void main(String[] args) throws Exception {
		if (args.length < 4) {
			System.out.println("用法: KeyStoreGenerator <keystore文件> <密码> <别名> <DN，如CN=nbf,O=zenravik>");
			return;
		}
		// RSA密钥对与自签名的X.509证书
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(2048);
		KeyPair kp = kpg.generateKeyPair();
		X500Principal dn = new X500Principal(args[3]);
		long now = System.currentTimeMillis();
		// The serial number is the current time in milliseconds, and the same DN is used as both
		// issuer and subject, which makes the certificate self-signed; 365 days is 31,536,000,000
		// ms.
		JcaX509v3CertificateBuilder certBuilder = new JcaX509v3CertificateBuilder(dn, BigInteger.valueOf(now),
				new Date(now), new Date(now + 365L * 24 * 3600 * 1000), dn, kp.getPublic());
		Certificate cert = new JcaX509CertificateConverter()
				.getCertificate(certBuilder.build(new JcaContentSignerBuilder("SHA256withRSA").build(kp.getPrivate())));

		// 存入PKCS12 keystore
		KeyStore ks = KeyStore.getInstance("PKCS12");
		// Loading with a null stream initializes an empty keystore, which must happen before any
		// entry can be set.
		ks.load(null, null);
		// The same password protects both the key entry and the keystore file.
		ks.setKeyEntry(args[2], kp.getPrivate(), args[1].toCharArray(), new Certificate[] { cert });
		try (FileOutputStream out = new FileOutputStream(args[0])) {
			ks.store(out, args[1].toCharArray());
		}
		System.out.println("keystore: " + args[0]);
	}
}
