package com.ZalnoVan.MengEnZhuChe;

import android.view.View;

/**
 * Each tap on the use-time field opens the date-time dialog.
 */
final class TrainRefreshClickListener implements View.OnClickListener {
      final Train train;

          TrainRefreshClickListener(final Train train) {
              super();
              this.train = train;
          }
          
          @Override
          public final void onClick(final View v) {
              Train.showDateTimeDialog(train);
          }

}
