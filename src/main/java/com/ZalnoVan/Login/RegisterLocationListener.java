package com.ZalnoVan.Login;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class RegisterLocationListener implements BDLocationListener {
    final RegisterDetails owner;

    public RegisterLocationListener(RegisterDetails owner){
    	this.owner = owner;
    }
	
	@Override
	public void onReceiveLocation(BDLocation bdLocation)
	{
		if(bdLocation != null)
		{
			owner.city = bdLocation.getCity();
			owner.province = bdLocation.getProvince();
		}
		if(bdLocation == null)
		{
			owner.longitude = "";
			owner.latitude = "";
		}
		owner.locationClient.stop();
		owner.location = bdLocation;
	}

}
