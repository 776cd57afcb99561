// Stand-in for the Chartboost ad SDK (not served here): logs what it is asked.
package com.chartboost.sdk;

import android.util.Log;

public class Chartboost {
	public static void showInterstitial(String location) {
		Log.i("Chartboost", "showInterstitial " + location);
	}
}
