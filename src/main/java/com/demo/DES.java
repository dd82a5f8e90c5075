/*
 * Encrypts and decrypts strings with DES/CBC/PKCS5Padding, using a key and IV read from system
 * properties when the class loads. getEncString encrypts through getEncCode and then
 * Base64-encodes the result. getDesString decodes and then decrypts through getDesCode. Both
 * return ERROR_MESSAGE instead of throwing.
 */
package com.demo;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES全称为Data Encryption Standard，即数据加密标准，是一种使用密钥加密的块算法。
 * 这里使用DES-CBC的加密方式，所以也需要设置一个IV。
 */
public class DES 
{
	/**
	 * DESKeySpec uses the first 8 UTF-8 bytes of this value and throws if there are fewer, so
	 * encryption then fails.
	 */
	private static final String KEY_64=System.getProperty("nbf.des.key", "riverkey");   // 8位字节的密钥，由系统属性nbf.des.key设定
	/**
	 * Must be exactly 8 UTF-8 bytes, the DES block size, or cipher init fails.
	 */
	private static final String IV_64=System.getProperty("nbf.des.iv", "12345678");    // 8位字节的IV（系统属性nbf.des.iv），也需要保密，建议不要与KEY相同
	public static final String ERROR_MESSAGE="	\r\n";
	
	/**
	 * 加密字符串
	 * @param strMing
	 * @return
	 */
	public static String getEncString(String strMing)
	{
		try
		{
			// Uses the platform default charset, as does new String in getDesString. A null from
			// getEncCode makes the encoder throw, which yields ERROR_MESSAGE.
			return Base64.getEncoder().encodeToString(getEncCode(strMing.getBytes()));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return ERROR_MESSAGE;
		}
	}
	
	/**
	 * 解密字符串
	 * @param strMi
	 * @return
	 */
	public static String getDesString(String strMi)
	{
		try
		{
			return new String(getDesCode(Base64.getMimeDecoder().decode(strMi)));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return ERROR_MESSAGE;
		}
	}
	/**
	 * 加密字节数组
	 * @param byteS
	 * @return
	 */
	private static byte[] getEncCode(byte[] byteS)
	{
		byte[] byteFina=null;
		Cipher cipher=null;
		try
		{
			cipher=Cipher.getInstance("DES/CBC/PKCS5Padding");
			DESKeySpec desKeySpec=new DESKeySpec(KEY_64.getBytes("UTF-8"));
			SecretKeyFactory keyFactory=SecretKeyFactory.getInstance("DES");
			SecretKey secretKey=keyFactory.generateSecret(desKeySpec);
			IvParameterSpec iv=new IvParameterSpec(IV_64.getBytes("UTF-8"));
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
			// PKCS5 padding always adds 1 to 8 bytes, so 6 input bytes give 8 bytes of ciphertext
			// and 8 input bytes give 16.
			byteFina=cipher.doFinal(byteS);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			cipher=null;
		}
		return byteFina;
	}
	
	/**
	 * 解密字节数组
	 * @param byteD
	 * @return
	 */
	private static byte[] getDesCode(byte[] byteD)
	{
		byte[] byteFina=null;
		Cipher cipher=null;
		try
		{
			cipher=Cipher.getInstance("DES/CBC/PKCS5Padding");
			DESKeySpec desKeySpec=new DESKeySpec(KEY_64.getBytes("UTF-8"));
			SecretKeyFactory keyFactory=SecretKeyFactory.getInstance("DES");
			SecretKey secretKey=keyFactory.generateSecret(desKeySpec);
			IvParameterSpec iv=new IvParameterSpec(IV_64.getBytes("UTF-8"));
			cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
			// A wrong key or IV, or truncated input, makes doFinal throw, so null is returned.
			byteFina  =cipher.doFinal(byteD);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			cipher=null;
		}
		return byteFina;
	}
	
	public static void main(String[] args) 
	{
		String a=DES.getEncString("123456");
		if(ERROR_MESSAGE.equals(a))
		{
			System.out.println("error");
		}
		else
		{
			System.out.println(a);
		}
	}
}
