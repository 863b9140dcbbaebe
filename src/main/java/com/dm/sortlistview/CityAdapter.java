/*
 * Feeds a list of City objects, expected in letter order, to a ListView and shows a letter header
 * above the first city of each letter group. Section numbers are letter character codes, so
 * section 'B' is 66. getView compares each row's position with the first position of its section
 * to decide whether to show the header.
 */
package com.dm.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ZalnoVan.MengEnZhuChe.R;

import java.util.List;

/**
 * 这个类是用来显示城市的 listview 的
 */
public final class CityAdapter extends BaseAdapter implements SectionIndexer {
	private Context context;
	/**
	 * Raw list whose every element is cast to City when read, so any other element type throws
	 * ClassCastException.
	 */
	private List cities = null;
	
	public CityAdapter(Context ctx, List list) {
		this.context = ctx;
		this.cities = list;
	}

	@Override
	public final int getCount() {
		return cities.size();
	}

	@Override
	public final Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getPositionForSection(int section) {
		// Linear scan that returns the first index whose uppercased letter begins with the section
		// code, or -1 when no city matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = ((City) cities.get(i)).getLetter()
					.toUpperCase();
			char firstChar = sortStr.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public final int getSectionForPosition(int position) {
		return ((City) cities.get(position)).getLetter().charAt(0);
	}

	@Override
	public final Object[] getSections()
	{
		return null;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		City city = (City) cities.get(position);
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.city_item, null);
			vh.title = (TextView) convertView.findViewById(R.id.title);
			vh.catalog = (TextView) convertView
					.findViewById(R.id.catalog);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// With cities lettered A, B, B, position 1 finds section 'B' first at index 1 and shows
		// the header; position 2 also maps to index 1, so its header is hidden.
		int section = getSectionForPosition(position);

		if (position == getPositionForSection(section)) {
			vh.catalog.setVisibility(View.VISIBLE);
			vh.catalog.setText(city.getLetter());
		} else {
			vh.catalog.setVisibility(View.GONE);
		}

		vh.title.setText(((City) cities.get(position)).getName());

		return convertView;
	}
}
