package com.ZalnoVan.MengEnZhuChe;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Background job that asks an Alipay PayTask bound to Order_details whether an account exists,
 * then posts that Boolean to the activity's handler as a message with what 2.
 */
final class OrderDetailsAccountCheck implements Runnable {

  final Order_details orderDetails;

      OrderDetailsAccountCheck(final Order_details orderDetails) {
          super();
          this.orderDetails = orderDetails;
      }
              
      @Override
      public final void run() {
          PayTask payTask = new PayTask(orderDetails);
          boolean isExist = payTask.checkAccountIfExist();
          
          Message msg = new Message();
          msg.what = 2;
          msg.obj = isExist;
          orderDetails.handler.sendMessage(msg);
      }
}
