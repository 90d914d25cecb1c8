/*
 * Shows a list of gift records, either gifts received (giftType 1) or gifts sent (any other
 * value), and turns taps on a row into screen launches. getUserView binds each record: avatar with
 * a fallback based on sex, nick, coin amount and gift name, time, gift picture, and the read and
 * VIP badges. It then tags the three clickable views with the record itself. When F.IS_CONNENT is
 * true, onClick builds a minimal UserDo from that record and either starts a GetImInfoTask with
 * the adapter as an argument (row tap), opens the gift shop (send button) or opens a chat (chat
 * button). getImInfoSuccess opens a profile screen for the user it is given.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.GiftRecordDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.ui.activity.ChatActivity;
import com.selrono.mimi.net.task.GetImInfoTask;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.GiftShopActivity;
import com.selrono.mimi.ui.activity.PersonalInfoActivity;
import com.selrono.mimi.ui.activity.widget.CircularImage;
import com.selrono.mimi.util.DateUtil;
import com.selrono.mimi.util.ImageUtil;
import com.selrono.mimi.util.StringUtil;

import java.util.List;

public class GiftRecordAdapter extends BaseAdapter implements View.OnClickListener {


    /**
     * May be null; getCount then reports 0.
     */
    List<GiftRecordDo> data;

    private BaseActivity activity;
    public static final int SAY_HELLO=0;
    public static final int PERSONAL_INFO=1;
    public int type= SAY_HELLO;
    
    /**
     * Only the value 1 is tested; it switches the row labels and the read badge between the
     * received and sent layouts.
     */
    int giftType;


    public GiftRecordAdapter(BaseActivity context, List<GiftRecordDo> data,int giftType) {
        this.activity = context;
        this.data = data;
        this.giftType = giftType;
    }

    /**
     * Only replaces the reference; the list is redrawn once notifyDataSetChanged is called.
     */
    public void setData(List<GiftRecordDo> data) {
        this.data = data;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }


    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable across setData calls.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return getUserView(position, convertView, parent);

    }

    private View getUserView(final int position, View convertView, ViewGroup parent) {

        // Only a freshly inflated view gets a new holder. A recycled view keeps its holder in its
        // tag and is fully rebound below, which is why each visibility is set in both branches.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_gift_record, null);
            ViewHolder viewHolder = new ViewHolder();

            viewHolder.friend_item = (RelativeLayout) convertView.findViewById(R.id.friend_item);
            viewHolder.face = (CircularImage) convertView.findViewById(R.id.face);
            viewHolder.nick = (TextView) convertView.findViewById(R.id.nick);
            viewHolder.tv_read = (TextView) convertView.findViewById(R.id.tv_read);
            viewHolder.tv_lable= (TextView) convertView.findViewById(R.id.tv_lable);
            viewHolder.tv_coin= (TextView) convertView.findViewById(R.id.tv_coin);
            viewHolder.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.iv_gift= (ImageView) convertView.findViewById(R.id.iv_gift);
            viewHolder.tv_send = (TextView) convertView.findViewById(R.id.tv_send);
            viewHolder.tv_chat = (TextView) convertView.findViewById(R.id.tv_chat);
            viewHolder.V = (ImageView) convertView.findViewById(R.id.V);

            convertView.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        GiftRecordDo giftDo = data.get(position);


        String face ;
        // A record with no face URL gets a placeholder avatar chosen by the logged-in user's sex,
        // not the sender's: sex 1 picks the first URL, any other value the second.
        if(giftDo.getFace()==null)
        {

            if(F.user.getSex()==1)
            {
                face = "http://cdn.example/FtdgzQNJKu4jwPoL48gl3Jc-A7e1";
            }else{
                face = "http://cdn.example/FpCQCkrD2mE-Pkd6mHfP1bKvISDH";
            }

        }
        else
         face = giftDo.getFace();

        ImageUtil.setImageFast(face, viewHolder.face, ImageUtil.PhotoType.SMALL);
        viewHolder.nick.setText(StringUtil.deHtml(giftDo.getNick()));

        // The text is the coin count, then "个咪币的", then the gift name; e.g. a count of 10 gives
        // "10个咪币的" followed by that name.
        viewHolder.tv_coin.setText(giftDo.getCoin()+"个咪币的"+giftDo.getName());
        viewHolder.tv_time.setText(DateUtil.longToStrng(giftDo.getCreateTime()));
        ImageUtil.setImageFast(giftDo.getPicUrl(),viewHolder.iv_gift , ImageUtil.PhotoType.SMALL);


        if(giftType == 1)
        {//收到的礼物列表
            viewHolder.tv_read.setVisibility(View.GONE);//收到的礼物列表无‘已读’
           viewHolder.tv_lable.setText("送你");
            viewHolder.tv_send.setText("回赠");
        }else{
            viewHolder.tv_lable.setText("已送TA");
            viewHolder.tv_send.setText("再送");
            // The Boolean may be null, and null counts as unread, so the badge shows only for an
            // explicit true.
            if(giftDo.getIsRead() != null && giftDo.getIsRead()){
                viewHolder.tv_read.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tv_read.setVisibility(View.GONE);
            }

        }


        // Uses the same null rule as the read badge: the V icon shows only when getVip returns
        // true.
        if(giftDo.getVip() != null && giftDo.getVip()){
            viewHolder.V.setVisibility(View.VISIBLE);
        }else{
            viewHolder.V.setVisibility(View.GONE);
        }


        viewHolder.tv_send.setOnClickListener(this);
        viewHolder.tv_chat.setOnClickListener(this);
        viewHolder.friend_item.setOnClickListener(this);

        // Each clickable view carries the record itself, which onClick casts back from the tag;
        // the view id then tells which action was tapped.
        viewHolder.tv_send.setTag(giftDo);
        viewHolder.tv_chat.setTag(giftDo);
        viewHolder.friend_item.setTag(giftDo);
        return convertView;
    }

    @Override
    public void onClick(View view) {

        // With no connection, a toast is shown and no record is read and no screen is started.
        if (!F.IS_CONNENT)
        {
            activity.showToast("网络异常");
            return;
        }

        GiftRecordDo giftDo = (GiftRecordDo) view.getTag();
        UserDo tempUser = new UserDo();
        // The user id is converted to int through its string form, so it must print as a plain int
        // such as 12345; anything else makes parseInt throw NumberFormatException.
        tempUser.setUserId(Integer.parseInt(String.valueOf(giftDo.getUserId())));
        tempUser.setNick(giftDo.getNick());
        tempUser.setFace(giftDo.getFace());

        switch (view.getId()){
            case R.id.friend_item:
                if(giftDo != null){
                    // The adapter passes itself and the partial user; the request argument is the
                    // record's user id as a string.
                    new GetImInfoTask(activity,this,tempUser).request(giftDo.getUserId()+"");
                }

                break;

            case R.id.tv_send:
                Intent intent = new Intent(activity, GiftShopActivity.class);
                // The gift shop and the chat screen both receive the partial user under the
                // "UserDo" key, carrying only id, nick and face.
                intent.putExtra("UserDo", tempUser);
                activity.startActivity(intent);
                break;

            case R.id.tv_chat:

                Intent sm = new Intent(activity, ChatActivity.class);
                sm.putExtra("UserDo", tempUser);

                activity.startActivity(sm);
                break;
        }
    }

    /**
     * Starts PersonalInfoActivity with the given user under the "UP" key; unlike onClick, it does
     * not check the connection flag.
     */
    public void getImInfoSuccess(UserDo userDo) {
        Intent intent = new Intent(activity, PersonalInfoActivity.class);
        intent.putExtra("UP", userDo);
        activity.startActivity(intent);
    }

    static class ViewHolder {
        CircularImage face;
        TextView nick;
        RelativeLayout friend_item;
        TextView tv_read;
        TextView tv_send;
        TextView tv_chat;

        TextView tv_lable;
        TextView tv_coin;
        TextView tv_time;
        ImageView iv_gift;
        ImageView V;



    }


}
