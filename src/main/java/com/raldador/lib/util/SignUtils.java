package com.raldador.lib.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA signing of an order string (SHA1withRSA), the key given as Base64 PKCS#8.
 */
public class SignUtils {

	/**
	 * The Base64 signature of content, or null when the key is not a usable RSA key.
	 */
	public static String sign(String content, String privateKey) {
		try {
			// DEFAULT decoding accepts a key split over several lines.
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(
					android.util.Base64.decode(privateKey, android.util.Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return com.raldador.lib.secure.Base64.encode(signature.sign());
		} catch (Exception e) {
			e.printStackTrace();
			// Bad Base64, a non-RSA key or a signing error all end here as null.
			return null;
		}
	}
}
