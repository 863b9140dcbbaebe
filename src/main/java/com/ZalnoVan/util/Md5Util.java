/*
 * Hashes a string with MD5 and renders the digest as 32 lowercase hex characters; callers
 * uppercase the result for request signs.
 */
package com.ZalnoVan.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具
 */
public final class Md5Util {

	/**
	 * 计算字符串的MD5(小写十六进制)，算法不可用时返回原字符串
	 */
	public static String md5(String string) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(
					string.getBytes());
			StringBuffer hex = new StringBuffer("");
			for (int i = 0; i < hash.length; i++) {
				// Bytes below 0x10 get a leading zero so every byte yields two digits; for
				// example, 0x0a becomes "0a", not "a".
				if ((0xFF & hash[i]) < 0x10) {
					hex.append("0"
							+ Integer.toHexString((0xFF & hash[i])));
				} else {
					hex.append(Integer.toHexString(0xFF & hash[i]));
				}
			}
			string = hex.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return string;
	}
	
}
