package com.dalsatec.security;

import com.dalsatec.backend.BackendManager;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

/**
 * Class used to encrypt the PIN. The PIN's Public key
 * is being obtained from the BackendManager properties.
 *
 */
public class FieldEncryptor {

	private static Logger logger = LogManager.getLogger("Backend");


	public static void main(String[] args) throws com.dalsatec.security.SecurityException {

		String pin = "1111";

		String encryptedField = getEncryptedPIN(pin);
		System.out.println("Encrypted PIN : " + encryptedField);

	}

	/**
	 * Encrypts the PIN RSA Based. Gets Public Key used to encrypt 
	 * from the BackendManager properties
	 * 
	 * @param pin
	 * @return String representing the Encrypted PIN
	 * @throws com.dalsatec.security.SecurityException
	 */
	public static String getEncryptedPIN(String pin) throws com.dalsatec.security.SecurityException {
		 byte[] dataToEncrypt = pin.getBytes(StandardCharsets.UTF_8);

		String encryptedPIN = null;
		String cardsPublicKey = null;
		JSONObject output = new JSONObject();
		
		if(dataToEncrypt.length > 0){

			try {
				output = BackendManager.getProperties("Security");
				cardsPublicKey = output.getString("pinkey");
				
				if (cardsPublicKey == null) {
					logger.error("Security info not found in backend.properties");
					throw new com.dalsatec.security.SecurityException("Security Key Not Found Exception");
				}
				// The PIN is encrypted with the public key under the "RSA" key factory, and the
				// raw ciphertext bytes are turned into a Base64 string for the caller.
				byte[] encodedEncryptedField = RSAEncryptionUtil.encrypt(dataToEncrypt, cardsPublicKey,"RSA", "RSA_PUBLIC_KEY");
				encryptedPIN = Base64.getEncoder().encodeToString(encodedEncryptedField);
				logger.info("Encrypted PIN : "+ encryptedPIN);
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new com.dalsatec.security.SecurityException(ex.getMessage());
			}
		} else {
			logger.error("No data for encryption");
			throw new com.dalsatec.security.SecurityException("Got empty data for encryption");
		}
		return encryptedPIN;
	}

}
