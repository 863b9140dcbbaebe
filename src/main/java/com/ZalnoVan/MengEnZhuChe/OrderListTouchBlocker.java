package com.ZalnoVan.MengEnZhuChe;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that consumes every event, so the view it is attached to never handles touches
 * itself and no event reaches its parents.
 */
final class OrderListTouchBlocker implements View.OnTouchListener {

  final Order_list orderList;

      OrderListTouchBlocker(final Order_list orderList) {
          super();
          this.orderList = orderList;
      }
      
      @Override
      public final boolean onTouch(final View view, final MotionEvent motionEvent) {
          return true;
      }
}
