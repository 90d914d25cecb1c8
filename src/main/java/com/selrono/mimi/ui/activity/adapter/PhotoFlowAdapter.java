/*
 * Shows a list of user photos as ViewPager pages, each a DragImageView with a progress bar. A
 * non-blank local path is shown at once as a thumbnail bitmap. Otherwise the big variant of the
 * remote URL is loaded through ImageUtil, and listeners drive the progress bar. Built pages are
 * cached by position: destroyItem only detaches them, and instantiateItem re-adds the cached view.
 * setData empties that cache so the new data gets new pages.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserPhotoDo;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.widget.DragImageView;
import com.selrono.mimi.util.ImageUtil;
import com.selrono.mimi.util.StringUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageLoadingProgressListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoFlowAdapter extends PagerAdapter {
    /**
     * Photo records, one per page; a position indexes it, and its size sets getCount.
     */
    private List<UserPhotoDo> data;
    private BaseActivity activity;
    private View convertView;
    /**
     * Cache of built pages by position; destroyItem leaves entries in place, so a page is inflated
     * once per data set.
     */
    private Map<Integer, View> views;
    /**
     * Holder of the most recently inflated page; the handler below reads this field when a message
     * arrives.
     */
    private Item item;

    public PhotoFlowAdapter(List<UserPhotoDo> data, BaseActivity activity) {
        this.data = data;
        this.activity = activity;
        views = new HashMap<Integer, View>();
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        System.out.println("destroyItem:" + position);
        // Detaches only the view; its cache entry stays so instantiateItem can re-add it.
        container.removeView((View) object);
    }

    /**
     * Cached pages are keyed by position and are cleared here, so pages for the new data are
     * built again.
     */
    public void setData(List<UserPhotoDo> data){
        this.data = data;
        views.clear();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuse the page built earlier for this position
        if(views.get(position) != null){
            container.addView(views.get(position));
            return views.get(position);
        }
        System.out.println("instantiateItem:" + position);
        convertView=LayoutInflater.from(activity).inflate(R.layout.aus_photo_flow_item,null);
        item = new Item();
        item.image_view = (DragImageView) convertView.findViewById(R.id.image_view);
        item.progress = (ProgressBar) convertView.findViewById(R.id.progress);
        item.progress.setVisibility(View.GONE);
        item.progress.setMax(100);
        // Runs on the main looper so it can touch views. A what of -1 hides the bar, and any other
        // value is taken as a progress value on the 0–100 scale set above.
        item.handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                System.out.println("handler get process:" + msg.what);
                if(msg.what == -1){
                    item.progress.setVisibility(View.GONE);
                }else{
                    item.progress.setProgress(msg.what);
                }
            }
        };
        UserPhotoDo photo = data.get(position);
        // A local file takes priority, and no network load or progress listener is set up for it.
        if (StringUtil.isNotBlank(photo.getPhotoLocal())) {
            item.image_view.setImageBitmap(ImageUtil.getThumbnailBitMap(photo.getPhotoLocal(), 163840));
        }else {
            // Rewrites the URL with the BIG type's fromRegex to toRegex pair to request the big
            // variant.
            String photoUri = photo.getPhotoUrl().replaceAll(ImageUtil.PhotoType.BIG.fromRegex, ImageUtil.PhotoType.BIG.toRegex);
            // default_avatar is the placeholder; the two listeners show, advance and hide this
            // page's progress bar.
            ImageUtil.setImageFast(photoUri, item.image_view, ImageUtil.PhotoType.BIG, R.drawable.default_avatar, true, new ProgressImageLoadingListener(item.progress), new ProgressImageLoadingProgressListener(item.progress));
        }
        // Binds the drag view to the activity for both local and remote images.
        item.image_view.bind(activity);
        views.put(position,convertView);
        container.addView(convertView);
        return convertView;
    }
    @Override
    public int getCount() {
        return data!=null?data.size():0;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public class Item{
        public DragImageView image_view;
        public ProgressBar progress;
        public Handler handler;
    }

    private class ProgressImageLoadingProgressListener implements ImageLoadingProgressListener {
        private ProgressBar progressBar;

        public ProgressImageLoadingProgressListener(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }
        @Override
        public void onProgressUpdate(String arg0, View arg1, int current, int total) {
            // Integer percent of bytes read, matching the bar's max of 100; for example, 512 of
            // 2048 gives 25.
            progressBar.setProgress(current * 100 / total);
        }
    }

    /**
     * Shows the bar and resets it to zero when loading starts; it hides the bar on completion,
     * failure or cancel.
     */
    private class ProgressImageLoadingListener implements ImageLoadingListener {
        private ProgressBar progressBar;

        public ProgressImageLoadingListener(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public void onLoadingCancelled(String arg0, View arg1) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingStarted(String arg0, View arg1) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }

    }
}
