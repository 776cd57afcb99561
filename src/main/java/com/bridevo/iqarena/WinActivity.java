/*
 * Shows the win screen with home, more-games, rate and sound buttons, all handled by one click
 * method. When the shared Global.isSound flag is on, each tap plays a click through a fresh
 * MediaPlayer; the sound button flips that flag and its own background. Home closes the screen,
 * More shows a Chartboost interstitial and Rate opens Global.URL_APP with ACTION_VIEW.
 */
package com.bridevo.iqarena;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.chartboost.sdk.Chartboost;
import com.bridevo.iqarena.helpers.Global;

public class WinActivity extends Activity implements View.OnClickListener, MediaPlayer.OnCompletionListener {
	private Button btnHome, btnMore, btnRate, btnSound;
	public MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.win_activity);
		init();
		addListener();
	}

	public void init() {
		btnHome = (Button) findViewById(R.id.btnHome);
		btnMore = (Button) findViewById(R.id.btnMore);
		btnRate = (Button) findViewById(R.id.btnRate);
		btnSound = (Button) findViewById(R.id.btnSound);
		// The background reflects the global flag on entry, so it matches whatever another screen
		// last set.
		btnSound.setBackgroundResource(Global.isSound ? R.drawable.btn_sound_on : R.drawable.btn_sound_off);
	}

	public void addListener() {
		btnHome.setOnClickListener(this);
		btnMore.setOnClickListener(this);
		btnRate.setOnClickListener(this);
		btnSound.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnHome) {// home
			if (Global.isSound) {
				playSound();
			}
			finish();
		} else if (v.getId() == R.id.btnMore) {// more game
			if (Global.isSound) {
				playSound();
			}
			Chartboost.showInterstitial("Default");
		} else if (v.getId() == R.id.btnRate) {// rate
			if (Global.isSound) {
				playSound();
			}
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(Global.URL_APP));
			startActivity(browserIntent);
		} else if (v.getId() == R.id.btnSound) {// sound
			// The click plays before the flag flips, so switching sound off gives one last click
			// and switching it on is silent.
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

	public void playSound() {
		// A new player is created for each tap, so quick taps can overlap.
		mp = MediaPlayer.create(this, R.raw.click02);
		mp.setOnCompletionListener(this);
		mp.start();
	}

	// Each player is released once its sound has played.
	@Override
	public void onCompletion(MediaPlayer player) {
		player.release();
	}
}
