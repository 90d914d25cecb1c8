/*
 * Confirms sending one gift to another user: show builds a dialog with the gift's picture, name
 * and coin price between the sender's and receiver's avatars. The send button starts a BuyGiftTask
 * that is given this dialog. sendGift handles the outcome, either confirming with a toast or
 * opening the coin purchase screen, and the dialog closes in both cases. Gift and recipient are
 * fixed at construction.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.GiftDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.net.task.BuyGiftTask;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.BuyMiCoinActivity;
import com.selrono.mimi.util.ScreenUtil;
import com.selrono.mimi.util.glide.GlideCircleTransform;
import com.selrono.mimi.util.glide.GlideImageUtil;

public class SendGiftDialog implements View.OnClickListener{
    private BaseActivity activity;
    private Dialog txDialog;
    private ImageView btn_cancel;
    private ImageView iv_gift;
    private ImageView iv_send_pic;
    private ImageView iv_receive_pic;
    private TextView tv_gift_name;
    private TextView tv_gift_price;
    private Button btn_send;
    private int size;
    private GiftDo giftDo;
    private UserDo userDo;
    public SendGiftDialog(BaseActivity activity, GiftDo giftDo, UserDo userDo) {
        this.activity=activity;
        this.giftDo = giftDo;
        this.userDo = userDo;
        size = ScreenUtil.getScreenWidth(activity);
    }

    /**
     * Any earlier dialog is dismissed and dropped first, and the views are re-bound to the newly
     * inflated layout.
     */
    public void show(){
        if (txDialog != null) {
            txDialog.dismiss();
            txDialog = null;
        }
        View layout = activity.getLayoutInflater().inflate(R.layout.dialog_send_gift, null);
        initView(layout);
        initData();
        txDialog = new Dialog(activity, R.style.dialog);
        txDialog.setContentView(layout);
        txDialog.show();
    }

    private void initView(View layout) {
        btn_cancel = (ImageView) layout.findViewById(R.id.btn_cancel);
        iv_gift = (ImageView) layout.findViewById(R.id.iv_gift);
        iv_send_pic = (ImageView) layout.findViewById(R.id.iv_send_pic);
        iv_receive_pic = (ImageView) layout.findViewById(R.id.iv_receive_pic);
        btn_cancel = (ImageView) layout.findViewById(R.id.btn_cancel);
        btn_cancel = (ImageView) layout.findViewById(R.id.btn_cancel);
        tv_gift_name = (TextView) layout.findViewById(R.id.tv_gift_name);
        tv_gift_price = (TextView) layout.findViewById(R.id.tv_gift_price);
        btn_send = (Button) layout.findViewById(R.id.btn_send);

    }
    private void initData(){
        GlideImageUtil.setPhotoFast(activity, null,giftDo.getPicUrl(), iv_gift, R.drawable.photo_default);
        // Placeholder avatars depend only on the current user's sex: sex 1 gives the sender the
        // boy image and the receiver the girl image, and any other value swaps them.
        GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity), F.user.getFace(), iv_send_pic, F.user.getSex() == 1 ? R.drawable.boy : R.drawable.girl);
        GlideImageUtil.setPhotoFast(activity, new GlideCircleTransform(activity),userDo.getFace(), iv_receive_pic, F.user.getSex() !=1 ? R.drawable.boy : R.drawable.girl);
        tv_gift_name.setText(giftDo.getName());
        // Price text is the coin count followed by the currency label, so a 20-coin gift shows 20
        // then the label.
        tv_gift_price.setText(giftDo.getCoin() + "个咪币");

        btn_cancel.setOnClickListener(this);
        btn_send.setOnClickListener(this);

    }


    /**
     * Keeps the reference, unlike the cancel button and sendGift, which also set it to null.
     */
    public void dismiss() {
        if (txDialog != null) {
            txDialog.dismiss();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_send:
                // Passes the recipient id, the gift id converted to int (so getId must not be
                // null) and 1; the dialog stays open until sendGift or cancel closes it.
                new BuyGiftTask(activity, this).request(userDo.getUserId(), giftDo.getId().intValue(), 1);
                break;
            case R.id.btn_cancel:
                if (txDialog != null) {
                    txDialog.dismiss();
                    txDialog = null;
                }
                break;

            default:
                break;
        }
    }

    /**
     * true shows a success toast; false opens BuyMiCoinActivity with the gift's coin cost under
     * "mi_coin", for example 20 for a 20-coin gift. Both paths then dismiss and clear the dialog.
     */
    public void sendGift(boolean isSend) {
        if (isSend) {
            activity.showToastByText("赠送成功");
        }else {
            Intent intent = new Intent(activity, BuyMiCoinActivity.class);
            intent.putExtra("mi_coin", giftDo.getCoin().intValue());
            activity.startActivity(intent);
        }
        if (txDialog != null) {
            txDialog.dismiss();
            txDialog = null;
        }
    }
}
