/*
 * Shows a recording dialog whose text counts whole seconds since the start time given to the
 * constructor. showTips creates the dialog and a new Timer and Handler. The Timer's background
 * thread posts each update through the Handler, so the TextView changes on the thread that called
 * showTips, and cancel stops both.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.ScreenUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ChatVoiceRecordingDialog {

    private GameDialog dialog;
    private long startedTime;//开始时间
    private Timer timer;
    private Handler handler;
    private BaseActivity activity;
    private LinearLayout layout;
    private TextView tip;

    public ChatVoiceRecordingDialog(BaseActivity activity, long startedTime){
        this.activity = activity;
        this.startedTime = startedTime;
    }

    /**
     * 显示录音中视图，每秒刷新已录制的秒数
     */
    public void showTips(int style){

        // A repeated call replaces the old dialog and cancels the earlier Timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }

        // style is passed unchanged to GameDialog.
        dialog = new GameDialog(activity,style);

        initView();
        // Must run before the schedule call below, which uses the timer it creates.
        initData();

        int size = ScreenUtil.getScreenWidth(activity);
        // Width is 92% and height 30% of the screen width; for example 1080 px gives 993 by 324.
        dialog.setDialogSize((int)(size*0.92), (int)(size*0.3));
        dialog.setMyContentView(layout);
        dialog.show();

        // The first tick comes at once, then every 1000 ms; 2500 ms after startedTime the text
        // reads "2" because of integer division.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        tip.setText(""+((System.currentTimeMillis() - startedTime)/1000));
                    }
                });
            }}, 0 ,1000);
    }


    private void initView() {

        layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.chat_voice_recording_dialog, null);

        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(200,200);
        layout.setLayoutParams(params);

        tip = (TextView) layout.findViewById(R.id.tip);
    }

    private void initData() {

        timer =  new Timer();
        handler = new Handler();
    }

    /**
     * Without this the Timer thread keeps firing after the dialog is gone.
     */
    public void cancel() {
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}
