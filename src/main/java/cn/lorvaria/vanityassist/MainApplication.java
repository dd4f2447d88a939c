package cn.lorvaria.vanityassist;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the Volley queue that the list fragments send their requests through.
 */
public class MainApplication extends Application {

	public static RequestQueue queue;

	@Override
	public void onCreate() {
		super.onCreate();
		queue = Volley.newRequestQueue(this);
	}
}
