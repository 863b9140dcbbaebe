package com.ZalnoVan.MengEnZhuChe;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Runs an Alipay payment for the given order string off the calling thread, then posts the raw
 * result string to Order_details' handler with what 1, so the result is handled on that handler's
 * thread.
 */
final class OrderDetailsPayTask implements Runnable {
  final Order_details orderDetails;
      private final String payInfo;
          OrderDetailsPayTask(final Order_details orderDetails, final String payInfo) {
              super();
              this.orderDetails = orderDetails;
              this.payInfo = payInfo;
          }
          
          @Override
          public final void run() {
              PayTask alipay = new PayTask(orderDetails);
              // Blocks until the payment flow returns, which is why this runs inside a Runnable.
              String result = alipay.pay(payInfo);
              Message msg = new Message();
              msg.what = 1;
              msg.obj = result;
              orderDetails.handler.sendMessage(msg);
          }
}
