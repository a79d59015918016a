/*
 * Triple-DES in CBC mode with PKCS7 padding, using a key and IV kept in static fields that every
 * caller shares. setKey and setIv must be called before encrypt or decrypt, because both rebuild
 * the key and IV specs from those fields on each call. encrypt declares its checked exceptions,
 * while decrypt hands any failure to rethrow without declaring it.
 */
package com.eltavo.pay.sdk.crypt;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesCipher {
	private static final String ALGORITHM = "DESede";
	/**
	 * Shared across the process; DESedeKeySpec uses the first 24 bytes and rejects a shorter
	 * array.
	 */
	private static byte[] key;
	/**
	 * Cipher init for DESede CBC rejects an IV that is not 8 bytes long.
	 */
	private static byte[] iv;

	/** 加密 */
	public static byte[] encrypt(byte[] data) throws 
			InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		 
			DESedeKeySpec dks = new DESedeKeySpec(key);
			// 实例化一个SecretKeyFactory,或者说是SecretKeyFactory的桥梁类，用于转换由密钥规范（KeySpec）到一个SecretKey对象。 
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
			// 生成密钥，这里体现了二者的桥梁作用 
			SecretKey secretKey = keyFactory.generateSecret(dks); 
			Cipher c = Cipher.getInstance("DESede/CBC/PKCS7PADDING");
			// cipherMode, key, IV (initialisation vector)
			c.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
			return c.doFinal(data);
		 
	}

	/** 解密 */
	public static byte[] decrypt(byte[] data) {
		// Any failure, such as a BadPaddingException when the padding does not check out, leaves
		// here with its original type even though none is declared.
		try {
			DESedeKeySpec dks = new DESedeKeySpec(key);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM); 
			SecretKey secretKey = keyFactory.generateSecret(dks); 
			Cipher c = Cipher.getInstance("DESede/CBC/PKCS7PADDING"); 
			c.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv)); 
			return c.doFinal(data);
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	public static void setKey(byte[] key) {
		TripleDesCipher.key = key;
	}

	public static void setIv(byte[] iv) {
		TripleDesCipher.iv = iv;
	}

	// rethrows the original exception without wrapping or declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
