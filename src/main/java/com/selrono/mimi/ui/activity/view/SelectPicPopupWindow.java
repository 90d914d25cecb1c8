package com.selrono.mimi.ui.activity.view;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selrono.mimi.R;
import com.selrono.mimi.ui.activity.BaseActivity;

/**
 * 选择图片弹出框: 拍照 / 从相册选择 / 取消 at the bottom of the screen. The first two go to the
 * caller's listener (told apart by R.id.btn_take_photo and R.id.btn_pick_photo); 取消 and a touch
 * outside close it.
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(BaseActivity context, View.OnClickListener itemsOnClick) {
		super(LayoutInflater.from(context).inflate(R.layout.select_pic_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View view = getContentView();
		// Both buttons share one listener, which tells them apart by the clicked view's id.
		view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setAnimationStyle(R.style.activityAnimation);
		setOutsideTouchable(true);
		// A background is needed for touches outside to dismiss the window; the transparent one
		// adds no visible frame.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
}
