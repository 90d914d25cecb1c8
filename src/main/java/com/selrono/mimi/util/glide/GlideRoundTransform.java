/*
 * A Glide transformation that center-crops each bitmap to the requested size, then draws it as a
 * rounded rectangle into a same-sized ARGB_8888 bitmap taken from the pool or newly made.
 */
package com.selrono.mimi.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide 圆角图片：先按目标大小居中裁剪，再切 4dp 的圆角
 */
public class GlideRoundTransform extends BitmapTransformation {

	private final float radius;

	public GlideRoundTransform(Context context) {
		super(context);
		// The 4dp corner is converted to pixels once, at construction: at density 2 the radius is
		// 8px.
		radius = 4 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		// centerCrop scales and crops to exactly outWidth by outHeight. The shader below therefore
		// needs no matrix, because its pixels line up with the rectangle drawn from 0,0.
		Bitmap cropped = TransformationUtils.centerCrop(null, toTransform, outWidth, outHeight);
		Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
		// The pool may have no bitmap of this size and config, and a new one is then allocated.
		if (result == null) {
			result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// CLAMP on both axes would matter only outside the bitmap. The rectangle never reaches
		// there, since it is exactly the bitmap's size.
		paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(result).drawRoundRect(new RectF(0, 0, outWidth, outHeight), radius, radius, paint);
		return result;
	}

	@Override
	public String getId() {
		// The radius is part of the id, so results made at different densities get different cache
		// keys.
		return getClass().getName() + radius;
	}
}
