/*
 * Touch listener for Order_confirm that consumes each event by returning true, so the view's
 * onTouchEvent is never reached.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.view.MotionEvent;
import android.view.View;

/** 
 * Order_confirm页面, 触摸监听
 */
final class OrderConfirmTouchListener implements View.OnTouchListener {
	Order_confirm orderConfirm;
	
	OrderConfirmTouchListener(Order_confirm orderConfirm) {
		this.orderConfirm = orderConfirm;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}
	
}
