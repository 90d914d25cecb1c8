/*
 * Asset verification screen. The house and car rows work as a two-way choice stored in type, and
 * the picture picker fills picPath. The post button hands picPath to QiniuImageTokenTask, and
 * uploadSuccess later receives the hosted URL and submits it with type through VerifyTask.
 * closeActivity is the public way to end the screen.
 */
package com.selrono.mimi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.enums.ChoosePicEnum;
import com.selrono.mimi.dao.enums.VerifyEnum;
import com.selrono.mimi.net.task.QiniuImageTokenTask;
import com.selrono.mimi.net.task.VerifyTask;
import com.selrono.mimi.util.ImageUtil;

import java.util.List;

/**
 * 资产认证: picks a picture of the house or car papers, uploads it and submits it for review
 * (VerifyTask type HOUSE or CAR).
 */
public class PostAutActivity extends BaseActivity implements View.OnClickListener {
	TextView title;
	View back, rl_house, rl_car;
	ImageView iv_house_check, iv_car_check, iv_pic;
	Button bt_post;
	/**
	 * Null until a picture is chosen; the post button refuses to upload without it.
	 */
	private String picPath;
	/**
	 * House is preselected, so posting without touching either row submits HOUSE.
	 */
	private int type = VerifyEnum.HOUSE.key;

	private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
		@Override
		public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
			// Only the first picked photo counts; an empty result or a null path keeps the
			// previous picture.
			if (resultList != null && resultList.size() > 0 && resultList.get(0).getPhotoPath() != null) {
				picPath = resultList.get(0).getPhotoPath();
				iv_pic.setImageBitmap(ImageUtil.getThumbnailBitMap(picPath, 163840));
			}
		}

		@Override
		public void onHanlderFailure(int requestCode, String errorMsg) {
			// The picker's error text is shown as it comes.
			showToastByText(errorMsg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_aut);
		title = (TextView) findViewById(R.id.title_name);
		back = findViewById(R.id.back);
		rl_house = findViewById(R.id.rl_house);
		rl_car = findViewById(R.id.rl_car);
		iv_house_check = (ImageView) findViewById(R.id.iv_house_check);
		iv_car_check = (ImageView) findViewById(R.id.iv_car_check);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		bt_post = (Button) findViewById(R.id.bt_post);
		title.setText("资产认证");
		back.setOnClickListener(this);
		rl_house.setOnClickListener(this);
		rl_car.setOnClickListener(this);
		iv_pic.setOnClickListener(this);
		bt_post.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rl_house:
			// Each row sets both icons, so after a tap only that row shows check_p.
			type = VerifyEnum.HOUSE.key;
			iv_house_check.setImageResource(R.drawable.check_p);
			iv_car_check.setImageResource(R.drawable.check_n);
			break;
		case R.id.rl_car:
			type = VerifyEnum.CAR.key;
			iv_house_check.setImageResource(R.drawable.check_n);
			iv_car_check.setImageResource(R.drawable.check_p);
			break;
		case R.id.iv_pic:
			showPhotoChoseDialog("选择照片", 1, 0, 0, false, 0, ChoosePicEnum.BOTH.key, mOnHanlderResultCallback);
			break;
		case R.id.bt_post:
			if (picPath == null) {
				showToastByText("请先选择认证照片");
			} else {
				// The upload takes this activity, and its result comes back through uploadSuccess.
				new QiniuImageTokenTask(this).request(picPath);
			}
			break;
		}
	}

	/**
	 * The picture is on the image host; VerifyTask records it and closes this screen.
	 */
	public void uploadSuccess(String picUrl) {
		// type is read at this point, not when posting, so a row tapped during the upload changes
		// what is submitted.
		new VerifyTask(this).request(type, picUrl);
	}

	public void closeActivity() {
		finish();
	}
}
