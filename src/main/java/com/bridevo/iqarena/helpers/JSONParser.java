package com.bridevo.iqarena.helpers;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

public class JSONParser {

	/**
	 * Requests one page of questions. Returns null when the request or the parse fails.
	 */
	public JSONObject getJSONFromUrl(String url, int page) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url + "?page=" + page).openConnection();
			try {
				InputStream in = conn.getInputStream();
				return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			Log.e("JSONParser", "page " + page + ": " + e);
			return null;
		}
	}
}
