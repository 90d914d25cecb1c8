/*
 * Wraps a plain Dialog shown after registration. The constructor builds it, setDialog fills in the
 * message and the button's target intent, and showDialog displays it. setDialog has to run before
 * showDialog for the button to do anything. Cancelling takes the user to MainActivity unless that
 * is already the host.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.MainActivity;

public class RegSuccessDialog {
    TextView tv_context;
    TextView tv_enter_into;
    BaseActivity activity;
    private Dialog dialog = null;

    public RegSuccessDialog(BaseActivity activity) {
        this.activity = activity;
        builder();
    }

    public void builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(activity).inflate(
                R.layout.reg_success_dialog, null);
        tv_context = (TextView) view.findViewById(R.id.tv_context);
        tv_enter_into = (TextView) view.findViewById(R.id.tv_enter_into);
        dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Fires on cancel, not on dismiss, so the button path below skips it; the callback's own
        // dialog parameter hides the field of the same name.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if(activity instanceof MainActivity){
                    dialog.dismiss();
                }else {
                    // From any other activity, MainActivity is opened with "reg" set to true and
                    // the current activity is finished.
                    Intent intent=new Intent(activity,MainActivity.class);
                    intent.putExtra("reg", true);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });

    }

    public RegSuccessDialog setDialog(String cotext,String buttonStr,final Intent intent) {
        tv_context.setText(cotext);
        tv_enter_into.setText(buttonStr);
        tv_enter_into.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the caller's intent and dismisses without triggering the cancel listener,
                // so no MainActivity redirect happens on this path.
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void showDialog() {
        dialog.show();
    }
}
