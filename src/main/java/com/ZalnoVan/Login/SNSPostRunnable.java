/*
 * UI-thread step after SNSCoordinatesRunnable: starts a KeyRequest on the activity's context and
 * queue with SNSRegisterDetails as its ActionCallback.
 */
package com.ZalnoVan.Login;

import com.ZalnoVan.net.KeyRequest;

final class SNSPostRunnable implements Runnable
{
	final SNSCoordinatesRunnable owner;
	
	SNSPostRunnable(SNSCoordinatesRunnable owner)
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
