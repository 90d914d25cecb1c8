/*
 * Shows the image through a matrix: fit computes base, the image fitted and centred in the area,
 * and resets matrix to it at scale 1. Pinches and double taps go through zoom, which keeps scale
 * between 1 and MAX_SCALE and scales around the gesture point. Drags move the matrix only while
 * scale is above 1. Both paths end in apply, which shifts the mapped image so that it is centred
 * or covers the area.
 */
package com.selrono.mimi.ui.activity.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.selrono.mimi.ui.activity.BaseActivity;

/**
 * 可拖动缩放的图片: the image starts fitted in the view; two fingers zoom it (1x to 4x), a
 * double tap zooms to 2x and back, one finger drags a zoomed image within the screen area, and a
 * single tap closes the bound activity.
 */
public class DragImageView extends ImageView {
	private static final float MAX_SCALE = 4f;

	private BaseActivity activity;
	/**
	 * Optional limits on the area the image is fitted to; 0 means the view size is used. A new
	 * value takes effect at the next fit.
	 */
	private int screen_W, screen_H;
	private Matrix base = new Matrix();
	private Matrix matrix = new Matrix();
	private float scale = 1f;// 相对适屏的缩放
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public DragImageView(Context context) {
		this(context, null);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (scale > 1f) {
					// Scroll distances are the previous position minus the current one, so they
					// are negated to move the image with the finger.
					matrix.postTranslate(-dx, -dy);
					apply();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// When zoomed, the factor 1/scale lands exactly on 1; at fit it goes to 2.
				zoom(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (activity != null) {
					activity.finish();
				}
				return true;
			}
		});
	}

	/** The activity a single tap closes. */
	public void bind(BaseActivity activity) {
		this.activity = activity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A new drawable drops any zoom, since fit resets matrix to base and scale to 1.
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// fit returns early while the width is still 0, so an image set before layout is fitted
		// here once the view has a size.
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// a zoomed image keeps the drag from an enclosing pager
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(scale > 1f);
		}
		// Returning true keeps the whole touch stream, which both detectors need for pinches,
		// drags and taps.
		return true;
	}

	private int areaW() {
		return screen_W > 0 ? Math.min(screen_W, getWidth()) : getWidth();
	}

	private int areaH() {
		return screen_H > 0 ? Math.min(screen_H, getHeight()) : getHeight();
	}

	// 适屏居中
	private void fit() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, areaW(), areaH()), Matrix.ScaleToFit.CENTER);
		matrix.set(base);
		scale = 1f;
		setImageMatrix(matrix);
	}

	private void zoom(float factor, float x, float y) {
		// Example: scale 3 and a pinch factor of 2 give min(4, 6) = 4, so the matrix scales by
		// 4/3; pinching in stops at 1, the fitted size.
		float next = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
		matrix.postScale(next / scale, next / scale, x, y);
		scale = next;
		apply();
	}

	// keeps the image over the area: centred where smaller, edges outside where larger
	private void apply() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		matrix.postTranslate(shift(r.left, r.right, areaW()), shift(r.top, r.bottom, areaH()));
		setImageMatrix(matrix);
	}

	private static float shift(float start, float end, int size) {
		// Example for an image that fits: start 10, end 110, size 200 gives 50 - 10 = 40, which
		// moves it to 50..150.
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		// For an image larger than the area, a gap at the start is closed first, then a gap at the
		// end: start -150, end 150, size 200 moves it by 50, so the end meets 200.
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}
}
