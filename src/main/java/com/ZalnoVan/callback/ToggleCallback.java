/*
 * Callback reporting a new checked state, or a failure instead.
 */
package com.ZalnoVan.callback;

public interface ToggleCallback {

	void onToggle(Boolean checked);

	void onFailure();
}
