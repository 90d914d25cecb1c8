package com.selrono.mimi.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.PraisePhotosDo;
import com.selrono.mimi.net.task.PraisePhotoListTask;
import com.selrono.mimi.ui.activity.adapter.PhotoBrowserAdapter;
import com.selrono.mimi.ui.activity.view.FixedViewPager;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over photos with likes, showing "n / total" and clearing each photo's unread
 * mark as it is viewed.
 */
public class PhotoBrowserActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
    public final static String KEY_LIST = "LIST";
    public final static String KEY_DATA = "KD";
    public final static String KEY_POSITION = "KP";
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tip)
    TextView tip;
    @Bind(R.id.photo_detail_pic)
    FixedViewPager photo_detail_pic;
    private List<String> data ;
    private View collect_layout, photograph_layout;
    private int position;
    public boolean isFirst = true;
    private PhotoBrowserAdapter adapter;
    private int userId;
    private int photoId;
    private List<PraisePhotosDo> photoList;
    private int praiseType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_flow);
        ButterKnife.bind(this);
        initData();
    }

    private void initData(){
        position = getIntent().getIntExtra(KEY_POSITION, 0);
        // The photo list extra is required; a missing extra makes the loop below throw.
        photoList = (List<PraisePhotosDo>) getIntent().getSerializableExtra(KEY_LIST);
        praiseType = getIntent().getIntExtra("PRAISE_TYPE",0);
        userId = getIntent().getIntExtra("PRAISE_USERID",0);
        data = new ArrayList<>();
        for (PraisePhotosDo itme : photoList){
            data.add(itme.getPhotoUrl());
        }
        // position is zero-based, so the first photo shows as "1 / n".
        tip.setText(position+1+" / "+ data.size());
        if (data.size() < 2)tip.setVisibility(View.GONE);
        adapter = new PhotoBrowserAdapter(data,  PhotoBrowserActivity.this,praiseType,userId);
        adapter.setData(data,photoList);
        // The pager gets its adapter only when the like list request succeeds, in
        // getPraiseDetailSuccess.
        new PraisePhotoListTask(this).request(userId, praiseType);
    }

    @OnClick(R.id.back)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void getUnreadPhoto(int position){
        // Unread photo ids are stored per user, as JSON under a key ending in the user id.
        String json = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.unread_photo+String.valueOf(userId), "");
        List<Integer> unreadList = new ArrayList<>();
        if (json!=null) {
            unreadList = JsonUtil.Json2List(json, Integer.class);
        }
        PraisePhotosDo photoDo = photoList.get(position);

        // remove is given the boxed id, so it removes that value from the list, not an item at an
        // index.
        if (unreadList!=null && unreadList.size()>0 && unreadList.contains(photoDo.getId())){
            unreadList.remove(photoDo.getId());
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.unread_photo+String.valueOf(userId), JsonUtil.list2Json(unreadList));
            // This removes the key without the user id suffix, which is not the key written above.
            if (unreadList.size() == 0)PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.unread_photo);
        }
    }
    public void getPraiseDetailSuccess(List<PraisePhotosDo>  photosDo){
        getUnreadPhoto(position);
        // A null reply keeps the list from the intent.
        if(photosDo != null)  photoList = photosDo;
        adapter.setData(data,photoList);
        photo_detail_pic.setAdapter(adapter);
        photo_detail_pic.setOnPageChangeListener(this);
        // Keeps about half of the pages loaded on each side; with 6 photos the limit is 3.
        photo_detail_pic.setOffscreenPageLimit(data.size()/2);
        photo_detail_pic.setCurrentItem(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        getUnreadPhoto(position);
        this.position = position;
        tip.setText(position+1+"/"+data.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
