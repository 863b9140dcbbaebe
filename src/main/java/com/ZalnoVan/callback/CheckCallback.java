/*
 * Callback delivering one Boolean outcome; PasswordRequest reports its result through it.
 */
package com.ZalnoVan.callback;

/**
 * @Title CheckCallback.java
 * @Package com.ZalnoVan.callback
 */
public interface CheckCallback {

	void onChecked(Boolean checked);

}
