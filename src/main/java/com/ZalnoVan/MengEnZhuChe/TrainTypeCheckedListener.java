package com.ZalnoVan.MengEnZhuChe;

import android.widget.RadioGroup;

/**
 * Keeps Train's address mode in step with the two radio buttons: radio0 sets addressType "1" and
 * labels the field as the drop-off location, and radio1 sets "2" and labels it as the pick-up
 * location.
 */
final class TrainTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
      final Train train;

          TrainTypeCheckedListener(final Train train) {
              super();
              this.train = train;
          }
          
          @Override
          public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
              // A checked id matching neither button, such as -1 after clearCheck, changes
              // nothing.
              if (checkedId == R.id.radio0) {
                  train.addressType = "1";
                  train.placeLabelView.setText("下车地点");
                  train.addressInput.setHint("请输入下车地点");
              } else if (checkedId == R.id.radio1) {
                  train.addressType = "2";
                  train.placeLabelView.setText("上车地点");
                  train.addressInput.setHint("请输入上车地点");
              }
          }
}
