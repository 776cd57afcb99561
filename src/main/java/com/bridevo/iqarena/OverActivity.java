/*
 * Shows the end-of-game screen with the score passed in the "HIGHT_SCORE" extra, loads a banner
 * ad, opens a full-screen ad placement on top, and routes every button tap through one click
 * handler. Replaying reloads all question rows from the local question table into the shared
 * Global.sQuestions list on a background task, then starts NewGameActivity and closes this screen.
 * Sharing builds a Facebook feed bundle from the app label and score and hands it to
 * FacebookHelper. The shared Global.isSound flag decides whether taps play a click and is flipped
 * by the sound button, which WinActivity reads as well.
 */
package com.bridevo.iqarena;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.playhaven.android.view.FullScreen;
import com.bridevo.iqarena.helpers.FacebookHelper;
import com.bridevo.iqarena.helpers.Global;
import com.bridevo.iqarena.models.QuestionTable;
import com.bridevo.iqarena.object.QuestionObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONStringer;

public class OverActivity extends Activity implements View.OnClickListener, MediaPlayer.OnCompletionListener {
	/**
	 * Score text as received from the launching intent; it is shown in the label and reused in the
	 * share description.
	 */
	private String hightScore;
	private TextView txtScore;
	private Button btnAgain, btnHome, btnLeader, btnMore, btnShare, btnSound;
	public MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_over);
		hightScore = getIntent().getStringExtra("HIGHT_SCORE");
		// init has to run before addListener and the setText below, since both use the views it
		// looks up and would otherwise hit null fields.
		init();
		addListener();
		txtScore.setText("Your Score: " + hightScore);
		// admob
		AdView mAdview = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdview.loadAd(adRequest);
		// The full-screen placement opens as soon as this screen is created, the same one the More
		// button shows.
		startActivity(FullScreen.createIntent(this, "ad_home"));
	}

	public void init() {
		txtScore = (TextView) findViewById(R.id.txtScore);
		btnAgain = (Button) findViewById(R.id.btnAgain);
		btnHome = (Button) findViewById(R.id.btnHome);
		btnLeader = (Button) findViewById(R.id.btnLeader);
		btnMore = (Button) findViewById(R.id.btnMore);
		btnShare = (Button) findViewById(R.id.btnShare);
		btnSound = (Button) findViewById(R.id.btnSound);
		// The button background mirrors the current global flag so it is right on entry.
		if (Global.isSound) {
			btnSound.setBackgroundResource(R.drawable.btn_sound_on);
		} else {
			btnSound.setBackgroundResource(R.drawable.btn_sound_off);
		}
	}

	public void addListener() {
		btnAgain.setOnClickListener(this);
		btnHome.setOnClickListener(this);
		btnLeader.setOnClickListener(this);
		btnMore.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnSound.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each branch first plays the click, only when sound is on, then does its action.
		if (v.getId() == R.id.btnAgain) {// again
			if (Global.isSound) {
				playSound();
			}
			// Replay only starts when Global.checkInternet reports a connection; otherwise a
			// dialog explains why and the screen stays open.
			if (Global.checkInternet(this)) {
				new LoadQuestion().execute();
			} else {
				Global.showDialog(this,
						"Network is required. Please check your internet connection and try again.");
			}
		} else if (v.getId() == R.id.btnHome) {// home
			if (Global.isSound) {
				playSound();
			}
			finish();
		} else if (v.getId() == R.id.btnLeader) {// rate
			if (Global.isSound) {
				playSound();
			}
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(Global.URL_APP));
			startActivity(browserIntent);
		} else if (v.getId() == R.id.btnMore) {// more game
			if (Global.isSound) {
				playSound();
			}
			startActivity(FullScreen.createIntent(this, "ad_home"));
		} else if (v.getId() == R.id.btnShare) {// share
			if (Global.isSound) {
				playSound();
			}
			Bundle bundle = new Bundle();
			String appName = "";
			// If the label lookup fails, appName stays empty and the share still goes out with an
			// empty name and caption.
			try {
				appName = getPackageManager()
						.getApplicationLabel(
								getPackageManager().getApplicationInfo(
										getPackageName(), 0)).toString();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			bundle.putString("name", appName);
			bundle.putString("link", "https://www.facebook.com/examplepage");
			// For a score of "7" this gives "My hight score on IQ Arena app is: 7. Link App "
			// followed by the app URL.
			bundle.putString("description", "My hight score on IQ Arena app is: "
					+ hightScore + ". Link App " + Global.URL_APP);
			bundle.putString("caption", appName);
			shareFacebook(this, bundle);
		} else if (v.getId() == R.id.btnSound) {// sound
			// The click plays before the flag flips, so switching sound off still plays one last
			// click, while switching it on is silent.
			if (Global.isSound) {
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

	/**
	 * Copies the five known keys from setting into a fresh feed bundle, using "" for any key that
	 * is absent, adds an "actions" JSON object of the form {"name":"Gallery","link":<link>} that
	 * points at the same link, and passes the bundle to FacebookHelper.shareFacebook.
	 */
	public void shareFacebook(Context context, Bundle setting) {
		String name, link, caption, description, image;
		if (setting.containsKey("name")) {
			name = setting.getString("name");
		} else {
			name = "";
		}
		if (setting.containsKey("link")) {
			link = setting.getString("link");
		} else {
			link = "";
		}
		if (setting.containsKey("caption")) {
			caption = setting.getString("caption");
		} else {
			caption = "";
		}
		if (setting.containsKey("description")) {
			description = setting.getString("description");
		} else {
			description = "";
		}
		if (setting.containsKey("image")) {
			image = setting.getString("image");
		} else {
			image = "";
		}

		JSONStringer actions = null;
		try {
			actions = new JSONStringer().object().key("name").value("Gallery")
					.key("link").value(link).endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Bundle par = new Bundle();
		par.putString("name", name);
		par.putString("link", link);
		par.putString("description", description);
		par.putString("caption", caption);
		par.putString("actions", actions.toString());
		if (image != null)
			par.putString("picture", image);
		FacebookHelper f = new FacebookHelper(context, "YOUR_FACEBOOK_APP_ID");
		f.shareFacebook(par);
	}

	public void playSound() {
		// Creates a new player for every click, which is released once its sound has played.
		mp = MediaPlayer.create(this, R.raw.click02);
		mp.setOnCompletionListener(this);
		mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		player.release();
	}

	/**
	 * Only the database read runs off the UI thread; the progress dialog is shown before it and
	 * dismissed after it on the UI thread, and because it is not cancelable it blocks further taps
	 * until loading ends.
	 */
	private class LoadQuestion extends AsyncTask<Void, Void, Void> {
		ArrayList<QuestionObject> questions;
		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = ProgressDialog.show(OverActivity.this, "", "Loading", true,
					false);
			pd.setCanceledOnTouchOutside(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			QuestionTable qt = new QuestionTable(OverActivity.this);
			Cursor cursor = qt.getAll();
			// Clearing first means the shared list holds exactly the rows of this load instead of
			// adding to a previous game's questions.
			Global.sQuestions.clear();
			// An empty table makes moveToFirst false, so the list stays empty and NewGameActivity
			// is still started.
			if (cursor.moveToFirst()) {
				do {
					// Answers are gathered from twelve columns in a fixed order, option then
					// graphic for each of a to f, skipping columns whose value is an empty string.
					ArrayList<String> l = new ArrayList<String>();
					if (!cursor.getString(
							cursor.getColumnIndex("answer_option_a"))
							.equalsIgnoreCase(""))
						l.add(cursor.getString(cursor
								.getColumnIndex("answer_option_a")));
					if (!cursor.getString(
							cursor.getColumnIndex("answer_graphic_a"))
							.equalsIgnoreCase(""))
						l.add(cursor.getString(cursor
								.getColumnIndex("answer_graphic_a")));
					if (!cursor.getString(
							cursor.getColumnIndex("answer_option_b"))
							.equalsIgnoreCase(""))
						l.add(cursor.getString(cursor
								.getColumnIndex("answer_option_b")));
					if (!cursor.getString(
							cursor.getColumnIndex("answer_graphic_b"))
							.equalsIgnoreCase(""))
						l.add(cursor.getString(cursor
								.getColumnIndex("answer_graphic_b")));
					if (!cursor.getString(
							cursor.getColumnIndex("answer_option_c"))
							.equalsIgnoreCase(""))
						l.add(cursor.getString(cursor
								.getColumnIndex("answer_option_c")));
					if (!cursor.getString(
							cursor.getColumnIndex("answer_graphic_c"))
							.equalsIgnoreCase(""))
						l.add(cursor.getString(cursor
								.getColumnIndex("answer_graphic_c")));
					if (!cursor.getString(
							cursor.getColumnIndex("answer_option_d"))
							.equalsIgnoreCase(""))
						l.add(cursor.getString(cursor
								.getColumnIndex("answer_option_d")));
					if (!cursor.getString(
							cursor.getColumnIndex("answer_graphic_d"))
							.equalsIgnoreCase(""))
						l.add(cursor.getString(cursor
								.getColumnIndex("answer_graphic_d")));
					if (!cursor.getString(
							cursor.getColumnIndex("answer_option_e"))
							.equalsIgnoreCase(""))
						l.add(cursor.getString(cursor
								.getColumnIndex("answer_option_e")));
					if (!cursor.getString(
							cursor.getColumnIndex("answer_graphic_e"))
							.equalsIgnoreCase(""))
						l.add(cursor.getString(cursor
								.getColumnIndex("answer_graphic_e")));
					if (!cursor.getString(
							cursor.getColumnIndex("answer_option_f"))
							.equalsIgnoreCase(""))
						l.add(cursor.getString(cursor
								.getColumnIndex("answer_option_f")));
					if (!cursor.getString(
							cursor.getColumnIndex("answer_graphic_f"))
							.equalsIgnoreCase(""))
						l.add(cursor.getString(cursor
								.getColumnIndex("answer_graphic_f")));

					QuestionObject q = new QuestionObject();
					q.setId(cursor.getInt(cursor.getColumnIndex("id")));
					q.setQ_content(cursor.getString(cursor
							.getColumnIndex("q_content")));
					q.setQ_graphic(cursor.getString(cursor
							.getColumnIndex("q_graphic")));
					q.setCorrect_answer(cursor.getString(cursor
							.getColumnIndex("correct_answer")));
					q.setExplanation(cursor.getString(cursor
							.getColumnIndex("explanation")));
					// Because empty columns are skipped, list positions do not match letters: with
					// only option a and option c filled, c's text sits at index 1.
					q.setAnswers(l);
					Global.sQuestions.add(q);
				} while (cursor.moveToNext());
			}
			// The cursor is closed only after every row has been copied into question objects.
			cursor.close();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is dismissed before the next screen starts, and finish removes this
			// screen so going back from the new game does not return to it.
			pd.dismiss();
			Intent intent = new Intent(OverActivity.this, NewGameActivity.class);
			startActivityForResult(intent, 1);
			super.onPostExecute(result);
			finish();
		}
	}
}
