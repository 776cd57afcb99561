package com.bridevo.iqarena;

import android.widget.Button;

import com.bridevo.iqarena.models.QuestionTable;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game on this machine: the stand-in question server, then MainActivity under
 * Robolectric, Android's host here. Once the first-launch download has ended it prints what the
 * menu shows and how many questions are stored. Run: mvn -B -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher extends GameHost {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Launcher.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws InterruptedException {
		MainActivity main = launch();
		for (int id : new int[] { R.id.btnStart, R.id.btnRate, R.id.btnMore, R.id.btnSound }) {
			System.out.println("Menu button: " + ((Button) main.findViewById(id)).getText());
		}
		System.out.println("Questions stored: " + new QuestionTable(main).getCount());
	}
}
