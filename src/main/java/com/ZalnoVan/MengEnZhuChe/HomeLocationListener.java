/*
 * Baidu location callback for Home_page: each fix moves the my-location marker on baiduMap and
 * refreshes cityName without its 市 or 县 characters. Only the first fix, tracked by firstLocate,
 * recenters the map and loads stores for the city's id.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * homePage页面, 定位监听
 */
public final class HomeLocationListener implements BDLocationListener {
	Home_page homePage;

	public HomeLocationListener(Home_page homePage) {
		this.homePage = homePage;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// map view 销毁后不在处理新接收的位置
		if (location == null || homePage.mapView == null) {
			return;
		}
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(100).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		homePage.baiduMap.setMyLocationData(locData);
		// 记录当前城市名称 (a fix without an address keeps the name it had)
		if (location.getCity() != null) {
			// replace removes every occurrence, so a 县 anywhere in the name goes too, not only a
			// trailing one.
			homePage.cityName = location.getCity().replace("市", "").replace("县", "");
		}
		if (homePage.firstLocate) {
			// The flag drops before the lookup, so later fixes never recenter or retry, even when
			// no city id was found.
			homePage.firstLocate = false;
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
			homePage.baiduMap.animateMapStatus(mapStatusUpdate);
			// 获取到cityname后刷新该城市的门店
			if (!TextUtils.isEmpty(homePage.cityName)) {
				homePage.cityId = homePage.findCityId(homePage.cityName);
				// An empty or null id from findCityId skips the store load.
				if(!TextUtils.isEmpty(homePage.cityId)){
					homePage.loadStoreList(homePage.cityId);
				}
			}
		}
	}
}
