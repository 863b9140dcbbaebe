package com.ZalnoVan.MengEnZhuChe;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that consumes every event it receives, so the view it is set on never runs its
 * own touch handling and no event bubbles up to parent views.
 */
final class CustomLineTouchBlocker implements View.OnTouchListener {

  final Custom_line customLine;

      CustomLineTouchBlocker(final Custom_line customLine) {
          super();
          this.customLine = customLine;
      }
      
      @Override
      public final boolean onTouch(final View view, final MotionEvent motionEvent) {
          return true;
      }

}
