package com.selrono.mimi.ui.activity.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.ChatFo;
import com.selrono.mimi.dao.domain.ChatHeartDo;
import com.selrono.mimi.dao.domain.ChatTextDo;
import com.selrono.mimi.dao.domain.SayHelloDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.enums.SysUid;
import com.selrono.mimi.manager.MessageManager;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.ChatActivity;
import com.selrono.mimi.ui.activity.LookNotifyActivity;
import com.selrono.mimi.ui.activity.LookmeVipActivity;
import com.selrono.mimi.ui.activity.PersonalInfoActivity;
import com.selrono.mimi.ui.activity.SysMessageActivity;
import com.selrono.mimi.ui.activity.widget.CircularImage;
import com.selrono.mimi.ui.fragment.MessageFragment;
import com.selrono.mimi.util.DateUtil;
import com.selrono.mimi.util.ImageUtil;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.StringUtil;
import com.selrono.mimi.util.VipUtil;

import java.util.List;

/**
 * Conversation list adapter. Rows whose fuid is below F.MAX_SYS_UID use the notification layout,
 * and all other rows use the user chat layout.
 */
public class MessageAdapter extends BaseAdapter implements
        View.OnClickListener {

    private MessageFragment messageFragment;
    private BaseActivity activity;
    List<ChatFo> data;
    private Intent intent;
    public MessageAdapter(MessageFragment messageFragment, List<ChatFo> data) {
        this.messageFragment = messageFragment;
        // The activity is taken from the fragment's context field at construction. The fragment
        // must therefore have that field set before the adapter is created.
        this.activity = messageFragment.context;
        this.data = data;
    }

    public void setData(List<ChatFo> data){
        this.data=data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        // This test must agree with the one in getView. Otherwise a recycled view carrying the
        // other holder class could be passed back.
        return data.get(position).getFuid() < F.MAX_SYS_UID ? 0 : 1;
    }

    public int getViewTypeCount() {
        return 2;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return (data.get(position).getFuid() < F.MAX_SYS_UID) ? getSysView(
                position, convertView, parent) : getUserView(position,
                convertView, parent);

    }

    /**
     * Binds one chat row. The content is either plain text or JSON carrying a chatType field.
     */
    private View getUserView(int position, View convertView, ViewGroup parent) {
        ChatFo fo;
        UserHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.user_msg_item, null);
            viewHolder = new UserHolder();
            viewHolder.clickLayout = convertView.findViewById(R.id.clickLayout);
            viewHolder.content = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.face = (CircularImage) convertView.findViewById(R.id.face);
            viewHolder.newMsg = (TextView) convertView.findViewById(R.id.newMsg);
            viewHolder.nick = (TextView) convertView.findViewById(R.id.nick);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UserHolder) convertView.getTag();
        }

        fo = data.get(position);

        if (fo.getFface() != null) {
            ImageUtil.setImageFast(fo.getFface(), viewHolder.face,
                    ImageUtil.PhotoType.SMALL);
        }
        // When the content does not parse as JSON, it is treated as plain text.
        JSONObject contentObj = JsonUtil.json2JsonObject(fo.getContent());
        if (contentObj == null) {
            viewHolder.content.setText(StringUtil.deHtml(fo.getContent()));
        } else {
            // getInteger returns Integer. A JSON object without chatType unboxes null here and
            // throws.
            int chatType = contentObj.getInteger("chatType");
            // 1 text, 2 image, 3 audio, 4 heart beating, 5 say hello
            switch (chatType) {
                case 1: {
                    ChatTextDo text = JsonUtil.Json2T(fo.getContent(),ChatTextDo.class);
                    viewHolder.content.setText(StringUtil.deHtml(text.getContent()));
                    viewHolder.content.setVisibility(View.VISIBLE);
                    break;
                }
                case 5: {
                    // Say-hello messages are parsed into SayHelloDo but shown the same way as text
                    // messages.
                    SayHelloDo text = JsonUtil.Json2T(fo.getContent(),SayHelloDo.class);
                    viewHolder.content.setText(StringUtil.deHtml(text.getContent()));
                    viewHolder.content.setVisibility(View.VISIBLE);
                    break;
                }
                case 4: {
                    ChatHeartDo text = JsonUtil.Json2T(fo.getContent(),ChatHeartDo.class);
                    // A heartbeat with no text shows a fixed label. Unlike the text and say-hello
                    // branches, a heartbeat with text is shown without deHtml.
                    if(text.getContent()==null){
                        viewHolder.content.setText("[怦然心动]");
                    }else{
                        viewHolder.content.setText(text.getContent());
                    }
                    viewHolder.content.setVisibility(View.VISIBLE);
                    break;
                }
                case 3: {
                    viewHolder.content.setText("[语音]");
                    viewHolder.content.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    viewHolder.content.setText("[图片]");
                    viewHolder.content.setVisibility(View.VISIBLE);
                    break;
                }
                default: {
                    // Unknown chatType values show a fixed message, and visibility is left as it
                    // was.
                    viewHolder.content.setText("[请升级版本以获取消息内容]");
                    break;
                }
            }
        }


        // The unread badge shows the raw count, for example 3 is shown as "3". INVISIBLE keeps the
        // row layout the same width when there is no badge.
        if (fo.getNews() > 0) {
            viewHolder.newMsg.setVisibility(View.VISIBLE);
            viewHolder.newMsg.setText(fo.getNews() + "");
        } else {
            viewHolder.newMsg.setVisibility(View.INVISIBLE);
        }

        viewHolder.time.setText(DateUtil.getTimeIntervalSince(fo.getCtime()));
        viewHolder.nick.setText(StringUtil.deHtml(fo.getFnick()));
        viewHolder.face.setOnClickListener(this);
        viewHolder.face.setTag(fo);
        viewHolder.clickLayout.setOnClickListener(this);
        viewHolder.clickLayout.setTag(fo);

        return convertView;
    }

    /**
     * The notification row carries no per-item data. Only its two entry areas get click listeners,
     * and no tag is set on them.
     */
    private View getSysView(int position, View convertView, ViewGroup parent) {
        SysHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.notification_layout, null);
            viewHolder = new SysHolder();
            viewHolder.rl_sysNews = convertView.findViewById(R.id.rl_sysNews);
            viewHolder.rl_lookmeNews = convertView.findViewById(R.id.rl_lookmeNews);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SysHolder) convertView.getTag();
        }


        viewHolder.rl_sysNews.setOnClickListener(this);
        viewHolder.rl_lookmeNews.setOnClickListener(this);

        return convertView;
    }

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.face:
                ChatFo fo = (ChatFo) v.getTag();
                if (fo != null) {
                    UserDo user = new UserDo();
                    user.setUserId(fo.getFuid());
                    user.setNick(fo.getFnick());
                    user.setFace(fo.getFface());
                    intent = new Intent(activity, PersonalInfoActivity.class);
                    intent.putExtra("UP", user);
                    activity.startActivity(intent);
                }
                break;
            case R.id.rl_lookmeNews:
                intent = new Intent(activity, LookNotifyActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.rl_sysNews:
                intent = new Intent(activity, SysMessageActivity.class);
                activity.startActivity(intent);
                break;

            case R.id.clickLayout:
                ChatFo cfo = (ChatFo) v.getTag();
                if (cfo != null) {
                    // System senders other than LOOK_ME open ChatActivity with a name taken from
                    // SysUid instead of the sender's nick. hide_sys is also set.
                    if (cfo.getFuid() < F.MAX_SYS_UID
                            && cfo.getFuid() != SysUid.LOOK_ME.key) {
                        // content is computed here but not used in this branch.
                        String content=null;
                        JSONObject contentObj = JsonUtil.json2JsonObject(cfo.getContent());
                        if (contentObj == null) {
                            content=StringUtil.deHtml(cfo.getContent());
                        } else {
                            int chatType = contentObj.getInteger("chatType");
                            switch (chatType) {
                                case 1: {
                                    ChatTextDo text = JsonUtil.Json2T(cfo.getContent(),ChatTextDo.class);
                                    content=StringUtil.deHtml(text.getContent());
                                    break;
                                }
                            }
                        }
                        intent = new Intent(activity, ChatActivity.class);
                        UserDo msg = new UserDo();
                        msg.setUserId(cfo.getFuid());
                        msg.setNick(SysUid.getMessageName(cfo.getFuid()).value);
                        intent.putExtra("kf", msg);
                        intent.putExtra("hide_sys",true);
                        activity.startActivity(intent);
                        // The unread count is cleared locally, and the message is marked read
                        // through MessageManager, only when there were unread messages. This
                        // happens after the chat screen is started.
                        if (cfo.getNews() > 0) {
                            cfo.setNews(0);
                            MessageManager.getInstance().readMessageById(cfo.getMid(), cfo.getFuid());
                        }
                    } else if (cfo.getFuid() == SysUid.LOOK_ME.key) {
                        Intent intent;
                        if (VipUtil.isVipUser(F.user.getVipType())) {
                            intent = new Intent(activity,LookmeVipActivity.class);
                        } else {
                            intent = new Intent(activity,LookNotifyActivity.class);
                        }
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, ChatActivity.class);
                        UserDo user = new UserDo();
                        user.setUserId(cfo.getFuid());
                        user.setNick(cfo.getFnick());
                        user.setFace(cfo.getFface());
                        intent.putExtra("kf", user);
                        activity.startActivity(intent);
                    }
                }
                break;

        }
    }

    static class SysHolder {
        View rl_sysNews;
        View rl_lookmeNews;
    }

    static class UserHolder {
        View clickLayout;
        CircularImage face;
        TextView nick;
        TextView time;
        TextView content;
        TextView newMsg;
    }
}
