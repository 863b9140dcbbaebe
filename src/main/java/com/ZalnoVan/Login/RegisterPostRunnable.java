/*
 * Final UI-thread step of the RegisterDetails submit: starts a KeyRequest on the activity's
 * context and queue with RegisterDetails as its callback.
 */
package com.ZalnoVan.Login;

import com.ZalnoVan.net.KeyRequest;

final class RegisterPostRunnable implements Runnable
{
	final RegisterCoordinatesRunnable owner;
	
	RegisterPostRunnable(RegisterCoordinatesRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		KeyRequest getkey=new KeyRequest(owner.owner.getApplicationContext(), owner.owner.requestQueue);
		getkey.setCallback(owner.owner);
		getkey.requestKey();
	}
}
