package com.dalsatec.security;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * Encrypts bytes with an RSA public key given as a Base64 X.509 string, using OAEP padding with
 * SHA-1 and MGF1.
 */
public class RSAEncryptionUtil {

	private static Map<String, Cipher> cipherMap = new ConcurrentHashMap<String, Cipher>();

	/**
	 * Method used to encrypt the PIN.
	 * @param plainText the data to encrypt, as a byte array
	 * @param publicKeyEncoded Base64 encoded X.509 public key
	 * @param algorithm key factory algorithm
	 * @param keyName name of the key
	 * @return the encrypted bytes
	 * @throws Exception
	 */
	public static synchronized byte[] encrypt(Object plainText, String publicKeyEncoded, String algorithm, String keyName) throws Exception {

		byte[] encryptedByte = null;
		try {
			// The caller must pass a byte[], or the cast throws ClassCastException.
			byte[] dataToEncrypt = (byte[]) plainText;
			Cipher cipher = null;
			if (cipher == null) {
				byte[] publicKeydecodeByte = Base64.getDecoder().decode(publicKeyEncoded.getBytes());
				X509EncodedKeySpec spec = new X509EncodedKeySpec(publicKeydecodeByte);
				KeyFactory keyfactory = KeyFactory.getInstance(algorithm);
				PublicKey pubKey = keyfactory.generatePublic(spec);
				// The decrypting side must use the same OAEP transformation. With a 2048-bit key
				// the input is limited to 256 - 42 = 214 bytes.
				cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
				cipher.init(Cipher.ENCRYPT_MODE, pubKey);
			}
			encryptedByte = cipher.doFinal(dataToEncrypt);
		} catch (Exception ex) {
			throw ex;
		}

		return encryptedByte;
	}

}
