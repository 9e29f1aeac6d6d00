package com.dalsatec.security;

import com.dalsatec.backend.BackendManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

/**
 * Class used to hash the PAN. The salt key for hashing is being obtained 
 * from the BackendManager properties.
 *
 */
public class PANHasher {

	private static Logger logger = LogManager.getLogger("Backend");
	public static final String OUTPUT_FORMAT = "%-20s:%s";


	public static void main(String[] args) throws com.dalsatec.security.SecurityException {

		String originalPAN = "4111111111111111";
		String hashedPAN = getHashedPAN(originalPAN);

		System.out.println(String.format(OUTPUT_FORMAT, "hashedPAN SHA-256 (hex) ", hashedPAN));

	}

	/**
	 * Hashes the PAN SHA-256 Based. Gets the salt key used to hash 
	 * from the BackendManager properties
	 * 
	 * @param originalPAN
	 * @return String representing the Hashed PAN
	 * @throws com.dalsatec.security.SecurityException
	 */
	public static String getHashedPAN (String originalPAN) throws com.dalsatec.security.SecurityException{

		String generatedHash = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			// The salt is fed in before the PAN, so the hash is SHA-256 over salt followed by PAN.
			// Changing this order or the salt changes every hash produced.
			md.update(getSalt());
			byte[] bytes = md.digest(originalPAN.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Two uppercase hex digits per byte, so the 32-byte digest gives a 64-character
				// string. For example, byte 0x0A becomes "0A".
				sb.append(String.format("%02X", b));
			}
			generatedHash = sb.toString();
		} 
		catch ( NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return generatedHash;
	}

	/*
	 * 
	 * Used to get the salt for hashing PAN, which is obtained from 
	 * the BackendManager "Security" properties as a hex string.
	 * 
	 * @return the salt bytes
	 * @throws com.dalsatec.security.SecurityException
	 */
	private static byte[] getSalt() throws com.dalsatec.security.SecurityException {
		String result = "";
		String salt = null;
		JSONObject input = new JSONObject();

		try {
			input = BackendManager.getProperties("Security");

			salt = input.getString("panhex");
			if (salt == null) {
				logger.error("Security info not found in backend.properties");
				throw new com.dalsatec.security.SecurityException("Security Key Not Found Exception");
			}

			// The hex text becomes one char per byte value.
			result = convertHexToString(salt);
		} catch (Exception e) {
			e.printStackTrace();
			throw new com.dalsatec.security.SecurityException(e.getMessage());
		}
		// one byte a character, as the hex string gives them
		return result.getBytes(StandardCharsets.ISO_8859_1);
	}

	/**
	 * Expects an even number of hex digits. Each pair becomes one char from 0 to 255, for example
	 * "1F" becomes char 31.
	 */
	private static String convertHexToString(String str){

		// Decode each pair of hex digits into one character
		String result = new String();
		char [] hexDigits = str.toCharArray();
		for(int i=0; i<hexDigits.length; i=i+2) {	    
			String st = ""+hexDigits[i]+""+hexDigits[i+1];    

			// The values stay within 0 to 255, which is why ISO-8859-1 in getSalt maps each char
			// back to the same byte.
			char ch = (char)Integer.parseInt(st, 16);   
			result = result + ch;
		}

		return result;
	}

}
