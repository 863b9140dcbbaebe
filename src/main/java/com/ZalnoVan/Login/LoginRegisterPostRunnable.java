/*
 * Runs on the UI thread after LoginRegisterCoordinatesRunnable has set the coordinates: builds a
 * RegisterKeyRequest on Login's context and queue, makes Login its callback and sends the
 * listener's account fields with Login's location strings.
 */
package com.ZalnoVan.Login;

import com.api.request.RegisterKeyRequest;

final class LoginRegisterPostRunnable implements Runnable
{
	final LoginRegisterCoordinatesRunnable owner;
	
	LoginRegisterPostRunnable(LoginRegisterCoordinatesRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		RegisterKeyRequest getkey=new RegisterKeyRequest(owner.owner.owner.getApplicationContext(), owner.owner.owner.requestQueue);
		getkey.setCallback(owner.owner.owner);
		getkey.requestKey(owner.owner.snsId, owner.owner.snsType, owner.owner.owner.city, owner.owner.owner.province, owner.owner.owner.longitude, owner.owner.owner.latitude, owner.owner.nickname, owner.owner.gender, owner.owner.figureUrl);
	}
}
