// Stand-in for the old Facebook Android SDK (sign-in and sharing are not rebuilt here): opens no
// web dialog, logs the action and its parameters, and answers as a user closing the dialog would.
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Facebook {
	private String mAppId;

	public Facebook(String appId) {
		mAppId = appId;
	}

	// The stand-in signs no one in, so the restored session is not kept.
	public void setAccessToken(String token) {
	}

	public void setAccessExpires(long time) {
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		Log.i("Facebook", mAppId + " " + action + " " + parameters);
		listener.onCancel();
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
