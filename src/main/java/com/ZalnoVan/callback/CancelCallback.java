/*
 * Single-method listener notified when an operation is cancelled.
 */
package com.ZalnoVan.callback;

public interface CancelCallback {
	void onCancel();
}
