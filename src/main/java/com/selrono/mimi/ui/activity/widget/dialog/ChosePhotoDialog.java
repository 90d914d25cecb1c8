/*
 * Shows a dialog with a camera choice and a local-photo choice and passes the tap to an
 * IChosePhotoActivity. showTips inflates a new layout, wires both rows to onClick and shows it in
 * a TxDialog. onClick calls onTakePhoto or onLocalPhoto when a handler is set, then dismisses the
 * dialog in every case.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.ui.activity.IChosePhotoActivity;
import com.selrono.mimi.util.ScreenUtil;

public class ChosePhotoDialog implements View.OnClickListener {

	TextView tip;
	private View locateLayout;
	private View cameraLayout;
	private TxDialog txDialog;
	private Activity activity;
	private IChosePhotoActivity chosePhoto;
	/**
	 * Default title, replaced only by the three-argument constructor.
	 */
	private String title = "上传照片";
	private int size;

	/**
	 * With this constructor chosePhoto is the activity itself when it implements
	 * IChosePhotoActivity; otherwise it stays null and a tap only closes the dialog.
	 */
	public ChosePhotoDialog(Activity activity){
		this.activity = activity;
		if (activity instanceof IChosePhotoActivity) {
			this.chosePhoto = (IChosePhotoActivity) activity;
		}
		size = ScreenUtil.getScreenWidth(activity);
	}

	public ChosePhotoDialog(Activity activity,IChosePhotoActivity chosePhoto){
		this.activity = activity;
		this.chosePhoto = chosePhoto;
		size = ScreenUtil.getScreenWidth(activity);
	}

	public ChosePhotoDialog(Activity activity,IChosePhotoActivity chosePhoto,String title){
		this.activity = activity;
		this.chosePhoto = chosePhoto;
		this.title = title;
		size = ScreenUtil.getScreenWidth(activity);
	}

	/**
	 * Cancels the dialog from an earlier call before building a new one.
	 */
	public void showTips() {

		if (txDialog != null) {
			txDialog.cancel();
			txDialog = null;
		}

		LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.aus_chose_photo_dialog, null);

		initView(layout);
		initData();

		txDialog = new TxDialog(activity);

		// The dialog is 92% of screen width wide and as tall as the screen.
		txDialog.setDialogSize((int) (size*0.92), ScreenUtil.getScreenHeight(activity));
		txDialog.setMyContentView(layout);
		txDialog.show();

	}

	private void initView(LinearLayout layout) {

		cameraLayout = layout.findViewById(R.id.cameraLayout);
		locateLayout = layout.findViewById(R.id.locateLayout);
		tip = (TextView) layout.findViewById(R.id.tip);
		tip.setText(title);
		cameraLayout.setOnClickListener(this);
		locateLayout.setOnClickListener(this);
	}

	private void initData() {

	}

	public void dismiss() {
		if (txDialog != null) {
			txDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.cameraLayout:
			System.out.println("cameraLayout click");
			if (chosePhoto != null) {
				chosePhoto.onTakePhoto();
			}
			break;
		case R.id.locateLayout:
			System.out.println("locateLayout click");
			if (chosePhoto != null) {
				chosePhoto.onLocalPhoto();
			}
			break;
		}
		// Runs for every tap, including when chosePhoto is null.
		dismiss();
	}

}
