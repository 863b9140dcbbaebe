package com.ZalnoVan.Login;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class LoginLocationListener implements BDLocationListener {
    final Login owner;

    public LoginLocationListener(Login owner){
    	this.owner = owner;
    }
	
	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		if(bdLocation == null)
		{
			owner.snsUid = "";
			owner.snsName = "";
			owner.snsToken = "";
			owner.snsId = "";
			Login.validateAndLogin(owner);
		} else{
			owner.snsId = bdLocation.getCity();
			owner.snsToken = bdLocation.getProvince();
			owner.locationClient.stop();
			owner.location = bdLocation;
			Thread thread = new Thread(new LoginCoordinatesRunnable(this));
			thread.start();
		}
	}
}
