/*
 * Binds each row map's "address" value into the title text view of a simple_item row, reusing
 * recycled row views when the list supplies them.
 */
package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ZalnoVan.MengEnZhuChe.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AddressAdapter extends SimpleAdapter
{
	private List items = new ArrayList();
	private LayoutInflater inflater;
	private Context context;
	
	public AddressAdapter(Context context, List data, String[] from, int[] to) 
	{
		super(context, data, R.layout.simple_item, from, to);
		this.items = data;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) 
	{
		// Inflating with the parent and false gives the row the list's layout parameters without
		// attaching it, because the adapter view adds the returned row itself.
		if (view == null)
			view = inflater.inflate(R.layout.simple_item, parent, false);
		
		((TextView) view.findViewById(R.id.title_tv)).setText((String) ((Map) items.get(position)).get("address"));
        
		return view;
	}
}
