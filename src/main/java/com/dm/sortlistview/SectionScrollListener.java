package com.dm.sortlistview;

final class SectionScrollListener implements LetterListener{

	final Shift_city activity;
	SectionScrollListener(Shift_city aActivity){
		this.activity = aActivity;
	}
	@Override
	public final void onLetterChanged(String letter) {
		// This needs the adapter built by a successful response. -1 means no city has that letter,
		// and the list stays where it is.
		int position = activity.adapter.getPositionForSection(letter.charAt(0));
		if(position != -1){
			activity.cityListView.setSelection(position);
		}
	}

}
