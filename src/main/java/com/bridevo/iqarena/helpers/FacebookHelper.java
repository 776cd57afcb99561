/*
 * Posts to a Facebook feed dialog through the Facebook SDK client. The constructor and every
 * shareFacebook call first restore a saved session through SessionStore and register a new
 * LoginFacebookOK listener with SessionEvents, so each call adds another listener. shareFacebook
 * then opens the "feed" dialog with the caller's parameters and reports errors, or a confirmed
 * post, as short toasts.
 */
package com.bridevo.iqarena.helpers;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class FacebookHelper {
	private Context context; 
	private Facebook mFacebook;
	public FacebookHelper(Context context, String appId)
	{
		this.context = context;
	    mFacebook = new Facebook(appId);
	    SessionStore.restore(mFacebook, context);
	    SessionEvents.addAuthListener(new LoginFacebookOK());
	}
	public void shareFacebook(Bundle parameters)
	{
		SessionStore.restore(mFacebook, context);
	    SessionEvents.addAuthListener(new LoginFacebookOK());
		mFacebook.dialog(context, "feed", parameters, new Facebook.DialogListener() {
			@Override
			public void onFacebookError(FacebookError e) {
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();				
			}
			@Override
			public void onError(DialogError e) {
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onComplete(Bundle values) {
				// A completed dialog counts as posted only when a post_id comes back, so no toast
				// is shown without one.
				final String postId = values.getString("post_id");
                if (postId != null) {                              
                    Toast.makeText(context, "Posted to Facebook.", Toast.LENGTH_SHORT).show();						
                } 								
			}
			@Override
			public void onCancel() {
			}
		});
	}
	/**
	 * The class is inner, not static, so it can use the outer context for its toast. Only a failed
	 * login gives any feedback.
	 */
	public class LoginFacebookOK implements SessionEvents.AuthListener
	{
		@Override
		public void onAuthSucceed() {
		}
		@Override
		public void onAuthFail(String error) {
        	Toast.makeText(context, "Login failed. Check your connection", Toast.LENGTH_SHORT).show();
		}
	}
}
