/*
 * Encrypts and decrypts byte arrays with DES/CBC/PKCS5Padding, using the key and IV strings given
 * at construction; both directions go through doFinal.
 */
package org.zenravik.nbf.encrypt;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES-CBC加解密，密钥与IV各8字节
 * @see CryptHelper#getDesHelper(String, String)
 */
public class DesHelper {
	String key;
	String iv;

	public DesHelper(String key, String iv) {
		this.key = key;
		this.iv = iv;
	}

	public byte[] encrypt(byte[] data) {
		return doFinal(Cipher.ENCRYPT_MODE, data);
	}

	public byte[] decrypt(byte[] data) {
		return doFinal(Cipher.DECRYPT_MODE, data);
	}

	byte[] doFinal(int mode, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			// DESKeySpec uses the first 8 UTF-8 bytes of key and needs at least 8; the IV must be
			// exactly 8 bytes.
			SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8")));
			cipher.init(mode, secretKey, new IvParameterSpec(iv.getBytes("UTF-8")));
			return cipher.doFinal(data);
		} catch (Exception e) {
			// Any failure, such as a short key or bad padding, yields null.
			e.printStackTrace();
			return null;
		}
	}
}
