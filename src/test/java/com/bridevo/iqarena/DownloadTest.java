/*
 * Robolectric tests of the first-launch download of the question bank into QuestionTable, and of
 * the Download preference that marks it done. GameHost's server serves the 13 questions five to a
 * page.
 */
package com.bridevo.iqarena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.bridevo.iqarena.models.QuestionTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends GameHost {

	private static SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.MyPREFERENCES,
				Context.MODE_PRIVATE);
	}

	@Test
	public void firstLaunchStoresEveryPageOnceAndLaterLaunchesDoNotDownload() throws Exception {
		QuestionTable table = new QuestionTable(launch());
		// Exactly one dialog, the download's, is shown on a first launch.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(BANK_SIZE, table.getCount());
		assertEquals("OK", preferences().getString(MainActivity.Download, ""));

		// After the table is emptied, launching again stores nothing, so the later launch goes by
		// the Download flag and not by the table's contents.
		table.deleteAll();
		launch();
		assertEquals(0, table.getCount());
	}

	@Test
	public void aFailedDownloadIsNotMarkedDoneAndRunsAgainOnResume() throws Exception {
		// With the server down the download fails; the server is started again below because the
		// class's other tests share it.
		stopServer();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		awaitDialog();
		assertFalse(preferences().contains(MainActivity.Download));

		startServer();
		// Pausing and resuming is enough to start the download again.
		main.pause().resume();
		awaitDialog();
		assertEquals(BANK_SIZE, new QuestionTable(main.get()).getCount());
		assertEquals("OK", preferences().getString(MainActivity.Download, ""));
	}

	@Test
	public void offlineLaunchShowsTheDialogAndStoresNothing() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// The offline message at launch lacks the "Network is required" prefix that Start and Play
		// again show.
		assertEquals("Please check your internet connection and try again.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(0, new QuestionTable(main).getCount());
		assertFalse(preferences().contains(MainActivity.Download));
	}
}
