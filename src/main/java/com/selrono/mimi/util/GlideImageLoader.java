/*
 * Lets the GalleryFinal picker draw local photos through Glide, decoding each file at the
 * requested width and height with a center crop.
 */
package com.selrono.mimi.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import cn.finalteam.galleryfinal.ImageLoader;

/**
 * GalleryFinal 选图界面用 Glide 显示本地照片
 */
public class GlideImageLoader implements ImageLoader {

	@Override
	public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
		// Disk caching is off because the source is already a file on the device.
		Glide.with(activity).load(new File(path)).override(width, height).centerCrop()
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
	}
}
