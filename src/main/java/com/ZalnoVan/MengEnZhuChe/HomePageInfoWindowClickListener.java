/*
 * Click handler for the Home_page store bubble: a tap hides the info window, reaching baiduMap
 * through the marker listener that created it.
 */
package com.ZalnoVan.MengEnZhuChe;

import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;

/** 
 * homePage页面, 信息窗口监听
 */
 final class HomePageInfoWindowClickListener implements OnInfoWindowClickListener {
	HomePageMarkerClickListener markerListener;

	HomePageInfoWindowClickListener(HomePageMarkerClickListener markerListener) {
		this.markerListener = markerListener;
	}

	@Override
	public void onInfoWindowClick() {
    	markerListener.homePage.baiduMap.hideInfoWindow();
    }
}
