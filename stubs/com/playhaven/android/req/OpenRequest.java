// Stand-in for the PlayHaven ad SDK's open request (not served here): logs it.
package com.playhaven.android.req;

import android.content.Context;
import android.util.Log;

public class OpenRequest {
	public void send(Context context) {
		Log.i("PlayHaven", "open");
	}
}
