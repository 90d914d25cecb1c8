/*
 * ID verification screen. onCreate shows the review state from F.user.getIdAuth(), and unless it
 * is 2 the user can pick a picture and post it. Posting hands picPath to QiniuImageTokenTask, then
 * uploadSuccess submits the hosted URL as VerifyEnum.IDCARD through VerifyTask. Unlike
 * PostAutActivity, there is no type to choose.
 */
package com.selrono.mimi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.enums.ChoosePicEnum;
import com.selrono.mimi.dao.enums.VerifyEnum;
import com.selrono.mimi.net.task.QiniuImageTokenTask;
import com.selrono.mimi.net.task.VerifyTask;
import com.selrono.mimi.util.ImageUtil;

import java.util.List;

/**
 * 身份认证: picks a picture of the ID card, uploads it and submits it for review (VerifyTask
 * type IDCARD). The user's idAuth shows the state: 1 under review, 2 verified.
 */
public class PostIdcardActivity extends BaseActivity implements View.OnClickListener {
	TextView title, tv_state;
	View back;
	ImageView iv_pic;
	Button bt_post;
	/**
	 * Null until a picture is picked; the post button checks it before uploading.
	 */
	private String picPath;

	private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
		@Override
		public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
			// Only the first photo counts; an empty list or a null path leaves the earlier choice
			// in place.
			if (resultList != null && resultList.size() > 0 && resultList.get(0).getPhotoPath() != null) {
				picPath = resultList.get(0).getPhotoPath();
				iv_pic.setImageBitmap(ImageUtil.getThumbnailBitMap(picPath, 163840));
			}
		}

		@Override
		public void onHanlderFailure(int requestCode, String errorMsg) {
			showToastByText(errorMsg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_idcard);
		title = (TextView) findViewById(R.id.title_name);
		tv_state = (TextView) findViewById(R.id.tv_state);
		back = findViewById(R.id.back);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		bt_post = (Button) findViewById(R.id.bt_post);
		title.setText("身份认证");
		back.setOnClickListener(this);
		iv_pic.setOnClickListener(this);
		bt_post.setOnClickListener(this);
		Integer idAuth = F.user.getIdAuth();
		// The null checks avoid unboxing a missing idAuth; null, or any value other than 1 or 2,
		// reads as not verified.
		if (idAuth != null && idAuth == 2) {
			// Verified: nothing left to submit.
			tv_state.setText("认证状态：已认证");
			iv_pic.setVisibility(View.GONE);
			bt_post.setVisibility(View.GONE);
		} else if (idAuth != null && idAuth == 1) {
			tv_state.setText("认证状态：审核中");
		} else {
			tv_state.setText("认证状态：未认证");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.iv_pic:
			showPhotoChoseDialog("选择照片", 1, 0, 0, false, 0, ChoosePicEnum.BOTH.key, mOnHanlderResultCallback);
			break;
		case R.id.bt_post:
			if (picPath == null) {
				showToastByText("请先选择身份证照片");
			} else {
				// Same upload path as PostAutActivity; the URL comes back through uploadSuccess.
				new QiniuImageTokenTask(this).request(picPath);
			}
			break;
		}
	}

	/**
	 * The picture is on the image host; VerifyTask records it and closes this screen.
	 */
	public void uploadSuccess(String picUrl) {
		new VerifyTask(this).request(VerifyEnum.IDCARD.key, picUrl);
	}
}
