package com.ZalnoVan.MengEnZhuChe;

import android.content.Intent;
import android.view.View;

import com.dm.sortlistview.Shift_city;

/**
 * Opens the Shift_city activity with startActivityForResult. The answer arrives in Train's
 * onActivityResult tagged with request code 111, so that method has to check for the same value.
 */
final class TrainShiftCityClickListener implements View.OnClickListener {
        
        final Train train;

            TrainShiftCityClickListener(final Train train) {
                super();
                this.train = train;
            }
            
            @Override
            public final void onClick(final View v) {
                Intent intent = new Intent(train, Shift_city.class);
                train.startActivityForResult(intent, 111);
            }

}
