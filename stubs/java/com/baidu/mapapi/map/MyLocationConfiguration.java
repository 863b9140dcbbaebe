// Stand-in for the Baidu map SDK's location layer settings.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	public enum LocationMode {
		NORMAL, FOLLOWING, COMPASS
	}

	/**
	 * All three arguments are ignored, unlike the Baidu configuration, which keeps them.
	 */
	public MyLocationConfiguration(LocationMode mode, boolean enableDirection,
			BitmapDescriptor customMarker) {
	}
}
