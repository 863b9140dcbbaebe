// Stand-in for the Baidu map SDK's info window: keeps its content, position and click listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	public final BitmapDescriptor content;
	public final LatLng position;
	public final OnInfoWindowClickListener listener;

	/**
	 * yOffset is ignored here; the Baidu info window is shifted by it.
	 */
	public InfoWindow(BitmapDescriptor content, LatLng position, int yOffset,
			OnInfoWindowClickListener listener) {
		this.content = content;
		this.position = position;
		this.listener = listener;
	}
}
