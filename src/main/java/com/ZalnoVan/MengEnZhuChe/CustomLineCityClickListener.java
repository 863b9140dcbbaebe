/*
 * Click handler for the Custom_line page that opens the Shift_city activity with request code 111,
 * so its result comes back to Custom_line's onActivityResult.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.content.Intent;
import android.view.View;

import com.dm.sortlistview.Shift_city;

final class CustomLineCityClickListener implements View.OnClickListener {
    Custom_line customLine;

    CustomLineCityClickListener(Custom_line customLine) {
        this.customLine = customLine;
    }

    @Override
    public void onClick(View view) {
        // Shift_city跳转代码
        Intent intent = new Intent(customLine, Shift_city.class);
        customLine.startActivityForResult(intent, 111);
    }
}
