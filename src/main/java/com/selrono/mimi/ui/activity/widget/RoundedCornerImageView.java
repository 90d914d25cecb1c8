/*
 * Clips the image to a rounded rectangle the size of the view, rebuilding the path at each draw
 * from the current size and radius.
 */
package com.selrono.mimi.ui.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片: draws its image clipped to a rounded rectangle.
 */
public class RoundedCornerImageView extends ImageView {
	private Path path = new Path();
	private RectF rect = new RectF();
	// 圆角半径(dp)
	private float roundness = 5;

	public RoundedCornerImageView(Context context) {
		super(context);
	}

	public RoundedCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Corner radius in dp. */
	public void setRoundness(float roundness) {
		this.roundness = roundness;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Converts dp to pixels: the default 5 at density 3 gives a 15 px radius.
		float r = roundness * getResources().getDisplayMetrics().density;
		rect.set(0, 0, getWidth(), getHeight());
		path.reset();
		path.addRoundRect(rect, r, r, Path.Direction.CW);
		// save and restore confine the clip to the image, so later drawing on the canvas is not
		// clipped.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
