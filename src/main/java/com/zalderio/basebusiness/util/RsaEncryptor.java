/*
 * Encrypts a string with a fixed RSA public key and returns the ciphertext Base64-encoded. On any
 * failure the stack trace is printed and the empty byte array is encoded instead, so no exception
 * reaches callers.
 */
package com.zalderio.basebusiness.util;

import com.common.basecomponent.crypto.codec.Base64Utils;
import com.common.basecomponent.crypto.codec.RsaUtils;

public class RsaEncryptor {

	//RSA
	private static final String PUB_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDQWlCJKux6th72ZLa9+axSvJqvZdmUNQt2ExGcqx41Xd6ToGICPPzDdSf+Vk/LqLop2xoTz4JpxSpO8YyBNTyS77b4/Jf7Iu8p38NCS33J133sC+03deUII1ClkCwseHjaBPGkTHUH2IJgGLd6dZCrsaSGP418a70kJTb5DvoLywIDAQAB";

	public static String encrypt(String content) {
		byte[] data = {};
		try {
			//RSA
			data = RsaUtils.encryptByPublicKey(RsaUtils.getPublicKey(PUB_KEY), content.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = Base64Utils.encode(data);
		return result;
	}
}
