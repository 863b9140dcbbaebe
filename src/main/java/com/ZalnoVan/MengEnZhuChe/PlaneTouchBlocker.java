package com.ZalnoVan.MengEnZhuChe;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event, so the view it is set on never handles touches itself and nothing
 * bubbles to its parents.
 */
final class PlaneTouchBlocker implements View.OnTouchListener {
  
  final Plane plane;

      PlaneTouchBlocker(final Plane plane) {
          super();
          this.plane = plane;
      }
      
      @Override
      public final boolean onTouch(final View view, final MotionEvent motionEvent) {
          return true;
      }
}
