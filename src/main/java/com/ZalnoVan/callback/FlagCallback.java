/*
 * Callback receiving an enabled flag, or a failure notice instead.
 */
package com.ZalnoVan.callback;

/**
 * @Title FlagCallback.java
 * @Package com.ZalnoVan.callback
 */
public interface FlagCallback {
	void setEnabled(Boolean enabledFlag);

	void onFailure();
}
