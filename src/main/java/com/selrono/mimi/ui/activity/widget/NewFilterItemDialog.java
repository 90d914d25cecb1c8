/*
 * Uses the same dialog frame as the single-picker version, built on view_filter_item_dialog with a
 * minimum and a maximum NumPicker that share one data list. The getters read each wheel's current
 * code and text when called. getFilterStr joins these into a display string with a unit given by
 * the caller. Buttons are recorded by their setters and revealed in show, and each runs the
 * caller's listener before dismissing.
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
 * 范围选择对话框（如年龄 20-25、身高、收入）：左右两个滚轮取下限和上限，码为 0 的项（"不限"）表示这一端不限。
 * builder() 之后才能调用各 set 方法；setData 要在 setDefData 之前。
 */
public class NewFilterItemDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private NumPicker minPicker;
	private NumPicker maxPicker;
	private Button btn_neg;
	private Button btn_pos;
	private Display display;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	public NewFilterItemDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public NewFilterItemDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_filter_item_dialog, null);
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		minPicker = (NumPicker) view.findViewById(R.id.np_min);
		maxPicker = (NumPicker) view.findViewById(R.id.np_max);
		// Both wheels start with an empty unit, leaving the unit to the caller of getFilterStr.
		minPicker.isNumber(false);
		minPicker.setUnit("");
		maxPicker.isNumber(false);
		maxPicker.setUnit("");
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// 85% of the display width; the height follows the content.
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public NewFilterItemDialog setTitle(String title) {
		txt_title.setText(title);
		return this;
	}

	/**
	 * true 时码为列表中的位置（"不限"在第 0 位即为 0），文字不带单位
	 */
	public NewFilterItemDialog setIsNumber(boolean isNumber) {
		minPicker.isNumber(isNumber);
		maxPicker.isNumber(isNumber);
		return this;
	}

	/**
	 * 只能调用一次；两端先选中第一项
	 */
	public NewFilterItemDialog setData(List<SelectorDo> data) {
		minPicker.setPickerData(data);
		// Both wheels get the same list, so either end can select any item, including the one with
		// code 0.
		maxPicker.setPickerData(data);
		if (data != null && !data.isEmpty()) {
			// As in the single dialog, the first item's key is used, so both ends start on it.
			minPicker.setDefDataIndex(data.get(0).getKey().intValue());
			maxPicker.setDefDataIndex(data.get(0).getKey().intValue());
		}
		return this;
	}

	/**
	 * 按 key 选中两端的默认项
	 */
	public NewFilterItemDialog setDefData(int min, int max) {
		minPicker.setDefDataIndex(min);
		maxPicker.setDefDataIndex(max);
		return this;
	}

	public NewFilterItemDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public int getMinPickerCode() {
		return minPicker.getNum_code();
	}

	public String getMinPickerStr() {
		return minPicker.getChooseNum();
	}

	public int getMaxPickerCode() {
		return maxPicker.getNum_code();
	}

	public String getMaxPickerStr() {
		return maxPicker.getChooseNum();
	}

	/**
	 * 与各页面读回条件时的写法一致：不限、20岁以上、25岁以下、25岁、20-25岁
	 */
	public String getFilterStr(String unit) {
		// Each end counts as open when its code is 0.
		boolean noMin = getMinPickerCode() == 0;
		boolean noMax = getMaxPickerCode() == 0;
		// The order is: both open, then only the max open, then only the min open; only after
		// these is the range with both ends set.
		if (noMin && noMax) {
			return "不限";
		} else if (noMax) {
			return getMinPickerStr() + unit + "以上";
		} else if (noMin) {
			return getMaxPickerStr() + unit + "以下";
		} else if (getMinPickerStr().equals(getMaxPickerStr())) {
			// Equal ends collapse to a single value; the test compares the texts, not the codes.
			return getMinPickerStr() + unit;
		}
		// Otherwise the unit is written once, after the maximum.
		return getMinPickerStr() + "-" + getMaxPickerStr() + unit;
	}

	public NewFilterItemDialog setPositiveButton(String text, final View.OnClickListener listener) {
		showPosBtn = true;
		btn_pos.setText("".equals(text) ? "确定" : text);
		// Unlike the single-picker dialog, no tag is set here; the listener reads the result
		// through the getters.
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public NewFilterItemDialog setNegativeButton(String text, final View.OnClickListener listener) {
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
		// With no button set, a plain OK button that only dismisses is supplied.
		if (!showPosBtn && !showNegBtn) {
			btn_pos.setText("确定");
			btn_pos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			showPosBtn = true;
		}
		// Visibility is applied only here, so a button set after show appears at the next show.
		btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
		btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
		dialog.show();
	}
}
