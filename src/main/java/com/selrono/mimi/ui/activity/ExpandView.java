package com.selrono.mimi.ui.activity;

import android.widget.TextView;

/**
 * 展开/收起 a long text: toggles a TextView between its first lines and the whole text.
 */
public class ExpandView {
	// 收起时显示的行数
	private static final int COLLAPSED_LINES = 3;

	public static void expandTextView(TextView textView) {
		// Any max-lines value other than 3 counts as expanded. A TextView left at its default
		// therefore collapses on the first call.
		if (textView.getMaxLines() == COLLAPSED_LINES) {
			textView.setMaxLines(Integer.MAX_VALUE);
		} else {
			textView.setMaxLines(COLLAPSED_LINES);
		}
	}
}
