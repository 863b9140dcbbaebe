package com.ZalnoVan.MengEnZhuChe;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Calls Alipay's blocking pay() with payInfo off the calling thread and hands the raw result
 * string to Order_succ's handler as a what-1 message, which OrderSuccHandler turns into a toast.
 */
final class OrderSuccPayTask implements Runnable {

  final Order_succ orderSucc;
  private final  String payInfo;
  OrderSuccPayTask(Order_succ succ, final String payInfo) {
      super();
      orderSucc = succ;
      this.payInfo = payInfo;
  }
  
  @Override
  public final void run() {
      PayTask alipay = new PayTask(orderSucc);
      String result = alipay.pay(payInfo);
      Message msg = new Message();
      msg.what = 1;
      msg.obj = result;
      orderSucc.handler.sendMessage(msg);
  }
}
