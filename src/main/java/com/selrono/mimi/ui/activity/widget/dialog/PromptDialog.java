/*
 * Builds a one-off prompt dialog with an optional title, a message and up to two buttons, and each
 * showTips call replaces any dialog still showing. Blank arguments either keep the layout's
 * default text or hide the view. Buttons without a caller listener just close the dialog.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.util.ScreenUtil;
import com.selrono.mimi.util.StringUtil;

public class PromptDialog {
    private TxDialog txDialog;
    private TextView tip;
    private TextView buttonOk;
    private TextView buttonNo;
    private TextView content;
    /**
     * Only ever false in this class, so the cancel button always gets the closing listener below
     * and never the caller's.
     */
    private boolean IscCancle=false;
    private Activity activity;
    private int size;
    public PromptDialog(Activity activity){
        this.activity=activity;
        size = ScreenUtil.getScreenWidth(activity);
    }
    /**
     * The cancel button is hidden when strNo is blank or isCancle is false; for example ("Title",
     * "msg", false, "OK", "No", null) shows only OK, which then closes the dialog.
     */
    public void showTips(String tips,String cont,boolean isCancle,String strOk,String strNo,View.OnClickListener onclick){
        if(txDialog!=null){
            txDialog.cancel();
            txDialog=null;
        }
        LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.prompt_dialog, null);
        initView(layout);
        if (StringUtil.isNotBlank(tips)) {
            tip.setText(tips);
        }else {
            tip.setVisibility(View.GONE);
        }
        if(StringUtil.isNotBlank(cont))
        {
            content.setText(cont);
        }
        if (StringUtil.isNotBlank(strOk)) {
            buttonOk.setText(strOk);
        }
        if (StringUtil.isNotBlank(strNo)) {
            buttonNo.setText(strNo);
        }else {
            buttonNo.setVisibility(View.GONE);
        }
        if(!isCancle)
        {
            buttonNo.setVisibility(View.GONE);
        }
        // A caller-supplied listener replaces the closing behaviour, so that caller has to close
        // the dialog itself, for example through dismiss.
        if(onclick==null){
            buttonOk.setOnClickListener(buttonNoOnclick);
        }else
        {
            buttonOk.setOnClickListener(onclick);
        }
        if(IscCancle)
        {
            buttonNo.setOnClickListener(onclick);
        }else {
            buttonNo.setOnClickListener(buttonNoOnclick);
        }

        txDialog = new TxDialog(activity, R.style.dialog);
        txDialog.setDialogSize((int) (size * 0.8), (int) ScreenUtil.getScreenWidth(activity));
        txDialog.setMyContentView(layout);
        txDialog.setCancelable(false);
        txDialog.show();
    }
    private void initView(LinearLayout layout) {
        tip = (TextView) layout.findViewById(R.id.tips);
        buttonOk = (TextView) layout.findViewById(R.id.btn_ok);
        content = (TextView) layout.findViewById(R.id.main_content);
        buttonNo =(TextView)layout.findViewById(R.id.btn_cancel);
    }
    /**
     * Cancels and clears the reference so the next showTips starts from null.
     */
    private View.OnClickListener buttonNoOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (txDialog != null) {
                txDialog.cancel();
                txDialog = null;
            }
        }
    };

    /**
     * Unlike the button listener this keeps the reference; showTips cancels it again on its next
     * call.
     */
    public void dismiss() {
        if (txDialog != null) {
            txDialog.dismiss();
        }
    }


}
