package com.dm.sortlistview;

final class SectionScrollListener implements LetterListener{

	final Shift_city activity;
	SectionScrollListener(Shift_city aActivity){
		this.activity = aActivity;
	}
	@Override
	public final void onLetterChanged(String letter) {
		// Before a successful response has built the adapter, or when no city has that letter
		// (-1), the list stays where it is.
		int position = activity.adapter == null ? -1 : activity.adapter.getPositionForSection(letter.charAt(0));
		if(position != -1){
			activity.cityListView.setSelection(position);
		}
	}

}
