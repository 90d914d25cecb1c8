/*
 * Image helpers. Remote images go through the Universal Image Loader singleton, set up on first
 * use, with options chosen by PhotoType. Local files are decoded under a size limit, rotated by
 * their EXIF degree, cropped around faces, masked to circles and box-blurred in plain Java. Saved
 * images become JPEG files under F.USER_PIC_LOCAL; detectFaces reuses savePhoto for each face it
 * crops.
 */
package com.selrono.mimi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.media.FaceDetector;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selrono.mimi.F;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片工具：网络图片用 Universal Image Loader 显示，本地图片的解码、旋转、裁圆、模糊、找脸。
 */
public class ImageUtil {

	private static final String TAG = "ImageUtil";
	private static final int MAX_FACES = 5;

	/**
	 * 图片地址里的尺寸目录：SMALL 把大图地址换成小图地址，BIG 把小图地址换成大图地址
	 * （url.replaceAll(type.fromRegex, type.toRegex)）。
	 */
	public enum PhotoType {
		/**
		 * The strings serve as regex and replacement; the slashes confine a match to a whole path
		 * segment, so only a big or small directory is swapped.
		 */
		SMALL("/big/", "/small/"), BIG("/small/", "/big/");

		public String fromRegex;
		public String toRegex;

		PhotoType(String fromRegex, String toRegex) {
			this.fromRegex = fromRegex;
			this.toRegex = toRegex;
		}
	}

