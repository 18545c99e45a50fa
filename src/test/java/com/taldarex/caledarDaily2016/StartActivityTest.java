/*
 * Checks the launch screen under Robolectric: its Enter row starts MainActivity and its four grid
 * items start intents for rating, sharing, other apps and contact. tapGrid clicks an item and
 * takes the next intent the activity started. chosenFromGrid unwraps a chooser.
 * assertStoreLinkElseWebPage checks the store link first, then the web fallback once only a
 * browser can open links.
 */
package com.taldarex.caledarDaily2016;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private StartActivity start;

	@Before
	public void launch() {
		start = Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	private Intent tapGrid(int position) {
		GridView grid = (GridView) start.findViewById(R.id.homegridview);
		// performItemClick calls the grid's item listener as a tap would.
		grid.performItemClick(grid.getChildAt(position), position, 0);
		// Each call takes one started intent off the queue, so repeated taps each see their own.
		return shadowOf(start).getNextStartedActivity();
	}

	/** The grid item opens a chooser; returns the intent it offers. */
	private Intent chosenFromGrid(int position) {
		Intent chooser = tapGrid(position);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** The store link opens; with no store app, only a browser, the web page opens instead. */
	private void assertStoreLinkElseWebPage(int position, String storeLink, String webPage) {
		assertEquals(storeLink, tapGrid(position).getDataString());
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// A browser is registered only for the web page, so the store link resolves to no
		// activity.
		shadowOf(start.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webPage)), browser);
		// With checking on, starting an intent that no activity resolves throws instead of being
		// recorded, which makes the activity fall back to the web page.
		shadowOf(start.getApplication()).checkActivities(true);
		assertEquals(webPage, tapGrid(position).getDataString());
	}

	@Test
	public void opensWithEnterButtonGridAndAdSlotAndResetsAdFlag() {
		assertEquals("Enter", ((TextView) start.findViewById(R.id.txtlistensongs)).getText().toString());
		assertNotNull(start.findViewById(R.id.adView));
		assertEquals(4, ((GridView) start.findViewById(R.id.homegridview)).getChildCount());
		// Launching sets the adshown flag in MyPref to no.
		assertEquals("no", start.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("adshown", null));
		// The screen view is the first hit logged under the Tracker tag.
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.startsWith("Start activity : Home {hit=screenview}"));
	}

	@Test
	public void enterOpensCalendarScreen() {
		start.findViewById(R.id.song_layout).performClick();
		// The Enter row starts MainActivity by its explicit component.
		assertEquals(new ComponentName(start, MainActivity.class), shadowOf(start).getNextStartedActivity().getComponent());
	}

	@Test
	public void rateOpensStoreDetailsElseWebPage() {
		// Position 0 tries the market scheme first and the web page only when nothing handles it.
		assertStoreLinkElseWebPage(0, "market://details?id=com.taldarex.caledarDaily2016",
				"http://play.google.com/store/apps/details?id=com.taldarex.caledarDaily2016");
	}

	@Test
	public void shareOffersChooserWithSubjectAndText() {
		Intent send = chosenFromGrid(1);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Tamil Calendar 2019 Free", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The share text carries the app's package id.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.taldarex.caledarDaily2016"));
	}

	@Test
	public void otherAppsOpensStoreSearchElseWebPage() {
		assertStoreLinkElseWebPage(2, "market://search?q=pub:SampleStudio",
				"https://play.google.com/store/apps/developer?id=SampleStudio");
	}

	@Test
	public void contactOffersMailChooser() {
		Intent mail = chosenFromGrid(3);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// A SENDTO intent carries its recipient in its data, whose scheme-specific part is that
		// address alone.
		assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
	}
}
