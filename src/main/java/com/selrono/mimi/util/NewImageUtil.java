/*
 * Prepares user photos for upload. getCaptureTempFile gives a camera or crop target under
 * F.USER_PIC_LOCAL, and getCropIntent asks the system crop screen to write there. zipImage decodes
 * the result and shrinks it under a size and byte budget. saveJPEG writes it at the same QUALITY
 * that zipImage measured with.
 */
package com.selrono.mimi.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.selrono.mimi.F;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照、裁剪、压缩后上传的照片
 */
public class NewImageUtil {

	private static final String TAG = "NewImageUtil";
	/** 存盘用的 JPEG 质量，zipImage 也按它估算大小 */
	private static final int QUALITY = 80;

	/** F.USER_PIC_LOCAL 下一个新的临时文件，拍照或裁剪结果写到这里 */
	public static File getCaptureTempFile() {
		File dir = new File(F.USER_PIC_LOCAL);
		// A failed mkdirs is only logged; the file object is returned anyway.
		if (!dir.exists() && !dir.mkdirs()) {
			LogUtil.e(TAG, "不能创建目录 " + dir);
		}
		return new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
	}

	/**
	 * 系统裁剪界面：裁剪 source，结果写到 output。fixedAspect 为 true 时按 aspectX:aspectY 裁剪，
	 * 输出 outputX x outputY；否则随意裁剪、原样大小。
	 */
	public static Intent getCropIntent(Uri source, Uri output, boolean fixedAspect, int aspectX, int aspectY,
			int outputX, int outputY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		// The read grant lets the crop app open a content URI it could not otherwise read.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		if (fixedAspect) {
			intent.putExtra("aspectX", aspectX);
			intent.putExtra("aspectY", aspectY);
			intent.putExtra("outputX", outputX);
			intent.putExtra("outputY", outputY);
			intent.putExtra("scale", true);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// return-data false asks for the result only in the output URI, not as a bitmap in the
		// returned intent.
		intent.putExtra("return-data", false);
		return intent;
	}

	/**
	 * 读入 path 的图片，缩到 maxWidth x maxHeight 以内，再缩到按 QUALITY 存成 JPEG 不超过 maxSizeKB；
	 * 不是图片时为 null。
	 */
	public static Bitmap zipImage(String path, int maxWidth, int maxHeight, int maxSizeKB) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// The sample doubles only while both halved sides still reach the limit, so decoding never
		// falls below the target. Example: 4000x3000 against 1000x1000 stops at sample 2, because
		// 3000/4 = 750 is too small, and decodes 2000x1500.
		while (opts.outWidth / (sample * 2) >= maxWidth && opts.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return null;
		}
		// The exact fit is never above 1: 2000x1500 into 1000x1000 gives min(0.5, 0.67) = 0.5, so
		// 1000x750.
		float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
		while (true) {
			int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
			int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
			// At scale 1 the decoded bitmap itself is compressed and may be returned.
			Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(bitmap, w, h, true) : bitmap;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
			// The loop ends when the JPEG fits maxSizeKB or a side reaches 1 pixel; otherwise each
			// round scales by 0.8, for example 1000x750 to 800x600.
			if (out.size() <= maxSizeKB * 1024 || w <= 1 || h <= 1) {
				return scaled;
			}
			scale *= 0.8f;
		}
	}

	public static void saveJPEG(Bitmap bitmap, String path) {
		FileOutputStream out = null;
		try {
			// Failures are only logged, and the caller gets no result saying whether the file was
			// written.
			out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
		} catch (IOException e) {
			LogUtil.e(TAG, "保存图片失败: " + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
