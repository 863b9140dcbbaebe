/*
 * Runnable that, when run, hands the object reached through owner.owner.owner to
 * Login.validateAndLogin.
 */
package com.ZalnoVan.Login;

final class LoginPostRunnable implements Runnable
{
	final LoginCoordinatesRunnable owner;
	
	LoginPostRunnable(LoginCoordinatesRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		Login.validateAndLogin(owner.owner.owner);
	}

}
