/*
 * Checks that DatePickerDialogWithMaxMinRange pulls any date set on its picker back into its
 * range, here 1 November 2018 to 31 December 2019.
 */
package com.taldarex.caledarDaily2016;

import android.app.Activity;
import android.widget.DatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatePickerDialogWithMaxMinRangeTest {

	/**
	 * Months are zero-based, as DatePicker keeps them, so 2019-11-31 is 31 December.
	 */
	private static String date(DatePicker picker) {
		return picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDayOfMonth();
	}

	@Test
	public void changedDateStaysWithinMinAndMax() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DatePicker picker = new DatePickerDialogWithMaxMinRange(activity, null, 2018, 10, 1, 2019, 11, 31).getDatePicker();
		picker.updateDate(2019, 4, 20);
		assertEquals("2019-4-20", date(picker));
		// A date past either bound snaps to that bound itself.
		picker.updateDate(2020, 0, 1);
		assertEquals("2019-11-31", date(picker));
		picker.updateDate(2018, 9, 31);
		assertEquals("2018-10-1", date(picker));
	}
}
