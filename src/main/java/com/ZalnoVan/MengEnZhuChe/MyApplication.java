package com.ZalnoVan.MengEnZhuChe;

import android.app.Application;
import android.os.Environment;

import com.ZalnoVan.util.PicPaths;
import com.baidu.mapapi.SDKInitializer;
import com.e.a.b.f_2;
import com.e.a.b.g_2;

import java.io.File;

public class MyApplication extends Application{
	public static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		
		SDKInitializer.initialize(getApplicationContext());
		
		instance=this;
		
		// 获取到配置参数
		g_2 config = new com.e.a.b.h(getApplicationContext())
		.a().b().a(new com.e.a.a.a.b.c())
		.a(com.e.a.b.a.h.LIFO).c().d();
		
		f_2.a().a(config);
		
		//创建应用目录
		File folder=new File(Environment.getExternalStorageDirectory() + "/" + PicPaths.appDir);
		if( !folder.exists() ){
			folder.mkdirs();
		}
	}
}
