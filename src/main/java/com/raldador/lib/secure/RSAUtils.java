package com.raldador.lib.secure;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class RSAUtils {

	/**
	 * DES encryption of data (DES/ECB/PKCS5Padding) with the first 8 bytes of key. A key shorter
	 * than 8 bytes throws.
	 */
	public static byte[] desCrypto(byte[] data, String key) throws Exception {
		DESKeySpec spec = new DESKeySpec(key.getBytes("UTF-8"));
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(spec);
		// PKCS5 padding always adds 1 to 8 bytes: 13 bytes become 16, 16 become 24.
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, new SecureRandom());
		return cipher.doFinal(data);
	}
}
