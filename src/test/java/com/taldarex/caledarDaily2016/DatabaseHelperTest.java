/*
 * Checks DatabaseHelper under Robolectric. GetHoliday filters holiday rows by category id and by
 * the year in each row's date text, and closes the database after reading. The tables are seeded
 * only once, whatever the number of helpers opened over the app's database.
 */
package com.taldarex.caledarDaily2016;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	@Test
	public void getHolidayReturnsRowsOfCategoryAndYear() {
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		List<Holiday> muslim2018 = helper.GetHoliday(4, 2018);
		// GetHoliday leaves the helper's database closed once it has read the rows.
		assertFalse(helper.db.isOpen());
		assertEquals(11, muslim2018.size());
		for (Holiday holiday : muslim2018) {
			assertEquals(4, holiday.getcatgid());
			// Dates read day-month-year and then the weekday, so "-2018 " matches only that year;
			// the row's own text is the failure message.
			assertTrue(holiday.getline2(), holiday.getline2().contains("-2018 "));
		}
	}

	@Test
	public void seedsOnceAndGivesEachRowItsOwnFieldsAndEveryRowForCategoryZeroOrLess() {
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		assertEquals(360, helper.GetHoliday(0, 2019).size());
		// A second helper still sees 360 rows, not twice that, so seeding ran once; a category of
		// zero or less returns every row whatever the year.
		assertEquals(360, new DatabaseHelper(RuntimeEnvironment.getApplication()).GetHoliday(-1, 0).size());
		Cursor categories = helper.getReadableDatabase().rawQuery("SELECT category FROM categories ORDER BY _id", null);
		assertEquals(6, categories.getCount());
		categories.moveToPosition(4);
		assertEquals("Pournami, Amavasai", categories.getString(0));
		categories.close();

		// This is row 1 of category 1 for 2019; a day of year of 15 is 15 January.
		Holiday pongal = helper.GetHoliday(1, 2019).get(1);
		assertEquals(537, pongal.getholidayid());
		assertEquals("Pongal", pongal.gettitle());
		assertEquals("15-01-2019 Tuesday", pongal.getline2());
		assertEquals(15, pongal.getdayofyear());
	}
}
