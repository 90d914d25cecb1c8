/*
 * Lets the user write a message to another user and send it, shown between the two avatars. show
 * inflates the layout and wires a live character counter. The send button checks connectivity and
 * requests a balance refresh, then either starts a SendMessengerTask or, when there is no sms
 * count, opens BuyMessengerActivity. Close and a successful send both dismiss the dialog, while an
 * empty message keeps it open with a toast.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.net.task.SendMessengerTask;
import com.selrono.mimi.net.task.UserBalanceTask;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.BuyMessengerActivity;
import com.selrono.mimi.util.NumericUtil;
import com.selrono.mimi.util.glide.GlideCircleTransform;
import com.selrono.mimi.util.glide.GlideImageUtil;

public class SendMessengerDialog implements View.OnClickListener{
    private BaseActivity activity;
    private Dialog dialog;
    private TextView tv_close;
    private TextView text_count;
    private TextView tv_sendMessenger;
    private EditText et_sms_msg;
    private ImageView iv_own_face;
    private ImageView iv_other_face;
    /**
     * Recipient of the message; its id goes to the send task and its face to the second avatar.
     */
    private UserDo heartUser;
    public SendMessengerDialog(BaseActivity activity, UserDo heartUser) {
        this.activity=activity;
        this.heartUser = heartUser;
    }

    public void show(){
        if (dialog != null) {
            dialog.dismiss();
            dialog=null;
        }
        View layout = activity.getLayoutInflater().inflate(R.layout.dialog_sendmessenger, null);
        initView(layout);
        initData();
        dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(layout);
        dialog.show();
    }

    public void dismiss(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    private void initData() {
        tv_close.setOnClickListener(this);
        tv_sendMessenger.setOnClickListener(this);
        // Placeholders are fixed: the boy image for the current user and the girl image for the
        // recipient, whatever their sex.
        GlideImageUtil.setPhotoFast(activity,new GlideCircleTransform(activity), F.user.getFace(), iv_own_face, R.drawable.boy);
        GlideImageUtil.setPhotoFast(activity,new GlideCircleTransform(activity), heartUser.getFace(), iv_other_face, R.drawable.girl);


        et_sms_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            // Shows the full length of the text after each edit, so typing "hello" shows 5, and
            // spaces count.
            @Override
            public void afterTextChanged(Editable editable) {
                text_count.setText(et_sms_msg.getText().toString().length()+"");

            }
        });

    }


    private void initView(View layout) {
        tv_close = (TextView) layout.findViewById(R.id.tv_close);
        text_count = (TextView) layout.findViewById(R.id.text_count);
        tv_sendMessenger = (TextView) layout.findViewById(R.id.tv_sendMessenger);
        iv_own_face = (ImageView) layout.findViewById(R.id.iv_own_face);
        iv_other_face = (ImageView) layout.findViewById(R.id.iv_other_face);
        et_sms_msg = (EditText) layout.findViewById(R.id.et_sms_msg);

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_close:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                break;
            case R.id.tv_sendMessenger:
                // With F.IS_CONNENT false nothing else in this branch runs, not even the balance
                // request.
                if (!F.IS_CONNENT) {
                    activity.showToast("网络异常");
                    break;
                }
                // The balance request starts before the sms-count check below.
                new UserBalanceTask(activity).request();
                String content = et_sms_msg.getText().toString();
                // A count rejected by NumericUtil.isNotNullOr0 sends the user to buy more instead,
                // even when the message is empty.
                if (NumericUtil.isNotNullOr0(F.user.getSmsCount())) {
                    // Content comes from toString, so only an empty string is rejected here and a
                    // message of only spaces is sent.
                    if (content == null || content.equals("")) {
                        activity.showToastByText("发送信息不能为空！");
                        break;
                    }
                    new SendMessengerTask(activity, this).request(heartUser.getUserId(), content);
                    // Dismissed without clearing the field; a later show call dismisses it again
                    // before building a new one.
                    dialog.dismiss();
                } else
                    goBuyMsger(activity);

            default:

                break;
        }
    }

    /**
     * Opens BuyMessengerActivity with no extras, using whichever activity is passed in.
     */
    public void goBuyMsger(BaseActivity activity) {
        Intent intent = new Intent(activity, BuyMessengerActivity.class);
        activity.startActivity(intent);
    }
}
