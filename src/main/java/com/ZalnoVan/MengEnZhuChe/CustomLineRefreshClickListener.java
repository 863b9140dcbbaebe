package com.ZalnoVan.MengEnZhuChe;

import android.view.View;

/**
 * 定制租车页面,点击用车时间,弹出时间选择对话框
 */
final class CustomLineRefreshClickListener implements View.OnClickListener {
    Custom_line customLine;

    CustomLineRefreshClickListener(Custom_line customLine) {
        this.customLine = customLine;
    }

    @Override
    public void onClick(View view) {
        // A tap on the use-time field opens the date-time dialog; the clicked view is not used.
        customLine.showDateTimeDialog();
    }
}
