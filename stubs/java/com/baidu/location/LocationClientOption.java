// Stand-in for the Baidu location SDK's options; the stand-in client needs none of them.
package com.baidu.location;

/**
 * Every setter here ignores its argument, unlike the Baidu option, which keeps each value for the
 * client.
 */
public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String type) {
	}

	public void setScanSpan(int millis) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}

	public void setOpenGps(boolean openGps) {
	}
}
