/*
 * Builds a Dialog from the confirm_new_dialog layout, retitled and with its ok button hidden,
 * leaving one button that opens BuyVipActivity. setMsg fills the description, setNegativeButton
 * wires the remaining button, and show displays the dialog.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.ui.activity.BuyVipActivity;

/**
 * 给非会员的开通VIP提示：一段说明和一个开通按钮，按钮打开购买VIP页。builder() 之后才能调用各 set 方法。
 */
public class VipDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_msg;
	private Button btn_neg;
	private Display display;

	public VipDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public VipDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.confirm_new_dialog, null);
		// The root of the layout is the panel itself, sized below to 85% of the display width.
		lLayout_bg = (LinearLayout) view;
		((TextView) view.findViewById(R.id.tip)).setText("开通VIP");
		view.findViewById(R.id.ok).setVisibility(View.GONE);
		txt_msg = (TextView) view.findViewById(R.id.tv_desc);
		// The layout's cancle button becomes the only action, labelled and wired by
		// setNegativeButton.
		btn_neg = (Button) view.findViewById(R.id.cancle);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public VipDialog setMsg(String msg) {
		txt_msg.setText(msg);
		return this;
	}

	/**
	 * 先执行调用方的监听，再打开购买VIP页并关闭
	 */
	public VipDialog setNegativeButton(String text, final View.OnClickListener listener) {
		// Empty text gets the default label; any other text is used as given.
		btn_neg.setText("".equals(text) ? "开通VIP" : text);
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener must not be null; it runs before the purchase page opens.
				listener.onClick(v);
				openVip();
			}
		});
		return this;
	}

	private void openVip() {
		context.startActivity(new Intent(context, BuyVipActivity.class));
		// Dismissing here means callers do not close the dialog themselves.
		dialog.dismiss();
	}

	public void show() {
		dialog.show();
	}
}
