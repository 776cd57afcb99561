/*
 * Runs one game over the questions in Global.sQuestions, which MainActivity's LoadQuestion fills
 * before starting this screen. reLoadData shows the question at mCurrentQuestionIndex with its
 * answers in the list, and onItemClick compares the tapped position with the position derived from
 * the correct answer's letter. A right answer advances through nextQuestion or, on the last
 * question, opens WinActivity; a wrong answer or an expired 30-second timer costs one of three
 * lives. When the lives reach zero, OverActivity opens with the number of the question reached.
 * The timer restarts for each question, is cancelled on stop and starts again on restart.
 */
package com.bridevo.iqarena;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bridevo.image.ImageLoader;
import com.bridevo.iqarena.adapters.QuestionAdapter;
import com.bridevo.iqarena.helpers.Global;
import com.bridevo.iqarena.object.QuestionObject;

import java.util.ArrayList;

public class NewGameActivity extends Activity implements 
		AdapterView.OnItemClickListener, View.OnClickListener, MediaPlayer.OnCompletionListener {
	private TextView txtQuestion;
	private ImageView imgQuestion;
	private TextView txtTimer;
	public QuestionObject[] qData;
	public QuestionAdapter adapter;
	private QuestionAdapter mAdapter;
	private Button btnSound;
	private ImageView imgL1, imgL2, imgL3;
	private TextView txtQNum;

	private ListView listAnswer = null;

	private ArrayList<String> mList = new ArrayList<String>();
	/**
	 * Holds an empty question until reLoadData replaces it with the entry at
	 * mCurrentQuestionIndex.
	 */
	private QuestionObject mCurrentQuestion = new QuestionObject();
	/**
	 * Zero-based index into Global.sQuestions, while QNum is the one-based number shown on screen.
	 */
	private int mCurrentQuestionIndex = 0;

	private String urlImgQuestion = "";
	int loader = R.drawable.ajax_loader;
	/**
	 * Lives left; each loss turns one of imgL3, imgL2 and imgL1 dead in that order.
	 */
	int gameLife = 3;
	/**
	 * Incremented only when a correct answer advances, and sent to OverActivity as the score.
	 */
	private int QNum = 1;
	public MediaPlayer mp;
	private CountDownTimer countDownTimer;
	/**
	 * Thirty seconds per question, ticking once a second.
	 */
	private final long startTime = 30 * 1000;
	private final long interval = 1 * 1000;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_game);

		init();
		addListener();
		// Started only after init, which is where countDownTimer is created.
		countDownTimer.start(); // Start the timer
		// Empty array for when there are no questions
		qData = new QuestionObject[] {};

		// Look up the AdView as a resource and load a request.
		AdView mAdview = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdview.loadAd(adRequest);

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		countDownTimer.cancel();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancelled while the screen is hidden, so that it cannot cost a life or end the game in the
		// background. onRestart starts it again for the question on screen.
		countDownTimer.cancel();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		countDownTimer.start();
	}

	public void init() {
		txtQuestion = (TextView) findViewById(R.id.txtQuestion);
		imgQuestion = (ImageView) findViewById(R.id.imgQuestion);
		txtTimer = (TextView) findViewById(R.id.txtTimer);
		countDownTimer = new MyCountDownTimer(startTime, interval);

		// Appends 30 to whatever text the layout gives txtTimer; the first onTick then replaces
		// the whole text with the seconds left.
		txtTimer.setText(txtTimer.getText() + String.valueOf(startTime / 1000));
		imgQuestion.setVisibility(View.GONE);
		txtQNum = (TextView) findViewById(R.id.txtQNumber);
		txtQNum.setText(QNum + "");
		imgL1 = (ImageView) findViewById(R.id.imgL1);
		imgL2 = (ImageView) findViewById(R.id.imgL2);
		imgL3 = (ImageView) findViewById(R.id.imgL3);
		imgL3.setBackgroundResource(R.drawable.icon_live_red);
		imgL2.setBackgroundResource(R.drawable.icon_live_red);
		imgL1.setBackgroundResource(R.drawable.icon_live_red);

		btnSound = (Button) findViewById(R.id.btnSound);
		if (Global.isSound) {
			btnSound.setBackgroundResource(R.drawable.btn_sound_on);
		} else {
			btnSound.setBackgroundResource(R.drawable.btn_sound_off);
		}

		listAnswer = (ListView) findViewById(R.id.listAnswer);
		// With an empty list reLoadData is skipped, so the answer list gets no adapter and shows
		// no items to tap.
		if (Global.sQuestions.size() > 0) {
			reLoadData();
		}

	}

	public void addListener() {
		listAnswer.setOnItemClickListener(this);
		btnSound.setOnClickListener(this);
	}

	protected void reLoadData() {
		try {
			// If any step below throws, the views keep what they showed before, because the
			// exception is caught and ignored.
			mCurrentQuestion = Global.sQuestions.get(mCurrentQuestionIndex);
			String str = mCurrentQuestion.getQ_content().trim();
			// When the content has a 4th character and it is whitespace, every whitespace before a
			// capital A is removed. For example, "Q1. Apple and A pear" becomes "Q1.Apple andA pear".
			if (str.length() > 3 && Character.isWhitespace(str.toCharArray()[3])) {
				str = str.replaceAll("\\sA", "A");
			}
			txtQuestion.setText(Html.fromHtml(str));
			// Set question image
			urlImgQuestion = mCurrentQuestion.getQ_graphic();
			Log.e("IMG_NAME>>", urlImgQuestion);
			// An empty file name hides the image view; otherwise the image is loaded from
			// Global.URL_IMAGE plus that name, with the loader drawable shown meanwhile.
			if (!urlImgQuestion.equalsIgnoreCase("")) {
				imgQuestion.setVisibility(View.VISIBLE);
				ImageLoader imageLoader = new ImageLoader(NewGameActivity.this);
				imageLoader.DisplayImage(Global.URL_IMAGE + urlImgQuestion,
						loader, imgQuestion);
			} else {
				imgQuestion.setVisibility(View.GONE);
			}

			// Set answer

			mList = mCurrentQuestion.getAnswers();
			Log.e("mList", mList + "");

			// A new adapter is built for each question from that question's answer list.
			mAdapter = new QuestionAdapter(NewGameActivity.this, mList);
			listAnswer.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();

		} catch (Exception e) {
		}
	}

	// Loads the next question
	private void nextQuestion() {
		// The list is disabled first and enabled again only once a following question is loaded.
		listAnswer.setEnabled(false);

		// Reset timer for next question
		countDownTimer.cancel();
		countDownTimer.start();

		// Check if the index is inside the array length
		if (mCurrentQuestionIndex < (Global.sQuestions.size() - 1)) {
			// Mark the current question as answered
			Global.sQuestions.get(mCurrentQuestionIndex).setChecked(true);
			mCurrentQuestionIndex++;
			// Enable answer choice
			listAnswer.setEnabled(true);
			reLoadData();
		}
	}

	/**
	 * The four play methods differ only in the raw sound they load; mp refers only to the most
	 * recent player.
	 */
	public void playCorrectSound() {
		mp = MediaPlayer.create(this, R.raw.right);
		mp.setOnCompletionListener(this);
		mp.start();
	}

	public void playIncorrectSound() {
		mp = MediaPlayer.create(this, R.raw.opps);
		mp.setOnCompletionListener(this);
		mp.start();
	}

	public void playOverSound() {
		mp = MediaPlayer.create(this, R.raw.over);
		mp.setOnCompletionListener(this);
		mp.start();
	}
	
	public void playSound() {
		mp = MediaPlayer.create(this, R.raw.click02);
		mp.setOnCompletionListener(this);
		mp.start();
	}

	// Each player is released once its sound has played.
	@Override
	public void onCompletion(MediaPlayer player) {
		player.release();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int pos,
			long id) {
		// Set selected answer
		mAdapter.setSelection(pos);
		mAdapter.notifyDataSetChanged();
		int correctPos = -1;
		// Check if current answer is correct answer
		if (mCurrentQuestion.getCorrect_answer().equalsIgnoreCase("A")) {
			correctPos = 0;
		} else if (mCurrentQuestion.getCorrect_answer().equalsIgnoreCase("B")) {
			correctPos = 1;
		} else if (mCurrentQuestion.getCorrect_answer().equalsIgnoreCase("C")) {
			correctPos = 2;
		} else if (mCurrentQuestion.getCorrect_answer().equalsIgnoreCase("D")) {
			correctPos = 3;
		} else if (mCurrentQuestion.getCorrect_answer().equalsIgnoreCase("E")) {
			correctPos = 4;
		} else if (mCurrentQuestion.getCorrect_answer().equalsIgnoreCase("F")) {
			correctPos = 5;
		}

		if (correctPos == pos) {
			if (Global.isSound) {
				playCorrectSound();
			}
			// On the last question, a correct answer stops the timer and opens WinActivity.
			if (mCurrentQuestionIndex < (Global.sQuestions.size() - 1)) {
				// Without a connection a dialog is shown, and the same question stays on screen
				// with its timer still running.
				if (Global.checkInternet(this)) {
					QNum++;
					txtQNum.setText(QNum + "");
					nextQuestion();
				} else {
					Global.showDialog(NewGameActivity.this,
							"Network is required. Please check your internet connection and try again.");
				}

			} else {
				countDownTimer.cancel();
				startActivity(new Intent(this, WinActivity.class));
				finish();
			}
		} else {
			// Lives fall from 3: at 2 the third icon dies, at 1 the second, at 0 the first. The
			// wrong-answer sound plays only while a life remains; at zero the game-over sound
			// plays instead.
			gameLife--;
			if(gameLife > 0){
				if (Global.isSound) {
					playIncorrectSound();
				}	
			}
			

			if (gameLife == 2) {
				imgL3.setBackgroundResource(R.drawable.icon_live_die);
			} else if (gameLife == 1) {
				imgL2.setBackgroundResource(R.drawable.icon_live_die);
			} else if (gameLife == 0) {
				imgL1.setBackgroundResource(R.drawable.icon_live_die);
			}
			if (gameLife <= 0) {
				countDownTimer.cancel();
				if (Global.isSound) {
					playOverSound();
				}
				// Incremented once for each game over, both here and when the timer expires.
				Global.CB_REQUEST += 1;
				Intent overIntent = new Intent(this, OverActivity.class);
				// Carries QNum as a string under this key; for example, a game lost on the first
				// question sends "1".
				overIntent.putExtra("HIGHT_SCORE", QNum+"");
				startActivity(overIntent);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSound) {
			if(Global.isSound){
				playSound();
			}
			// As on the home screen, the click plays before the switch flips, so only switching
			// sound off makes a click.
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
	 * Inner class, so its callbacks change gameLife and the views of the activity directly.
	 */
	public class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			Toast ts = Toast.makeText(NewGameActivity.this.getApplicationContext(),
					"Time is expired", Toast.LENGTH_LONG);
			ts.show();
			gameLife--;
			Log.e("GAME_LIFE", gameLife + "");
			if (gameLife > 0) {
				if (Global.isSound) {
					playIncorrectSound();
				}
				if (gameLife == 2) {
					imgL3.setBackgroundResource(R.drawable.icon_live_die);
				} else if (gameLife == 1) {
					imgL2.setBackgroundResource(R.drawable.icon_live_die);
				} else if (gameLife == 0) {
					imgL1.setBackgroundResource(R.drawable.icon_live_die);
				}
				countDownTimer.start();
			} else {
				if (Global.isSound) {
					playOverSound();
				}
				Global.CB_REQUEST += 1;
				Intent overIntent = new Intent(getApplicationContext(), OverActivity.class);
				overIntent.putExtra("HIGHT_SCORE", QNum+"");
				startActivity(overIntent);
				finish();
			}

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left, rounded down; for example, 29400 ms shows 29.
			txtTimer.setText(millisUntilFinished / 1000 + "");

		}

	}

}
