/*
 * Stores location results on SNSRegisterDetails for the register button's worker thread to read.
 * Every result, null included, stops the client and replaces location; a null one also blanks the
 * coordinate strings.
 */
package com.ZalnoVan.Login;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class SNSLocationListener implements BDLocationListener {
    final SNSRegisterDetails owner;

    public SNSLocationListener(SNSRegisterDetails owner){
    	this.owner = owner;
    }
	
	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		// a fix without an address leaves city and province empty
		if(bdLocation != null && bdLocation.getCity() != null)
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
