/*
 * Worker-thread step after the SNSRegisterDetails form passes its checks: copies the volatile fix
 * into longitude and latitude strings when one exists, then posts SNSPostRunnable to the UI
 * thread.
 */
package com.ZalnoVan.Login;

import com.baidu.location.BDLocation;

final class SNSCoordinatesRunnable implements Runnable
{
	final SNSRegisterDetails owner;
	
	SNSCoordinatesRunnable(SNSRegisterDetails owner)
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
		owner.runOnUiThread(new SNSPostRunnable(this));
	}
}
