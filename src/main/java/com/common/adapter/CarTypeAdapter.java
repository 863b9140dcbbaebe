/*
 * Lists car types, filling each car_type_item row from a map of strings and loading its picture
 * through the shared image loader. The mode given at construction picks which keys fill the title,
 * description and price lines. The price note and the picture are set in every mode. Pictures are
 * cached in memory and on disk, and a shared listener fades each URL in only the first time it is
 * shown.
 */
package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ZalnoVan.MengEnZhuChe.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CarTypeAdapter extends SimpleAdapter 
{	
	private List data = new ArrayList();
	private LayoutInflater inflater;
	private Context context;
	private ImageLoader imageLoader;
	/**
	 * One listener instance serves every row, and its record of shown URLs is static, so it is
	 * also shared with every other adapter that uses it.
	 */
	private ImageLoadingListener displayListener = new FadeInDisplayListener();
	DisplayImageOptions imageOptions;
	private String mode;
	
	public CarTypeAdapter(Context context, List data, String mode) 
	{
		super(context, data, R.layout.car_type_item, null, null);
		this.data = data;
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		imageLoader = ImageLoader.getInstance();
		// Built once and reused for every row: images are cached in memory and on disk, and EXIF
		// orientation is applied when decoding.
		imageOptions = new Builder().cacheInMemory(true)
									.cacheOnDisk(true)
									.considerExifParams(true)
									.displayer(new SimpleBitmapDisplayer())
									.build();
		
		this.mode = mode;
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) 
	{
		if (view == null)
			view = inflater.inflate(R.layout.car_type_item, parent, false);
		
		ImageView picView = (ImageView) view.findViewById(R.id.pic_iv);
		TextView titleView = (TextView) view.findViewById(R.id.title_tv);
		TextView descView = (TextView) view.findViewById(R.id.desc_tv);
		TextView priceView = (TextView) view.findViewById(R.id.price_tv);
		TextView priceDescView = (TextView) view.findViewById(R.id.price_desc_tv);
		
		String typename = (String) ((Map) data.get(position)).get("typename");
		String brand = (String) ((Map) data.get(position)).get("brand");
		String image = (String) ((Map) data.get(position)).get("image");
		String price = (String) ((Map) data.get(position)).get("price");
		String pricetxt = (String) ((Map) data.get(position)).get("pricetxt");
		String title = (String) ((Map) data.get(position)).get("title");
		String typetxt = (String) ((Map) data.get(position)).get("typetxt");
		
		// Mode "1" shows brand and title with a daily rate, while "2", "3" or "4" show type name
		// and type text with an estimated cost. For price "300" the price line is the label, a
		// newline, then "300" and the unit. Any other mode leaves these three views as they were,
		// which on a recycled row means the earlier row's text.
		if (mode.equalsIgnoreCase("1"))
		{
			titleView.setText(brand);
			descView.setText(title);
			priceView.setText("日均:\n" + price + "元");
		}
		else if (mode.equalsIgnoreCase("2") || mode.equalsIgnoreCase("3") || mode.equalsIgnoreCase("4"))
		{
			titleView.setText(typename);
			descView.setText(typetxt);
			priceView.setText("预估费用:\n" + price + "元");
		}
		
		priceDescView.setText(pricetxt);
		
		// ImageLoader.getInstance() returns the same singleton already held in imageLoader.
		ImageLoader.getInstance().displayImage(image, picView, imageOptions, displayListener);
		
		return view;
	}
}
