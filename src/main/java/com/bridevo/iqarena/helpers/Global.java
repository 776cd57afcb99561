package com.bridevo.iqarena.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridevo.iqarena.object.QuestionObject;

import java.util.ArrayList;

/**
 * State shared by the screens, the server addresses and small helpers.
 */
public class Global {
	public static boolean isSound = true;
	/**
	 * The questions of the game being played, filled from the database before each game.
	 */
	public static ArrayList<QuestionObject> sQuestions = new ArrayList<QuestionObject>();
	/**
	 * Counts the games that ended, for the interstitial ads.
	 */
	public static int CB_REQUEST = 0;
	public static final String URL_APP = "https://play.google.com/store/apps/details?id=com.bridevo.iqarena";

	// The question server; the system property iqarena.server points it elsewhere.
	private static final String SERVER = System.getProperty("iqarena.server", "http://127.0.0.1:8765/");
	public static final String QUESTION_IQARENA_JSON = SERVER + "questions";
	public static final String URL_IMAGE = SERVER + "images/";

	public static boolean checkInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showDialog(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
	}

	public static String reverse(String text) {
		return new StringBuilder(text).reverse().toString();
	}
}
