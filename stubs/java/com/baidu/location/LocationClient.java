// Stand-in for the Baidu location SDK's client (a device): on start it hands its listeners, on
// the main thread, the device's last known position from Android's LocationManager, with city
// and province from Android's Geocoder; null where the device has none.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * This stub ignores the option, so each start gives one fix in Android's raw coordinates; the
	 * Baidu client repeats fixes at the scan span and converts them to the asked coordinate type.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = locate();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private BDLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = null;
		try {
			for (String provider : manager.getAllProviders()) {
				Location candidate = manager.getLastKnownLocation(provider);
				if (candidate != null && (fix == null || candidate.getTime() > fix.getTime())) {
					fix = candidate;
				}
			}
		} catch (SecurityException e) {
			return null;
		}
		if (fix == null) {
			return null;
		}
		String city = null;
		String province = null;
		try {
			List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				city = addresses.get(0).getLocality();
				province = addresses.get(0).getAdminArea();
			}
		} catch (Exception e) {
			// no address for this position
		}
		return new BDLocation(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy(), city, province);
	}
}
