/*
 * Lays out LoveTreeDo entries for a sectioned list in which each entry forms one section with a
 * header and exactly one item. The header shows the user's small avatar, nickname, an age when a
 * birth value is present, and an address, height, weight and income line. The item shows the
 * entry's large photo, the name with age, and a button. Both views look up their children on every
 * bind instead of caching them. The button carries the entry as its tag, and onClick opens
 * ChatActivity with that entry's user.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.LocationDao;
import com.selrono.mimi.dao.domain.LoveTreeDo;
import com.selrono.mimi.ui.activity.ChatActivity;
import com.selrono.mimi.util.AusUtil;
import com.selrono.mimi.util.DateUtil;
import com.selrono.mimi.util.ImageUtil;
import com.selrono.mimi.util.NumericUtil;

import java.util.List;

public class LoveTreeAdapter extends SectionedBaseAdapter  implements View.OnClickListener{
    /**
     * Must be set through setData before the list is drawn, because getSectionCount calls
     * list.size() with no null check.
     */
    private List<LoveTreeDo> list;
    private Context activity;
    private LocationDao locationDao;
    public LoveTreeAdapter(Context context) {
        activity = context;
    }
    public void setData(List<LoveTreeDo> list) {
        this.list = list;
    }


    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        // One section per entry. getCountForSection returns 1, so the position inside a section is
        // always 0 and both views index the list by section alone.
        return list.size();
    }

    @Override
    public int getCountForSection(int section) {
        return 1;
    }

    @Override
    public View getItemView(int section, int position, View convertView,
                            ViewGroup parent) {
        RelativeLayout  layout = null;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (RelativeLayout) inflator.inflate(R.layout.lovetree_list_item, null);
        } else {
            layout = (RelativeLayout) convertView;
        }
        final LoveTreeDo data = list.get(section);
        TextView tv_name_age = (TextView) layout.findViewById(R.id.tv_name_age);
        ImageView image = (ImageView) layout.findViewById(R.id.face_big);
        // A birth value counts only when NumericUtil.isNotNullOr0 accepts it. The result of
        // DateUtil.birth2Age is cut to whole years by the int cast before "岁" is appended.
        if (NumericUtil.isNotNullOr0(data.getUser().getBirth())) {
            tv_name_age.setText(data.getUser().getNick() + "   " + (int) DateUtil.birth2Age(data.getUser().getBirth()) + "岁");
        }else {
            tv_name_age.setText(data.getUser().getNick());
        }
        ImageUtil.setImageFast(data.getPhoto(), image,ImageUtil.PhotoType.BIG);
        Button btn = (Button) layout.findViewById(R.id.submit);
        // The button wording follows the user's sex: 1 picks the "他" form and any other non-null
        // value picks the "她" form.
        if (data.getUser().getSex()!=null){
            if (data.getUser().getSex() == 1){
                btn.setText("和他相亲");
            }else {
                btn.setText("和她相亲");
            }
        }
        // The tag lets onClick recover this entry, and it is reset on every bind so that a
        // recycled button points at the current entry.
        btn.setTag(data);
        btn.setOnClickListener(this);
        return layout;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView,
                                     ViewGroup parent) {
        LinearLayout layout = null;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.lovetree_header_item,
                    null);
        } else {
            layout = (LinearLayout) convertView;
        }
        LoveTreeDo data = list.get(section);
        ImageView image = (ImageView) layout.findViewById(R.id.face);
        TextView name = (TextView) layout.findViewById(R.id.name);
        TextView age = (TextView) layout.findViewById(R.id.age);
        TextView tip = (TextView) layout.findViewById(R.id.tip);
        // A null face skips the load and clears the image of a recycled header.
        if (data.getUser().getFace() != null) {
            ImageUtil.setImageFast(data.getUser().getFace(), image, ImageUtil.PhotoType.SMALL);
        } else {
            image.setImageDrawable(null);
        }
        name.setText(data.getUser().getNick());
        if (NumericUtil.isNotNullOr0(data.getUser().getBirth())) {
            age.setText((int) DateUtil.birth2Age(data.getUser().getBirth()) + "岁");
            age.setVisibility(View.VISIBLE);
        } else {
            // Age is hidden here and shown again when a later user has a birth date.
            age.setVisibility(View.GONE);
        }
        tip.setText(AusUtil.getAddressHeightWeightIncome(data.getUser(),activity));
        return layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.submit:
                // The entry comes back from the button's tag, and only its user is passed to
                // ChatActivity, under the "kf" key.
                LoveTreeDo list = (LoveTreeDo) view.getTag();
                Intent msg = new Intent(activity, ChatActivity.class);
                msg.putExtra("kf", list.getUser());
                activity.startActivity(msg);
                break;
        }
    }
}
