package com.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ZalnoVan.MengEnZhuChe.R;
import com.e.a.b.d_2;
import com.e.a.b.e_2;
import com.e.a.b.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Renders car type rows from a list of maps. Rows are inflated and filled here, so SimpleAdapter's
 * from/to binding is passed as null.
 */
public final class CarTypeAdapter extends SimpleAdapter 
{	
	private List data = new ArrayList();
	private LayoutInflater inflater;
	private Context context;
	private f_2 imageLoader;
	private com.e.a.b.f.a_2 displayListener = new FadeInDisplayListener();
	d_2 imageOptions;
	private String mode;
	
	public CarTypeAdapter(Context context, List data, String mode) 
	{
		super(context, data, R.layout.car_type_item, null, null);
		this.data = data;
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		imageLoader = f_2.a();
		imageOptions = new e_2().a()
									.b()
									.c()
									.d()
									.e()
									.a(new com.e.a.b.c.c())
									.f();
		
		this.mode = mode;
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) 
	{
		// Inflates only when no recycled row is passed in.
		if (view == null)
			view = inflater.inflate(R.layout.car_type_item, parent, false);
		
		ImageView picView = (ImageView) view.findViewById(R.id.pic_iv);
		TextView titleView = (TextView) view.findViewById(R.id.title_tv);
		TextView descView = (TextView) view.findViewById(R.id.desc_tv);
		TextView priceView = (TextView) view.findViewById(R.id.price_tv);
		TextView priceDescView = (TextView) view.findViewById(R.id.price_desc_tv);
		
		((Map) data.get(position)).get("id");
		// Values are cast to String, so a map holding another type for these keys throws
		// ClassCastException.
		String typename = (String) ((Map) data.get(position)).get("typename");
		((Map) data.get(position)).get("ml");
		String brand = (String) ((Map) data.get(position)).get("brand");
		((Map) data.get(position)).get("model");
		String image = (String) ((Map) data.get(position)).get("image");
		String price = (String) ((Map) data.get(position)).get("price");
		String pricetxt = (String) ((Map) data.get(position)).get("pricetxt");
		String title = (String) ((Map) data.get(position)).get("title");
		String typetxt = (String) ((Map) data.get(position)).get("typetxt");
		((Map) data.get(position)).get("storeid");
		((Map) data.get(position)).get("storename");
		
		// mode must not be null. For example, price "200" in mode 1 shows 日均:\n200元.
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
		
		// Every row shares one listener, which fades an image in only the first time its URL is
		// shown.
		f_2.a().a(image, picView, imageOptions, displayListener);
		
		return view;
	}
}
