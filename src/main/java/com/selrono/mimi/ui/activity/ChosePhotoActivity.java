/*
 * Shows a picked picture so the user can drag and pinch it into place, saves what the view shows,
 * then sends the result onward. initData loads the file named by the "tmpPic" extra, applies its
 * stored rotation, centers it through the shared matrix and installs MulitPointTouchListener,
 * which edits a copy of the view's image matrix on each gesture. onSubmit renders the view into a
 * new bitmap, saves it and calls refresh, which hands face detection to ThreadUtil.execute and
 * posts to handler. handler either opens FaceChoseActivity or returns the saved path, and
 * onActivityResult relays a chosen face back under KEY_FINAL_PHOTO.
 */
package com.selrono.mimi.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.util.ImageUtil;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.ScreenUtil;
import com.selrono.mimi.util.StringUtil;
import com.selrono.mimi.util.ThreadUtil;

import java.io.File;
import java.util.List;

public class ChosePhotoActivity extends BaseActivity {
	public static final String KEY_FINAL_PHOTO = "c_p";
	/**
	 * Blocks a second submit; only onResume sets it back to false.
	 */
	private boolean isClick = false;
	/* view */
	private ImageView srcPic;
	/* data */
	private Bitmap photo;
	/* 传进来的图片名字 */
	private String tmpPic;
	private String finalUri;
	/**
	 * Holds the centering shift from center(); the touch listener copies the view's matrix on
	 * ACTION_DOWN, so the first drag starts from this position.
	 */
	Matrix matrix = new Matrix();
	/**
	 * Written by the refresh worker and read by handler; null or empty means no face was found or
	 * detection threw.
	 */
	private List<String> faces = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the inherited control field is already set when
		// BaseActivity's onCreate runs; it is later forwarded as "b_ctl".
		control = getIntent().getBooleanExtra("b_ctl", true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aus_face_detect);
		initView();
		initData();
	}

	/**
	 * @Title initView
	 * @Description 控件初始化
	 */
	public void initView() {
		srcPic = (ImageView) findViewById(R.id.src_pic);
	}

	/**
	 * @Title initData
	 * @Description 数据初始化
	 */
	public void initData() {

		tmpPic = this.getIntent().getStringExtra("tmpPic");

		/* 检查进入Activity嗯是否传有效的pic过来 */
		if (StringUtil.isBlank(tmpPic)) {
			// finish() does not return, so the else branch is what keeps a blank path from being
			// loaded.
			this.finish();
		} else {
			/* 初始状态图片显示 */
			Log.d("PicEditActivity", "pic uri:" + tmpPic);
			photo = ImageUtil.getThumbnailBitMap(tmpPic,
					204800L);
			if (photo != null) {
				// 读取图片方向
				File f = new File(tmpPic);
				int degree = ImageUtil.readPictureDegree(f.getAbsolutePath());
				if (degree > 0) {
					photo = ImageUtil.rotaingImageView(degree, photo);
				}
				srcPic.setImageBitmap(photo);
			} else {
				// With no bitmap, photo stays null and center() returns at once.
				srcPic.setImageResource(R.drawable.default_avatar);
			}
			center();
			srcPic.setOnTouchListener(new MulitPointTouchListener(srcPic));
			// Give the image view our custom image matrix
			srcPic.setImageMatrix(matrix);

		}
	}

	/**
	 * Shifts the matrix so the bitmap's mapped bounds sit mid-screen, using screen size, not view
	 * size. For a 400x300 bitmap under an identity matrix on a 1080x1920 screen, deltaX =
	 * (1080-400)/2 - 0 = 340 and deltaY = (1920-300)/2 - 0 = 810.
	 */
	private void center() {
		// nothing to center when the picture could not be loaded
		if (photo == null) {
			return;
		}
		Matrix m = new Matrix();
		m.set(matrix);
		RectF rect = new RectF(0, 0, photo.getWidth(), photo.getHeight());
		// Mapping through a copy measures the bounds under any transform already in matrix without
		// altering it.
		m.mapRect(rect);
		float width = rect.width();
		float height = rect.height();

		float viewHeight = ScreenUtil.getScreenHeight(this);
		float deltaY = (viewHeight - height) / 2 - rect.top;
		float viewWidth = ScreenUtil.getScreenWidth(this);
		float deltaX = (viewWidth - width) / 2 - rect.left;
		matrix.postTranslate(deltaX, deltaY);
	}

	// 取消保存图片，回返回原选择界面
	public void onCancle(View v) {
		finish();
	}

	public void onSubmit(View v) {
		if (!isClick) {	
			isClick = true;
			Bitmap toSave = photo;
			if (photo != null) {
				// Render the view so the user's drag and zoom are part of the saved image.
				toSave = Bitmap.createBitmap(srcPic.getWidth(), srcPic.getHeight(),
						Bitmap.Config.ARGB_8888);
				// Drawing at the view's own size keeps only the visible area, so parts dragged off
				// screen are cut from the saved image.
				srcPic.draw(new Canvas(toSave));
			}
			finalUri = ImageUtil.savePhoto(toSave);
			if (StringUtil.isNotBlank(finalUri)) {
				refresh(null);
			} else {
				refresh("保存头像失败");
			}
		}
	}

	@Override
	protected void onStop() {
		// Recycled here and decoded again in onResume, so the bitmap only holds memory while the
		// activity is visible.
		if (photo != null && !photo.isRecycled()) {
			photo.recycle();
			photo = null;
			System.gc();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.d("PicEditActivity", "销毁图片");
		if (photo != null && !photo.isRecycled()) {
			photo.recycle();
			photo = null;
			System.gc();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isClick = false;
		// Replaces the bitmap recycled in onStop, which the view still references; on first launch
		// this decodes the file a second time after initData.
		photo = ImageUtil.getThumbnailBitMap(tmpPic, 204800L);
		if (photo != null) {
			// 读取图片方向
			File f = new File(tmpPic);
			int degree = ImageUtil.readPictureDegree(f.getAbsolutePath());
			if (degree > 0) {
				photo = ImageUtil.rotaingImageView(degree, photo);
			}
			srcPic.setImageBitmap(photo);
		} else {
			srcPic.setImageResource(R.drawable.default_avatar);
		}
	}

	/**
	 * Turns one-finger moves into translation and two-finger pinches into scaling about the
	 * fingers' midpoint, always starting from savedMatrix so moves do not add up across events.
	 */
	public class MulitPointTouchListener implements View.OnTouchListener {

		public ImageView image;
		Matrix matrix = new Matrix();
		Matrix savedMatrix = new Matrix();

		static final int NONE = 0;
		static final int DRAG = 1;
		static final int ZOOM = 2;
		int mode = NONE;

		PointF start = new PointF();
		PointF mid = new PointF();
		float oldDist = 1f;

		public MulitPointTouchListener(ImageView img) {
			image = img;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Matrix scale type makes the view draw with the matrix set at the end of onTouch.
			image.setScaleType(ImageView.ScaleType.MATRIX);
			ImageView view = (ImageView) v;
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				Log.w("FLAG", "ACTION_DOWN");
				matrix.set(view.getImageMatrix());
				savedMatrix.set(matrix);
				start.set(event.getX(), event.getY());
				mode = DRAG;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				Log.w("FLAG", "ACTION_POINTER_DOWN");
				oldDist = spacing(event);
				// Fingers under 10 pixels apart do not start a zoom, which keeps oldDist away from
				// near zero before it divides.
				if (oldDist > 10f) {
					savedMatrix.set(matrix);
					midPoint(mid, event);
					mode = ZOOM;
				}
				break;
			// Falls through so either kind of lift ends the gesture; a finger still down does
			// nothing until a new ACTION_DOWN.
			case MotionEvent.ACTION_UP:
				Log.w("FLAG", "ACTION_UP");
			case MotionEvent.ACTION_POINTER_UP:
				Log.w("FLAG", "ACTION_POINTER_UP");
				mode = NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				Log.w("FLAG", "ACTION_MOVE");
				if (mode == DRAG) {
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - start.x, event.getY()
							- start.y);
				} else if (mode == ZOOM) {
					float newDist = spacing(event);
					if (newDist > 10f) {
						matrix.set(savedMatrix);
						// Relative to the pinch start: fingers 100 px apart moving to 150 px give
						// 1.5, applied around mid.
						float scale = (newDist / oldDist);
						matrix.postScale(scale, scale, mid.x, mid.y);
						Log.i("data", "scale=" + scale + " newDist=" + newDist
								+ " oldDist" + oldDist + " mid.x=" + mid.x);
					}
				}
				break;
			}

			view.setImageMatrix(matrix);
			return true;
		}

		/**
		 * Straight-line distance between the first two pointers; (0,0) and (30,40) give 50.
		 */
		private float spacing(MotionEvent event) {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return (float) Math.sqrt(x * x + y * y);
		}

		private void midPoint(PointF point, MotionEvent event) {
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			point.set(x / 2, y / 2);
		}
	}

	/**
	 * Handles the empty message posted after detection; it reads faces and finalUri directly and,
	 * since it was built on the constructing thread's looper, runs there.
	 */
	private final Handler handler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissLoadingDialog();
			// Forwards the saved photo and the faces as JSON with request code 10, which
			// onActivityResult handles.
			if (faces != null && faces.size() > 0) {
				Intent sendIntent = new Intent(F.APPLICATION,
						FaceChoseActivity.class);
				sendIntent.putExtra("b_ctl", control);
				sendIntent.putExtra("PHOTO", finalUri);
				sendIntent.putExtra("FACES", JsonUtil.list2JsonSerial(faces)
						.toString());
				startActivityForResult(sendIntent, 10);
			} else {
				Intent data = new Intent();
				data.putExtra("finalUri", finalUri);
				setResult(0, data);
				ChosePhotoActivity.this.finish();
			}

		}

	};

	private void refresh(String errorMessage) {
		// loading
		showLoadingDialog("稍等,正在解析图片...");

		if (StringUtil.isNotBlank(errorMessage)) {
			dismissLoadingDialog();
			showToast("亲~," + errorMessage, false);
		} else if (StringUtil.isNotBlank(finalUri)) {
			ThreadUtil.execute(new Runnable() {
				@Override
				public void run() {
					try {
						faces = ImageUtil.detectFaces(finalUri);
					} catch (Exception e) {
						// A detection failure counts as no faces, so handler returns the saved
						// photo directly.
						faces = null;
					}
					Message message = new Message();
					handler.sendMessage(message);
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent skips everything, so the activity neither sets a result nor finishes.
		if (data != null) {
			switch (requestCode) {
			case 10:
				if (resultCode == RESULT_OK) {
					Intent it = new Intent();
					it.putExtra(KEY_FINAL_PHOTO, data.getStringExtra("final_face"));
					this.setResult(RESULT_OK, it);
				}
				finish();
				break;
			}
		}
	}
}
