/*
 * Shows a single-button tip dialog with the given text and can close it by itself after a
 * three-second countdown. With auto-close on, a daemon Timer fires every second and posts message
 * 1 to a Handler. The Handler decrements the static OVER_TIME, relabels the button with the
 * seconds left, and dismisses the dialog at zero. Tapping the button cancels the dialog, and the
 * two-argument constructor's isClose flag also finishes the activity.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.util.ScreenUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 弹窗用户反馈点确定
 */
public class TxMainDialog implements View.OnClickListener {
    private Activity activity;
    private TxDialog txDialog;
    private int size;

    private TextView main_tips;
    private Button buttonOk;

    private Timer timer;
    private TimerTask task;
    /**
     * Static, so every instance shares one countdown; showTips resets it to 3 whenever it starts a
     * timer.
     */
    private static int OVER_TIME = 3;
    private String content;
    private boolean isClose = false;

    public TxMainDialog(Activity activity) {
        this.activity = activity;
        size = ScreenUtil.getScreenWidth(activity);
    }

    public TxMainDialog(Activity activity, boolean isClose) {
        this.activity = activity;
        size = ScreenUtil.getScreenWidth(activity);
        this.isClose = isClose;
    }

    /**
     * Cancels any dialog this instance already shows, so each call replaces the previous tip
     * rather than stacking a second one.
     */
    public void showTips(String content, boolean isAutoOver) {
        if (txDialog!=null) {
            txDialog.cancel();
            txDialog = null;
        }
        this.content = content;
        LinearLayout layout =
                (LinearLayout) activity.getLayoutInflater().inflate(R.layout.main_new_dialog, null);
        initView(layout);
        initData();
        txDialog = new TxDialog(activity);
        // The width is 80% of the screen width, for example 1080 px gives 864 px.
        txDialog.setDialogSize((int)(size*0.8), ScreenUtil.getScreenWidth(activity));
        txDialog.setMyContentView(layout);
        txDialog.show();

        if (isAutoOver) {
            // Stops the earlier timer and drops its queued ticks, so two timers never decrement
            // the shared counter at once.
            if (timer != null) {
                timer.cancel();
                handler.removeMessages(1);
            }
            timer = new Timer(true);
            task = new makeTask();
            // The first tick comes after one second and then one per second. Starting from 3, the
            // ticks go 2, then 1, then 0, which dismisses the dialog about three seconds after
            // show.
            timer.schedule(task, 1000, 1000);
            OVER_TIME = 3;
        }
    }


    /**
     * Runs on the timer's thread and only posts a message, so all view changes happen on the
     * Handler's thread.
     */
    private class makeTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    private void initView(LinearLayout layout) {
        buttonOk = (Button) layout.findViewById(R.id.buttonOk);
        main_tips = (TextView) layout.findViewById(R.id.main_tips);
    }

    private void initData() {
        buttonOk.setText(R.string.tips_ok);
        buttonOk.setTextSize(16f);
        main_tips.setText(content);

        buttonOk.setOnClickListener(this);

    }

    public void dismiss() {
        if (txDialog != null) {
            txDialog.dismiss();
        }
    }

    /**
     * Bound to the looper of the thread that creates this object, which is where tick messages are
     * handled.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    TxMainDialog.OVER_TIME--;
                    System.out.println("========OVER_TIME==" + OVER_TIME);
                    // At zero the timer is cancelled so no further ticks arrive, and the label is
                    // reset before dismissing.
                    if (TxMainDialog.OVER_TIME <= 0) {
                        buttonOk.setText("确定");
                        timer.cancel();
                        dismiss();
                    } else {
                        buttonOk.setText(buttonOk.getResources().getString(R.string.main_over, TxMainDialog.OVER_TIME));
                    }
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    public void onClick(View v) {
        // cancel plus clearing the reference lets the next showTips or dismiss see that no dialog
        // is open.
        if (v.getId() == R.id.buttonOk) {
            if (txDialog!=null) {
                txDialog.cancel();
                txDialog = null;
            }
            if(isClose){
                activity.finish();
            }
        }
    }
}
