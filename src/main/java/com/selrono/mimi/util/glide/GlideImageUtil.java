/*
 * Builds Glide requests, tied to an activity's lifecycle, for three cases. Normal images get a
 * placeholder, an error image and a cross-fade. Blurred images go through the private
 * BlurTransform. Enlarged images have their URL rewritten to another size before loading. An
 * optional caller transformation, such as the round or circle one, is applied after these.
 */
package com.selrono.mimi.util.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.selrono.mimi.util.ImageUtil;

/**
 * 用 Glide 显示网络图片
 */
public class GlideImageUtil {

	/**
	 * Radius passed to ImageUtil.fastblur. It is also part of BlurTransform's cache id, so a
	 * changed radius does not reuse earlier blurred results.
	 */
	private static final int BLUR_RADIUS = 30;

	/** defaultRes 同时作加载中和加载失败的图；transform 为 null 时原样显示 */
	public static void setPhotoFast(Activity activity, BitmapTransformation transform, String url, ImageView view,
			int defaultRes) {
		setPhotoFast(activity, transform, url, view, defaultRes, defaultRes);
	}

	public static void setPhotoFast(Activity activity, BitmapTransformation transform, String url, ImageView view,
			int placeholderRes, int errorRes) {
		DrawableRequestBuilder<String> request = Glide.with(activity).load(url).placeholder(placeholderRes)
				.error(errorRes).crossFade();
		// A null transform leaves the request with no extra transformation.
		if (transform != null) {
			request = request.transform(transform);
		}
		request.into(view);
	}

	/** 模糊显示（非会员看"谁看过我"的头像），再按 transform 变换 */
	public static void setBlurImage(Activity activity, BitmapTransformation transform, String url, ImageView view,
			int defaultRes) {
		DrawableRequestBuilder<String> request = Glide.with(activity).load(url).placeholder(defaultRes)
				.error(defaultRes);
		if (transform != null) {
			// The blur runs before the caller's transform, so a circle crop cuts an already
			// blurred image and its edge stays sharp.
			request = request.transform(new BlurTransform(activity), transform);
		} else {
			request = request.transform(new BlurTransform(activity));
		}
		request.into(view);
	}

	/** 大图浏览：地址按 type 换成相应尺寸，整张按控件大小显示 */
	public static void setBigPhotoFast(Activity activity, BitmapTransformation transform, String url, ImageView view,
			ImageUtil.PhotoType type) {
		if (url != null) {
			// The pair is used with replaceAll, so toRegex can refer to groups captured by
			// fromRegex. A null url skips the rewrite and is passed to Glide as it is.
			url = url.replaceAll(type.fromRegex, type.toRegex);
		}
		// No placeholder or error image is set for this request.
		DrawableRequestBuilder<String> request = Glide.with(activity).load(url).fitCenter();
		if (transform != null) {
			request = request.transform(transform);
		}
		request.into(view);
	}

	private static class BlurTransform extends BitmapTransformation {

		BlurTransform(Context context) {
			super(context);
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			return ImageUtil.fastblur(toTransform, BLUR_RADIUS);
		}

		@Override
		public String getId() {
			// Fixed text plus the radius, for example "GlideImageUtil.BlurTransform30".
			return "GlideImageUtil.BlurTransform" + BLUR_RADIUS;
		}
	}
}
