/*
 * On a worker thread, turns Login's stored location into longitude and latitude strings, then
 * posts LoginPostRunnable to the UI thread; Login.location must already be set, as
 * LoginLocationListener does before starting it.
 */
package com.ZalnoVan.Login;

final class LoginCoordinatesRunnable implements Runnable
{
	final LoginLocationListener owner;
	
	LoginCoordinatesRunnable(LoginLocationListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.owner.longitude = owner.owner.location.getLongitude()+"";
		owner.owner.latitude = owner.owner.location.getLatitude()+"";
		owner.owner.runOnUiThread(new LoginPostRunnable(this));
	}
}
