package com.ZalnoVan.Login;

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
		owner.longitude = owner.location.getLongitude()+"";
		owner.latitude = owner.location.getLatitude()+"";
		owner.runOnUiThread(new RegisterPostRunnable(this));
	}
}
