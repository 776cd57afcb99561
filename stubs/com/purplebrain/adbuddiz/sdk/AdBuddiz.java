// Stand-in for the AdBuddiz ad SDK (not served here): logs what it is asked.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.util.Log;

public class AdBuddiz {
	public static void setPublisherKey(String key) {
		Log.i("AdBuddiz", "publisher key " + key);
	}

	public static void cacheAds(Activity activity) {
		Log.i("AdBuddiz", "cacheAds");
	}
}
