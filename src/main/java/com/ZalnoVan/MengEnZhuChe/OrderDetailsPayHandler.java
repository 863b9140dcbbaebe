/*
 * Turns messages posted to this Handler into toasts on an Order_details screen. Message 1 carries
 * a raw result string that PayResult parses, and its status picks one of three toasts. Message 2
 * shows its object appended to a fixed prefix. Other codes are ignored.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ZalnoVan.pay.PayResult;

final class OrderDetailsPayHandler extends Handler {
	final Order_details orderDetails;
	
	OrderDetailsPayHandler(Order_details order_details) {
		orderDetails = order_details;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch(message.what)
		{
		case 1:
		{
			PayResult payresult = new PayResult((String)message.obj);
			String resultStatus = payresult.getResultStatus();
			// Statuses "9000" and "8000" each get their own toast. Any other status, including
			// null, since TextUtils.equals treats null as unequal, falls through to the third
			// toast.
			if(TextUtils.equals(resultStatus, "9000"))
			{
				Toast.makeText(orderDetails, "\u652F\u4ED8\u6210\u529F", Toast.LENGTH_SHORT).show();
				break;
			}
			if(TextUtils.equals(resultStatus, "8000"))
			{
				Toast.makeText(orderDetails, "\u652F\u4ED8\u7ED3\u679C\u786E\u8BA4\u4E2D", Toast.LENGTH_SHORT).show();
				break;
			}
			Toast.makeText(orderDetails, "\u652F\u4ED8\u5931\u8D25", Toast.LENGTH_SHORT).show();
			break;
		}
		case 2:
			Toast.makeText(orderDetails, "\u68C0\u67E5\u7ED3\u679C\u4E3A\uFF1A" + message.obj, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
