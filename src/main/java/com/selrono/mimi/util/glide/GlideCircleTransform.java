/*
 * A Glide transformation that passes each loaded bitmap to ImageUtil.toRoundBitmap and returns its
 * result.
 */
package com.selrono.mimi.util.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.selrono.mimi.util.ImageUtil;

/**
 * Glide 圆形头像（取图片中间的正方形）
 */
public class GlideCircleTransform extends BitmapTransformation {

	public GlideCircleTransform(Context context) {
		super(context);
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		// The pool and the requested outWidth and outHeight are not used here.
		return ImageUtil.toRoundBitmap(toTransform);
	}

	@Override
	public String getId() {
		// Glide uses this id as the cache key for the transformed image; every instance returns
		// the same class name, so all instances share cached results.
		return getClass().getName();
	}
}
