package com.bridevo.iqarena;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bridevo.iqarena.helpers.Global;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import questionserver.QuestionServer;

/**
 * The host's part for the tests and the Launcher: the stand-in question server on Global's
 * address, sound that Robolectric can play, and running the UI thread while the game works.
 */
public abstract class GameHost {
	/** Questions in stubs/questionserver/bank. */
	static final int BANK_SIZE = 13;
	private static HttpServer server;
	/** Every sound player that the screens created in this test. */
	private static final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@BeforeClass
	public static void startServer() throws Exception {
		server = QuestionServer.start(URI.create(Global.QUESTION_IQARENA_JSON).getPort(),
				new File("stubs/questionserver/bank"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Before
	public void setUpHost() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		players.clear();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Global.isSound = true;
	}

	/** Lets every sound play out, and checks that each player was then released. */
	static void assertSoundsReleased() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (ShadowMediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
		}
	}

	/** Runs the UI thread until done holds, for ten seconds at most. */
	static void await(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Runs the UI thread until the last dialog shown, a download's or a load's, has closed. */
	static void awaitDialog() throws InterruptedException {
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** MainActivity once its first-launch download has ended. */
	static MainActivity launch() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		awaitDialog();
		return main;
	}

	/** Clicks the view, and returns the activity that the click started, or null. */
	static Intent click(Activity activity, int id) {
		shadowOf(activity).clearNextStartedActivities();
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The drawable resource that the view's background was made from. */
	static int background(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** The next activity of the given class that was started, built from its intent and shown. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent;
		do {
			intent = shadowOf(from).getNextStartedActivity();
		} while (!intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
