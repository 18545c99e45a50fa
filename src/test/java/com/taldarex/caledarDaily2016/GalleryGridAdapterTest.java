/*
 * Checks how GalleryGridAdapter sizes its cells and loads their images under Robolectric. Each
 * test builds the adapter over two monthly sheets, asks for the second cell's view and reads its
 * thumbnail's layout params. The adapter's last argument chooses between a width worked out from
 * the screen width and a fixed cell.
 */
package com.taldarex.caledarDaily2016;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryGridAdapterTest {

	private Activity activity;
	private GridView grid;

	@Before
	public void handGrid() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		grid = new GridView(activity);
	}

	@After
	public void tearDownGlide() {
		// Glide keeps one instance per process, so it is torn down after each test to keep one
		// test's loads out of the next.
		Glide.tearDown();
	}

	private ImageView thumbnail(int screenWidth, int wholeNumber) {
		GalleryGridAdapter adapter = new GalleryGridAdapter(activity, grid,
				new ArrayList<Integer>(Arrays.asList(R.drawable.mn0119, R.drawable.mn0219)), screenWidth, true, wholeNumber);
		grid.setAdapter(adapter);
		// A null convertView makes the adapter inflate a fresh cell; position 1 is the second
		// sheet.
		return (ImageView) adapter.getView(1, null, grid).findViewById(R.id.thumbnail);
	}

	@Test
	public void showsDrawableAsThumbnailSizedFromScreenWidth() throws InterruptedException {
		ImageView thumbnail = thumbnail(400, 1);
		// 400dp holds two whole 180dp columns, so each cell is 200dp wide and 20px less high.
		ViewGroup.LayoutParams size = thumbnail.getLayoutParams();
		assertEquals(200, size.width);
		assertEquals(180, size.height);
		// Glide decodes off the main thread, so the loop idles the main looper and sleeps in 20 ms
		// steps, up to about two seconds, until a bitmap arrives.
		for (int i = 0; i < 100 && !(thumbnail.getDrawable() instanceof BitmapDrawable); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue(String.valueOf(thumbnail.getDrawable()), thumbnail.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void wholeNumberZeroGivesFixedCell() {
		// With the last argument 0 the 400 screen width is ignored, and the cell keeps the base
		// 180 width and a height 20 less.
		ViewGroup.LayoutParams size = thumbnail(400, 0).getLayoutParams();
		assertEquals(180, size.width);
		assertEquals(160, size.height);
	}
}
