package com.bridevo.iqarena.helpers;

import java.util.LinkedList;

/**
 * Keeps the listeners that want to hear of a Facebook login.
 */
public class SessionEvents {
	private static LinkedList<AuthListener> mAuthListeners = new LinkedList<AuthListener>();

	public static void addAuthListener(AuthListener listener) {
		mAuthListeners.add(listener);
	}

	public interface AuthListener {
		void onAuthSucceed();

		void onAuthFail(String error);
	}
}
