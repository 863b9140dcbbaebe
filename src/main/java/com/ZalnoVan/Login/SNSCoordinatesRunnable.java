package com.ZalnoVan.Login;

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
		owner.longitude = owner.location.getLongitude()+"";
		owner.latitude = owner.location.getLatitude()+"";
		owner.runOnUiThread(new SNSPostRunnable(this));
	}
}