	private static ImageLoader loader() {
		ImageLoader loader = ImageLoader.getInstance();
		// Initialising lazily here with the default configuration lets every display call skip a
		// separate setup step.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(F.APPLICATION));
		}
		return loader;
	}

	/** 小图放内存缓存；大图按控件大小解码、不占内存缓存 */
	private static DisplayImageOptions options(PhotoType type, int defaultRes, boolean cacheOnDisc) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.cacheInMemory(type == PhotoType.SMALL).cacheOnDisc(cacheOnDisc)
				.imageScaleType(type == PhotoType.BIG ? ImageScaleType.EXACTLY : ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565);
		// A defaultRes of 0 sets no placeholder for loading, empty URL or failure.
		if (defaultRes != 0) {
			builder.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes);
		}
		return builder.build();
	}

	public static void setImageFast(String url, ImageView view, PhotoType type) {
		// This short form always caches on disk and sets no placeholder.
		loader().displayImage(url, view, options(type, 0, true));
	}

	public static void setImageFast(String url, ImageView view, PhotoType type, int defaultRes, boolean cacheOnDisc,
			ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
		loader().displayImage(url, view, options(type, defaultRes, cacheOnDisc), listener, progressListener);
	}

	/** 先显示 defaultRes，取到网络图片后替换；取不到仍是 defaultRes */
	public static void setViewImage(ImageView view, String url, int defaultRes) {
		loader().displayImage(url, view, options(PhotoType.SMALL, defaultRes, true));
	}

	public static Bitmap getBitmap(String path) {
		// Blank paths, missing files and directories give null before any decoding is tried.
		if (StringUtil.isBlank(path) || !new File(path).isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/** 解码本地图片，按 2 的幂缩小到不超过 maxNumOfPixels 个像素；不是图片文件时为 null */
	public static Bitmap getThumbnailBitMap(String path, long maxNumOfPixels) {
		if (StringUtil.isBlank(path) || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first decode only fills in outWidth and outHeight without allocating pixels; a file
		// that is not an image gives no positive size and returns null below.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// The sample doubles until the subsampled pixel count fits, with the product taken as a
		// long. Example: a 4000x3000 photo with a 1,000,000 limit tries 12M, then 3M, then
		// 750,000, and decodes with sample 4.
		while ((long) (opts.outWidth / sample) * (opts.outHeight / sample) > maxNumOfPixels) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		// Only the full decode can run out of memory; that error is logged and turned into null.
		try {
			return BitmapFactory.decodeFile(path, opts);
		} catch (OutOfMemoryError e) {
			LogUtil.e(TAG, "内存不足，不能解码 " + path);
			return null;
		}
	}

	/** 照片 EXIF 里记的旋转角度（0、90、180、270） */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Flipped and transposed orientations are not matched and count as 0, as does a file
			// whose EXIF cannot be read.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// Width and height swap for 90 and 270; the filter flag smooths the rotated pixels.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** 存为 F.USER_PIC_LOCAL 下的 JPEG，返回路径；失败为 null */
	public static String savePhoto(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File dir = new File(F.USER_PIC_LOCAL);
		if (!dir.exists() && !dir.mkdirs()) {
			LogUtil.e(TAG, "不能创建目录 " + dir);
			return null;
		}
		File file = new File(dir, "photo_" + System.nanoTime() + ".jpg");
		FileOutputStream out = null;
		try {
			// A failure to open or write the file is logged and gives null; a failure while
			// closing is ignored.
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file.getAbsolutePath();
		} catch (IOException e) {
			LogUtil.e(TAG, "保存图片失败: " + e.getMessage());
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** 照片里的人脸：每张脸按两眼距离的三倍截成方图存下，返回这些图的路径 */
	public static List<String> detectFaces(String path) {
		List<String> faces = new ArrayList<String>();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565; // FaceDetector 只收 RGB_565
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return faces;
		}
		if (bitmap.getWidth() % 2 != 0) { // 宽须为偶数
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight());
		}
		FaceDetector.Face[] found = new FaceDetector.Face[MAX_FACES];
		// findFaces fills at most MAX_FACES entries and returns how many it found, and only that
		// many leading entries are read below.
		int count = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), MAX_FACES).findFaces(bitmap, found);
		PointF mid = new PointF();
		for (int i = 0; i < count; i++) {
			found[i].getMidPoint(mid);
			// The crop side is three eye distances, capped at the shorter image side so the square
			// always fits; eyes 40 px apart give 120 px.
			int size = Math.min((int) (found[i].eyesDistance() * 3), Math.min(bitmap.getWidth(), bitmap.getHeight()));
			// The square is centred on the face midpoint and pushed back inside the image:
			// midpoint x 30 with size 120 gives 30 - 60 = -30, raised to 0.
			int left = Math.max(0, Math.min((int) mid.x - size / 2, bitmap.getWidth() - size));
			int top = Math.max(0, Math.min((int) mid.y - size / 2, bitmap.getHeight() - size));
			// A face whose crop cannot be saved is skipped, so the list can be shorter than count.
			String face = savePhoto(Bitmap.createBitmap(bitmap, left, top, size, size));
			if (face != null) {
				faces.add(face);
			}
		}
		return faces;
	}

	/** 截成圆形（取中间的正方形） */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		// The output is a square of the shorter side. The circle is drawn first so that SRC_IN
		// keeps bitmap pixels only where the circle is opaque.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Negative offsets centre the source and cut the longer side equally at both ends, so a
		// 300x200 image is drawn at x -50.
		canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
		return output;
	}

	/** 模糊：横竖各做两遍半径为 radius 的均值模糊，返回新图 */
	public static Bitmap fastblur(Bitmap bitmap, int radius) {
		// A null bitmap or a radius below 1 is returned as the same object, with no copy made.
		if (bitmap == null || radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// The two buffers alternate: the horizontal pass writes pix into tmp and the vertical pass
		// writes tmp back into pix, so pix holds the result after each round.
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		// Repeating the horizontal and vertical box passes twice gives a smoother, Gaussian-like
		// falloff than one box blur.
		for (int pass = 0; pass < 2; pass++) {
			boxBlur(pix, tmp, w, h, radius, true);
			boxBlur(tmp, pix, w, h, radius, false);
		}
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		output.setPixels(pix, 0, w, 0, 0, w, h);
		return output;
	}

	/** 一行（horizontal）或一列上每点取前后各 r 点的平均，越界的点取边上的点 */
	private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
		// lines and len lay out the grid along the chosen direction; step is the index distance
		// between neighbours, 1 in a row and w in a column.
		int lines = horizontal ? h : w;
		int len = horizontal ? w : h;
		int step = horizontal ? 1 : w;
		// Each output is a sum of 2r + 1 samples divided by this count; radius 2 averages 5
		// pixels.
		int div = 2 * r + 1;
		for (int l = 0; l < lines; l++) {
			int base = horizontal ? l * w : l;
			int a = 0, red = 0, green = 0, blue = 0;
			// The window for the first pixel is primed over indices -r to r, so the clamped edge
			// pixel is counted r + 1 times.
			for (int i = -r; i <= r; i++) {
				int p = in[base + clamp(i, len) * step];
				// Alpha is shifted with >>> so it stays within 0 to 255 despite the sign bit; the
				// other channels are masked.
				a += p >>> 24;
				red += (p >> 16) & 0xff;
				green += (p >> 8) & 0xff;
				blue += p & 0xff;
			}
			for (int i = 0; i < len; i++) {
				out[base + i * step] = (a / div) << 24 | (red / div) << 16 | (green / div) << 8 | blue / div;
				// Sliding window: after pixel i is written, the sample at i - r leaves and the one
				// at i + r + 1 enters, which gives the sums for i + 1 in constant time per pixel.
				int pOut = in[base + clamp(i - r, len) * step];
				int pIn = in[base + clamp(i + r + 1, len) * step];
				a += (pIn >>> 24) - (pOut >>> 24);
				red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
				green += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
				blue += (pIn & 0xff) - (pOut & 0xff);
			}
		}
	}

	private static int clamp(int i, int len) {
		return i < 0 ? 0 : i >= len ? len - 1 : i;
	}
}
