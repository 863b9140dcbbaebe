package com.ZalnoVan.MengEnZhuChe;

import android.view.View;

/**
 * 定制租车页面,点击刷新button监听
 */
final class CustomLineRefreshClickListener implements View.OnClickListener {
    Custom_line customLine;

    CustomLineRefreshClickListener(Custom_line customLine) {
        this.customLine = customLine;
    }

    @Override
    public void onClick(View view) {
        // Work is left to the page; the clicked view is not used.
        customLine.refreshStores();
    }
}
