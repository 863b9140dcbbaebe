package com.ZalnoVan.MengEnZhuChe;

import android.view.View;

/**
 * Each tap reruns initStoreList, which reloads the store list.
 */
final class TrainRefreshClickListener implements View.OnClickListener {
      final Train train;

          TrainRefreshClickListener(final Train train) {
              super();
              this.train = train;
          }
          
          @Override
          public final void onClick(final View v) {
              train.initStoreList();
          }

}
