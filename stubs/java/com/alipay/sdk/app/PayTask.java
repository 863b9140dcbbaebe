// Stand-in for the Alipay SDK (billing): it always answers unpaid (the user left the payment)
// and that no Alipay account exists on the device.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String payInfo) {
		// Always cancelled; Alipay's SDK actually pays.
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	public boolean checkAccountIfExist() {
		return false;
	}
}
