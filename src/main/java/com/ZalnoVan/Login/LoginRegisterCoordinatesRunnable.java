/*
 * Worker-thread step of Login's registration path: copies the stored fix's coordinates into
 * strings, then posts LoginRegisterPostRunnable to the UI thread; Login.location must already be
 * set.
 */
package com.ZalnoVan.Login;

final class LoginRegisterCoordinatesRunnable implements Runnable
{
	final LoginRegisterLocationListener owner;
	
	LoginRegisterCoordinatesRunnable(LoginRegisterLocationListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.owner.longitude = owner.owner.location.getLongitude()+"";
		owner.owner.latitude = owner.owner.location.getLatitude()+"";
		owner.owner.runOnUiThread(new LoginRegisterPostRunnable(this));
	}
}
