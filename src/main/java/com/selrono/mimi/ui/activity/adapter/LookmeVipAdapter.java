/*
 * Shows a list of UserDo records as rows of lookme_vip_item, each with a rounded avatar, nickname,
 * formatted last-login time and an age, height and income summary. getView delegates to
 * getItemView, which reuses a ViewHolder stored as the row's tag. Tapping the avatar opens
 * PersonalInfoActivity for that row's user through a listener created on each bind. The
 * send-message view instead uses the adapter's own onClick, which reads the user back from the
 * view's tag and opens ChatActivity.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.ui.activity.ChatActivity;
import com.selrono.mimi.ui.activity.PersonalInfoActivity;
import com.selrono.mimi.ui.activity.widget.RoundedCornerImageView;
import com.selrono.mimi.util.AusUtil;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.PropertiesUtil;
import com.selrono.mimi.util.StringUtil;
import com.selrono.mimi.util.glide.GlideRoundTransform;

import java.util.List;

public class LookmeVipAdapter extends BaseAdapter implements
        View.OnClickListener {

    List<UserDo> data;
    private Activity activity;
    PropertiesUtil prop = PropertiesUtil.getInstance();
    /**
     * Created once from the constructor's context, so Glide ties every avatar load to that
     * context's lifecycle.
     */
    private RequestManager glideRequest;

    public LookmeVipAdapter(Activity context, List<UserDo> data) {
        this.activity = context;
        this.data = data;
        this.glideRequest = Glide.with(context);
    }

    public void setData(List<UserDo> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return (data == null ? 0 : data.size());
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every row uses one layout, so a recycled view always holds a ViewHolder this adapter
     * created.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    private View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.lookme_vip_item, null);
            viewHolder = new ViewHolder();
            viewHolder.face = (ImageView) convertView.findViewById(R.id.face);
            viewHolder.nick = (TextView) convertView.findViewById(R.id.nick);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.tip = (TextView) convertView.findViewById(R.id.tip);
            viewHolder.sendMsg = (TextView) convertView.findViewById(R.id.sendMsg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final UserDo user = data.get(position);
        // When there is no face the load is skipped and a recycled row's last avatar is cleared.
        if (user.getFace()!=null)
            glideRequest.load(user.getFace()).transform(new BitmapTransformation[]{new GlideRoundTransform(activity)}).crossFade().into(viewHolder.face);
        else {
            // Glide.clear cancels any load still pending from the row's previous user, so that
            // image cannot arrive after the view is emptied.
            Glide.clear(viewHolder.face);
            viewHolder.face.setImageDrawable(null);
        }
        viewHolder.nick.setText(StringUtil.deHtml(user.getNick()));
        viewHolder.time.setText(StringUtil.getFormatDate(user.getLastLogin()));
        viewHolder.tip.setText(AusUtil.getAgeHeightIncome(user));
        // The listener captures this row's user as a final local, so it is replaced on each bind
        // instead of reading a tag.
        viewHolder.face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              Intent   intent = new Intent(activity, PersonalInfoActivity.class);
                intent.putExtra("UP", (UserDo) user);
                activity.startActivity(intent);

            }
        });
        viewHolder.sendMsg.setOnClickListener(this);
        // onClick casts this tag back to UserDo, so it is set on every bind to follow recycling.
        viewHolder.sendMsg.setTag(user);
        return convertView;
    }

    static class ViewHolder {
        ImageView face;
        TextView nick, time, tip;
        TextView sendMsg;
    }

    static class HeaderHolder {
        RoundedCornerImageView vip1, vip2, vip3;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.sendMsg:
                Intent sm = new Intent(activity,
                        ChatActivity.class);
                // The tapped user goes to ChatActivity under the "kf" key.
                sm.putExtra("kf", (UserDo) view.getTag());
                activity.startActivity(sm);
                break;
            default:
                // Any other view routed here logs its tag as JSON and opens that user's profile
                // under "UP". Its tag must therefore be a UserDo, or the cast fails.
                System.out.println("t2:" + JsonUtil.Object2Json(view.getTag()));
                Intent intent = new Intent(activity, PersonalInfoActivity.class);
                intent.putExtra("UP", (UserDo) view.getTag());
                activity.startActivity(intent);
                break;
        }
    }

}
