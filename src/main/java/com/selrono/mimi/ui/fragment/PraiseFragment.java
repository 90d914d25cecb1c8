/*
 * Shows the praise tab, a TabPraiseView placed in praiseLayout under a title bar whose right icon
 * is a camera, and runs a photo upload from that icon. Tapping it opens SelectPicPopupWindow; a
 * camera shot (request 11) or gallery pick (10) leads to a crop (12) written to the temp file f,
 * which onActivityResult then shrinks, saves as JPEG and passes to QiniuImageTokenTask.
 * uploadSuccess sends an uploaded URL through UpdateUserInfoTask as a user photo, and
 * updateSuccess shows a pending-review toast. Refresh follows the same resume and hidden rules as
 * the other tab fragments.
 */
package com.selrono.mimi.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserPhotoDo;
import com.selrono.mimi.net.task.QiniuImageTokenTask;
import com.selrono.mimi.net.task.UpdateUserInfoTask;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.MainActivity;
import com.selrono.mimi.ui.activity.view.SelectPicPopupWindow;
import com.selrono.mimi.util.NewImageUtil;
import com.selrono.mimi.util.ScreenUtil;

import java.io.File;
import java.util.Arrays;

public class PraiseFragment extends Fragment implements View.OnClickListener {
	public BaseActivity context;
	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.iv_search)
	ImageView iv_search;
	@Bind(R.id.title_name)
	TextView title_name;
	TabPraiseView tabPraiseView;
	@Bind(R.id.praiseLayout)
	LinearLayout praiseLayout;
	private View layout;
	private boolean hidden;
	/**
	 * f is the crop output file: created in the popup handler, passed as photoUri to each crop
	 * intent, and checked in the crop result, so it has to live in a field across those separate
	 * calls.
	 */
	private File f;
	// 照片的Uri
	private Uri photoUri;
	private Uri cameraUri;
	// 照片的路径
	private String picturePath;
	SelectPicPopupWindow menuWindow;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = (BaseActivity) getActivity();
		if (layout == null) {
			layout = context.getLayoutInflater().inflate(
					R.layout.fragment_praise, null);
		}
		ButterKnife.bind(this, layout);
		initView();
		return layout;
	}

	/**
	 * Reuses the shared title bar by hiding back and showing iv_search with a camera icon;
	 * praiseLayout is emptied first so a recreated view does not stack a second TabPraiseView.
	 */
	private void initView() {
		back.setVisibility(View.GONE);
		title_name.setText("赞吧");
		iv_search.setImageResource(R.drawable.icon_camera);
		iv_search.setVisibility(View.VISIBLE);
		praiseLayout.removeAllViews();
		tabPraiseView = new TabPraiseView((BaseActivity)getActivity());
		praiseLayout.addView(tabPraiseView);
	}

	public void refresh() {
		tabPraiseView.refresh();
	}

	/**
	 * Writes the system, lookme and gift counts into F.unreadMessDo, and does nothing while it is
	 * null.
	 */
	public void refreshView(int messCount,int sysCount,int lookmeCount,int giftCount) {
		if (F.unreadMessDo != null) {
			F.unreadMessDo.setSystemCount(sysCount);
			F.unreadMessDo.setLookmeCount(lookmeCount);
			F.unreadMessDo.setGiftCount(giftCount);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!hidden) {
			
			if(!((MainActivity)getActivity()).isConflict){
				refresh();
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		if (!hidden && tabPraiseView!=null) {
			tabPraiseView.refresh();
		}
	}

	@Override
	@OnClick({ R.id.iv_search })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search:
			// The popup is anchored at the bottom centre of the activity's R.id.main view, and its
			// button taps go to itemsOnClick.
			menuWindow = new SelectPicPopupWindow(context, itemsOnClick);
			// 显示窗口
			menuWindow.showAtLocation(
					context.findViewById(R.id.main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
	}

	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		// The popup closes and a new temp file is made before the button id is checked, so f and
		// photoUri point to a fresh file even for other ids; cameraUri holds the same URI as
		// photoUri.
		public void onClick(View v) {
			menuWindow.dismiss();
			f = NewImageUtil.getCaptureTempFile();
			photoUri = Uri.fromFile(f);
			cameraUri = Uri.fromFile(f);

			switch (v.getId()) {
			// 拍照
			case R.id.btn_take_photo:
				Intent goCam = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes its full image to temp.jpg under F.USER_PIC_LOCAL, the same
				// path the request-11 result reads back; the crop output goes to the separate file
				// f.
				goCam.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(F.USER_PIC_LOCAL
								, "temp.jpg")));
				startActivityForResult(goCam, 11);
				context.dismissDialog();
				break;
			// 选择照片
			case R.id.btn_pick_photo:
				// ACTION_PICK on the external images URI lets the user choose an image, whose
				// content URI comes back in data.getData().
				Intent goPic = new Intent(
						Intent.ACTION_PICK, null);
				goPic.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(goPic, 10);
				context.dismissDialog();
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Request codes are 10 for the gallery pick, 11 for the camera and 12 for the crop. resultCode
	 * is checked for the camera, so a cancelled camera does not start a crop.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 10:
			// A null Intent means no image came back; the user sees a toast and no crop starts.
			if (data == null) {
				Toast.makeText(context,
						"找不到图片，请重试", 0).show();
				return;
			}
			// Both crop requests pass the same arguments with photoUri as output, so the
			// request-12 result reads file f.
			Intent intent = NewImageUtil.getCropIntent(data.getData(), photoUri, true, 1, 1, 250, 250);
			startActivityForResult(intent, 12);
			break;
		case 11:
			if (resultCode != Activity.RESULT_OK) {
				break;
			}
			File temp = new File(
					F.USER_PIC_LOCAL+"/temp.jpg");
			Intent takepic = NewImageUtil.getCropIntent(Uri.fromFile(temp), photoUri, true, 1, 1, 250, 250);

			startActivityForResult(takepic, 12);
			break;
		case 12:
			// Without f on disk there is no crop output, and nothing is compressed or uploaded.
			if (f != null && f.exists()) {
				picturePath = f.getAbsolutePath();
				// Both size arguments are 130 times the screen density, e.g. 260 at density 2.0.
				Bitmap bitmap = NewImageUtil.zipImage(
						picturePath, 130 * ScreenUtil.getScreenDensity(context),
						130 * ScreenUtil.getScreenDensity(context), 20);
				if (bitmap != null) {
					// The compressed bitmap overwrites the crop output at the same path, so the
					// upload reads the reduced file.
					NewImageUtil.saveJPEG(bitmap,picturePath);
					if(picturePath!=null){
						new QiniuImageTokenTask(this,context).request(picturePath);
					}else{
						context.showToastByText("需要先添加照片哦~~");
					}
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * The photo goes to UpdateUserInfoTask as a one-element list, with null for the first two
	 * arguments.
	 */
	public void uploadSuccess(String picUrl){
		UserPhotoDo userPhoto=new UserPhotoDo();
		userPhoto.setPhotoUrl(picUrl);
		new UpdateUserInfoTask(this,context).request(null, null,Arrays.asList(userPhoto));
	}
	public void updateSuccess(){
		context.showToastByText("上传成功，等待审核通过");
	}
}
