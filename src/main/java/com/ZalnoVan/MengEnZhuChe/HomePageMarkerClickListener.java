/*
 * Marker click handler for the Home_page map: each click builds a centered white text bubble from
 * the marker's trimmed title and shows it as an info window at the marker, replacing
 * homePage.infoWindow.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

/** 
 * homePage页面, 标注点击监听
 */
 final class HomePageMarkerClickListener implements OnMarkerClickListener {
    Home_page homePage;

    HomePageMarkerClickListener(Home_page homePage) {
		this.homePage = homePage;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
        TextView view = new TextView(homePage.getApplicationContext());
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.map_bubble);
        view.setText(marker.getTitle().trim());
        view.setTextColor(Color.WHITE);

        // Each click makes its own close handler, which hides whatever window the map shows.
        OnInfoWindowClickListener listener = new HomePageInfoWindowClickListener(HomePageMarkerClickListener.this);

        LatLng ll = marker.getPosition();
        homePage.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), ll, -67, listener);
        homePage.baiduMap.showInfoWindow(homePage.infoWindow);
        // Returning true marks the click as handled by this listener.
        return true;
    }
}
