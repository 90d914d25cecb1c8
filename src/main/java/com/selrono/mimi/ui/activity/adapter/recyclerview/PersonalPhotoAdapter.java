/*
 * Binds a list of user photo records to RecyclerView rows. Each row is inflated from a gallery
 * layout, and its image is loaded through GlideImageUtil with a default drawable as fallback. A
 * tip label is shown only for records whose state equals -1. A click listener, if one was set
 * before binding, is attached to each item and reports the item view and the position it was bound
 * at. The list is kept by reference, so the row count and contents follow whatever the caller's
 * list holds when rows are bound.
 */
package com.selrono.mimi.ui.activity.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserPhotoDo;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.widget.RoundedCornerImageView;
import com.selrono.mimi.util.glide.GlideImageUtil;

import java.util.List;

/**
 * 个人信息用户照片
 */
public class PersonalPhotoAdapter extends RecyclerView.Adapter<PersonalPhotoAdapter.ViewHolder>
{
    private LayoutInflater mInflater;
    private BaseActivity activity;
    private List<UserPhotoDo> photosDoList;

    /**
     * Read at bind time only, so it must be set before rows are bound; rows bound earlier get it
     * only when they are rebound.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        RoundedCornerImageView image;
        TextView tv_tip;

        public ViewHolder(View itemView)
        {
            super(itemView);
        }

    }

    public PersonalPhotoAdapter(BaseActivity activity, List<UserPhotoDo> photosDoList)
    {
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
        this.photosDoList = photosDoList;
    }

    @Override
    public int getItemCount()
    {
        // There is no null check; a null list makes this throw.
        return photosDoList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view = mInflater.inflate(R.layout.aus_personal_info_gallery_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The child views are looked up once per holder and cached, so binding a recycled holder
        // does not search the view tree again.
        viewHolder.image = (RoundedCornerImageView) view.findViewById(R.id.image);
        viewHolder.tv_tip = (TextView) view.findViewById(R.id.tv_tip);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position)
    {
        UserPhotoDo photoDo = photosDoList.get(position);
        GlideImageUtil.setPhotoFast(activity, null, photoDo.getPhotoUrl(), viewHolder.image, R.drawable.photo_default);

        //显示审核未通过提示
        if (photoDo.getState() != null)
        {
            // getState() can be null, so it is checked first; this comparison then unboxes it, and
            // null or any state other than -1 hides the tip.
            if (photoDo.getState() == -1)
            {
                // Both branches set visibility because holders are recycled; a reused holder would
                // otherwise keep a VISIBLE tip from an earlier record.
                viewHolder.tv_tip.setVisibility(View.VISIBLE);
            } else
                viewHolder.tv_tip.setVisibility(View.GONE);
        } else
            viewHolder.tv_tip.setVisibility(View.GONE);

        if (mOnItemClickLitener != null)
        {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Reports the position captured when this row was bound.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }

    }

    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }

}
