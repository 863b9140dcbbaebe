/*
 * Pulls resultStatus out of a raw payment result string. Other fields are ignored, and a null
 * string leaves resultStatus null.
 */
package com.ZalnoVan.pay;

/**
 * 支付宝的支付结果，形如 resultStatus={9000};memo={...};result={...}
 */
public final class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			}
		}
	}

	private static String valueOf(String part, String key) {
		String prefix = key + "={";
		// For "resultStatus={9000}" the prefix is 14 characters long and the closing brace sits at
		// 18, so substring(14, 18) gives "9000".
		return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
