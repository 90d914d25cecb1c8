/*
 * Shows a notice in a TxDialog 92% of the screen width, with the constructor's title and an
 * HTML-stripped body. ContentParse scans the body for jump markup, and each match is replaced by
 * its display text carrying a clickable span. A tap on the span opens a screen for some jump ids
 * and then closes the dialog. The OK button cancels and clears the dialog, and each showTips()
 * rebuilds the views from the stored strings.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrono.mimi.ContentParse;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.enums.JumpEnum;
import com.selrono.mimi.ui.activity.PerfectFaceActivity;
import com.selrono.mimi.ui.activity.PersonalEditActivity;
import com.selrono.mimi.util.ScreenUtil;
import com.selrono.mimi.util.StringUtil;

import java.util.Map;

public class NoticeDialog implements View.OnClickListener {

	private TxDialog txDialog;
	private Activity activity;
	private Button buttonOk;
	private int size;
	private TextView textView;
	private TextView title;

	/**
	 * tips is the title text and context is the raw body string, not an Android Context.
	 */
	String tips;
	String context;

	public NoticeDialog(Activity activity, String tips, String context) {
		this.activity = activity;
		this.tips = tips;
		this.context = context;
		size = ScreenUtil.getScreenWidth(activity);
	}

	public void showTips() {
		if (txDialog != null) {
			txDialog.cancel();
			txDialog = null;
		}
		LayoutInflater inflater = activity.getLayoutInflater();
		LinearLayout login_wrong = (LinearLayout) inflater.inflate(
				R.layout.notice_show, null);
		initView(login_wrong);
		buttonOk.setOnClickListener(buttonNoOnclick);
		txDialog = new TxDialog(activity, R.style.dialog);
		txDialog.setDialogSize((int) (size * 0.92),
				ScreenUtil.getScreenWidth(activity));
		txDialog.setMyContentView(login_wrong);
		txDialog.show();
	}

	private void initView(LinearLayout login_wrong) {
		this.buttonOk = (Button) login_wrong.findViewById(R.id.ok);
		this.textView = (TextView) login_wrong.findViewById(R.id.context);
		this.title = (TextView) login_wrong.findViewById(R.id.tip);
		title.setText(tips);
		// A body that is empty after stripping HTML, or blank after trimming, shows empty text and
		// gets no link handling.
		if (TextUtils.isEmpty(StringUtil.deHtml(context))
				|| TextUtils.isEmpty(StringUtil.deHtml(context).trim())) {
			textView.setText("");
		} else {
			// Literal backslash-n pairs in the stored text become real newlines before the jump
			// markup is parsed.
			textView.setText(getRichText(StringUtil.deHtml(context).replace(
					"\\n", "\n")));
			// ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}

	}

	public void dismiss() {
		if (txDialog != null) {
			txDialog.dismiss();
		}
	}

	private View.OnClickListener buttonNoOnclick = new View.OnClickListener() {
		public void onClick(View v) {
			if (txDialog != null) {
				txDialog.cancel();
				txDialog = null;
			}
		}
	};

	@Override
	public void onClick(View v) {

	}

	/**
	 * jumpMap gives each id its display text, and jumpWholeMap gives the full markup searched for
	 * in the text. For each id, only the first occurrence of that markup is replaced. Each search
	 * runs on the current text because earlier replacements shift positions. For example, markup
	 * of length 10 at index 4 is cut from 4 to 14, and the display text is inserted there.
	 */
	private SpannableStringBuilder getRichText(String content) {

		SpannableStringBuilder text = new SpannableStringBuilder(content);
		if (ContentParse.hasMatchJump(content)) {
			Map<Integer, String> jumpMap = ContentParse.getJump(content);
			Map<Integer, String> jumpWholeMap = ContentParse
					.getWholeJump(content);
			for (Integer key : jumpMap.keySet()) {
				SpannableStringBuilder jumpText = new SpannableStringBuilder(
						jumpMap.get(key));
				// The span covers the whole display text, so every character of the inserted link
				// is tappable.
				jumpText.setSpan(jumpClick(key), 0, jumpText.length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				int start = text.toString().indexOf(jumpWholeMap.get(key));
				int startAgain = start;
				startAgain = text.toString().indexOf(jumpWholeMap.get(key));
				text = text.replace(startAgain, startAgain
						+ jumpWholeMap.get(key).length(), jumpText);
			}
		}

		return text;
	}

	/**
	 * 跳转点击事件
	 */
	public ClickableSpan jumpClick(final int id) {
		// FACE opens PerfectFaceActivity and EDIT opens PersonalEditActivity. P, VIP and any other
		// id start nothing. Every tap dismisses the dialog.
		ClickableSpan clickableSpan = new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				Intent go_Intent = new Intent();
				if (id == JumpEnum.FACE.id) {
					go_Intent
							.setClass(activity, PerfectFaceActivity.class);
					activity.startActivity(go_Intent);
				}
				if (id == JumpEnum.EDIT.id) {
					go_Intent
							.setClass(activity, PersonalEditActivity.class);
					activity.startActivity(go_Intent);
				}
				if (id == JumpEnum.P.id) {
				}
				if (id == JumpEnum.VIP.id) {
				}
				txDialog.dismiss();
			}

			// The link is drawn in a fixed colour and underlined, whatever the theme.
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(Color.parseColor("#ff0101"));
				ds.setUnderlineText(true);
			}

		};
		return clickableSpan;
	}

}
