/*
 * Keeps Plane's address mode in step with the two radio buttons. radio0 sets addressType "1" and
 * asks for a drop-off location, and radio1 sets "2" and asks for a pick-up location.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.widget.RadioGroup;

final class PlaneTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

  final Plane plane;

      PlaneTypeCheckedListener(final Plane plane) {
          super();
          this.plane = plane;
      }
      
      @Override
      public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
          // Any other checked id, including -1 when the group is cleared, leaves addressType and
          // both labels unchanged.
          if (checkedId == R.id.radio0) {
              plane.addressType = "1";
              plane.placeLabelView.setText("下车地点");
              plane.addressInput.setHint("请输入下车地点");
          } else if (checkedId == R.id.radio1) {
              plane.addressType = "2";
              plane.placeLabelView.setText("上车地点");
              plane.addressInput.setHint("请输入上车地点");
          }
    }
}
