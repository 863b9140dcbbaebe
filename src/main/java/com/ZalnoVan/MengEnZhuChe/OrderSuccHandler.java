package com.ZalnoVan.MengEnZhuChe;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ZalnoVan.pay.PayResult;

/**
 * Receives messages on the Order_succ activity and shows each outcome as a short toast: what 1
 * carries OrderSuccPayTask's raw result string, and what 2 carries OrderSuccAccountCheck's
 * Boolean.
 */
final class OrderSuccHandler extends Handler {
  
  final Order_succ orderSucc;
  
      OrderSuccHandler(final Order_succ orderSucc) {
          super();
          this.orderSucc = orderSucc;
      }
    
      @Override
      public final void handleMessage(final Message msg) {
          switch (msg.what) {
              case 1: {
                  PayResult payResult = new PayResult((String) msg.obj);
                 
                  String resultStatus = payResult.getResultStatus();
                 
                  // Status "9000" gives the payment-succeeded toast and "8000" the
                  // result-being-confirmed toast. Any other status, including null, gives the
                  // failure toast, because TextUtils.equals accepts null.
                  if (TextUtils.equals(resultStatus, "9000"))
                      Toast.makeText(orderSucc, "支付成功", Toast.LENGTH_SHORT).show();
                  else if (TextUtils.equals(resultStatus, "8000"))
                      Toast.makeText(orderSucc, "支付结果确认中",Toast.LENGTH_SHORT).show();
                  else
                      Toast.makeText(orderSucc,"支付失败",Toast.LENGTH_SHORT).show();
                  break;
              }
              case 2: {
                  // The object is joined as text, so a Boolean appears as true or false.
                  Toast.makeText(orderSucc, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                  break;
              }
              // Any other what value is ignored.
              default:
                  break;
          }
      }

}
