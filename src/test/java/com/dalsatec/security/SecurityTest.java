/*
 * Checks PIN encryption and PAN hashing against a key and a salt written into the settings map
 * after it is loaded before each test. A fresh RSA pair's public half goes in as pinkey, and its
 * private half must turn the result back into the PIN. A hex salt goes in as panhex, and the
 * expected hash is rebuilt here by hand.
 */
package com.dalsatec.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dalsatec.backend.DevSettings;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;

import org.junit.Before;
import org.junit.Test;

/** Jobs 11 and 12: the PIN encrypted with the Security config's pinkey, the PAN hashed with its panhex. */
public class SecurityTest {

	/**
	 * Raw map returned by DevSettings.load; the tests only hand it back to DevSettings.set to
	 * change one entry.
	 */
	private HashMap settings;

	@Before
	public void load() throws Exception {
		settings = DevSettings.load();
	}

	@Test
	public void pinIsEncryptedWithThePublicKeyOfTheSettings() throws Exception {
		// A new 2048-bit pair on every run, so the PIN can only come back if the encryptor used
		// exactly this public key.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair keys = generator.generateKeyPair();
		// getEncoded gives the X.509 form of the RSA public key, stored as standard Base64 text.
		DevSettings.set(settings, "Security", "pinkey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));

		String encrypted = FieldEncryptor.getEncryptedPIN("1234");

		// Decryption must use the same OAEP SHA-1/MGF1 padding; with any other padding doFinal
		// fails instead of returning the PIN.
		Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
		cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		// OAEP output is randomized, so the ciphertext cannot be compared directly; only the round
		// trip is checked.
		assertEquals("1234", new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8));
	}

	@Test
	public void emptyPinOrBadKeyIsASecurityException() throws Exception {
		try {
			FieldEncryptor.getEncryptedPIN("");
			fail();
		} catch (SecurityException expected) {
			assertEquals("Got empty data for encryption", expected.getMessage());
		}
		// Valid Base64 that is not an encoded public key, so the failure has to come from key
		// parsing and surface as SecurityException.
		DevSettings.set(settings, "Security", "pinkey", "bm90IGEga2V5");
		try {
			FieldEncryptor.getEncryptedPIN("1234");
			fail();
		} catch (SecurityException expected) {
		}
	}

	@Test
	public void panIsHashedWithTheSaltOfTheSettings() throws Exception {
		DevSettings.set(settings, "Security", "panhex", "0aff41");
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		md.update(new byte[] {0x0a, (byte) 0xff, 0x41}); // the salt's own bytes, 0xff too
		StringBuilder expected = new StringBuilder();
		// The salt bytes go into the digest before the PAN; digits are ASCII, so getBytes gives
		// the same bytes under common default charsets.
		for (byte b : md.digest("4111111111111111".getBytes())) {
			// Each byte becomes two uppercase hex digits, for example 0x0a gives "0A" and 0xff
			// gives "FF".
			expected.append(String.format("%02X", b));
		}
		assertEquals(expected.toString(), PANHasher.getHashedPAN("4111111111111111"));
	}
}
