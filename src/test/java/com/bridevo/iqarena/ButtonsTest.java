/*
 * Robolectric tests of the menu and game-over buttons, run against GameHost's question server.
 * launch waits out the first-launch download, click returns the intent that a click started, and
 * background reads the drawable resource behind a view. Sound is the static Global.isSound, which
 * setUpHost resets to true before each test.
 */
package com.bridevo.iqarena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.bridevo.iqarena.helpers.Global;
import com.playhaven.android.view.FullScreen;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ButtonsTest extends GameHost {

	@Test
	public void menuRatesShowsMoreGamesAndTogglesSound() throws Exception {
		MainActivity main = launch();
		Intent rate = click(main, R.id.btnRate);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Global.URL_APP, rate.getDataString());
		// More starts the FullScreen activity rather than opening a link.
		assertEquals(FullScreen.class.getName(), click(main, R.id.btnMore).getComponent().getClassName());

		assertEquals(R.drawable.btn_sound_on, background(main, R.id.btnSound));
		click(main, R.id.btnSound);
		assertFalse(Global.isSound);
		assertEquals(R.drawable.btn_sound_off, background(main, R.id.btnSound));
		// A screen built after the toggle also shows sound off, so the setting reaches other
		// screens through Global.isSound.
		Activity over = Robolectric.buildActivity(OverActivity.class).setup().get();
		assertEquals(R.drawable.btn_sound_off, background(over, R.id.btnSound));
		click(main, R.id.btnSound);
		assertTrue(Global.isSound);
		assertEquals(R.drawable.btn_sound_on, background(main, R.id.btnSound));
		assertSoundsReleased();
	}

	@Test
	public void gameOverShowsTheScorePlaysAgainAndSharesIt() throws Exception {
		launch();
		// The score travels as a string extra under the key HIGHT_SCORE, spelled as the screen
		// reads it.
		Intent score = new Intent(RuntimeEnvironment.getApplication(), OverActivity.class).putExtra("HIGHT_SCORE", "7");
		OverActivity over = Robolectric.buildActivity(OverActivity.class, score).setup().get();
		assertEquals("Your Score: 7", ((TextView) over.findViewById(R.id.txtScore)).getText().toString());

		click(over, R.id.btnShare);
		// Sharing is seen only through the log: Facebook.dialog logs the app id, the action and
		// the parameter bundle under the tag Facebook. The last entry must therefore hold the feed
		// action and the score's description.
		List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("Facebook");
		String dialog = shared.get(shared.size() - 1).msg;
		assertTrue(dialog, dialog.contains(" feed "));
		assertTrue(dialog, dialog.contains("description=My hight score on IQ Arena app is: 7. Link App " + Global.URL_APP));

		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// The active network is kept so it can be put back once the offline case is checked.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertNull(click(over, R.id.btnAgain));
		assertEquals("Network is required. Please check your internet connection and try again.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// The list is emptied first, so the count below proves that Play again reloaded every
		// stored question.
		Global.sQuestions.clear();
		click(over, R.id.btnAgain);
		awaitDialog();
		assertEquals(BANK_SIZE, Global.sQuestions.size());
		assertTrue(over.isFinishing());
		next(over, NewGameActivity.class);
	}
}
