/*
 * Callback contract reporting whether an asynchronous action succeeded or failed.
 */
package com.ZalnoVan.callback;

public interface ActionCallback {
	void onSuccess();

	void onFailure();
}
