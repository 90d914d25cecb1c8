/*
 * Puts the view_chose_item_dialog layout in a platform Dialog, with a title, one NumPicker and up
 * to two buttons. builder inflates the views and hides both buttons. The button setters wire the
 * buttons and record them in showPosBtn and showNegBtn, and show reveals only those. Each button
 * runs the caller's listener first and then dismisses the dialog.
 */
package com.selrono.mimi.ui.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.SelectorDo;

import java.util.List;

/**
 * 单项滚轮选择对话框。确定按钮的 tag 是其中的 NumPicker，调用方从它取 key(getNum_code) 和文字(getChooseNum)。
 * builder() 之后才能调用各 set 方法；setData 要在 setDefData 之前。
 */
public class NewChoseItemDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private NumPicker picker;
	private Button btn_neg;
	private Button btn_pos;
	private Display display;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	public NewChoseItemDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public NewChoseItemDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_chose_item_dialog, null);
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		picker = (NumPicker) view.findViewById(R.id.np_item);
		// 数据都来自 SelectorDo，默认按 key 取值，不带单位
		picker.isNumber(false);
		picker.setUnit("");
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// The panel is 85% of the display width, e.g. 918 px on a display 1080 px wide; its height
		// follows the content.
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public NewChoseItemDialog setTitle(String title) {
		txt_title.setText(title);
		return this;
	}

	/**
	 * true 时 getChooseNum 不带单位，getNum_code 在滚动后为位置；false 时带单位，getNum_code 为 key
	 */
	public NewChoseItemDialog setIsNumber(boolean isNumber) {
		picker.isNumber(isNumber);
		return this;
	}

	public NewChoseItemDialog setUnit(String unit) {
		picker.setUnit(unit);
		return this;
	}

	/**
	 * 只能调用一次；先选中第一项
	 */
	public NewChoseItemDialog setData(List<SelectorDo> data) {
		picker.setPickerData(data);
		if (data != null && !data.isEmpty()) {
			// Selects by the first item's key rather than by position 0, because setDefDataIndex
			// takes a key.
			picker.setDefDataIndex(data.get(0).getKey().intValue());
		}
		return this;
	}

	/**
	 * 按 key 选中默认项，没有这个 key 时不变
	 */
	public NewChoseItemDialog setDefData(int key) {
		picker.setDefDataIndex(key);
		return this;
	}

	public NewChoseItemDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public NewChoseItemDialog setPositiveButton(String text, final View.OnClickListener listener) {
		showPosBtn = true;
		// Empty text gets the default label; any other text is used as given.
		btn_pos.setText("".equals(text) ? "确定" : text);
		// The tag lets the listener get the picker from the clicked view through getTag().
		btn_pos.setTag(picker);
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener must not be null; it is called without a check.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public NewChoseItemDialog setNegativeButton(String text, final View.OnClickListener listener) {
		showNegBtn = true;
		btn_neg.setText("".equals(text) ? "取消" : text);
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		// 没有按钮时给一个关闭用的确定按钮
		if (!showPosBtn && !showNegBtn) {
			btn_pos.setText("确定");
			btn_pos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Marks the button as shown so the visibility step below reveals it.
			showPosBtn = true;
		}
		// Visibility is set only here, so a button set after show does not appear until show runs
		// again.
		btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
		btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
		dialog.show();
	}
}
