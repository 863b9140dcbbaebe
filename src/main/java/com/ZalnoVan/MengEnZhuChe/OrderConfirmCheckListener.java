package com.ZalnoVan.MengEnZhuChe;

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
			orderConfirm.receiptTitleLayout.setVisibility(0);
			orderConfirm.receiptAddressLayout.setVisibility(0);
		} else
		{
			orderConfirm.receiptTitleLayout.setVisibility(8);
			orderConfirm.receiptAddressLayout.setVisibility(8);
		}
	}
}
