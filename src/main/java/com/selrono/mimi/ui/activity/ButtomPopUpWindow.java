package com.selrono.mimi.ui.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Built directly through its constructor, not started by an intent, so getWindow and
 * getLayoutInflater act on this object's own activity state, not on the context that was passed
 * in.
 */
public class ButtomPopUpWindow extends BaseActivity {
	PopupWindow popupWindow;
	View popView;
	int RId;
	Context context;
	int popViewRId;
	
	public ButtomPopUpWindow(Context context, int RId, int popViewRId) {
		this.context = context;
		this.RId = RId;
		this.popViewRId = popViewRId;
	}

	public void initPopUpWindow() {
		popView = LayoutInflater.from(context)
				.inflate(popViewRId, null);
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, false);

		// The anchor view is freshly inflated and never attached to the window, and the popup is
		// placed at the bottom center of it.
		popupWindow.showAtLocation(getLayoutInflater().inflate(RId, null),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// 产生背景变暗效果
		backgroundAlpha(0.5f);
		if(popupWindow.isShowing()) {
			
		}

		popupWindow.setOnDismissListener(new popupDismissListener());
	}

	/**
	 * The alpha applies to this object's window; 0.5 dims it while the popup shows and 1 restores
	 * it on dismiss.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	class popupDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}

	}
}
