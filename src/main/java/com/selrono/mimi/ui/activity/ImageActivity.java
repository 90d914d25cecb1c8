/*
 * Shows one image in a draggable view, from a network source or a local path given as intent
 * extras. initData cleans the address, tries cached and resized copies through ImageUtil, scales
 * the first hit to screen width, and for a network big-image address starts a download. progress
 * opens a dialog and starts UpdateThread, which writes the HTTP body to a file and posts
 * percentages to handler. It then messages refreshHandler, whose refresh reloads the saved file. A
 * layout listener gives the view its usable screen size once the status bar height is known.
 */
package com.selrono.mimi.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.ui.activity.widget.DragImageView;
import com.selrono.mimi.util.ImageUtil;
import com.selrono.mimi.util.ScreenUtil;
import com.selrono.mimi.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 图片显示
 */
public class ImageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The working address starts as source or local and then loses its query, whitespace and size
	 * form. refresh later reads it again.
	 */
	private String url;
	private String source;// 网络图片地址
	private String local;// 本地图片地址
	private DragImageView imageView;
	private View back;
	private Button title_work;
	private TextView title_name;
	private int window_width, window_height;// 屏幕宽高
	/**
	 * Stays zero until the first global layout measures it; the layout listener treats zero as not
	 * yet measured.
	 */
	private int state_height;// 状态栏的高度
	private UpdateThread thread = null;
	/**
	 * Created anew in progress; the key listener and handler both dereference it, so they depend
	 * on progress having run.
	 */
	private ProgressDialog pBar;
	private ViewTreeObserver viewTreeObserver;
	private View title_layout;

	/** 按键监听 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Back on this non-cancelable dialog dismisses it but leaves the download thread
			// running; returning false lets the dialog handle the key as usual.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				pBar.dismiss();
			}
			return false;
		}
	};

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// msg.what carries the percentage, and at 100 or more the dialog is cancelled. For
			// example, 1024 of 2048 bytes posts 50, and the failure path posts 100.
			if (msg.what >= 100) {
				pBar.cancel();
			}
			pBar.setProgress(msg.what);
			super.handleMessage(msg);
		};
	};

	/**
	 * 是否是网络图片
	 */
	private boolean isNetworking;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image);

		// Either extra may be missing; initData prefers source and finishes the activity when both
		// are blank.
		source = this.getIntent().getStringExtra("source");
		local = this.getIntent().getStringExtra("local");

		initView();
		initData();
	}

	/**
	 * 初始化布局
	 */
	public void initView() {
		imageView = (DragImageView) findViewById(R.id.image_view);
		window_width = ScreenUtil.getScreenWidth(this);
		window_height = ScreenUtil.getScreenHeight(this);

		title_layout = findViewById(R.id.title_layout);
		back = findViewById(R.id.back);
		title_work = (Button) findViewById(R.id.title_work);
		title_name = (TextView) findViewById(R.id.title_name);
		// The title bar starts hidden, and showTitle toggles it.
		title_layout.setVisibility(View.GONE);
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		back.setOnClickListener(this);
		title_work.setText(getResources().getString(R.string.download_imgae));
		title_work.setOnClickListener(this);
		title_work.setVisibility(View.GONE);
		title_name.setText(getResources().getString(R.string.image_information));
		title_name.setVisibility(View.GONE);

		// A non-blank source wins over local and marks the image as networked, which is the only
		// case that allows the automatic download below.
		if (StringUtil.isNotBlank(source)) {
			url = source;
			isNetworking = true;
		} else {
			url = local;
			isNetworking = false;
		}

		if (StringUtil.isBlank(url)) {
			finish();
		} else {
			// Drops the query, so a/x.jpg?w=1 becomes a/x.jpg; a '?' at index 0 is kept.
			if (url.lastIndexOf("?") > 0) {
				url = url.substring(0, url.lastIndexOf("?"));// 先干掉参数
			}
			url = url.replaceAll("\\s", "");

			// Rewrites one image host name to the other before any lookup.
			url = url.replaceAll("img.imagehost-one.example", "img.imagehost-two.example");

			// First try: the cached file named by StringUtil.getPicLocalUrl under
			// F.USER_PIC_LOCAL, decoded by getThumbnailBitMap with 1024 * 160 as its second
			// argument.
			Bitmap  bmp =  ImageUtil.getThumbnailBitMap(F.USER_PIC_LOCAL + StringUtil.getPicLocalUrl(url), 1024 * 160);

			// Second try: the SMALL form of the address, first from the cache and then from the
			// address itself.
			if (bmp == null) {
				url = url.replaceAll(ImageUtil.PhotoType.SMALL.fromRegex, ImageUtil.PhotoType.SMALL.toRegex);
				bmp = ImageUtil.getThumbnailBitMap(F.USER_PIC_LOCAL + StringUtil.getPicLocalUrl(url), 1024 * 160);

				if(bmp == null){
					bmp = ImageUtil.getThumbnailBitMap(url,  1024 * 160);
				}
			}
			
			// Third try: the BIG form, in the same order. url keeps the last rewrite applied.
			if (bmp == null) {
				url = url.replaceAll(ImageUtil.PhotoType.BIG.fromRegex, ImageUtil.PhotoType.BIG.toRegex);
				bmp = ImageUtil.getThumbnailBitMap(F.USER_PIC_LOCAL + StringUtil.getPicLocalUrl(url), 1024 * 160);
				
				if(bmp == null){
					bmp = ImageUtil.getThumbnailBitMap(url,  1024 * 160);
				}
			}

			// 将url地址转换换为大图
			url = url.replaceAll(ImageUtil.PhotoType.BIG.fromRegex, ImageUtil.PhotoType.BIG.toRegex);

			// If every try failed, the view stays empty until a download triggers refresh.
			if (bmp != null) {
				bmp = getBitmap(bmp, window_width, window_height); // 适屏
				imageView.setImageBitmap(bmp);
				imageView.bind(ImageActivity.this);
			}
			// Only a network address with /big/ after index 0 starts a download; local paths never
			// do.
			if(url.indexOf("/big/") > 0 && isNetworking){
				downLoadApkFile(url);
			}

			viewTreeObserver = imageView.getViewTreeObserver();
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Global layout can fire many times, and the zero check makes the measurement
					// run once, taking frame.top as the status bar height. For example, a
					// 1920-high window with top 72 gives the view a height of 1848.
					if (state_height == 0) {
						Rect frame = new Rect();
						getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
						state_height = frame.top;
						imageView.setScreen_H(window_height - state_height);
						imageView.setScreen_W(window_width);
					}
				}
			});
		}
	}

	/**
	 * 缩放
	 */
	public static Bitmap getBitmap(Bitmap bitmap, int screenWidth, int screenHight) {
		// Both axes scale by screenWidth / w, which keeps the aspect ratio. For example, 540x960
		// on a 1080-wide screen becomes 1080x1920.
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		Matrix matrix = new Matrix();

		float scale = (float) screenWidth / w;
		float scale2 = (float) screenHight / h;

		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

	}

	/**
	 * 设置是否显示头部
	 * 
	 * @param isShow 是否显示
	 */
	public void showTitle(boolean isShow) {
		if (isShow) {
			title_layout.setVisibility(View.VISIBLE);
		} else {
			title_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.title_work:
			// The download button reruns the cache check and, failing that, downloads the current
			// url.
			downLoadApkFile(url);
			break;

		default:
			break;
		}
	}

	/**
	 * 下载图片
	 */
	private void downLoadApkFile(String url) {
		String fileName = StringUtil.getPicLocalUrl(url);
		// A cached copy that decodes is shown directly, and no request is made.
		Bitmap bmp = ImageUtil.getThumbnailBitMap(F.USER_PIC_LOCAL + fileName,0);
		if (bmp != null) {
			bmp = getBitmap(bmp, window_width, window_height); // 适屏
			imageView.setImageBitmap(bmp);
			imageView.bind(ImageActivity.this);
		} else {
			// The directory has to exist before UpdateThread opens its output file there.
			File dirFile = new File(F.USER_PIC_LOCAL);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			progress(getResources().getString(R.string.downloading_images), getResources().getString(R.string.wait_moment_download_images), url);
		}
	}

	/**
	 * 创建进度条并开始下载
	 */
	private void progress(String title, String message, String url) {
		String fileName = StringUtil.getPicLocalUrl(url);
		File downLoadApk = new File(F.USER_PIC_LOCAL, fileName);

		// A file here did not decode in downLoadApkFile, so it is deleted before downloading anew.
		if (downLoadApk.exists()) {
			downLoadApk.delete();
		}
		pBar = new ProgressDialog(ImageActivity.this);
		thread = new UpdateThread(url, fileName);
		pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pBar.setMessage(message);
		pBar.setTitle(title);
		pBar.setProgress(0);
		pBar.setMax(100);
		// Because the dialog is not cancelable, only the key listener, handler or the thread's
		// cancel calls close it.
		pBar.setCancelable(false);
		pBar.setOnKeyListener(onKeyListener);
		pBar.show();

		// The thread starts after show, so progress messages reach a dialog that already exists.
		thread.start();
	}

	// 下载结束后刷新图片
	private Handler refreshHandler = new Handler() {
		// The handler was created on the activity's looper, so refresh runs on the UI thread
		// whichever thread sends the message.
		@Override
		public void handleMessage(Message msg) {
			refresh();
		}
	};

	/**
	 * Downloads url into fileName under F.USER_PIC_LOCAL, posts progress to handler, and messages
	 * refreshHandler from its finally block.
	 */
	class UpdateThread extends Thread {
		private String url;
		private String fileName;

		public UpdateThread(String url, String fileName) {
			this.url = url;
			this.fileName = fileName;
		}

		@Override
		public void run() {
			String key = StringUtil.getPicLocalUrl(url);
			Bitmap bm = ImageUtil.getBitmap(F.USER_PIC_LOCAL + key);
			HttpClient httpClient = new DefaultHttpClient(); // 创建一个http客户端
			HttpGet httpGet = new HttpGet(url); // 以get方法请求该URL
			InputStream is = null;
			FileOutputStream fileOutputStream = null;
			try {
				HttpResponse httpResponse = httpClient.execute(httpGet); // 得到应答的内容
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					HttpEntity httpEntity = httpResponse.getEntity(); // 返回该实体的内容
					is = httpEntity.getContent();
					long fileSize = httpEntity.getContentLength();// 文件大小

					if (is == null) {
						throw new RuntimeException("isStream is null");
					}
					File file = new File(F.USER_PIC_LOCAL, fileName);
					fileOutputStream = new FileOutputStream(file);
					byte[] buf = new byte[1024];
					int ch = 0;
					int i = 0;
					// Reads 1 KB chunks until read returns zero or less, adding each count to i.
					// Each chunk posts i * 100 / fileSize, so 3072 of 10240 bytes posts 30.
					while (true) {
						ch = is.read(buf);
						i = ch + i;
						if (ch <= 0) {
							break;
						}
						fileOutputStream.write(buf, 0, ch);
						handler.sendEmptyMessage((int) (i * 100 / fileSize));
					}
					pBar.cancel();
				} else if (httpResponse.getStatusLine().getStatusCode() == 404) {
					// A toast needs a Looper on this thread, so one is prepared and looped; the
					// finally block is not reached while it loops.
					Looper.prepare();
					showToast(getResources().getString(R.string.not_find_corresponding_image));
					pBar.cancel();
					Looper.loop();
				}

			} catch (Exception e) {
				e.printStackTrace();
				// On failure the partial file is deleted and 100 is posted so the dialog is
				// cancelled.
				new File(F.USER_PIC_LOCAL, fileName).delete();
				handler.sendEmptyMessage(100);
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (fileOutputStream != null) {
					try {
						fileOutputStream.flush();
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Asks for a refresh whether or not the read succeeded.
				refreshHandler.sendEmptyMessage(1);
			}
		}
	};

	/**
	 * 下载图片成功，自动刷新图片
	 */
	public void refresh() {
		// Shows the saved file if it decodes; otherwise ImageUtil.setImageFast loads the BIG form
		// of url into the view.
		String key = StringUtil.getPicLocalUrl(url);
		Bitmap bmp = ImageUtil.getThumbnailBitMap(F.USER_PIC_LOCAL + key,0);
		if (bmp != null) {
			bmp = getBitmap(bmp, window_width, window_height); // 适屏
			imageView.setImageBitmap(bmp);
			imageView.bind(ImageActivity.this);
		} else {
			ImageUtil.setImageFast(url, imageView, ImageUtil.PhotoType.BIG);
		}
	};
}
