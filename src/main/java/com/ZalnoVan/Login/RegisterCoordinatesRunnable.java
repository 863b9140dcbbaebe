/*
 * Worker-thread step of the RegisterDetails submit: turns the stored fix into longitude and
 * latitude strings when there is one, then posts RegisterPostRunnable to the UI thread to request
 * the key.
 */
package com.ZalnoVan.Login;

import com.baidu.location.BDLocation;

final class RegisterCoordinatesRunnable implements Runnable
{
	final RegisterDetails owner;
	
	RegisterCoordinatesRunnable(RegisterDetails owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		// no fix yet, or none: the position stays empty
		BDLocation location = owner.location;
		if (location != null) {
			owner.longitude = location.getLongitude()+"";
			owner.latitude = location.getLatitude()+"";
		}
		owner.runOnUiThread(new RegisterPostRunnable(this));
	}
}
