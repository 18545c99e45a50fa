package com.taldarex.caledarDaily2016;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view for the calendar sheets: a two-finger pinch zooms the fitted image and, while zoomed,
 * one finger pans it, kept within the image.
 */
public class TouchImageView extends ImageView {

	private static final float MAX_SCALE = 4f;

	/** Zoom and pan drawn on top of the fitted image; identity when not zoomed. */
	private final Matrix zoom = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float scale = 1f;
	private float lastX, lastY;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Never below the fitted size, never past MAX_SCALE.
				float factor = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
				// The factor is relative: at scale 1.5 a gesture factor of 4 clamps to 4, giving 4
				// / 1.5 ≈ 2.67.
				scale *= factor;
				// Scaling about the focus keeps the point between the fingers in place.
				zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				keepWithinImage();
				return true;
			}
		});
	}

	public boolean isZoomed() {
		return scale > 1f;
	}

	public void resetZoom() {
		scale = 1f;
		zoom.reset();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// An unzoomed swipe moves nothing here; the pinch's own moves are left to the detector.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && isZoomed() && !scaleDetector.isInProgress()
				&& event.getPointerCount() == 1) {
			zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
			keepWithinImage();
		}
		// Updated on every event, the down included, so a move pans by the distance since the last
		// event.
		lastX = event.getX();
		lastY = event.getY();
		// Taking the whole gesture lets the activity's touch listener see its end as well.
		return true;
	}

	/**
	 * Moves the zoomed image so that it covers the view on each axis where it is larger than the
	 * view, and centres it where it is not.
	 */
	private void keepWithinImage() {
		Drawable drawable = getDrawable();
		if (drawable != null) {
			RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			getImageMatrix().mapRect(image);
			zoom.mapRect(image);
			zoom.postTranslate(shift(image.left, image.right, getWidth()), shift(image.top, image.bottom, getHeight()));
		}
		invalidate();
	}

	private static float shift(float start, float end, int size) {
		// With size 300, an image at 20..220 moves 30 to be centred; one at -400..200 moves 100 to
		// meet the right edge.
		if (end - start <= size) {
			return (size - start - end) / 2;
		}
		return start > 0 ? -start : Math.max(0, size - end);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.concat(zoom);
		super.onDraw(canvas);
		canvas.restore();
	}
}
