/*
 * Drives the calendar screen end to end under Robolectric with native graphics. Each test enters
 * MainActivity from the launch screen, then clicks buttons, sends touch events it builds itself or
 * calls the date listeners directly. It then checks the static day and month indexes and which
 * sheet Glide has drawn. Daily sheets run from index 0, 1 November 2018, to 425, 31 December 2019;
 * monthly ones run from 0, November 2018, to 13, December 2019. A sheet is recognised by the
 * colour of its centre pixel.
 */
package com.taldarex.caledarDaily2016;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	/**
	 * Index 0 for both daily and monthly sheets; the helpers below build drawable names from it.
	 */
	private static final LocalDate FIRST_SHEET = LocalDate.of(2018, 11, 1);

	private MainActivity main;
	private TouchImageView daily;
	private int today, thisMonth;

	/** Starts the app from its launch screen and enters the calendar screen, as a user does. */
	@Before
	public void enterCalendar() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		start.findViewById(R.id.song_layout).performClick();
		// MainActivity is built from the very intent that the Enter tap started, not from a fresh
		// one.
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
		daily = (TouchImageView) main.findViewById(R.id.calimage);
		// The code's own mapping: 2018 is itself, every other year stands for 2019.
		Calendar c = Calendar.getInstance();
		// 1 November is day 305 of 2018, so it gives index 0. In 2019 the 61 days of November and
		// December 2018 come first, so 1 January, day 1, is index 61.
		today = c.get(Calendar.YEAR) == 2018 ? c.get(Calendar.DAY_OF_YEAR) - 305 : c.get(Calendar.DAY_OF_YEAR) + 60;
		// With zero-based months, November 2018 (10) maps to 0 and January (0) maps to 2.
		thisMonth = c.get(Calendar.YEAR) == 2018 ? c.get(Calendar.MONTH) - 10 : c.get(Calendar.MONTH) + 2;
	}

	/** Glide is one per process; each test's app gets its own. */
	@After
	public void tearDownGlide() {
		Glide.tearDown();
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		// Runs whatever the click posted to the main looper before the test reads any state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int colourOf(Bitmap bitmap) {
		// The centre pixel serves as the sheet's fingerprint in assertShows.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private int colourOf(String sheet) {
		// Looks the drawable up by its name and decodes it, to get the centre colour the view
		// should show.
		return colourOf(BitmapFactory.decodeResource(main.getResources(),
				main.getResources().getIdentifier(sheet, "drawable", main.getPackageName())));
	}

	/** Waits for Glide to put the given sheet into the view. */
	private void assertShows(String sheet, TouchImageView view) throws InterruptedException {
		int expected = colourOf(sheet), shown = 0;
		// Polls up to 100 times, each time advancing 20 ms of looper time and sleeping 20 ms of
		// real time, because Glide decodes on background threads and posts the result back.
		for (int i = 0; i < 100 && shown != expected; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (view.getDrawable() instanceof BitmapDrawable) {
				shown = colourOf(((BitmapDrawable) view.getDrawable()).getBitmap());
			}
			Thread.sleep(20);
		}
		// The sheet name is the failure message, so a mismatch says which sheet was expected.
		assertEquals(sheet, expected, shown);
	}

	/** Draws frames until the drawer's slide has settled. */
	private boolean drawerOpenAfterSlide() {
		View screen = main.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
		// Each step advances the looper clock by 20 ms and draws the window, so the slide has
		// about a second to progress.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			screen.draw(canvas);
		}
		return ((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
	}

	private static String dailySheet(int index) {
		// The pattern gives month, day and two-digit year, so index 61 gives dt010119.
		return "dt" + FIRST_SHEET.plusDays(index).format(DateTimeFormatter.ofPattern("MMddyy"));
	}

	private static String monthlySheet(int index) {
		// Index 4 gives mn0319, March 2019.
		return "mn" + FIRST_SHEET.plusMonths(index).format(DateTimeFormatter.ofPattern("MMyy"));
	}

	private static MotionEvent touch(int action, float... xy) {
		// Coordinates come as x,y pairs, one pair per pointer, and pointer ids run from 0 upwards.
		int pointers = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
		for (int i = 0; i < pointers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static void swipe(View view, float fromX, float toX) {
		// A single-step move at a fixed height of 100; going from 100 to 200 is a rightward swipe
		// of 100 px.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, fromX, 100));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, toX, 100));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, toX, 100));
	}

	private static void pinchOut(View view) {
		// This is the action for a second pointer going down, with its index 1 placed in the
		// action's pointer-index bits.
		int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 140, 150));
		view.dispatchTouchEvent(touch(second, 140, 150, 180, 150));
		// Spreads the fingers about a centre of 160, from 60 to 300 px apart in five steps. The
		// scale detector reads this growing span as zooming in; the sleep gives each move a later
		// time.
		for (int spread = 60; spread <= 300; spread += 60) {
			SystemClock.sleep(10);
			view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 160 - spread / 2f, 150, 160 + spread / 2f, 150));
		}
		// The lifting events carry the final spread, from 10 to 310.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 150, 310, 150));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 150));
	}

	/**
	 * Opens the picker from the given button, sets a zero-based date on it and presses the
	 * positive button, so the activity's own listener runs.
	 */
	private DatePickerDialog pick(int button, int year, int month, int day) {
		click(button);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.getDatePicker().updateDate(year, month, day);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return picker;
	}

	@Test
	public void opensInTamilOnTodaysDailySheet() throws InterruptedException {
		assertEquals("ta", main.getResources().getConfiguration().locale.getLanguage());
		assertNotNull(main.getSupportActionBar());
		assertNotNull(main.findViewById(R.id.nav_view));
		// currDay is a static field, so it is read without an instance.
		assertEquals(today, (int) MainActivity.currDay);
		assertShows(dailySheet(today), daily);
		assertEquals(main.getString(R.string.availabledates), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void previousAndNextDayByButtonsAndSwipes() {
		click(R.id.btnPrev);
		assertEquals(today - 1, (int) MainActivity.currDay);
		// A rightward swipe of 100 px steps back one day, as Prev does.
		swipe(daily, 100, 200);
		assertEquals(today - 2, (int) MainActivity.currDay);
		// The leftward swipe and then Next each step forward one day, back to today.
		swipe(daily, 200, 100);
		click(R.id.btnNext);
		assertEquals(today, (int) MainActivity.currDay);
		swipe(daily, 200, 160);
		assertEquals("a move of 40 px is no swipe", today, (int) MainActivity.currDay);
	}

	@Test
	public void firstAndLastSheetsStayPut() {
		// Calling the listener directly bypasses the picker's range limit. Index 0 is the first
		// sheet, and Prev and a backward swipe both leave it there.
		main.datePickerOnDateSetListener.onDateSet(null, 2018, 10, 1);
		click(R.id.btnPrev);
		swipe(daily, 100, 200);
		assertEquals(0, (int) MainActivity.currDay);
		// 31 December 2019 is 365 + 60 = 425, the last daily sheet, which Next does not pass.
		main.datePickerOnDateSetListener.onDateSet(null, 2019, 11, 31);
		click(R.id.btnNext);
		assertEquals(425, (int) MainActivity.currDay);

		click(R.id.btnMonthly);
		// The month listener gives index 0 for November 2018 and 13 for December 2019; Prev and
		// Next stop at those ends.
		main.datePickerOnMonthSetListener.onDateSet(null, 2018, 10, 1);
		click(R.id.btnPrevMonth);
		assertEquals(0, (int) MainActivity.currMonth);
		main.datePickerOnMonthSetListener.onDateSet(null, 2019, 11, 1);
		click(R.id.btnNextMonth);
		assertEquals(13, (int) MainActivity.currMonth);
	}

	@Test
	public void changeDateByRangeLimitedPicker() throws InterruptedException {
		DatePickerDialog picker = pick(R.id.changeDate, 2019, 0, 15);
		// 15 January 2019 is day 15 of its year, which gives 15 + 60, or index 14 past the 61
		// sheets of late 2018.
		assertEquals(14 + 61, (int) MainActivity.currDay);
		assertShows("dt011519", daily);
		assertEquals(main.getString(R.string.titlCalDate), shadowOf(picker).getTitle());
		Calendar min = Calendar.getInstance();
		min.setTimeInMillis(picker.getDatePicker().getMinDate());
		Calendar max = Calendar.getInstance();
		max.setTimeInMillis(picker.getDatePicker().getMaxDate());
		// The dialog's bounds span the whole calendar; months are printed zero-based.
		assertEquals("2018-10-1 2019-11-31", min.get(Calendar.YEAR) + "-" + min.get(Calendar.MONTH) + "-" + min.get(Calendar.DAY_OF_MONTH)
				+ " " + max.get(Calendar.YEAR) + "-" + max.get(Calendar.MONTH) + "-" + max.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void unavailableDateOrMonthGivesToastAndKeepsSheet() {
		int month = MainActivity.currMonth;
		// 31 October 2018 comes before index 0, so the only result is a toast.
		main.datePickerOnDateSetListener.onDateSet(null, 2018, 9, 31);
		assertEquals(main.getString(R.string.txtdatenotavailable), ShadowToast.getTextOfLatestToast());
		// A date after the range also leaves the day index at today.
		main.datePickerOnDateSetListener.onDateSet(null, 2020, 0, 1);
		assertEquals(today, (int) MainActivity.currDay);
		// Clearing the toasts makes the next check see only the month listener's toast.
		ShadowToast.reset();
		main.datePickerOnMonthSetListener.onDateSet(null, 2018, 0, 1);
		assertEquals(main.getString(R.string.txtmonthnotavailable), ShadowToast.getTextOfLatestToast());
		assertEquals(month, (int) MainActivity.currMonth);
		click(R.id.btnNextMonth);
		// Next still works from the month that was kept, capped at index 13.
		assertEquals(Math.min(month + 1, 13), (int) MainActivity.currMonth);
	}

	@Test
	public void todayReturnsToTodaysSheet() throws InterruptedException {
		click(R.id.btnPrev);
		click(R.id.btnPrev);
		// Today returns to the mapped index however far the user paged away.
		click(R.id.btnToday);
		assertEquals(today, (int) MainActivity.currDay);
		assertShows(dailySheet(today), daily);
	}

	@Test
	public void monthlyTabPagesPicksAndReturnsToThisMonth() throws InterruptedException {
		click(R.id.btnMonthly);
		// The tabs switch by visibility: the daily layout is gone while the monthly one shows.
		assertEquals(View.VISIBLE, main.findViewById(R.id.layoutMonthly).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.layoutDaily).getVisibility());
		TouchImageView monthly = (TouchImageView) main.findViewById(R.id.calimagemonth);
		assertShows(monthlySheet(thisMonth), monthly);

		// March 2019 is month 2 + 2, so index 4.
		pick(R.id.btnChangeMonth, 2019, 2, 1);
		assertEquals(4, (int) MainActivity.currMonth);
		// Next and then a leftward swipe each move one month forward, to 6; Prev and a rightward
		// swipe then bring it back to 4.
		click(R.id.btnNextMonth);
		swipe(monthly, 200, 100);
		assertEquals(6, (int) MainActivity.currMonth);
		click(R.id.btnPrevMonth);
		swipe(monthly, 100, 200);
		assertEquals(4, (int) MainActivity.currMonth);
		assertShows("mn0319", monthly);

		click(R.id.btnThisMonth);
		assertEquals(thisMonth, (int) MainActivity.currMonth);
	}

	/**
	 * Builds the first two rows straight from the adapter, as title and date text, so they need
	 * not be laid out.
	 */
	private List<String> holidayRows() {
		ListView list = (ListView) main.findViewById(R.id.listHoliday);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.title)).getText() + " | " + ((TextView) row.findViewById(R.id.title1)).getText());
		}
		return rows;
	}

	@Test
	public void holidaysListByCategoryAndYearAndOpenTheirDay() {
		click(R.id.btnHoliday);
		assertEquals(View.VISIBLE, main.findViewById(R.id.layoutHoliday).getVisibility());
		Spinner categories = (Spinner) main.findViewById(R.id.catHoliday);
		// Six categories, matching the six rows in the categories table.
		assertEquals(6, categories.getCount());
		ListView list = (ListView) main.findViewById(R.id.listHoliday);
		assertEquals(23, list.getCount());
		assertEquals("[New Year | 01-01-2019 Tuesday, Pongal | 15-01-2019 Tuesday]", holidayRows().toString());

		// The spinner's listener fires, and the list refills, only once the looper idles.
		categories.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(7, list.getCount());

		// The year button reloads the list for 2018, which again starts with New Year and Pongal.
		click(R.id.btnHoliday2018);
		assertEquals(24, list.getCount());
		assertEquals("[New Year | 01-01-2018 Monday, Pongal | 14-01-2018 Sunday]", holidayRows().toString());

		// Deepavali, 6 November 2018, day 310 of its year.
		list.performItemClick(null, 21, 21);
		// Day 310 - 305 gives index 5; picking a holiday that has a sheet switches to the daily
		// tab.
		assertEquals(5, (int) MainActivity.currDay);
		assertEquals(View.VISIBLE, main.findViewById(R.id.layoutDaily).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.layoutHoliday).getVisibility());
	}

	@Test
	public void holidayWithoutSheetKeepsTheList() {
		click(R.id.btnHoliday);
		click(R.id.btnHoliday2018);
		((ListView) main.findViewById(R.id.listHoliday)).performItemClick(null, 0, 0);
		assertEquals(today, (int) MainActivity.currDay);
		assertEquals(View.VISIBLE, main.findViewById(R.id.layoutHoliday).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.layoutDaily).getVisibility());
	}

	@Test
	public void othersTabShowsSheetOfCategoryAndYear() throws InterruptedException {
		click(R.id.btnOther);
		assertEquals(View.VISIBLE, main.findViewById(R.id.layoutOther).getVisibility());
		Spinner categories = (Spinner) main.findViewById(R.id.catOther);
		assertEquals(9, categories.getCount());
		TouchImageView others = (TouchImageView) main.findViewById(R.id.imgOthers);
		// Sheets here are named others, then the category position plus one, then the two-digit
		// year, so position 0 in 2019 is others119.
		assertShows("others119", others);

		// Changing the year keeps the category, and changing the category keeps the year: position
		// 3 in 2018 is others418.
		click(R.id.btnOthers2018);
		assertShows("others118", others);
		categories.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertShows("others418", others);

		click(R.id.btnOthers2019);
		categories.setSelection(8);
		shadowOf(Looper.getMainLooper()).idle();
		assertShows("others919", others);
	}

	@Test
	public void pinchZoomsPansWithinImageAndNavigationResetsZoom() throws InterruptedException {
		assertShows(dailySheet(today), daily);
		Bitmap screen = Bitmap.createBitmap(daily.getWidth(), daily.getHeight(), Bitmap.Config.ARGB_8888);
		daily.draw(new Canvas(screen));
		int sheet = colourOf(screen);
		// At fit, the sheet does not reach the view's left edge. An edge pixel with the sheet's
		// colour later proves that the zoomed image covers the edge.
		assertTrue("the fitted sheet leaves the view's edge bare", screen.getPixel(0, daily.getHeight() / 2) != sheet);

		// The pinch leaves the scale above 1 and does not page.
		pinchOut(daily);
		assertTrue(daily.isZoomed());
		assertEquals(today, (int) MainActivity.currDay);
		// While zoomed, a one-finger move pans instead of changing the day; unzoomed, a 200 px
		// drag to the right would step back a day.
		swipe(daily, 100, 300);
		assertEquals("a swipe pans the zoomed sheet", today, (int) MainActivity.currDay);
		daily.draw(new Canvas(screen));
		// keepWithinImage stops the pan at the image's left edge, so the view's left column now
		// shows the sheet.
		assertEquals("the pan stops at the image's edge", sheet, screen.getPixel(0, daily.getHeight() / 2));

		// Paging resets the zoom, so the next swipe changes the day again: two steps forward,
		// capped at the last index, 425.
		click(R.id.btnNext);
		assertFalse(daily.isZoomed());
		swipe(daily, 300, 100);
		assertEquals(Math.min(today + 2, 425), (int) MainActivity.currDay);
	}

	@Test
	public void drawerSharesContactsAndOpensPrivacyPolicyThenCloses() {
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		NavigationView navigation = (NavigationView) main.findViewById(R.id.nav_view);
		// Opened without animation, so the menu actions run on an open drawer at once.
		drawer.openDrawer(GravityCompat.START, false);

		navigation.getMenu().performIdentifierAction(R.id.nav_share, 0);
		// The started intent carries the share intent inside EXTRA_INTENT.
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Tamil Calendar 2019 Free", share.getStringExtra(Intent.EXTRA_SUBJECT));

		navigation.getMenu().performIdentifierAction(R.id.nav_contact, 0);
		Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("support@calendar-app.example", mail.getData().getSchemeSpecificPart());

		navigation.getMenu().performIdentifierAction(R.id.nav_privacy, 0);
		// The privacy item opens its page directly, with no chooser.
		assertEquals("https://privacy.example/privacy-policy", shadowOf(main).getNextStartedActivity().getDataString());
		// After an item is chosen the drawer slides shut; drawing frames lets the slide finish
		// before the check.
		assertFalse(drawerOpenAfterSlide());
	}

	@Test
	public void backClosesDrawerThenLeaves() {
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		drawer.openDrawer(GravityCompat.START, false);
		// The first back only closes the open drawer and leaves the activity running; the second
		// back finishes it.
		main.onBackPressed();
		assertFalse(drawerOpenAfterSlide());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void optionsMenuInflatesAndItemsFallThrough() {
		Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
		assertTrue(main.onCreateOptionsMenu(toolbar.getMenu()));
		// False means the activity handles no options item itself, the share id included.
		assertFalse(main.onOptionsItemSelected(new RoboMenuItem(R.id.nav_share)));
	}

	@Test
	public void screenViewsAndEventsGoThroughTheOneTracker() {
		AnalyticsApplication application = (AnalyticsApplication) main.getApplication();
		// Both calls return the same object, since getDefaultTracker creates it only once.
		assertTrue(application.getDefaultTracker() == application.getDefaultTracker());
		click(R.id.btnNext);
		List<String> hits = new ArrayList<String>();
		// Hits are read from the log lines tagged Tracker, each a screen name followed by the
		// hit's fields.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
			hits.add(item.msg);
		}
		// The launch screen's view is logged first, before MainActivity's own, and the Next
		// click's event is logged last.
		assertEquals("Start activity : Home {hit=screenview}", hits.get(0));
		assertTrue(hits.toString(), hits.contains("Main activity : Home {hit=screenview}"));
		String last = hits.get(hits.size() - 1);
		assertTrue(last, last.contains("hit=event") && last.contains("category=Main Activity : Next Date Button"));
	}
}
