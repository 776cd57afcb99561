// Stand-in for the PlayHaven ad SDK's full-screen placement (not served here): the activity logs
// its placement and closes at once.
package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class FullScreen extends Activity {
	private static final String PLACEMENT = "placement";

	public static Intent createIntent(Context context, String placement) {
		return new Intent(context, FullScreen.class).putExtra(PLACEMENT, placement);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("PlayHaven", "placement " + getIntent().getStringExtra(PLACEMENT));
		finish();
	}
}
