/*
 * Shows a list of photos with rounded corners, each with a frame marking one selected photo, and
 * passes item clicks to an optional listener. checkPosition holds the selected index and starts at
 * 0. preCheck holds the frame view that is currently drawn black. When an item is clicked, the old
 * frame turns grey and the new one turns black directly, without rebinding the list. The click
 * handler is attached only if a listener was set before the items were bound.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.PraisePhotosDo;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.glide.GlideImageUtil;
import com.selrono.mimi.util.glide.GlideRoundTransform;

import java.util.List;

public class PraisePhotoAdapter extends RecyclerView.Adapter<PraisePhotoAdapter.ViewHolder>
{
	private LayoutInflater mInflater;
	private List<PraisePhotosDo> photosDoList;
	private BaseActivity activity;
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View itemView) {
            super(itemView);
        }
        ImageView image;
        ImageView iv_frame;
    }
    /**
     * The frame drawn black for the current selection. It is set when the selected position is
     * bound and again on each click, so the next click knows which frame to turn grey.
     */
    public ImageView preCheck;
    /**
     * Index of the selected photo. Because it starts at 0, the first photo is shown as selected
     * before any click.
     */
    public int checkPosition = 0;

    public int getCheckPosition() {
		return checkPosition;
	}
	private OnItemClickLitener mOnItemClickLitener;
    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }
    
    /**
     * Call this before items are bound: onBindViewHolder attaches a click handler only when this
     * field is non-null.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
	
	
	/**
	 * The list is stored as passed, so getItemCount always reads the caller's current list size.
	 */
	public PraisePhotoAdapter(BaseActivity activity,List<PraisePhotosDo> data)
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
		// Passing the parent with false gives the item the parent's layout params without
		// attaching it; RecyclerView attaches the item itself.
		View view = mInflater.inflate(R.layout.item_praise_photo, viewGroup, false);
		final ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.image=(ImageView) view.findViewById(R.id.image);
		viewHolder.iv_frame=(ImageView) view.findViewById(R.id.iv_frame);
        return viewHolder;
	}
	//onBindViewHolder() 将数据显示到View上
	@SuppressWarnings("deprecation")
	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		// The same default drawable is used as both the loading placeholder and the error image.
		GlideImageUtil.setPhotoFast(activity,new GlideRoundTransform(activity), photosDoList.get(position).getPhotoUrl(), viewHolder.image,R.drawable.photo_default,R.drawable.photo_default);
		// The frame is remembered while the selected row is bound, so a later click on another row
		// can reset it to grey.
		if(checkPosition==position){
			preCheck=viewHolder.iv_frame;
		}
		// Both colours are set on every bind, so a recycled holder never keeps the black frame
		// from another position.
		viewHolder.iv_frame.setBackgroundResource(checkPosition==position?R.drawable.frame_black:R.drawable.frame_grey);
		if (mOnItemClickLitener != null)
        {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @SuppressWarnings("deprecation")
				@Override
                public void onClick(View v)
                {
                    // The listener runs before the selection changes, so during the callback
                    // checkPosition still holds the old index.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                    checkPosition=position;
                    // preCheck is null only if the selected row has never been bound; in that case
                    // there is no old frame to turn grey.
                    if(preCheck!=null)
						preCheck.setBackgroundResource(R.drawable.frame_grey);
					viewHolder.iv_frame.setBackgroundResource(R.drawable.frame_black);
					preCheck=viewHolder.iv_frame;
                }
            });                  
        }
	}

}
