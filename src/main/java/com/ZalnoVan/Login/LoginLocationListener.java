/*
 * Receives location results for Login. A null result blanks longitude, latitude, province and city
 * and calls Login.validateAndLogin at once; otherwise city, province and the fix are stored, the
 * client is stopped and LoginCoordinatesRunnable runs on a new thread to finish the coordinates.
 */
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
			owner.longitude = "";
			owner.latitude = "";
			owner.province = "";
			owner.city = "";
			Login.validateAndLogin(owner);
		} else{
			owner.city = bdLocation.getCity();
			owner.province = bdLocation.getProvince();
			owner.locationClient.stop();
			owner.location = bdLocation;
			Thread thread = new Thread(new LoginCoordinatesRunnable(this));
			thread.start();
		}
	}
}
