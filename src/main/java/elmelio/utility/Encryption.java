package elmelio.utility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts stored text with AES-GCM. The AES key is the SHA-256 digest of the given key string;
 * the output is Base64 of a random 12-byte IV followed by the cipher text and tag.
 */
public class Encryption {
	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	private static final int IV_LENGTH = 12;
	private static final int TAG_BITS = 128;

	private static SecretKeySpec deriveKey(String key) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		byte[] hash = digest.digest((key == null ? "" : key).getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(hash, "AES");
	}

	/**
	 * Returns the encrypted text, or null when the platform cannot encrypt.
	 */
	public String encrypt(String key, String data) {
		if (data == null)
			return null;
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);

			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, deriveKey(key), new GCMParameterSpec(TAG_BITS, iv));
			byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));

			byte[] result = new byte[iv.length + encrypted.length];
			System.arraycopy(iv, 0, result, 0, iv.length);
			System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
			return Base64.getEncoder().encodeToString(result);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the plain text, or an empty string when the data is not valid for this key (wrong
	 * key, altered or foreign data).
	 */
	public String decrypt(String key, String data) {
		if (data == null)
			return "";
		try {
			byte[] raw = Base64.getDecoder().decode(data);
			if (raw.length <= IV_LENGTH)
				return "";

			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, deriveKey(key), new GCMParameterSpec(TAG_BITS, raw, 0, IV_LENGTH));
			byte[] plain = cipher.doFinal(raw, IV_LENGTH, raw.length - IV_LENGTH);
			return new String(plain, StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}
}
