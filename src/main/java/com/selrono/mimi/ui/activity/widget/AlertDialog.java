/*
 * Builds a styled dialog in three steps. builder inflates the layout and hides the title, message
 * and both buttons. The setters fill texts and record which parts are wanted, and show applies
 * those flags through setLayout before displaying. The constructor only reads the default display,
 * whose size later sets the dialog width and message height. Button clicks run the caller's
 * listener and then dismiss.
 */
package com.selrono.mimi.ui.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrono.mimi.R;

/**
 * 提示对话框：标题、内容、确定/取消按钮；builder() 之后才能调用各 set 方法
 */
public class AlertDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private Display display;
	/**
	 * Set by the setters and read only in setLayout, so visibility is decided at show time, not
	 * when a setter runs.
	 */
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	public AlertDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public AlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.confirm_new_dialog, null);
		lLayout_bg = (LinearLayout) view;
		txt_title = (TextView) view.findViewById(R.id.tip);
		txt_title.setVisibility(View.GONE);
		txt_msg = (TextView) view.findViewById(R.id.tv_desc);
		txt_msg.setVisibility(View.GONE);
		// 长文（如用户协议）靠左、限高、可滚动
		txt_msg.setGravity(Gravity.LEFT);
		// Example: on a display 1920 px tall the message stops at 960 px and scrolls beyond that.
		txt_msg.setMaxHeight((int) (display.getHeight() * 0.5));
		txt_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
		btn_neg = (Button) view.findViewById(R.id.cancle);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.ok);
		btn_pos.setVisibility(View.GONE);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public AlertDialog setTitle(String title) {
		showTitle = true;
		// An empty title shows the placeholder 标题; a null one is passed to setText as it is.
		if ("".equals(title)) {
			txt_title.setText("标题");
		} else {
			txt_title.setText(title);
		}
		return this;
	}

	public AlertDialog setMsg(String msg) {
		showMsg = true;
		if ("".equals(msg)) {
			txt_msg.setText("内容");
		} else {
			txt_msg.setText(msg);
		}
		return this;
	}

	/**
	 * 内容居中（默认靠左，适合长文）
	 */
	public AlertDialog setMsgCenter() {
		txt_msg.setGravity(Gravity.CENTER);
		return this;
	}

	public AlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * 先执行调用方的监听，再关闭对话框
	 */
	public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		showPosBtn = true;
		// An empty label falls back to 确定. The listener must not be null, because it is called
		// before dismiss.
		btn_pos.setText("".equals(text) ? "确定" : text);
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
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

	private void setLayout() {
		// 标题和内容都没设时显示默认标题
		if (!showTitle && !showMsg) {
			txt_title.setText("提示");
			txt_title.setVisibility(View.VISIBLE);
		}
		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
		}
		if (showMsg) {
			txt_msg.setVisibility(View.VISIBLE);
		}
		// 没有按钮时给一个关闭用的确定按钮
		if (!showPosBtn && !showNegBtn) {
			btn_pos.setText("确定");
			btn_pos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			btn_pos.setVisibility(View.VISIBLE);
		}
		// These run after the fallbacks, so a button the caller set stays shown and the close-only
		// fallback applies just when neither button was set.
		if (showPosBtn) {
			btn_pos.setVisibility(View.VISIBLE);
		}
		if (showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
		}
	}

	public void show() {
		// Visibility is applied on every show, so a later show picks up newly set parts; parts
		// once made visible are never hidden again.
		setLayout();
		dialog.show();
	}
}
