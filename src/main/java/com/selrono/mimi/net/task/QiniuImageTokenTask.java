/*
 * Uploads a local image through the Qiniu SDK in two steps: a request to the server returns an
 * upload token, and doSuccess uses that token to put the file with UploadManager. On a confirmed
 * upload the returned key becomes an image URL and is handed to every matching receiver, checked
 * against the activity's type and the two optional fragments. The constructor chosen decides which
 * fragment, if any, is notified, and only the activity-only constructor opens the progress dialog
 * up front.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.PerfectFaceActivity;
import com.selrono.mimi.ui.activity.PersonalEditActivity;
import com.selrono.mimi.ui.activity.PersonalPhotoActivity;
import com.selrono.mimi.ui.activity.PostAutActivity;
import com.selrono.mimi.ui.activity.PostIdcardActivity;
import com.selrono.mimi.ui.fragment.MeFragment;
import com.selrono.mimi.ui.fragment.PraiseFragment;
import com.selrono.mimi.util.LogUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class QiniuImageTokenTask extends BaseTask {

	private String photoPath;
	private BaseActivity activity;
	private PraiseFragment praiseFragment;
	private MeFragment meFragment;

	public QiniuImageTokenTask(MeFragment meFragment, BaseActivity activity) {
		this.meFragment = meFragment;
		this.activity = activity;
	}

	public QiniuImageTokenTask(PraiseFragment praiseFragment, BaseActivity activity) {
		this.praiseFragment = praiseFragment;
		this.activity = activity;
	}

	public QiniuImageTokenTask(BaseActivity activity) {
		this.activity = activity;
		this.activity.showProgressDialog(activity);
	}

	/**
	 * The path is stored, not sent; the file is read only after the token arrives in doSuccess.
	 */
	public void request(final String photoPath) {
		this.photoPath = photoPath;
		this.request(true);
	}

	@Override
	public String getUrl() {
		return "http://api.example/api/sys/image/upload";
	}

	@Override
	public void doSuccess(ViewResult result) throws Exception {
		File file = new File(photoPath);
		// A missing file stops before uploading, so no receiver is called and the token goes
		// unused.
		if (!file.exists()) {
			activity.showToastByText("图片文件不存在");
			return;
		}
		// the result carries the upload token
		UploadManager manager = new UploadManager();
		// A null key lets the storage service assign the object name, which is then read back from
		// the response's key field; the final null means default upload options.
		manager.put(photoPath, null,
				result.getResult().toString(), new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info,
							JSONObject response) {
						if (info.isOK()) {
							try {
								String pathImages = "http://img.example/" + response.get("key");
								LogUtil.d("QiniuImageTokenTask", "上传图片成功，图片地址：" + pathImages);
								// These are independent ifs, so every matching receiver is called;
								// only PerfectFaceActivity also closes the dialog and shows the
								// review toast here.
								if (activity instanceof PerfectFaceActivity) {
									activity.dismissProgressDialog();
									activity.showToastByText("上传成功！审核中");
									((PerfectFaceActivity) activity).uploadFaceSuccess(pathImages);
								}
								if (activity instanceof PostIdcardActivity) {
									((PostIdcardActivity) activity).uploadSuccess(pathImages);
								}
								if (activity instanceof PostAutActivity) {
									((PostAutActivity) activity).uploadSuccess(pathImages);
								}
								if (activity instanceof PersonalEditActivity) {
									((PersonalEditActivity) activity).uploadSuccess(pathImages);
								}
								if (activity instanceof PersonalPhotoActivity) {
									((PersonalPhotoActivity) activity).uploadSuccess(pathImages);
								}
								// At most one fragment field is set, because each fragment
								// constructor sets only its own.
								if(meFragment != null){
									meFragment.uploadFaceSuccess(pathImages);
								}
								if(praiseFragment != null){
									praiseFragment.uploadSuccess(pathImages);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							activity.showToastByText("图片上传失败");
						}
					}
		}, null);
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		LogUtil.e("QiniuImageTokenTask", "上传图片失败：" + msg);
		activity.showToastByText("图片上传失败");
	}

	@Override
	public void doLogin() {
		activity.reLogin();
	}

	@Override
	public ViewResult getEntity() {
		return null;
	}

	@Override
	public void doAfter() {
		if(activity != null){
			activity.dismissProgressDialog();
		}
	}
}
