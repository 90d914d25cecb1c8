/*
 * Binds a list of UserDo records into rows of item_look_list and routes taps on those rows.
 * getView hands each row to getUserView, which reuses a ViewHolder kept as the row's tag.
 * getUserView picks the avatar, lock and greeting visibility from lookType and from whether the
 * current user is a VIP. Taps on the greeting, row and chat views all come back to onClick, which
 * reads the UserDo stored in each view's tag. Greeting and row taps start a GetImInfoTask that is
 * given this adapter, and the shared type field tells getImInfoSuccess whether to greet or open
 * the profile.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.enums.CarEnum;
import com.selrono.mimi.dao.enums.EduEnum;
import com.selrono.mimi.dao.enums.HouseEnum;
import com.selrono.mimi.dao.enums.IncomeEnum;
import com.selrono.mimi.ui.activity.ChatActivity;
import com.selrono.mimi.hxchat.util.Utils;
import com.selrono.mimi.net.task.GetImInfoTask;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.BuyVipActivity;
import com.selrono.mimi.ui.activity.PersonalInfoActivity;
import com.selrono.mimi.ui.activity.widget.CircularImage;
import com.selrono.mimi.util.AusUtil;
import com.selrono.mimi.util.ImageUtil;
import com.selrono.mimi.util.MiMiUtil;
import com.selrono.mimi.util.PropertiesUtil;
import com.selrono.mimi.util.StringUtil;
import com.selrono.mimi.util.glide.GlideImageUtil;

import java.util.List;

public class LookListAdapter extends BaseAdapter implements
        View.OnClickListener {

    /**
     * Rows come straight from this list. It may be null, which getCount reports as zero rows, and
     * setData swaps it without calling notifyDataSetChanged.
     */
    List<UserDo> data;
    private BaseActivity activity;
    public static final int SAY_HELLO = 0;
    /**
     * Set to 0 before a greeting request and 1 before a profile request, matching SAY_HELLO and
     * PERSONAL_INFO although the code writes the literals. getImInfoSuccess reads it later, so
     * only the most recent tap's kind is kept.
     */
    public int type = 0;
    public static final int PERSONAL_INFO = 1;
    // 2看过我的人
    int lookType;

    public LookListAdapter(BaseActivity context, List<UserDo> data, int lookType) {
        this.activity = context;
        this.data = data;
        this.lookType = lookType;
    }

    public void setData(List<UserDo> data) {
        this.data = data;
    }
    public void setLookType(int lookType){
        this.lookType = lookType;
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
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getUserView(position, convertView, parent);
    }

    /**
     * A layout is inflated and its child views looked up only when no recycled row is passed in;
     * otherwise the ViewHolder from the tag is reused. Every branch below therefore sets each view
     * it touches in both outcomes, so a recycled row does not keep the previous user's state.
     */
    private View getUserView(int position, View v, ViewGroup parent) {
        ViewHolder viewHolder;
        if (v == null) {
            v = LayoutInflater.from(activity).inflate(
                    R.layout.item_look_list, null);
            viewHolder = new ViewHolder();
            viewHolder.friend_item = (RelativeLayout) v
                    .findViewById(R.id.friend_item);
            viewHolder.send_hello = (RelativeLayout) v
                    .findViewById(R.id.send_hello);
            viewHolder.tv_lable = (TextView) v
                    .findViewById(R.id.tv_lable);
            viewHolder.tv_edu = (TextView) v.findViewById(R.id.tv_edu);
            viewHolder.tv_locate = (TextView) v
                    .findViewById(R.id.tv_locate);
            viewHolder.tv_income = (TextView) v
                    .findViewById(R.id.tv_income);
            viewHolder.iv_lock = (ImageView) v.findViewById(R.id.iv_lock);
            viewHolder.face = (CircularImage) v.findViewById(R.id.face);
            viewHolder.nick = (TextView) v.findViewById(R.id.nick);
            viewHolder.content = (TextView) v
                    .findViewById(R.id.content);
            viewHolder.tv_say_hello = (TextView) v
                    .findViewById(R.id.tv_say_hello);
            viewHolder.tv_chat = (TextView) v.findViewById(R.id.tv_chat);
            viewHolder.rl_online = (RelativeLayout) v
                    .findViewById(R.id.rl_online);
            viewHolder.V = (ImageView) v
                    .findViewById(R.id.V);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        final UserDo userDo = data.get(position);

        // The greeting area is hidden only for a non-VIP viewing lookType 2; every other
        // combination shows it.
        if (MiMiUtil.isVip()) {
            viewHolder.send_hello.setVisibility(View.VISIBLE);
        } else {
            if (lookType==2)
                viewHolder.send_hello.setVisibility(View.GONE);
            else
                viewHolder.send_hello.setVisibility(View.VISIBLE);
        }

        // In lookType 2 a non-VIP sees a blurred avatar under a lock icon, while a VIP sees the
        // plain photo. Other list types show the plain photo with the lock hidden.
        if (lookType == 2) {
            if (userDo.getFace()!=null){
                if (MiMiUtil.isVip()) {
                    viewHolder.iv_lock.setVisibility(View.GONE);
                        ImageUtil.setImageFast(userDo.getFace(), viewHolder.face, ImageUtil.PhotoType.SMALL);
                } else {
                    viewHolder.iv_lock.setVisibility(View.VISIBLE);
                        // On Jelly Bean MR1 and later GlideImageUtil does the blur. On older
                        // releases the image is set first and its current drawable is then blurred
                        // with radius 30, which needs that drawable to be a BitmapDrawable at that
                        // moment.
                        if (Utils.hasJellyBeanMr1()) {
                            GlideImageUtil.setBlurImage(activity, null, userDo.getFace(), viewHolder.face, R.drawable.default_avatar);
                        } else {
                            ImageUtil.setViewImage(viewHolder.face, userDo.getFace(), R.drawable.default_avatar);
                            viewHolder.face.setImageBitmap(ImageUtil.fastblur(((BitmapDrawable) viewHolder.face.getDrawable()).getBitmap(), 30));
                        }
                }
            }else {
                if (MiMiUtil.isVip()) {
                    viewHolder.iv_lock.setVisibility(View.GONE);
                    // Users without a face get one of two fixed images, chosen by the sex held in
                    // F.user: a value of 1 selects the first.
                    ImageUtil.setImageFast(F.user.getSex() == 1 ? "http://images.example/face_a" : "http://images.example/face_b", viewHolder.face, ImageUtil.PhotoType.SMALL);
                } else {
                    viewHolder.iv_lock.setVisibility(View.VISIBLE);
                    // A non-VIP gets a local placeholder resource here instead of a fallback
                    // image.
                    viewHolder.face.setImageResource(R.drawable.aus_lg_bg);
                }
            }
        }else {
            if (userDo.getFace()!=null){
                ImageUtil.setImageFast(userDo.getFace(), viewHolder.face, ImageUtil.PhotoType.SMALL);
            }else {
                ImageUtil.setImageFast(F.user.getSex() == 1?"http://images.example/face_a":"http://images.example/face_b", viewHolder.face,
                        ImageUtil.PhotoType.SMALL);
            }
            viewHolder.iv_lock.setVisibility(View.GONE);
        }
        if (userDo.getOnline()) {
            viewHolder.rl_online.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rl_online.setVisibility(View.GONE);
        }
        // With a null income the text is cleared, so a recycled row does not keep the income of
        // the user it showed before.
        if (userDo.getIncome() != null) {
            viewHolder.tv_income.setText(IncomeEnum.getIncome(userDo.getIncome()).desc);
        } else {
            viewHolder.tv_income.setText("");
        }
        // A null VIP flag counts as not VIP, so the badge stays hidden.
        if (userDo.getVip()!= null && userDo.getVip()) {
            viewHolder.V.setVisibility(View.VISIBLE);
        } else {
            viewHolder.V.setVisibility(View.GONE);
        }
        // The label is built from house and car. Each key of 1 appends a fixed marker, so a user
        // with both gets "有房有车". With neither, temp stays empty and the label is hidden.
        String temp = "";
        if (userDo.getHouse() != null) {
            if (HouseEnum.getHouse(userDo.getHouse()).key.intValue() == 1)
                temp += "有房";
        }
        if (userDo.getCar() != null) {
            temp += (CarEnum.getCar(userDo.getCar()).key.intValue() == 1 ? "有车" : "");
        }

        if (temp.equals("")) {
            viewHolder.tv_lable.setVisibility(View.GONE);
        } else {
            viewHolder.tv_lable.setVisibility(View.VISIBLE);
            viewHolder.tv_lable.setText(temp);
        }

        if (lookType == 2) {
            // The content line embeds the view count, so a count of 3 reads "第3次查看你的资料".
            viewHolder.content.setText("第"+ userDo.getCount() +"次查看你的资料");
        } else {
            viewHolder.iv_lock.setVisibility(View.GONE);
            viewHolder.content.setText(userDo
                    .getSummary());
        }
        viewHolder.tv_edu.setText(EduEnum.getEdu(userDo.getEdu()).value);
        viewHolder.nick.setText(
                StringUtil.deHtml(userDo.getNick()));
        viewHolder.tv_locate.setText(AusUtil.getAddress(userDo,activity));
        // All three clickable views share this adapter as their listener and carry the row's
        // UserDo as their tag, which is how onClick knows which user was tapped. The tags are
        // reset on every bind so that recycled rows point at the current user.
        viewHolder.tv_say_hello.setOnClickListener(this);
        viewHolder.tv_chat.setOnClickListener(this);
        viewHolder.friend_item.setOnClickListener(this);
        viewHolder.tv_say_hello.setTag(userDo);
        viewHolder.tv_chat.setTag(userDo);
        viewHolder.friend_item.setTag(userDo);
        return v;
    }

    static class ViewHolder {
        RelativeLayout send_hello;
        TextView tv_chat;
        ImageView V;
        TextView tv_lable, tv_say_hello, tv_locate, tv_edu,
                tv_income;
        CircularImage face;
        TextView nick, content;
        ImageView iv_lock;
        RelativeLayout friend_item, rl_online;

    }

    @Override
    public void onClick(View view) {
        // While F.IS_CONNENT is false, every tap stops here with a toast, including taps on the
        // plain chat button.
        if (!F.IS_CONNENT) {
            activity.showToast("网络异常");
            return;
        }
        UserDo userDo = (UserDo) view.getTag();
        switch (view.getId()) {
            case R.id.tv_say_hello:
                // Recording type 0 before the request means getImInfoSuccess, when it runs, greets
                // the fetched user through MiMiUtil.sayHello.
                type = 0;
                new GetImInfoTask(activity, LookListAdapter.this, userDo).request(userDo.getUserId() + "");
                break;
            case R.id.friend_item:
                // In lookType 2 a non-VIP cannot open the profile; the tap shows a toast and opens
                // BuyVipActivity instead.
                if (lookType==2&&!MiMiUtil.isVip()) {
                    Toast.makeText(activity, "需要开通VIP方可聊天哦~~", Toast.LENGTH_SHORT).show();
                    activity.startActivity(new Intent(activity, BuyVipActivity.class));
                } else {
                    if (userDo != null) {
                        // Type 1 makes getImInfoSuccess open PersonalInfoActivity once the info
                        // request for this user reports back.
                        type = 1;
                        UserDo user = new UserDo();
                        user.setUserId(Integer.parseInt(String.valueOf(userDo.getUserId())));
                        user.setNick(userDo.getNick());
                        user.setFace(userDo.getFace());
                        new GetImInfoTask(activity, LookListAdapter.this, userDo).request("" + userDo.getUserId());
                    }
                }
                break;
            case R.id.tv_chat:
                // The chat button skips the info request and hands the tapped UserDo to
                // ChatActivity under the "UserDo" key.
                Intent sm = new Intent(activity,
                        ChatActivity.class);
                sm.putExtra("UserDo", (UserDo) userDo);
                activity.startActivity(sm);
                break;
            default:
                break;
        }
    }

    /**
     * Acts on the given UserDo according to type: 0 greets the user, 1 opens PersonalInfoActivity
     * with it under "UP", and any other value does nothing. Because type is a single shared field,
     * a second tap made before the first request answers decides the action for both.
     */
    public void getImInfoSuccess(UserDo userDo) {
        if (type == 0) {
            PropertiesUtil prop = PropertiesUtil.getInstance();
            MiMiUtil.sayHello(activity, userDo, prop);
        } else if (type == 1) {
            Intent intent = new Intent(activity, PersonalInfoActivity.class);
            intent.putExtra("UP", (UserDo) userDo);
            activity.startActivity(intent);
        }
    }

}
