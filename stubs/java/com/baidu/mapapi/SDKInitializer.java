// Stand-in for the Baidu map SDK (a renderer that is not served as a jar): nothing to initialise.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	/**
	 * Does nothing in this stub; the Baidu SDK sets up its map engine here.
	 */
	public static void initialize(Context context) {
	}
}
