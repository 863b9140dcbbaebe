package com.ZalnoVan.Login;

final class LoginDateUpdateRunnable implements Runnable
{
	final LoginCoordinatesRunnable owner;
	
	LoginDateUpdateRunnable(LoginCoordinatesRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		Login.validateAndLogin(owner.owner.owner);
	}

}
