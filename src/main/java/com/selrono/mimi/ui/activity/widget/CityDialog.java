/*
 * Wraps a CityPicker in a styled dialog with optional buttons, following the same builder, then
 * setters, then show order as the alert dialog. builder inflates the layout, hides both buttons
 * and sizes the card. The setters record which buttons are wanted, and show makes those visible,
 * adding a plain close button when none was set.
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

/**
 * 选择省、市、区的对话框。确定按钮的 tag 是其中的 CityPicker，调用方从它取地区码和地名。
 * builder() 之后才能调用各 set 方法。
 */
public class CityDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private CityPicker cityPicker;
	private Button btn_neg;
	private Button btn_pos;
	private Display display;
	private boolean showPosBtn = false;
	/**
	 * Read only in show, which decides both buttons' visibility from them.
	 */
	private boolean showNegBtn = false;

	public CityDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public CityDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_city_dialog, null);
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		cityPicker = (CityPicker) view.findViewById(R.id.citypicker);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public CityDialog setTitle(String title) {
		// The title is never hidden and has no placeholder for empty text.
		txt_title.setText(title);
		return this;
	}

	public CityDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public CityDialog setPositiveButton(String text, final View.OnClickListener listener) {
		showPosBtn = true;
		btn_pos.setText("".equals(text) ? "确定" : text);
		// The tag lets the listener read the picker from the clicked view it receives. The
		// listener runs before dismiss, while the picker still holds the choice.
		btn_pos.setTag(cityPicker);
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public CityDialog setNegativeButton(String text, final View.OnClickListener listener) {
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
		if (!showPosBtn && !showNegBtn) {
			btn_pos.setText("确定");
			btn_pos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Setting the flag makes the fallback button visible through the line below.
			showPosBtn = true;
		}
		btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
		btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
		dialog.show();
	}
}
