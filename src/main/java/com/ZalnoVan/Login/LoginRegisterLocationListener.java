/*
 * Location callback that carries account details from its constructor to a RegisterKeyRequest with
 * Login as callback. A null result sends the request at once with empty city, province and
 * coordinates; a real one stores city, province and the fix, stops the client and leaves the send
 * to LoginRegisterCoordinatesRunnable and then LoginRegisterPostRunnable.
 */
package com.ZalnoVan.Login;

import com.api.request.RegisterKeyRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class LoginRegisterLocationListener implements BDLocationListener {
    final Login owner;
    /**
     * Held until a location arrives, then passed unchanged as requestKey arguments.
     */
    String snsType, snsId, nickname, gender, figureUrl;

    public LoginRegisterLocationListener(Login owner, String snsType, String snsId,
			String nickname, String gender, String figureUrl){
    	this.owner = owner;
    	this.snsType = snsType;
    	this.nickname = nickname;
    	this.gender = gender;
    	this.figureUrl = figureUrl;
    	this.snsId = snsId;
    }
	
	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		if(bdLocation == null)
		{
			owner.longitude = "";
			owner.latitude = "";
			owner.province = "";
			owner.city = "";
			RegisterKeyRequest getkey=new RegisterKeyRequest(owner.getApplicationContext(), owner.requestQueue);
			getkey.setCallback(owner);
			getkey.requestKey(snsId, snsType, owner.city, owner.province, owner.longitude, owner.latitude, nickname, gender, figureUrl);
		}else{
			owner.city = bdLocation.getCity();
			owner.province = bdLocation.getProvince();
			owner.locationClient.stop();
			owner.location = bdLocation;
			Thread thread = new Thread(new LoginRegisterCoordinatesRunnable(this));
			thread.start();
		}
	}
}
