/*
 * Callback receiving a fetched list with a success flag; failures pass null.
 */
package com.ZalnoVan.callback;

import java.util.List;

public interface ListCallback {

	/**
	 * 获取到列表后的回调
	 */
	void onResult(List dataList, Boolean isSuccess);
}
