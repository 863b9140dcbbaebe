/*
 * Volley error callback for Custom_line requests: it logs the error under the tag TAG and hides
 * the page's progress layout, so a failed request leaves no loader showing.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.util.Log;
import android.view.View;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * 定制租车页面,错误监听
 */
final class CustomLineErrorListener implements ErrorListener {
    Custom_line customLine;

    CustomLineErrorListener(Custom_line customLine) {
        this.customLine = customLine;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("TAG", error.getMessage(), error);
        customLine.progressLayout.setVisibility(View.GONE);
    }

}
