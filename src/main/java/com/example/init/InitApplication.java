/*
 * Runs once at process start to set up push messaging, the exception handler and the image loader,
 * then reads the URL table from the urls.xml asset into Urls. If that asset cannot be read, the
 * error is only logged and startup continues.
 */
package com.example.init;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.example.Handler.ExceptionHandler;
import com.example.tools.Urls;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.IOException;

public class InitApplication extends Application {

	private static final String TAG = "InitApplication";

	@Override
	public void onCreate() {
		  Log.d(TAG, "init application start...");
	       super.onCreate();
	       //JPush
	       JPushInterface.setDebugMode(true); //设置开启日志,发布时请关闭日志
	       JPushInterface.init(this); //初始化 JPush
	       //Exception Handler
	       ExceptionHandler exceptionHandler = ExceptionHandler.getInstance();
	       // Receives the application context, which lives as long as the process.
	       exceptionHandler.init(getApplicationContext());
	       //Image Loader
	       initImageLoader(getApplicationContext());
		try {
			// Reading this asset is the last step; an IOException is only logged.
			Urls.parse(getAssets().open("urls.xml"));
		} catch (IOException e) {
			Log.d(TAG, "Urls.parse error", e);
		}
	}

	public static void initImageLoader(Context context) {
	    // Image loads run below normal thread priority and keep one size of each image in memory.
	    // Disk files are named by an MD5 hash, the disk cache is capped at 50 × 1024 × 1024 =
	    // 52,428,800 bytes, and LIFO order loads the newest requests first.
	    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
	            .threadPriority(Thread.NORM_PRIORITY - 2)
	            .denyCacheImageMultipleSizesInMemory()
	            .diskCacheFileNameGenerator(new Md5FileNameGenerator())
	            .diskCacheSize(50 * 1024 * 1024) // 50 Mb sd卡(本地)缓存的最大值
	            .tasksProcessingOrder(QueueProcessingType.LIFO)
	            .writeDebugLogs()
	            .build();
	    // Initialize ImageLoader with configuration.
	    ImageLoader.getInstance().init(config);
	}
}
