// Stand-in for the PlayHaven ad SDK (not served here): logs what it is asked.
package com.playhaven.android;

import android.content.Context;
import android.util.Log;

public class PlayHaven {
	public static void configure(Context context, int token, int secret) throws PlayHavenException {
		Log.i("PlayHaven", "configure " + context.getString(token));
	}
}
