package com.ZalnoVan.MengEnZhuChe;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Background job that checks through Alipay's PayTask whether an account exists and sends the
 * Boolean to Order_succ's handler with what 2.
 */
final class OrderSuccAccountCheck implements Runnable {

  final Order_succ orderSucc;
  
  OrderSuccAccountCheck(final Order_succ orderSucc) {
      super();
      this.orderSucc = orderSucc;
  }
  
  @Override
  public final void run() {
      PayTask payTask = new PayTask(orderSucc);
      boolean isExist = payTask.checkAccountIfExist();
      
      Message msg = new Message();
      msg.what = 2;
      msg.obj = isExist;
      orderSucc.handler.sendMessage(msg);
  }
}
