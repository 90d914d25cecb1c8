/*
 * Shows the signed-in user's photo album in a grid, adds new photos and switches a delete mode on
 * and off. The list in data is the same instance given to PersonalPhotoCellAdpter, so each add or
 * remove here changes the grid once the adapter is notified. Adding runs in this order: the rl_add
 * tap checks the VIP and photo limit, the GalleryFinal picker fills mOnHanlderResultCallback, and
 * the picked path goes to QiniuImageTokenTask. The public methods uploadSuccess, updateSuccess,
 * uploadFail and deleteSuccess then change data and the pendingPhoto marker. The isShowDelete flag
 * is shared by the "more" button, long press and the back key.
 */
package com.selrono.mimi.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserPhotoDo;
import com.selrono.mimi.dao.enums.ChoosePicEnum;
import com.selrono.mimi.net.task.QiniuImageTokenTask;
import com.selrono.mimi.net.task.UpdateUserInfoTask;
import com.selrono.mimi.ui.activity.adapter.PersonalPhotoCellAdpter;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.MiMiUtil;
import com.selrono.mimi.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonalPhotoActivity extends BaseActivity implements
	View.OnClickListener, TextView.OnEditorActionListener, View.OnTouchListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

    public static final String KEY_ACCOUNT = "AC";
    /**
     * The list shown by the grid; initData turns a null result into an empty list, so later add
     * and remove calls always have a list to work on.
     */
    List<UserPhotoDo> data;
    TextView title, more;
    View back,  photoNone;
    RelativeLayout rl_add;
    GridView photos;
    PersonalPhotoCellAdpter adapter;
    /**
     * True while delete mode is on; each path that flips it also hands the new value to the
     * adapter.
     */
    private boolean isShowDelete;
    /**
     * Photo added by uploadSuccess that the server has not yet confirmed; updateSuccess and
     * uploadFail set it back to null.
     */
    private UserPhotoDo pendingPhoto;

    String tmpUri;
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                // Only the first picked photo is used, and its local path is what the token
                // request receives.
                String picPath = resultList.get(0).getPhotoPath();
                if (picPath != null) {
                    new QiniuImageTokenTask(PersonalPhotoActivity.this).request(picPath);
                } else {
                    showToastByText("需要先添加照片哦~~");
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            showToastByText(errorMsg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aus_personal_photo);
        initView();
        // initView must run first: initData attaches the adapter and listeners to views that
        // initView looks up, and the "more" handler uses the adapter that initData creates.
        initData();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title_name);
        more = (TextView) findViewById(R.id.more);
        more.setVisibility(View.VISIBLE);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        back = findViewById(R.id.back);

        photoNone = findViewById(R.id.photoNone);
        photos = (GridView) findViewById(R.id.photos);

        title.setText("我的相册");
        more.setText("删除");
        back.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View v) {
                finish();
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isShowDelete){
					more.setText("删除");
					isShowDelete = false;
				}else{
					more.setText("取消");
					isShowDelete = true;
				}
				// The adapter gets the new mode; the label reads "取消" while delete mode is on and
				// "删除" while it is off.
				adapter.setIsShowDelete(isShowDelete);
			}
		});
        // A fully transparent selector, so tapped cells show no highlight.
        photos.setSelector(new ColorDrawable(0));
    }

    private void initData() {
        data = MiMiUtil.getUserPhotos();
        if (data == null) {
            data = new ArrayList<UserPhotoDo>();
        }

        adapter = new PersonalPhotoCellAdpter(this, data);
        this.photos.setAdapter(adapter);
        this.photos.setOnItemClickListener(this);
        rl_add.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The empty placeholder shows only when there are no photos; updateSuccess repeats this
        // check after an upload.
        if (data != null && data.size() != 0) {
            photoNone.setVisibility(View.GONE);
        } else {
            photoNone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add:
                // The limit counts the photos stored by MiMiUtil, not the data list. For example,
                // a user without VIP who has exactly 5 photos gets the toast, while a VIP user
                // with 5 goes on to the picker.
                if (!MiMiUtil.isVip() && MiMiUtil.getUserPhotos()!= null && MiMiUtil.getUserPhotos().size()==5){
                    showToastByText("开通VIP才可以上传更多的照片哦");
                }else {
                    showPhotoChoseDialog("选择相册", 1, 0, 0, true, 2, ChoosePicEnum.BOTH.key, mOnHanlderResultCallback);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds the new photo to the list before the server confirms it; uploadFail removes that
     * entry to undo this.
     */
    public void uploadSuccess(String picUrl) {
    	UserPhotoDo userPhoto = new UserPhotoDo();
    	userPhoto.setPhotoUrl(picUrl);
    	// The grid is not notified here; the new cell appears when updateSuccess calls
    	// notifyDataSetChanged.
    	data.add(userPhoto);
    	pendingPhoto = userPhoto;
    	// Only the new photo is sent, with null for the first two arguments.
    	new UpdateUserInfoTask(this).request(null, null, Arrays.asList(userPhoto));
    }
    public void updateSuccess(){
        showToastByText("上传成功");
        // Clearing the marker here stops a later uploadFail from removing a photo that is already
        // confirmed.
        pendingPhoto = null;
        adapter.notifyDataSetChanged();
        if (data != null && data.size() != 0) {
            photoNone.setVisibility(View.GONE);
        } else {
            photoNone.setVisibility(View.VISIBLE);
        }
    }
    public void uploadFail() {
    	// Removes the entry added by uploadSuccess, if one is still pending.
    	if (pendingPhoto != null) {
    		data.remove(pendingPhoto);
    		pendingPhoto = null;
    	}
    }

	public void deleteSuccess(UserPhotoDo photo) {
		data.remove(photo);
		adapter.notifyDataSetChanged();
		
		 // Saves the remaining list as JSON under USER_PHOTOS, or removes the key once the list is
		 // empty. For example, deleting one of 3 photos stores 2 entries, and deleting the last
		 // one clears the key.
		 if (data != null && data.size() > 0) {
        	 PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.USER_PHOTOS, JsonUtil.list2Json(data));
         }else if (data.size() == 0) {
        	 PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.USER_PHOTOS);
         }
	}

	@Override
    protected void onRestart() {
        super.onRestart();
        Log.d("register", "restart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("register", "stop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("register", "pause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("register", "destory");
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns false, so the editor's default action still runs after the log.
        Log.d("register", "key:" + actionId + "/" + JsonUtil.Object2Json(event));
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.back:

                break;
        }

        // Never consumes the touch, so normal click handling goes on.
        return false;
    }

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        if (position < data.size()){
		}
    }
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		isShowDelete = !isShowDelete;
		adapter.setIsShowDelete(isShowDelete);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("MainActivity", "keydown:" + keyCode);
		switch (keyCode) {
		// The first back press only leaves delete mode; the next one finishes. Back is always
		// consumed, and other keys return false.
		case KeyEvent.KEYCODE_BACK:
			if (isShowDelete){
				isShowDelete = false;
				more.setText("删除");
				adapter.setIsShowDelete(isShowDelete);
			}else finish();
			return true;
		}
		return false;
	}
}
