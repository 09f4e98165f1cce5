/*
 * Encrypts and decrypts text with DES in CBC mode and PKCS5 padding, keyed by a string and an IV
 * string, and carries the ciphertext as Base64. The constructor builds the key and cipher once.
 * encrypt and decrypt each re-initialize that shared Cipher, so one instance must not be used from
 * two threads at once.
 */
package com.albebex.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class UniqueKeyCrypto {
	private final IvParameterSpec ivSpec;
	private final SecretKeySpec keySpec;
	private final Cipher cipher;

	public UniqueKeyCrypto(String encryptionKey, String initVector)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			UnsupportedEncodingException, InvalidKeyException {
		// DESKeySpec uses the first 8 bytes and throws InvalidKeyException when the key string is
		// shorter than 8 ASCII characters.
		byte[] key = encryptionKey.getBytes("US-ASCII");
		// The IV must be 8 bytes for DES/CBC; any other length makes init in encrypt or decrypt
		// throw InvalidAlgorithmParameterException.
		this.ivSpec = new IvParameterSpec(initVector.getBytes("US-ASCII"));
		DESKeySpec dKey = new DESKeySpec(key);
		this.keySpec = new SecretKeySpec(dKey.getKey(), "DES");
		this.cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
	}

	public String encrypt(String encryptString)
			throws UnsupportedEncodingException, InvalidKeyException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException, ShortBufferException {
		// Characters outside ASCII are replaced during encoding, so they do not survive a round
		// trip.
		byte[] phrase = encryptString.getBytes("US-ASCII");

		this.cipher.init(Cipher.ENCRYPT_MODE, this.keySpec, this.ivSpec);
		// Padding always adds 1 to 8 bytes up to a multiple of 8, e.g. 5 plaintext bytes give 8
		// and 8 give 16, so this buffer is filled exactly.
		byte[] encrypted = new byte[this.cipher.getOutputSize(phrase.length)];
		int encryptLength = this.cipher.update(phrase, 0, phrase.length,
				encrypted, 0);
		encryptLength += this.cipher.doFinal(encrypted, encryptLength);

		// Base64.DEFAULT inserts line breaks, and decrypt accepts that form.
		return Base64.encodeToString(encrypted, Base64.DEFAULT);
	}

	public String decrypt(String encrypted) throws InvalidKeyException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException, UnsupportedEncodingException,
			NoSuchAlgorithmException, NoSuchPaddingException,
			ShortBufferException {
		this.cipher.init(Cipher.DECRYPT_MODE, this.keySpec, this.ivSpec);

		byte dec[] = Base64.decode(encrypted, Base64.DEFAULT);
		// getOutputSize is only an upper bound here, because doFinal strips the padding, e.g. 16
		// cipher bytes may yield just 8 plain bytes.
		byte[] plain = new byte[this.cipher.getOutputSize(dec.length)];
		int decryptLength = this.cipher.update(dec, 0, dec.length, plain, 0);
		decryptLength += this.cipher.doFinal(plain, decryptLength);

		// Only decryptLength bytes are decoded, which drops the unused tail of the buffer;
		// decoding uses the platform default charset.
		return new String(plain, 0, decryptLength);
	}
}
