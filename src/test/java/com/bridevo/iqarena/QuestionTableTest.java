/*
 * Unit tests of QuestionTable's add, lookup, count and delete calls on the Robolectric
 * application's database. add fills every question with the same answers and correct letter,
 * varying only the id and content.
 */
package com.bridevo.iqarena;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridevo.iqarena.models.QuestionTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionTableTest {
	private final QuestionTable table = new QuestionTable(RuntimeEnvironment.getApplication());

	private void add(int id, String content) {
		// The conflict rule that MainActivity's download passes
		table.add(id, content, "", "3", "", "4", "", "", "", "", "", "", "", "", "", "B", "", SQLiteDatabase.CONFLICT_IGNORE);
	}

	private String content(int id) {
		Cursor cursor = table.get(id);
		try {
			// Returns null when no row has that id.
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(QuestionTable.colQContent)) : null;
		} finally {
			cursor.close();
		}
	}

	@Test
	public void addsLooksUpAndDeletesQuestionsIgnoringARepeatedId() {
		add(1, "first");
		add(2, "second");
		// A repeated id is dropped: the count stays at three and id 1 keeps "first".
		add(1, "repeated");
		add(3, "third");
		assertEquals(3, table.getCount());
		assertEquals("first", content(1));

		table.delete(2);
		// Deleting by int id and by string id both remove the row.
		table.delete("3");
		assertEquals(1, table.getCount());
		assertEquals(null, content(2));
		assertEquals("first", content(1));

		table.deleteAll();
		assertEquals(0, table.getCount());
	}
}
