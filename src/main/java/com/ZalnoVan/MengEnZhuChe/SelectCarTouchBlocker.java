package com.ZalnoVan.MengEnZhuChe;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for Select_car_by_myself that returns true for every event, consuming it, so the
 * view it is attached to never runs its own touch handling and parents receive nothing.
 */
final class SelectCarTouchBlocker implements View.OnTouchListener {
          final Select_car_by_myself selectCarByMyself;
          
              SelectCarTouchBlocker(final Select_car_by_myself selectCarByMyself) {
                  super();
                  this.selectCarByMyself = selectCarByMyself;
              }
              
              @Override
              public final boolean onTouch(final View view, final MotionEvent motionEvent) {
                  return true;
              }
}
