/*
 * Robolectric tests that play whole games. Start loads the stored questions into Global.sQuestions
 * behind a dialog, answers are item clicks on the answer list, and the three lives show as the
 * backgrounds of imgL1 to imgL3. right() reads the correct row from the shared question list, so
 * no answer is hard-coded.
 */
package com.bridevo.iqarena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevo.iqarena.helpers.Global;
import com.bridevo.iqarena.object.QuestionObject;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends GameHost {

	/** Start on the menu, and the game screen that it opens. */
	private static NewGameActivity start(MainActivity main) throws InterruptedException {
		main.findViewById(R.id.btnStart).performClick();
		// The load runs behind a dialog; only after it closes is the started game taken from the
		// intents.
		awaitDialog();
		return next(main, NewGameActivity.class);
	}

	/**
	 * Clicks a row without a row view, using its position as the id too.
	 */
	private static void answer(Activity game, int position) {
		((ListView) game.findViewById(R.id.listAnswer)).performItemClick(null, position, position);
	}

	/** The number of the question on screen. */
	private static String number(Activity game) {
		return ((TextView) game.findViewById(R.id.txtQNumber)).getText().toString();
	}

	/** The row of the current question's right answer, from its letter A..F. */
	private static int right(Activity game) {
		// Question number 2 is list index 1, and a correct answer of C gives 'C' - 'A' = row 2.
		return Global.sQuestions.get(Integer.parseInt(number(game)) - 1).getCorrect_answer().charAt(0) - 'A';
	}

	@Test
	public void startOpensAGameOfEveryStoredQuestionAndIsRefusedOffline() throws Exception {
		MainActivity main = launch();
		NewGameActivity game = start(main);
		assertEquals(BANK_SIZE, Global.sQuestions.size());
		assertEquals("1", number(game));
		assertEquals(Global.sQuestions.get(0).getAnswers().size(),
				((ListView) game.findViewById(R.id.listAnswer)).getAdapter().getCount());

		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		assertNull(click(main, R.id.btnStart));
		assertEquals("Network is required. Please check your internet connection and try again.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void wrongAnswersAndTimeoutsCostLivesAndTheThirdEndsTheGame() throws Exception {
		NewGameActivity game = start(launch());
		answer(game, right(game));
		assertEquals("2", number(game));

		// (right + 1) % 3 is always a wrong row among the first three: rows 0, 1 and 2 map to 1, 2
		// and 0, and rows 3 to 5 give values below 3.
		answer(game, (right(game) + 1) % 3);
		assertEquals(R.drawable.icon_live_die, background(game, R.id.imgL3));
		assertEquals(R.drawable.icon_live_red, background(game, R.id.imgL2));

		// Thirty idle seconds cost a life but leave the question number at 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(R.drawable.icon_live_die, background(game, R.id.imgL2));
		assertEquals(R.drawable.icon_live_red, background(game, R.id.imgL1));
		assertEquals("2", number(game));

		answer(game, (right(game) + 1) % 3);
		assertTrue(game.isFinishing());
		// The third loss finishes the game and opens the over screen with the score extra 2.
		assertEquals("2", next(game, OverActivity.class).getIntent().getStringExtra("HIGHT_SCORE"));
	}

	@Test
	public void theTimerStopsWhileTheGameIsAwayAndRestartsOnReturn() throws Exception {
		launch().findViewById(R.id.btnStart).performClick();
		awaitDialog();
		// The game is built with no intent, so it runs on the questions Start just loaded into
		// Global.sQuestions.
		ActivityController<NewGameActivity> controller = Robolectric.buildActivity(NewGameActivity.class).setup();
		NewGameActivity game = controller.pause().stop().get();
		// Paused and stopped past the 30 seconds, the game loses no life.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals(R.drawable.icon_live_red, background(game, R.id.imgL3));

		// Once the game is back in front, 30 more seconds take the first life.
		controller.restart().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(R.drawable.icon_live_die, background(game, R.id.imgL3));
	}

	@Test
	public void rightAnswersToEveryQuestionOpenTheWinScreen() throws Exception {
		NewGameActivity game = start(launch());
		ListView list = (ListView) game.findViewById(R.id.listAnswer);
		boolean imageAnswers = false;
		// Loops over a copy of the list taken before play, answering each question rightly in
		// order.
		for (QuestionObject question : new ArrayList<QuestionObject>(Global.sQuestions)) {
			assertEquals(question.getQ_content(), ((TextView) game.findViewById(R.id.txtQuestion)).getText().toString());
			assertEquals(question.getQ_graphic().isEmpty() ? View.GONE : View.VISIBLE,
					game.findViewById(R.id.imgQuestion).getVisibility());
			if (question.getAnswers().get(0).endsWith(".png")) {
				// Builds a fresh row for the first answer. Its picture is downloaded off the UI
				// thread, so await keeps running the UI looper until the bitmap is set.
				View row = list.getAdapter().getView(0, null, list);
				ImageView image = (ImageView) row.findViewById(R.id.imgAnswer);
				assertEquals(View.GONE, row.findViewById(R.id.txtAnswer).getVisibility());
				// the served 48 px picture, in place of the loader
				await(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 48);
				imageAnswers = true;
			}
			answer(game, right(game));
		}
		// Fails if the bank held no picture answers, so the branch above really ran.
		assertTrue(imageAnswers);
		assertTrue(game.isFinishing());

		WinActivity win = next(game, WinActivity.class);
		win.findViewById(R.id.btnHome).performClick();
		assertTrue(win.isFinishing());
		// Home closes the win screen, and every sound player created in the test must end up
		// released.
		assertSoundsReleased();
	}
}
