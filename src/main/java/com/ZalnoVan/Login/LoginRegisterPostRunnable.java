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
		getkey.requestKey(owner.owner.password, owner.owner.username, owner.owner.owner.snsId, owner.owner.owner.snsToken, owner.owner.owner.snsUid, owner.owner.owner.snsName, owner.owner.nickname, owner.owner.birthday, owner.owner.phone);
	}
}
