/*
 * Shows a grid of images given as URI strings, decoding a thumbnail for each cell in getView and
 * drawing it rounded. Every ImageView gets the same layout params object passed to the
 * constructor, and the first cell gets a different background from the rest. The holder remembers
 * which URI a cell last showed, and onClick uses it to decode that image again and set it without
 * rounding.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selrono.mimi.R;
import com.selrono.mimi.util.ImageUtil;
import com.selrono.mimi.util.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class GridViewPicAdapter extends BaseAdapter implements View.OnClickListener {


    private Context context = null;
    private LayoutInflater mInflater;

    private Integer itemWidthHeight = 0;

    private List<String> stringUriList = null;


    /**
     * One shared LayoutParams instance is applied to every inflated ImageView, so all cells get
     * the same size.
     */
    private RelativeLayout.LayoutParams params;

    Map<String, Bitmap> cache = new WeakHashMap<String, Bitmap>();


    public GridViewPicAdapter(Context context, List<String> stringUriList, RelativeLayout.LayoutParams params) {
        this.context = context;
        mInflater = LayoutInflater.from(context);

        this.stringUriList = stringUriList;
        this.params = params;
    }

    @Override
    public int getCount() {
        return stringUriList != null ? stringUriList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the URI string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The list must be non-null here; getCount returns 0 for a null list, so the grid does not
        // call getView in that case.
        String stringUri = stringUriList.get(position);

        Log.d("cccc", "stringUri " + stringUri.toString());

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.gridview_pic_adapter, null);
            holder.limg = (ImageView) convertView.findViewById(R.id.ItemImage);
            // Params are set only on inflation, since recycled views already carry them.
            holder.limg.setLayoutParams(params);

            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();

        // A bitmap is decoded on every bind, including for recycled views.
        Bitmap face = ImageUtil.getThumbnailBitMap(stringUri, 200 * 1024);

        // When decoding returns null, the cell is left as it was, keeping any image, URI and
        // background from its previous binding.
        if (face != null) {
            holder.face = stringUri;
            holder.limg.setImageBitmap(ImageUtil.toRoundBitmap(face));
            // The first item gets the selected-style background; other items get the normal one
            // so a reused view does not keep it.
            if (position == 0) {
                holder.limg.setBackgroundResource(R.drawable.choose_face_selected_style);
            } else {
                holder.limg.setBackgroundResource(R.drawable.choose_face_normal_style);
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Acts only on the image view. The holder is read from the clicked view's tag, and a blank
        // or missing face means nothing is loaded.
        if (R.id.ItemImage == view.getId()) {
            ViewHolder holder = (ViewHolder) view.getTag();
            String face = holder.face;
            if (StringUtil.isNotBlank(face)) {
                Bitmap faceBit = ImageUtil.getThumbnailBitMap(face, 200 * 1024);
                if (faceBit!=null)
                    holder.limg.setImageBitmap(faceBit);
            }

        }
    }

    class ViewHolder {
        private ImageView limg;
        private String face;
    }

}
