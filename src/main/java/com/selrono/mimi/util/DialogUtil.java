/*
 * Builds dialogs without showing them, apart from newAlertDialog(Activity, String), which hands
 * its message to TxMainDialog.showTips. The two animated loading dialogs share one pattern: a
 * window 92% of the screen wide, an animation started on creation, back-key cancel turned off, and
 * listeners that stop the animation on cancel or dismiss. The clip and plain loading dialogs only
 * set a layout.
 */
package com.selrono.mimi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.ui.activity.widget.dialog.TxMainDialog;

public class DialogUtil {

	
	/**
	 * 新动画
	 */
	public static Dialog newLoadingDialog2(Context context, String tip) {

		Dialog d = new Dialog(context, R.style.dialog);
		d.setContentView(R.layout.dialog_layout);

		Window window = d.getWindow();
		int width = ScreenUtil.getScreenWidth(context);
		// Width is 92% of the screen, truncated by the int cast, so a 1080-pixel screen gives 993;
		// height follows the content.
		window.setLayout((int)(width*0.92f), WindowManager.LayoutParams.WRAP_CONTENT);
		
		final TextView titleTextView = (TextView)d.findViewById(R.id.main_tips);
		final View loading = d.findViewById(R.id.loading);
		loading.setBackgroundResource(R.drawable.loading5s);
		// The cast holds only if loading5s is a frame animation; setting it as the background
		// first is what makes getBackground return it.
		final AnimationDrawable ad = (AnimationDrawable) loading.getBackground();
        ad.start();
		// A null or empty tip falls back to the default 正在发送请求 text.
		if(tip == null || tip.length() == 0) {
			titleTextView.setText("正在发送请求");

		} else {
			titleTextView.setText(tip);
		}

		// With cancel turned off, the back key cannot close the dialog, so the caller must dismiss
		// it, which then stops the frames.
		d.setCancelable(false);
		
		d.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				ad.stop();
			}
		});
		
		d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
            @Override
            public void onDismiss(DialogInterface dialog) {
                    ad.stop();
            }
    });
		
		return d;

	}
	
	
	/**
	 * 普通加载 转圈圈
	 */
	public static Dialog newLoadingDialog(Context context, String tip) {

		Dialog d = new Dialog(context, R.style.dialog2);
		d.setContentView(R.layout.dialog_layout2);

		Window window = d.getWindow();
		// The linear interpolator keeps the spin at a constant speed, and setDuration overrides
		// the resource's timing with 300 ms.
		final Animation circleAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
		circleAnimation.setInterpolator(new LinearInterpolator());
		circleAnimation.setDuration(300);
		
		int width = ScreenUtil.getScreenWidth(context);
		window.setLayout((int)(width*0.92f), WindowManager.LayoutParams.WRAP_CONTENT);
		
		final View loading = d.findViewById(R.id.loading);
		loading.startAnimation(circleAnimation);
		
		d.setCancelable(false);
		
		d.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				loading.clearAnimation();
			}
		});
		d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				loading.clearAnimation();
			}
		});

		return d;
	}
	
	
	
	
	
	/**
	 * 照片裁剪
	 */
	public static Dialog newClipLoading(Context context, String tip) {
		 
		Dialog d = new Dialog(context, R.style.dialog2);
		d.setContentView(R.layout.clip_loading_layout);
		return  d;
	}
	
	public static Dialog newLoading(Context context, String tip) {
		 
		Dialog d = new Dialog(context, R.style.dialog2);
		d.setContentView(R.layout.new_loading_layout );
		return d;
	}

	public static void newAlertDialog(Activity activity, String msg){
		TxMainDialog dialog = new TxMainDialog(activity);
		dialog.showTips(msg,false);

	}

	/**
	 * Returns a created but unshown dialog that cannot be cancelled with the back key, so the user
	 * has to press one of the two buttons; the caller must call show().
	 */
	public static AlertDialog newAlertDialog(Context context, String title, String msg, String positiveText,DialogInterface.OnClickListener positiveListener, String nagitiveText,DialogInterface.OnClickListener nagitiveListener){
    AlertDialog alertDialog = new AlertDialog.Builder(context)
		.setTitle(title)
		.setMessage(msg)
		.setPositiveButton(positiveText, positiveListener)
		.setNegativeButton(nagitiveText, nagitiveListener)
		.create();
    alertDialog.setCancelable(false);
		return alertDialog;
	}
}
