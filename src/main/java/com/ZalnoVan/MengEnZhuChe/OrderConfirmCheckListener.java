/*
 * Keeps the receipt title and receipt address sections of an Order_confirm screen in step with one
 * compound button: both are shown when it becomes checked and both are set to GONE, taking no
 * layout space, when it is unchecked.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.view.View;
import android.widget.CompoundButton;

final class OrderConfirmCheckListener implements CompoundButton.OnCheckedChangeListener {

	final Order_confirm orderConfirm;

	OrderConfirmCheckListener(Order_confirm order_confirm) {
		orderConfirm = order_confirm;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		if(flag)
		{
			orderConfirm.receiptTitleLayout.setVisibility(View.VISIBLE);
			orderConfirm.receiptAddressLayout.setVisibility(View.VISIBLE);
		} else
		{
			orderConfirm.receiptTitleLayout.setVisibility(View.GONE);
			orderConfirm.receiptAddressLayout.setVisibility(View.GONE);
		}
	}
}
