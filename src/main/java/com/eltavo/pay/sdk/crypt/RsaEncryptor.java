/*
 * Encrypts bytes with an RSA public key built from hex modulus and exponent strings. The input is
 * cut into chunks of at most 53 bytes and each chunk's ciphertext is appended in order. encrypt
 * calls createPublicKey first, then runs one PKCS#1 cipher over all the chunks.
 */
package com.eltavo.pay.sdk.crypt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {
	public static final String ALGORITHM = "RSA";
	/**
	 * Hex form of the public exponent 65537, ready to pass as the exponent argument.
	 */
	public static final String PUBLIC_EXPONENT = "10001";
	/**
	 * Plaintext bytes per RSA call; each chunk yields one ciphertext block the size of the
	 * modulus.
	 */
	private static final int BLOCK_SIZE = 53;

	public static byte[] encrypt(byte[] input, String modulus, String exponent) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		int blocks;
		int inSize;

		PublicKey key = createPublicKey(modulus, exponent);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		inSize = input.length;
		byte[] output;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		blocks = 0;
		// Offsets run 0, 53, 106 and so on; 120 input bytes give chunks of 53, 53 and 14, so three
		// ciphertext blocks. Empty input skips the loop and returns an empty array.
		while (inSize - blocks * BLOCK_SIZE > 0) {
			if (inSize - blocks * BLOCK_SIZE > BLOCK_SIZE) {
				output = cipher.doFinal(input, blocks * BLOCK_SIZE, BLOCK_SIZE);
			} else {
				output = cipher.doFinal(input, blocks * BLOCK_SIZE, inSize - blocks * BLOCK_SIZE);
			}
			baos.write(output, 0, output.length);
			blocks++;
		}
		output = baos.toByteArray();

		baos.close();

		return output;
	}

	public static PublicKey createPublicKey(String modulus, String exponent) throws NoSuchAlgorithmException, InvalidKeySpecException {
		// Both strings are parsed as base 16, so a string with non-hex characters throws
		// NumberFormatException here.
		BigInteger mod = new BigInteger(modulus, 16);
		BigInteger exp = new BigInteger(exponent, 16);
		RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(mod, exp);
		return KeyFactory.getInstance(ALGORITHM).generatePublic(publicKeySpec);
	}
}
