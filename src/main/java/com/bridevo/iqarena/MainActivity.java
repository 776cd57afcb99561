/*
 * Shows the home screen and, on a first run with a network connection, downloads eight pages of
 * questions from a JSON service into the local question table. From the home screen the player can
 * start a game, open the rate link, open a full-screen ad or toggle sound. ProgressTask runs the
 * download in the background and records its completion in shared preferences, so later launches
 * skip it. LoadQuestion reads every stored row back into the shared Global.sQuestions list,
 * keeping only non-empty answer texts and graphics, then starts NewGameActivity, which plays from
 * that list. Global.isSound is the sound switch read by each click handler here and by the game
 * screen.
 */
package com.bridevo.iqarena;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.req.OpenRequest;
import com.playhaven.android.view.FullScreen;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.bridevo.iqarena.helpers.Global;
import com.bridevo.iqarena.helpers.JSONParser;
import com.bridevo.iqarena.models.QuestionTable;
import com.bridevo.iqarena.object.QuestionObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener, MediaPlayer.OnCompletionListener {
	private Button btnMore, btnRate, btnSound, btnStart;
	/**
	 * Replaced by a new QuestionTable for each downloaded question in doInBackground; LoadQuestion
	 * builds its own local instance instead.
	 */
	QuestionTable qt;
	// All static variables
	private static final String TAG_QUESTION = "questions";
	// JSON node keys
	private static final String TAG_QCONTENT = "content";
	private static final String TAG_QGRAPHIC = "question_graphic";
	/**
	 * The answer option and answer graphic keys serve twice: as JSON keys when downloading and as
	 * cursor column names in LoadQuestion, so each must match both the JSON field and the table
	 * column.
	 */
	private static final String TAG_ANSWERA = "answer_option_a";
	private static final String TAG_GANSWERA = "answer_graphic_a";
	private static final String TAG_ANSWERB = "answer_option_b";
	private static final String TAG_GANSWERB = "answer_graphic_b";
	private static final String TAG_ANSWERC = "answer_option_c";
	private static final String TAG_GANSWERC = "answer_graphic_c";
	private static final String TAG_ANSWERD = "answer_option_d";
	private static final String TAG_GANSWERD = "answer_graphic_d";
	private static final String TAG_ANSWERE = "answer_option_e";
	private static final String TAG_GANSWERE = "answer_graphic_e";
	private static final String TAG_ANSWERF = "answer_option_f";
	private static final String TAG_GANSWERF = "answer_graphic_f";
	private static final String TAG_DES = "explanation";
	private static final String TAG_CORRECT_ANSWER = "correct_answer";
	/**
	 * The value under this key is parsed with Integer.parseInt before it is stored.
	 */
	private static final String TAG_ID = "id";

	// questions JSONArray
	JSONArray questionArray = null;

	// SharedPreferences
	SharedPreferences sharedpreferences;
	/**
	 * The preference file and key that record the finished download. onPostExecute writes "OK"
	 * under this key once every page has been stored.
	 */
	public static final String MyPREFERENCES = "MyPrefs";
	public static final String Download = "downloadKey";

	private MediaPlayer mp;
	/** The download that is running, if any. */
	private ProgressTask progressTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Opened in private mode; this is the same preferences object that
		// ProgressTask.onPostExecute writes through.
		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		Log.e("Contain", sharedpreferences.contains(Download) + "");
		Log.e("Dowload", sharedpreferences.getString(Download, "") + "");
		// Without a connection only a dialog is shown; onResume checks the connection again and
		// can start the download then.
		if (Global.checkInternet(this)) {

			// True only when the key is missing, because a present key already makes the first
			// operand true; since onPostExecute writes the key only as "OK", a stored key means a
			// complete download.
			if (!(sharedpreferences.contains(Download) || sharedpreferences.getString(Download, "").equalsIgnoreCase(
					"OK"))) {
				progressTask = new ProgressTask(MainActivity.this);
				progressTask.execute();
			}
		} else {
			Global.showDialog(MainActivity.this, "Please check your internet connection and try again.");
		}

		// init must run before addListener, because addListener registers on the buttons that init
		// looks up.
		init();
		addListener();

		// Look up the AdView as a resource and load a request.
		AdView mAdview = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdview.loadAd(adRequest);
		try {
			// Configures the ad library from string resources, sends an open request and starts a
			// full-screen placement over the home screen; if the library throws, the trace is
			// printed and the home screen stays usable.
			PlayHaven.configure(this, R.string.token, R.string.secret);
			OpenRequest open = new OpenRequest();
			open.send(this);
			startActivity(FullScreen.createIntent(this, "ad_home"));
		} catch (PlayHavenException e) {
			e.printStackTrace();
		}

		// Add AdBuddiz:
		// Set your Publisher Key:
		AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
		// Cache Ads as soon as possible:
		AdBuddiz.cacheAds(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on each resume because the game screen can flip Global.isSound while this
		// activity is hidden.
		if (Global.isSound) {
			btnSound.setBackgroundResource(R.drawable.btn_sound_on);
		} else {
			btnSound.setBackgroundResource(R.drawable.btn_sound_off);
		}
		Log.e("Contain", sharedpreferences.contains(Download) + "");
		Log.e("Dowload", sharedpreferences.getString(Download, "") + "");

		// A download that onCreate or an earlier resume started is not started a second time.
		if (Global.checkInternet(this) && progressTask == null) {
			if (!(sharedpreferences.contains(Download) || sharedpreferences.getString(Download, "").equalsIgnoreCase(
					"OK"))) {
				progressTask = new ProgressTask(MainActivity.this);
				progressTask.execute();
			}
		}
		// Look up the AdView as a resource and load a request.
		AdView mAdview = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdview.loadAd(adRequest);
	}

	public void init() {
		btnMore = (Button) findViewById(R.id.btnMore);
		btnRate = (Button) findViewById(R.id.btnRate);
		btnSound = (Button) findViewById(R.id.btnSound);
		if (Global.isSound) {
			btnSound.setBackgroundResource(R.drawable.btn_sound_on);
		} else {
			btnSound.setBackgroundResource(R.drawable.btn_sound_off);
		}
		btnStart = (Button) findViewById(R.id.btnStart);
	}

	public void addListener() {
		btnMore.setOnClickListener(this);
		btnRate.setOnClickListener(this);
		btnSound.setOnClickListener(this);
		btnStart.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every branch plays the click sound first when sound is on.
		if (v.getId() == R.id.btnStart) {
			if (Global.isSound) {
				playSound();
			}
			if (Global.checkInternet(this)) {
				// A new LoadQuestion is made for each click because an AsyncTask instance can be
				// executed only once. Questions are read from the local table, yet the game still
				// does not start without a connection.
				new LoadQuestion().execute();
			} else {
				Global.showDialog(MainActivity.this,
						"Network is required. Please check your internet connection and try again.");
			}

		} else if (v.getId() == R.id.btnRate) {
			if (Global.isSound) {
				playSound();
			}
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Global.URL_APP));
			startActivity(browserIntent);
		} else if (v.getId() == R.id.btnMore) {
			if (Global.isSound) {
				playSound();
			}
			startActivity(FullScreen.createIntent(MainActivity.this, "ad_home"));
		} else if (v.getId() == R.id.btnSound) {
			// The click plays before the switch flips, so turning sound off still clicks once
			// while turning it on is silent.
			if (Global.isSound) {
				Log.e("PLAY SOUND", Global.isSound + "");
				playSound();
			}
			if (Global.isSound) {
				Global.isSound = false;
				btnSound.setBackgroundResource(R.drawable.btn_sound_off);
			} else {
				Global.isSound = true;
				btnSound.setBackgroundResource(R.drawable.btn_sound_on);
			}
		}
	}

	public void playSound() {
		// A new player is created on every click, and mp only refers to the latest one. Each player
		// is released once its sound has played.
		mp = MediaPlayer.create(this, R.raw.click02);
		mp.setOnCompletionListener(this);
		mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		player.release();
	}

	/**
	 * doInBackground runs on a worker thread; onPreExecute and onPostExecute run on the main
	 * thread, where the dialog is shown and dismissed and the flag is written.
	 */
	private class ProgressTask extends AsyncTask<String, Void, Boolean> {

		private ProgressDialog dialog;
		private Activity activity;
		private Context context;

		public ProgressTask(Activity activity) {
			this.activity = activity;
			context = activity;
			// The dialog is built in the constructor from the activity passed in, so it belongs to
			// that activity's window.
			dialog = new ProgressDialog(context);
		}

		protected void onPreExecute() {
			this.dialog.setMessage("Downloading data...");
			this.dialog.show();
			// A tap outside the dialog does not close it while pages are loading.
			this.dialog.setCanceledOnTouchOutside(false);
		}

		protected void onPostExecute(final Boolean success) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			// Cleared so that the null check in onResume lets a later download start.
			progressTask = null;
			// The flag is written only when every page was stored. After a failed page the next
			// resume downloads again, and the questions already stored are kept once.
			if (success) {
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putString(Download, "OK");
				editor.commit();
			}
		}

		/**
		 * Fetches pages 1 to 8 in order, passing the page number m to getJSONFromUrl, and returns
		 * true only if all eight pages were parsed and stored without an exception. For example,
		 * if page 3 fails, pages 4 to 8 are still fetched and the result is false.
		 */
		protected Boolean doInBackground(final String... args) {
			JSONParser jParser = new JSONParser();
			boolean success = true;
			// getting JSON string from URL
			for (int m = 1; m <= 8; m++) {

				JSONObject json = jParser.getJSONFromUrl(Global.QUESTION_IQARENA_JSON, m);
				Log.e("JSON >>>", json + "");
				// Any exception stops the rest of that page and marks the run as failed, and the
				// loop moves on to the next page. Causes include a null response, a missing key or
				// a non-numeric id.
				try {
					// Getting JSON Array from URL
					questionArray = json.getJSONArray(TAG_QUESTION);
					Log.e("questionArray >>>", questionArray + "");
					Log.e("QLENGHT>>>", questionArray.length() + "");
					for (int i = 0; i < questionArray.length(); i++) {
						// getString throws when a key is absent, so a question missing any of its
						// seventeen fields ends its page at that question, while the questions
						// before it on that page are already stored.
						JSONObject c = questionArray.getJSONObject(i);

						// Storing JSON item in a Variable
						String id = c.getString(TAG_ID);
						String qContent = c.getString(TAG_QCONTENT);
						String qGraphic = c.getString(TAG_QGRAPHIC);
						String answerA = c.getString(TAG_ANSWERA);
						String gAnswerA = c.getString(TAG_GANSWERA);
						String answerB = c.getString(TAG_ANSWERB);
						String gAnswerB = c.getString(TAG_GANSWERB);
						String answerC = c.getString(TAG_ANSWERC);
						String gAnswerC = c.getString(TAG_GANSWERC);
						String answerD = c.getString(TAG_ANSWERD);
						String gAnswerD = c.getString(TAG_GANSWERD);
						String answerE = c.getString(TAG_ANSWERE);
						String gAnswerE = c.getString(TAG_GANSWERE);
						String answerF = c.getString(TAG_ANSWERF);
						String gAnswerF = c.getString(TAG_GANSWERF);
						String description = c.getString(TAG_DES);
						String correctAnswer = c.getString(TAG_CORRECT_ANSWER);

						// Store the question in the local database
						qt = new QuestionTable(MainActivity.this);
						// correctAnswer is passed before description, the reverse of the order in
						// which they are read above.
						qt.add(Integer.parseInt(id), qContent, qGraphic, answerA, gAnswerA, answerB, gAnswerB, answerC,
								gAnswerC, answerD, gAnswerD, answerE, gAnswerE, answerF, gAnswerF, correctAnswer,
								description, SQLiteDatabase.CONFLICT_IGNORE);
					}
				} catch (Exception e) {
					success = false;
				}

			}
			return success;
		}

	}

	/**
	 * Rebuilds Global.sQuestions from every row of the local table on a worker thread, then opens
	 * the game screen on the main thread.
	 */
	private class LoadQuestion extends AsyncTask<Void, Void, Void> {
		private ProgressDialog pd;
		ArrayList<QuestionObject> questions;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is indeterminate and not cancelable, so the player waits until the list
			// is built.
			pd = ProgressDialog.show(MainActivity.this, "", "Loading", true, false);
			pd.setCanceledOnTouchOutside(false);
		}

		@Override
		protected Void doInBackground(Void... params) {

			QuestionTable qt = new QuestionTable(MainActivity.this);
			Cursor cursor = qt.getAll();

			// Cleared first so that rows from an earlier load are not appended twice to the shared
			// list.
			Global.sQuestions.clear();
			int i = 1;
			if (cursor.moveToFirst()) {
				do {
					// Texts and graphics go into one list in the order A text, A graphic, B text,
					// and so on up to F graphic, skipping empty strings, so positions depend on
					// which fields are filled. For example, a row with only texts A to D gives
					// four entries at positions 0 to 3, which the game compares with the correct
					// letter.
					ArrayList<String> l = new ArrayList<String>();
					if (!cursor.getString(cursor.getColumnIndex(TAG_ANSWERA)).equalsIgnoreCase("")) {
						l.add(cursor.getString(cursor.getColumnIndex(TAG_ANSWERA)));
					}
					if (!cursor.getString(cursor.getColumnIndex(TAG_GANSWERA)).equalsIgnoreCase("")) {
						l.add(cursor.getString(cursor.getColumnIndex(TAG_GANSWERA)));
					}
					if (!cursor.getString(cursor.getColumnIndex(TAG_ANSWERB)).equalsIgnoreCase("")) {
						l.add(cursor.getString(cursor.getColumnIndex(TAG_ANSWERB)));
					}
					if (!cursor.getString(cursor.getColumnIndex(TAG_GANSWERB)).equalsIgnoreCase("")) {
						l.add(cursor.getString(cursor.getColumnIndex(TAG_GANSWERB)));
					}
					if (!cursor.getString(cursor.getColumnIndex(TAG_ANSWERC)).equalsIgnoreCase("")) {
						l.add(cursor.getString(cursor.getColumnIndex(TAG_ANSWERC)));
					}
					if (!cursor.getString(cursor.getColumnIndex(TAG_GANSWERC)).equalsIgnoreCase("")) {
						l.add(cursor.getString(cursor.getColumnIndex(TAG_GANSWERC)));
					}
					if (!cursor.getString(cursor.getColumnIndex(TAG_ANSWERD)).equalsIgnoreCase("")) {
						l.add(cursor.getString(cursor.getColumnIndex(TAG_ANSWERD)));
					}
					if (!cursor.getString(cursor.getColumnIndex(TAG_GANSWERD)).equalsIgnoreCase("")) {
						l.add(cursor.getString(cursor.getColumnIndex(TAG_GANSWERD)));
					}
					if (!cursor.getString(cursor.getColumnIndex(TAG_ANSWERE)).equalsIgnoreCase("")) {
						l.add(cursor.getString(cursor.getColumnIndex(TAG_ANSWERE)));
					}
					if (!cursor.getString(cursor.getColumnIndex(TAG_GANSWERE)).equalsIgnoreCase("")) {
						l.add(cursor.getString(cursor.getColumnIndex(TAG_GANSWERE)));
					}
					if (!cursor.getString(cursor.getColumnIndex(TAG_ANSWERF)).equalsIgnoreCase("")) {
						l.add(cursor.getString(cursor.getColumnIndex(TAG_ANSWERF)));
					}
					if (!cursor.getString(cursor.getColumnIndex(TAG_GANSWERF)).equalsIgnoreCase("")) {
						l.add(cursor.getString(cursor.getColumnIndex(TAG_GANSWERF)));
					}

					QuestionObject q = new QuestionObject();
					// These columns are read by literal names, unlike the answer columns, which
					// reuse the JSON key constants.
					q.setId(cursor.getInt(cursor.getColumnIndex("id")));
					q.setQ_content(cursor.getString(cursor.getColumnIndex("q_content")));
					q.setQ_graphic(cursor.getString(cursor.getColumnIndex("q_graphic")));
					q.setCorrect_answer(cursor.getString(cursor.getColumnIndex("correct_answer")));
					q.setExplanation(cursor.getString(cursor.getColumnIndex("explanation")));
					q.setAnswers(l);

					Global.sQuestions.add(q);
					i++;

				} while (cursor.moveToNext());

			}

			// Closed only after every row has been copied into QuestionObjects.
			cursor.close();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissed before the game screen opens, so the dialog does not stay on top of it.
			pd.dismiss();

			Intent newGameIntent = new Intent(MainActivity.this, NewGameActivity.class);
			// NewGameActivity reads the list just built from Global.sQuestions.
			startActivityForResult(newGameIntent, 1);

			super.onPostExecute(result);
		}
	}
}
