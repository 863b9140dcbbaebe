/*
 * Spinner listener that copies the chosen airport entry of a Train screen into its airdromeId and
 * trainName, in the same way the Plane listener fills flightName.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class TrainAirdromeSelectedListener implements AdapterView.OnItemSelectedListener {

  final Train train;

      TrainAirdromeSelectedListener(final Train train) {
          super();
          this.train = train;
      }
      
          @Override
          public final void onItemSelected(final AdapterView adapterView, final View view,
          final int position, final long id) {
              // position indexes airdromeList directly, so the spinner's adapter must wrap that
              // same list in the same order.
              HashMap<String, String> airdrome = (HashMap<String, String>) train.airdromeList.get(position);
              // A missing "id" key stores null rather than throwing.
              train.airdromeId = airdrome.get("id");
              // trainName takes the entry's "address", the same text the spinner shows.
              train.trainName = airdrome.get("address");
          }
          
          /**
           * Deselection keeps both previous values.
           */
          @Override
          public final void onNothingSelected(final AdapterView parent){
              
          }

}
