/*
 * Shows a list of photo URLs as pages in a ViewPager. Each page inflates a layout with a zoomable
 * PhotoView and loads its photo through GlideImageUtil. When setData has supplied a PraisePhotosDo
 * list, the page's praise button is styled by whether the current user (F.user) is among that
 * photo's praising users. A tap sends PraiseAddTask with this adapter. praiseSuccess then requests
 * PraiseDetailTask, and getPraiseDetailSuccess merges the result into photoList and calls
 * notifyDataSetChanged, which rebuilds every page because getItemPosition returns POSITION_NONE.
 * The public flag lets only one praise request run at a time.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.PraisePhotosDo;
import com.selrono.mimi.dao.domain.PraisePhotosUserDo;
import com.selrono.mimi.hxchat.widget.photoview.PhotoView;
import com.selrono.mimi.net.task.PraiseAddTask;
import com.selrono.mimi.net.task.PraiseDetailTask;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.DisplayUtil;
import com.selrono.mimi.util.ImageUtil;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoBrowserAdapter extends PagerAdapter {
    /**
     * Photo URLs, one per page; its size alone sets getCount, and a page's position indexes it.
     */
    private List<String> data;
    private BaseActivity activity;
    private View convertView;
    /**
     * Page views keyed by position, so destroyItem can find the view built for a position.
     */
    private Map<Integer, View> views;
    private List<PraisePhotosDo> photoList;
    /**
     * Holder of the most recently inflated page; refreshView writes into whichever holder this
     * field points to at call time.
     */
    private Item item;
    /**
     * A value of 1 hides the praise area on every page.
     */
    private int praiseType;
    private int mPosition;
    private int userId;
    /**
     * True while no praise request is pending; a tap sets it false, and praiseFail or
     * getPraiseDetailSuccess sets it true again.
     */
    public boolean flag = true;

    public PhotoBrowserAdapter(List<String> data, BaseActivity activity, int praiseType, int userId) {
        this.data = data;
        this.activity = activity;
        this.praiseType = praiseType;
        this.userId = userId;
        views = new HashMap<Integer, View>();
    }
    // Forces every page to be rebuilt on notifyDataSetChanged()
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        System.out.println("destroyItem:" + position);
        // Removes the view stored for this position rather than the passed object; the map entry
        // stays until instantiateItem builds that position again.
        container.removeView(views.get(position));
    }

    /**
     * Does not notify the pager itself, so the new lists appear only after notifyDataSetChanged.
     * photoList should have at least as many entries as data, because refreshView indexes it by
     * page position.
     */
    public void setData(List<String> data, List<PraisePhotosDo> photoList){
        this.data = data;
        this.photoList = photoList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        System.out.println("instantiateItem:" + position);
        convertView=LayoutInflater.from(activity).inflate(R.layout.photo_flow_item,null);
        item = new Item();
        item.image_view = (PhotoView) convertView.findViewById(R.id.image_view);
        item.progress = (ProgressBar) convertView.findViewById(R.id.progress);
        item.rl_praise_btn = (RelativeLayout) convertView.findViewById(R.id.rl_praise_btn);
        item.rl_praise = (LinearLayout) convertView.findViewById(R.id.rl_praise);
        item.tv_praise_count = (TextView) convertView.findViewById(R.id.tv_praise_count);
        item.iv_praise = (ImageView) convertView.findViewById(R.id.iv_praise);
        item.progress.setVisibility(View.GONE);
        item.progress.setMax(100);
        String photo = data.get(position);
        GlideImageUtil.setBigPhotoFast(activity, null, photo, item.image_view, ImageUtil.PhotoType.BIG);
        // Must run after the holder's fields are assigned, since refreshView styles the views held
        // in item.
        refreshView(position);

        // Runs after refreshView, so the praise area is styled and then hidden.
        if(praiseType == 1){
            item.rl_praise.setVisibility(View.GONE);
        }
        convertView.setTag(item);
        views.put(position,convertView);
        container.addView(convertView);
        return convertView;
    }
    public void refreshView(final int p){
        LogUtil.e("PhotoBrowserAdapter",views.toString());
        if(photoList != null) {
            // Throws if photoList is shorter than data at this position.
            final PraisePhotosDo photosDo = photoList.get(p);
            List<PraisePhotosUserDo> userFaceList = new ArrayList<PraisePhotosUserDo>();
            // users holds JSON text; when it is null the list stays empty, so hasPraise returns
            // false.
            if(photosDo.getUsers() != null) {
                userFaceList = (List<PraisePhotosUserDo>) JsonUtil.Json2List(photosDo.getUsers(), PraisePhotosUserDo.class);
            }
            boolean has = hasPraise(userFaceList);

            // The unpraised style is used unless the count is positive and the current user is in
            // the list. Example: count 3 but the current user absent gives the white frame, white
            // icon and a hidden count.
            if(photosDo == null || photosDo.getPraiseCount() == null || photosDo.getPraiseCount() <= 0 || !has) {
                item.rl_praise.setBackgroundResource(R.drawable.white_frame);
                int padding = DisplayUtil.dip2px(activity, 5);
                item.rl_praise.setPadding(padding,padding,padding,padding);
                item.iv_praise.setImageResource(R.drawable.icon_praise_white);
                item.tv_praise_count.setText("");
                item.tv_praise_count.setVisibility(View.GONE);
                item.image_view.getResources();
            } else {
                item.rl_praise.setBackgroundResource(R.drawable.bg_white);
                int padding = DisplayUtil.dip2px(activity, 5);
                item.rl_praise.setPadding(padding,padding,padding,padding);
                item.iv_praise.setImageResource(R.drawable.icon_praise_black);
                item.tv_praise_count.setText(photosDo.getPraiseCount() + "");
                item.tv_praise_count.setVisibility(View.VISIBLE);
            }
            // The listener captures this page's position and photo, so each page requests praise
            // for its own photo id.
            item.rl_praise_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps while an earlier request is still pending.
                    if (flag) {
                        mPosition = p;
                        flag = false;
                        new PraiseAddTask(activity, PhotoBrowserAdapter.this).request(photosDo.getId());
                    }
                }
            });

        }
    }

    /**
     * Compares the ids as ints and stops at the first match; a null or empty list gives false.
     */
    private boolean hasPraise(List<PraisePhotosUserDo> userFaceList){
        boolean has = false;
        if (userFaceList != null) {
            for (PraisePhotosUserDo userDo : userFaceList) {
                if ((int) F.user.getUserId() == (int) userDo.getUserId()) {
                    has = true;
                    break;
                }
            }
        }
        return has;
    }

    /**
     * After a successful add, fetches the photo's current users and count by its id.
     */
    public void praiseSuccess(int id){
        new PraiseDetailTask(activity, this).request(id);
    }

    public void praiseFail(){
        flag = true;
    }

    public void getPraiseDetailSuccess(PraisePhotosDo photosDo){
        // Re-enables taps before the merge, even if photosDo is null.
        flag = true;
        if(photosDo!= null && photoList != null) {
            for (int j = 0; j < photoList.size(); ++j) {
                PraisePhotosDo photo = photoList.get(j);
                // Every entry with the same id gets the new users and count; set writes the same
                // object back at j.
                if ((int) photosDo.getId() == (int) photo.getId()) {
                    photo.setUsers(photosDo.getUsers());
                    photo.setPraiseCount(photosDo.getPraiseCount());
                    photoList.set(j, photo);
                }
            }
        }
        // Because getItemPosition returns POSITION_NONE, all pages are rebuilt and refreshView
        // restyles them from the merged data.
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return data!=null? data.size():0;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * View holder for one page, also stored as the page view's tag.
     */
    public class Item{
        public PhotoView image_view;
        public ProgressBar progress;
        public LinearLayout rl_praise;
        public RelativeLayout rl_praise_btn;
        public TextView tv_praise_count;
        public ImageView iv_praise;
    }
}
