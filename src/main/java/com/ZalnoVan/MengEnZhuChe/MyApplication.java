/*
 * Sets up process-wide services once at application start: the map SDK, a shared static instance,
 * the image loader configuration, and the app's folder on external storage.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.app.Application;
import android.os.Environment;

import com.ZalnoVan.util.PicPaths;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class MyApplication extends Application{
	public static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		
		// The map SDK must be initialised before any activity inflates a MapView.
		SDKInitializer.initialize(getApplicationContext());
		
		instance=this;
		
		// 获取到配置参数
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		
		ImageLoader.getInstance().init(config);
		
		//创建应用目录
		File folder=new File(Environment.getExternalStorageDirectory() + "/" + PicPaths.appDir);
		// mkdirs also creates any missing parent folders; its result is not checked.
		if( !folder.exists() ){
			folder.mkdirs();
		}
	}
}
