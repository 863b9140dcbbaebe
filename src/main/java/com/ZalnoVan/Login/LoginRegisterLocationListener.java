package com.ZalnoVan.Login;

import com.api.request.RegisterKeyRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class LoginRegisterLocationListener implements BDLocationListener {
    final Login owner;
    String username, password, nickname, birthday, phone;

    public LoginRegisterLocationListener(Login owner, String username, String password,
			String nickname, String birthday, String phone){
    	this.owner = owner;
    	this.username = username;
    	this.nickname = nickname;
    	this.birthday = birthday;
    	this.phone = phone;
    	this.password = password;
    }
	
	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		if(bdLocation == null)
		{
			owner.snsUid = "";
			owner.snsName = "";
			owner.snsToken = "";
			owner.snsId = "";
			RegisterKeyRequest getkey=new RegisterKeyRequest(owner.getApplicationContext(), owner.requestQueue);
			getkey.setCallback(owner);
			getkey.requestKey(password, username, owner.snsId, owner.snsToken, owner.snsUid, owner.snsName, nickname, birthday, phone);
		}else{
			owner.snsId = bdLocation.getCity();
			owner.snsToken = bdLocation.getProvince();
			owner.locationClient.stop();
			owner.location = bdLocation;
			Thread thread = new Thread(new LoginRegisterCoordinatesRunnable(this));
			thread.start();
		}
	}
}
