/*
 * Handles a tap on a city row. It finds the server entry with the same name and reads that city's
 * coordinates from the local city.sqlite table. It then returns the name, id and coordinates to
 * the caller as the activity result and closes the screen.
 */
package com.dm.sortlistview;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.ZalnoVan.MengEnZhuChe.DatabaseManager;

import java.util.HashMap;

final class CityClickListener implements OnItemClickListener{

	final Shift_city activity;
	CityClickListener(Shift_city aActivity){
		this.activity = aActivity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
		String cityName = ((City) activity.adapter.getItem(position)).getName();
		for (int i=0; i<activity.cityData.size(); i++) 
		{
			HashMap map = (HashMap) activity.cityData.get(i);
			String cityCode  = (String)map.get("name");
			String cityTag = (String)map.get("id");
				// Only the first matching name is handled; the loop breaks even when the database
				// has no row, and the screen then stays open.
				if(cityCode.equalsIgnoreCase(cityName)){
 					DatabaseManager.init(activity.getApplication());
 					SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase("city.sqlite");
 					Cursor cursor = sqLiteDatabase.rawQuery("select * from city where city_name=?", new String[]{cityName});
 					if (cursor.moveToNext()) {
 						// Columns 3 and 4 are read as latitude and longitude, so this depends on
 						// the column order of the city table.
 						String lat = cursor.getString(3);
 						String lon = cursor.getString(4);
 						Intent intent = new Intent();
						intent.putExtra("lat", lat);
						intent.putExtra("lon", lon);
						intent.putExtra("city_name", cityName);
						intent.putExtra("city_id", cityTag);
						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
 					}
 					cursor.close();
 					break;
				}
		}
	}

}
