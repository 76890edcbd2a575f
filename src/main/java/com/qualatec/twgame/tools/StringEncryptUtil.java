/*
 * Decrypts Base64 server text with AES and builds MD5 request signatures; both log failures and
 * return "".
 */
package com.qualatec.twgame.tools;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Map;
import java.util.SortedMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 服务器数据的解密和签名
 */
public class StringEncryptUtil {

	/**
	 * AES/ECB/PKCS5Padding解密: data is Base64 text, the key string's bytes are the AES key; "" when
	 * it can't be decrypted (SyncVersion catches only JSONException).
	 */
	public static String decryptStr(String data, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// AES accepts only 16, 24 or 32 key bytes, so any other key length makes init fail and
			// the method return "".
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
			return new String(plain, "UTF-8");
		} catch (Exception e) {
			LogUtils.e("decryptStr:" + e.getMessage());
			return "";
		}
	}

	/**
	 * MD5签名: lower hex MD5 of the k=v pairs joined by &, then &key= and the key.
	 */
	public static String createMd5Sign(String key, SortedMap<String, String> params) {
		StringBuilder sb = new StringBuilder();
		// A SortedMap iterates by ascending key, so {b=2, a=1} with key k signs "a=1&b=2&key=k";
		// an empty map signs just "key=k".
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
		}
		sb.append("key=").append(key);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff and %02x gives exactly two hex digits per byte, so the sign is
				// always 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			LogUtils.e("createMd5Sign:" + e.getMessage());
			return "";
		}
	}
}
