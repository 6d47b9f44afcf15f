/*
 * Encrypts and decrypts strings with AES under a key derived from a password string, and converts
 * between bytes and uppercase hex text. encrypt runs the password through deriveKey, then
 * encryptBytes, then bytesToHex; decrypt runs the same path backwards with hexToBytes and
 * decryptBytes, so both sides must pass the same password. Strings go to and from bytes in the
 * platform default charset.
 */
package com.lanvovex.marketresource.tv.parent.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryptor {
	public static String encrypt(String key, String str) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		byte[] byteKey = key.getBytes();
		byte[] byteContent = str.getBytes();
		// A 5-byte string is zero-padded to one 16-byte block, so the result is 32 hex characters.
		byteContent = encryptBytes(deriveKey(byteKey), byteContent);
		return bytesToHex(byteContent);
	}
	
	public static String decrypt(String key, String str) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		byte[] byteKey = key.getBytes();
		byte[] byteContent = hexToBytes(str);
		byteContent = decryptBytes(deriveKey(byteKey), byteContent);
		return new String(byteContent);
	}
	
	/**
	 * setSeed is called before the generator draws any bytes, so the 128-bit key comes from the
	 * password bytes alone; decrypt only matches encrypt because both derive the key this way.
	 */
	private static byte[] deriveKey(byte[] byteKey) throws NoSuchAlgorithmException, NoSuchProviderException{
		byte[] byteRet = null;
		KeyGenerator generator = KeyGenerator.getInstance("AES");
		SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		random.setSeed(byteKey);
		generator.init(128, random);
		SecretKey key = generator.generateKey();
		byteRet = key.getEncoded();
		return byteRet;
	}
	
	private static byte[] encryptBytes(byte[] byteKey, byte[] byteContent) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		byte[] byteRet = null;
		SecretKeySpec keySpec = new SecretKeySpec(byteKey, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/ZeroBytePadding");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		byteRet = cipher.doFinal(byteContent);
		return byteRet;
	}
	
	private static byte[] decryptBytes(byte[] byteKey, byte[] byteContent) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		byte[] byteRet = null;
		SecretKeySpec keySpec = new SecretKeySpec(byteKey, "AES");
		// Must use the same transformation as encryptBytes; the zero padding is stripped on
		// decryption, so plaintext that itself ends in zero bytes comes back without them.
		Cipher cipher = Cipher.getInstance("AES/ECB/ZeroBytePadding");
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		byteRet = cipher.doFinal(byteContent);
		return byteRet;
	}
	
	public static byte[] hexToBytes(String strHex) {
		// Reads two characters per byte and ignores an odd trailing character. Example: "0AFF"
		// gives {0x0A, -1}, since Integer.valueOf("FF", 16) is 255 and byteValue wraps it to -1.
		// Upper and lower case both parse.
		int nLen = strHex.length() / 2;
	    byte[] b = new byte[nLen];
	    for (int n = 0; n < nLen; n++) {
	      String item = strHex.substring(n * 2, n * 2 + 2);
	      b[n] = Integer.valueOf(item, 16).byteValue();
	    }
	    return b;
	}
	
	public static String bytesToHex(byte[] b){
		String result = "";
		// A null array yields the empty string instead of failing.
		if (b == null) return result;
	    StringBuffer sb = new StringBuffer(b.length * 2);
	    for (int i = 0; i < b.length; i++) {
	      appendHex(sb, b[i]);
	    }
	    return sb.toString();
	}
	
	private static void appendHex(StringBuffer sb, byte b){
		// Masking after the shift drops sign extension: for b = -1, b >> 4 is -1 and & 0x0F gives
		// 15, so 'F'; the low nibble is also 15, so the byte is written as "FF".
		sb.append("0123456789ABCDEF".charAt((b >> 4) & 0x0F)).append("0123456789ABCDEF".charAt(b & 0x0F));
	} 
}
