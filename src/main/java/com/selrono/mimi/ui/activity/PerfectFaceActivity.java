/*
 * Lets a newly registered or existing user pick a face photo and then go on to the main screen.
 * Picking opens a photo chooser; its callback shows a progress dialog and hands the first photo's
 * path to QiniuImageTokenTask. uploadFaceSuccess shows the image and, for a register user that has
 * an id, sends UpdateUserInfoTask. The extras read in initData decide the later steps: the context
 * text sets what tv_enter_into does, and go_to_main sets what the back key does.
 */
package com.selrono.mimi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.UserWantDao;
import com.selrono.mimi.dao.domain.AccountResult;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserWantDo;
import com.selrono.mimi.dao.enums.ChoosePicEnum;
import com.selrono.mimi.net.task.FastRegisterTask;
import com.selrono.mimi.net.task.QiniuImageTokenTask;
import com.selrono.mimi.net.task.UpdateUserInfoTask;
import com.selrono.mimi.ui.activity.widget.dialog.RegSuccessDialog;
import com.selrono.mimi.util.PropertiesUtil;
import com.selrono.mimi.util.glide.GlideCircleTransform;
import com.selrono.mimi.util.glide.GlideImageUtil;

import java.io.File;
import java.util.List;

public class PerfectFaceActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.big_face)
	ImageView bigface;
	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.title_name)
	TextView title_name;
	@Bind(R.id.bt_camera)
	Button bt_camera;
	@Bind(R.id.bt_photo)
	Button bt_photo;
	@Bind(R.id.tv_enter_into)
	TextView tv_enter_into;
	UserDo user;
	UserDo register;
	String str;
	String picturePath;
	boolean isGo = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aus_perfect_face);
		ButterKnife.bind(this);
		initData();
	}

	private void initData() {
		title_name.setText("上传头像");
		back.setVisibility(View.GONE);
		// A null context text gives the button a default label, and a tap then only finishes the
		// screen.
		str = (String) getIntent().getStringExtra("context");
		register = (UserDo) getIntent().getSerializableExtra("register");
		isGo = getIntent().getBooleanExtra("go_to_main", false);
		tv_enter_into.setText(str == null ? "进入主页" : str);
	}

	/** 快速注册成功 **/
	public void fastRegSuccess(AccountResult account) {
		// The message shows the new id and password; the id is turned into an Integer through its
		// string form, and the user is marked as me with its token before it and a default
		// UserWantDo for the same id are stored.
		String context = "恭喜您！快速注册成功！\n账号为" + account.getUserId() + "，密码为" + account.getPwd() + "。\n此信息可以在系统消息查看";
		register.setUserId(Integer.parseInt(String.valueOf(account.getUserId())));
		register.setPassword(account.getPwd());
		register.setIsMe(true);
		register.setToken(account.getToken());
		new UserDao(F.APPLICATION).addUser(register);
		UserWantDo want = new UserWantDo();
		want.setUserId(register.getUserId());
		new UserWantDao(F.APPLICATION).addUserWant(want);;
		// Both flags are saved as true before the dialog opens; the MainActivity intent with reg
		// is handed to the dialog rather than started here.
		PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.needLogin, true);
		PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.isFirstIn, true);
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("reg", true);
		new RegSuccessDialog(this).setDialog(context, "进入主页", intent).showDialog();
	}

	/** 上传头像成功 **/
	public void uploadFaceSuccess(String pathImages) {
		// Without a register user, or before it has an id, the picture is only shown here and no
		// profile update is sent.
		if (register != null) {
			register.setFace(pathImages);
			if (register.getUserId() != null) {
				new UpdateUserInfoTask(this).request(register, null, null);
			}
		}
		GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(this), pathImages, bigface, R.drawable.uploading_photo);
	}

	/** 更新头像成功并且后台进行审核 **/
	public void updateFaceSuccess() {
		// The dialog and toast are skipped when the activity is already finishing, but finish is
		// called either way.
		if (!isFinishing()) {
			dismissLoadingDialog();
			showToastByText("上传成功！审核中");
		}
		finish();
	}

	/** 更新头像失败 **/
	public void updateFaceFail() {
		dismissDialog();
		if (!isFinishing()) {
			showToast("上传失败");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissToast();
	}

	private File f;

	@Override
	@OnClick({ R.id.big_face, R.id.bt_photo, R.id.tv_enter_into })
	public void onClick(View v) {
		if (!F.IS_CONNENT) {
			showToast("网络异常");
			return;
		}
		switch (v.getId()) {
		case R.id.big_face:
			// 打开选择照片
			showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, ChoosePicEnum.BOTH.key, mOnHanlderResultCallback);
			break;
		case R.id.tv_enter_into:
			if (str == null) {
				finish();
			} else if (str.equals("免费注册")) {
				new FastRegisterTask(this).request(register);
			} else {
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("reg", true);
				startActivity(intent);
			}
			break;
		case R.id.bt_camera:
			// 打开相机照像
			showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, ChoosePicEnum.CAMERA.key, mOnHanlderResultCallback);
			break;
		case R.id.bt_photo:
			// 打开相册
			showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, ChoosePicEnum.GALLERY.key, mOnHanlderResultCallback);
			break;
		}

	}

	private cn.finalteam.galleryfinal.GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
		@Override
		public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
			if (resultList != null) {
				// Only the first photo is used, and a null path shows a hint to add a photo
				// instead of starting the upload.
				String picPath = resultList.get(0).getPhotoPath();
				if (picPath != null) {
					showProgressDialog(PerfectFaceActivity.this);
					new QiniuImageTokenTask(PerfectFaceActivity.this).request(picPath);
				} else
					showToastByText("需要先添加照片哦~~");
			}
		}

		@Override
		public void onHanlderFailure(int requestCode, String errorMsg) {
			// Dismisses any progress dialog on failure and shows the error.
			dismissProgressDialog();
			showToastByText(errorMsg);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for the back key; with go_to_main set, MainActivity opens with reg before
		// this screen closes, otherwise the screen only closes. Other keys go to the default
		// handling.
		boolean back = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isGo) {

				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("reg", true);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
		} else {
			back = super.onKeyDown(keyCode, event);
		}

		return back;
	}

}
