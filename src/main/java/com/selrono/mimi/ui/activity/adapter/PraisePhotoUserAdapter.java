/*
 * Shows the faces of users as circle-cropped images in a RecyclerView and passes item clicks to an
 * optional listener. Each item inflates one layout with a single image view. The placeholder image
 * depends on F.user.getSex(): when it returns 1 the girl drawable is used, otherwise the boy
 * drawable.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.PraisePhotosUserDo;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.glide.GlideCircleTransform;
import com.selrono.mimi.util.glide.GlideImageUtil;

import java.util.List;

public class PraisePhotoUserAdapter extends RecyclerView.Adapter<PraisePhotoUserAdapter.ViewHolder>
{
	private LayoutInflater mInflater;
	private List<PraisePhotosUserDo> photosDoList;
	private BaseActivity activity;
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View itemView) {
            super(itemView);
        }
        ImageView image;
    }
	private OnItemClickLitener mOnItemClickLitener;
    /**
     * The callback gets the clicked item view and the position that was bound to it.
     */
    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }
    
    /**
     * This must be set before binding, because onBindViewHolder checks for a listener only at bind
     * time.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
	
	
	public PraisePhotoUserAdapter(BaseActivity activity,List<PraisePhotosUserDo> data)
	{
		this.activity=activity;
		mInflater = LayoutInflater.from(activity);
		photosDoList=data;
	}
	
	@Override
	public int getItemCount()
	{
		return photosDoList.size();
	}
	

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// The parent is passed with false so the item gets correct layout params, and RecyclerView
		// attaches it itself.
		View view = mInflater.inflate(R.layout.item_photo_praise_face, viewGroup, false);
		final ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.image=(ImageView) view.findViewById(R.id.image);
        return viewHolder;
	}
	//onBindViewHolder() 将数据显示到View上
	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		// Unlike the other adapters, only one placeholder drawable is passed here. For example, if
		// getSex() returns 2, the boy drawable is used.
		GlideImageUtil.setPhotoFast(activity,new GlideCircleTransform(activity), photosDoList.get(position).getFace(), viewHolder.image,F.user.getSex()==1?R.drawable.girl:R.drawable.boy);
		if (mOnItemClickLitener != null)
        {
            // A new listener is attached on each bind, replacing the one left on a recycled item
            // view.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                  }
            });                  
        }
	}

}
