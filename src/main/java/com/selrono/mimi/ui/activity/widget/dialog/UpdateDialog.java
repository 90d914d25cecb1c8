/*
 * Offers an app update described by UpdateDo, downloads the APK on a worker thread while a
 * progress dialog runs, then asks whether to install it. The flow runs from showDialog to the
 * update button, then downLoadApkFile, progress and UpdateThread. The worker streams percentages
 * to the progress Handler and calls haveDownLoad, which posts the install prompt to the caller's
 * Handler. installNewApk starts the system installer only after hasSameSignature confirms the
 * archive has this app's package name and signatures. Only one download and progress dialog is
 * tracked at a time through the pBar and thread fields.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UpdateDo;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.PropertiesUtil;
import com.selrono.mimi.util.ScreenUtil;
import com.selrono.mimi.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateDialog {
	private TxDialog txDialog;
	private BaseActivity activity;
	private UpdateDo update;
	private Button buttonOk;
	private Button buttonNo;
	private TextView tip, content;
	private Handler haveDownHandler;
	private int size;
	private PropertiesUtil prop;

	/**
	 * The Handler passed in runs the post-download install prompt, so it should belong to the UI
	 * thread.
	 */
	public UpdateDialog(BaseActivity activity, Handler handler, UpdateDo update) {
		this.activity = activity;
		this.update = update;
		this.haveDownHandler = handler;
		size = ScreenUtil.getScreenWidth(activity);
	}

	public void showDialog() {
		LinearLayout layout = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.confirm_new_dialog, null);
		initView(layout);
	}

	private void initView(LinearLayout layout) {
		if (txDialog != null) {
			txDialog.cancel();
			txDialog = null;
		}
		tip = (TextView) layout.findViewById(R.id.tip);
		buttonOk = (Button) layout.findViewById(R.id.ok);
		content = (TextView) layout.findViewById(R.id.tv_desc);
		buttonNo = (Button) layout.findViewById(R.id.cancle);

		tip.setText(update.getTitle());
		content.setText(update.getTip());
		buttonOk.setText("更新");
		
		buttonOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts the download before closing the offer dialog. The download keeps running
				// after the dialog is gone.
				downLoadApkFile(update.getUrl(),update.getTitle());
				txDialog.cancel();
				txDialog = null;			
			}
		});
		
		// For a forced update the "later" button is hidden. The two lines after the brace run in
		// every case, so the button's text and listener are always set.
		if(update.isForce()){
			buttonNo.setVisibility(View.GONE);
	        	}		
			buttonNo.setText("以后再说");
			buttonNo.setOnClickListener(buttonNoOnclick);
		txDialog = new TxDialog(activity, R.style.dialog);
		txDialog.setDialogSize((int) (size * 0.92),
				ScreenUtil.getScreenWidth(activity));
		txDialog.setMyContentView(layout);
		// Only a forced update is made non-cancelable; otherwise the dialog keeps TxDialog's
		// default.
		if(update.isForce()){
			txDialog.setCancelable(!update.isForce());
		}	
		   
		txDialog.show();
	}

	
	private void downLoadApkFile(String url,String title) {
		File dirFile = new File(F.USER_APK_LOCAL);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		progress("正在下载", "请稍等",url,title);
	}

	private ProgressDialog pBar;
	UpdateThread thread=null;
	/**
	 * 监听onkey 事件，监听f退出号
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				pBar.dismiss();
			}
			return false;
		}
	};
	private View.OnClickListener buttonNoOnclick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (txDialog != null) {
				txDialog.cancel();
				txDialog = null;
			}
		}
	};

	/**
	 * 下载对话框
	 * 
	 * @param titleid
	 *            is title of the dialog
	 * @param message
	 *            is the message of the dialog,is also notify the user.
	 */
	private void progress(String titleid, String message,String url,String title) {
		// The name comes from the last path segment of the title, so a title of "2.1.0" gives
		// "mimi2.1.0.apk" and a null title gives "miminull.apk".
		String fileName ="mimi" + new File(String.valueOf(title)).getName() + ".apk";
		File downLoadApk = new File(F.USER_APK_LOCAL, fileName);
		// Removes an earlier download of the same name so the new file starts empty.
		if (downLoadApk.exists()) {
			downLoadApk.delete();
		}
		
		pBar = new ProgressDialog(activity);
		thread=new UpdateThread(url, fileName);
		pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pBar.setMessage(message);
		pBar.setTitle(titleid);
		pBar.setProgress(0);
		pBar.setMax(100);
		pBar.setCancelable(false);
		pBar.setOnKeyListener(onKeyListener);
		pBar.show();
		thread.start();
	}
	/**
	 * msg.what carries a percentage. At 100 or more the progress dialog is closed before the final
	 * value is set.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what >= 100) {
				pBar.cancel();
			}
			pBar.setProgress(msg.what);
			super.handleMessage(msg);
		}
	};
	/**
	 * 下载apk文件
	 * 
	 */
	 class UpdateThread extends Thread {
		private String url;
		private String fileName;
		
		public UpdateThread(String url,String fileName){
           this.url=url;
           this.fileName=fileName;
		}
		@Override
		public void run() {
				HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);
				try {
					HttpResponse httpResponse = httpClient.execute(httpGet);
					// Only a 200 response writes a file. A 404 shows a toast, and any other status
					// or an exception just ends the thread.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						HttpEntity httpEntity = httpResponse.getEntity();
						// 获取数据流等待读取
						InputStream is = httpEntity.getContent();
						// 内容的大小
						long fileSize = httpEntity.getContentLength();
						if (is == null) {
							throw new RuntimeException("isStream is null");
						}
						File file = new File(F.USER_APK_LOCAL, fileName);
						FileOutputStream fos = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						int len = 0;
						// 读取到的数据长度
						int ch = -1;
						while ((ch = is.read(buf)) > 0) {
							fos.write(buf, 0, ch);
							len += ch;
							// Percentage of bytes received; for a 2,000,000-byte body, 1,000,000
							// bytes read gives 50.
							int result = (int) (len * 100 / fileSize);
							handler.sendEmptyMessage(result);
						}
						is.close();
						fos.close();
						// Runs on this worker thread once the streams are closed, so the file is
						// complete before the prompt appears.
						haveDownLoad(fileName);
					}else if(httpResponse.getStatusLine().getStatusCode() == 404){
						// Gives this worker thread a looper so the Toast can be created here.
						// Looper.loop then blocks the thread from returning.
						Looper.prepare();
			            Toast toast = Toast.makeText(activity, "未找到对应的Apk文件！", Toast.LENGTH_SHORT);
			            pBar.cancel();
			            toast.show();
			            Looper.loop();	       
					}
				} catch (Exception e) {
					e.printStackTrace();
				}	
		  }
	}

	/**
	 * The prompt is non-cancelable, so the user must pick install or cancel, and cancel deletes
	 * the downloaded file.
	 */
	protected void haveDownLoad(final String fileName) {
		pBar.cancel();
		haveDownHandler.post(new Runnable() {
			@Override
			public void run() {
				Dialog installDialog = new AlertDialog.Builder(activity)
						.setTitle("下载完成").setMessage("是否安装新的应用")
						.setPositiveButton("安装", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										installNewApk(fileName);
									}
								})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										File downLoadApk = new File(F.USER_APK_LOCAL, fileName);
										if (downLoadApk.exists()) {
											downLoadApk.delete();
										}
									}
								}).create();
				installDialog.setCancelable(false);
				installDialog.show();
			}
		});
	}

	/**
	 * If the check fails, the file is deleted and a toast is shown. Otherwise an ACTION_VIEW
	 * intent with the package-archive MIME type opens the installer in a new task.
	 */
	private void installNewApk(String fileName) {
		File apkFile = new File(F.USER_APK_LOCAL, fileName);
		if (!hasSameSignature(apkFile)) {
			if (apkFile.exists()) {
				apkFile.delete();
			}
			Toast.makeText(activity, "安装包校验失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.fromFile(new File(F.USER_APK_LOCAL, fileName)),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	/**
	 * True only when the archive can be parsed, carries at least one signature, has this app's
	 * package name, and its signature array equals the installed one element by element in order.
	 * A NameNotFoundException yields false.
	 */
	private boolean hasSameSignature(File apkFile) {
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(
					activity.getPackageName(), PackageManager.GET_SIGNATURES);
			return archive != null && archive.signatures != null
					&& archive.signatures.length > 0
					&& activity.getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 从url中分离出apk名称
	 * 
	 * @param url
	 * @return
	 */
	public static String getApkName(String url) {
		if (StringUtil.isNotBlank(url)) {
			return url.substring(url.lastIndexOf("/"),
					url.length());
		}
		return "test.apk";
	}

}
