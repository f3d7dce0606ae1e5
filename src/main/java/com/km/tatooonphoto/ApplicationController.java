package com.km.tatooonphoto;

import android.app.Application;

import com.a.a.a.a.b.b;
import com.a.a.b.a.d;
import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.c.e;

/**
 * Process-wide setup that runs before any activity, so the shared image loader that both editing
 * activities fetch with d_2.a() is already configured when they start.
 */
public class ApplicationController extends Application {

	/**
	 * Class name, usable as a log tag.
	 */
	public static final String TAG = ApplicationController.class.getSimpleName();

	private static ApplicationController instance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		e.a(this.getApplicationContext(), "UniversalImageLoader/Cache");

		// Display options applied to every load made through the shared loader configured below.
		c_2 options = new c_2.a()
				.a(R.drawable.ic_launcher)
				.a()
				.b()
				.a(d.EXACTLY)
				.c();

		//Init Universal image loader
		d_2.a().a(new e_2.a(getApplicationContext())
				.a(5)
				.b(4)
				.a()
				.a(new com.a.a.a.b.a.d())
				.a(new com.a.a.a.b.a.b(10 * 1024 * 1024)) //10 mb cache
				.a(new b())
				.a(options).b());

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
