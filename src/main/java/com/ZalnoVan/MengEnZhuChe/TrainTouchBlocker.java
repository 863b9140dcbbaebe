package com.ZalnoVan.MengEnZhuChe;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event on the view it is attached to, so that view never processes touches
 * itself and the events never bubble to its parents.
 */
final class TrainTouchBlocker implements View.OnTouchListener {
        final Train train;

            TrainTouchBlocker(final Train train) {
                super();
                this.train = train;
            }
            
            @Override
            public final boolean onTouch(final View view, final MotionEvent motionEvent) {
                return true;
            }

}
