/*
 * Configures the Universal Image Loader singleton once per process in onCreate and keeps a static
 * reference to the application object. The display defaults show the launcher icon while an image
 * loads, cache results both in memory and on disk, and scale with ImageScaleType.EXACTLY. The
 * loader itself runs five worker threads, keeps one decoded size per image in memory, and names
 * disk cache files by MD5 hash.
 */
package com.km.tatooonphoto;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * Process-wide setup that runs before any activity, so the shared image loader that both editing
 * activities fetch with ImageLoader.getInstance() is already configured when they start.
 */
public class ApplicationController extends Application {

	public static final String TAG = ApplicationController.class.getSimpleName();

	private static ApplicationController instance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		StorageUtils.getOwnCacheDirectory(this.getApplicationContext(), "UniversalImageLoader/Cache");

		// threadPriority(4) below sits one step under Thread.NORM_PRIORITY (5), so loading threads
		// yield to normal-priority work. denyCacheImageMultipleSizesInMemory removes an earlier
		// cached size of the same image when a new size is stored, instead of keeping both.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();

		//Init Universal image loader
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPoolSize(5)
				.threadPriority(4)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.memoryCache(new LruMemoryCache(10 * 1024 * 1024)) //10 mb cache
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.defaultDisplayImageOptions(options).build());

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
