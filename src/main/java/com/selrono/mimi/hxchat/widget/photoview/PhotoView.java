package com.selrono.mimi.hxchat.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A page's photo in the photo browser, shown whole inside the page.
 */
public class PhotoView extends ImageView {

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// FIT_CENTER keeps the aspect ratio and scales the whole image to fit.
		setScaleType(ScaleType.FIT_CENTER);
	}
}
