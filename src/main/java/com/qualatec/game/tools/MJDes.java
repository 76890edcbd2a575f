/*
 * Encrypts text to Base64 and back with DES under a fixed key. encrypt turns UTF-8 text into one
 * unbroken Base64 line, and decrypt reverses it and also accepts line breaks in its input.
 */
package com.qualatec.game.tools;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 广告服务器报文的DES加解密: DES/ECB/PKCS5Padding with the SDK's 8-character key, Base64 text.
 */
public class MJDes {
	private static final String KEY = "tw_ad_k8";

	public static String encrypt(String data) throws Exception {
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt(String data) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
	}

	private static Cipher cipher(int mode) throws Exception {
		// A new cipher on each call, so the two methods share no cipher state between threads.
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY.getBytes("UTF-8"), "DES"));
		return cipher;
	}
}
