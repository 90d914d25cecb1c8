package com.selrono.mimi.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Built directly through its constructor, not started by an intent, so the popup and the dimming
 * use the window of the activity that was passed in.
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

		// The anchor view is the decor view of the passed-in activity, and the popup is
		// placed at the bottom center of it.
		popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// 产生背景变暗效果
		backgroundAlpha(0.5f);
		if(popupWindow.isShowing()) {
			
		}

		popupWindow.setOnDismissListener(new popupDismissListener());
	}

	/**
	 * The alpha applies to the passed-in activity's window; 0.5 dims it while the popup shows and 1 restores
	 * it on dismiss.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
		lp.alpha = bgAlpha;
		((Activity) context).getWindow().setAttributes(lp);
	}

	class popupDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}

	}
}
