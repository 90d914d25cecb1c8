/*
 * Builds a nickname-entry dialog from a layout, sized to 85% of the screen width, and exposes a
 * chained setter API around it. Call builder() right after the constructor, since it creates every
 * view the other setters write to. Then set the title, text and buttons, and finish with show().
 * The button setters only record flags and listeners; show() reads those flags through setLayout
 * to decide which buttons appear. getNick reads whatever is in the text field at call time.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrono.mimi.R;

public class SetNickDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private Button btn_neg;
	private Button btn_pos;

	private Display display;
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	private EditText nick;
	String nickStr;

	/**
	 * Caches the default display so builder() can size the dialog from the screen width.
	 */
	public SetNickDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Must run before setTitle, setData, the button setters or show, because those use the views
	 * assigned here and would otherwise hit null fields.
	 */
	public SetNickDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.set_nick_dialog, null);
		// 获取自定义Dialog布局中的控件
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		nick = (EditText) view.findViewById(R.id.et_nick);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		dialog.setContentView(view);

		// Fixes the content width to 85% of the display width, for example 1080 px gives (int)
		// 918.0 = 918 px, while the height follows the content.
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	/**
	 * An empty title is replaced with a default. Two-character titles get eight spaces between the
	 * characters and three- or four-character titles get one, because the regex inserts after
	 * every word character that is followed by another; "ab" becomes "a        b". Only ASCII
	 * letters, digits and underscore count as \w here.
	 */
	public SetNickDialog setTitle(String title) {
		if ("".equals(title)) {
			txt_title.setText("标题");
		} else {
			if (title.length() == 2) {
				txt_title.setText(title.replaceAll("\\w(?=\\w)", "$0        "));
			} else if (title.length() == 3) {
				txt_title.setText(title.replaceAll("\\w(?=\\w)", "$0 "));
			} else if (title.length() == 4) {
				txt_title.setText(title.replaceAll("\\w(?=\\w)", "$0 "));
			} else {
				txt_title.setText(title);
			}
		}
		return this;
	}


	public SetNickDialog setData(String nickStr) {
		nick.setText(nickStr);
		return this;
	}

	/**
	 * Sets the field text exactly as setData does.
	 */
	public SetNickDialog setDefData(String nickStr) {
		nick.setText(nickStr);
		return this;
	}


	/**
	 * Also stores the value in nickStr, so that field holds the text from the latest getNick call.
	 */
	public  String  getNick() {
		nickStr = nick.getText().toString();
		return  nickStr;
	}



	/**
	 * The wrapper runs the caller's listener first and dismisses the dialog afterwards, so the
	 * listener can still call getNick. The flag tells setLayout to show this button.
	 */
	public SetNickDialog setPositiveButton(final View.OnClickListener listener) {
		showPosBtn = true;
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public SetNickDialog setNegativeButton(final View.OnClickListener listener) {
		showNegBtn = true;
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * Only ever makes buttons visible, so each button's starting visibility comes from the layout.
	 * With no button set, the positive button becomes a plain confirm button that only dismisses.
	 */
	private void setLayout() {
		if (!showPosBtn && !showNegBtn) {
			btn_pos.setText("确定");
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		if (showPosBtn && showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_neg.setVisibility(View.VISIBLE);
		}

		if (showPosBtn && !showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
		}

		if (!showPosBtn && showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * setLayout must run before the dialog is shown so the button visibility and the fallback
	 * listener are in place.
	 */
	public void show() {
		setLayout();
		dialog.show();
	}

}
