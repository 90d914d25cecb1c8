/*
 * Hooks gallery list scrolling into Glide. The parent listener decides when to call pause and
 * resume, and these methods stop and restart Glide's image requests for the given context.
 */
package com.selrono.mimi.listener;

import android.content.Context;

import com.bumptech.glide.Glide;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * 选图列表滚动时暂停 Glide 的加载，停下后继续
 */
public class GlidePauseOnScrollListener extends PauseOnScrollListener {

	public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
		super(pauseOnScroll, pauseOnFling);
	}

	@Override
	public void pause(Context context) {
		// Glide.with(context) selects the request manager tied to that context, so only its loads
		// pause.
		Glide.with(context).pauseRequests();
	}

	@Override
	public void resume(Context context) {
		Glide.with(context).resumeRequests();
	}
}
