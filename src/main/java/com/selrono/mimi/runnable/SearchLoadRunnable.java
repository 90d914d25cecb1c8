/*
 * Loads search page pg either by tag through searchByTag or by the SearchDo criteria through
 * search, chosen by isTag. The result is sent under KEY_RST with the default what 0. The first
 * constructor leaves isTag false, so it always runs the criteria search. The second sets tag and
 * isTag and leaves search null.
 */
package com.selrono.mimi.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.domain.SearchDo;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.SnsService;

public class SearchLoadRunnable implements Runnable {

	public static final String KEY_RST = "KR";

	private Handler handler;
	private int pg;
	
	private SearchDo search;
	private int  tag ;
	private boolean isTag;

	public SearchLoadRunnable(int pg,SearchDo search, Handler handler) {
		this.pg = pg;
		this.search = search;
		this.handler = handler;
	}

	public SearchLoadRunnable(int pg, Handler handler,int tag,boolean isTag) {
		this.pg = pg;
		this.handler = handler;
		this.tag = tag;
		this.isTag = isTag;
	}
	
	@Override
	public void run() {
		Log.d("SearchLoadRunnable", "currentThread:" + Thread.currentThread().getName());
		// a tag search has no SearchDo
		if(!isTag && search==null){
			// This return sends no message, so the handler never hears back. It also catches the
			// tag constructor called with isTag false, since that leaves search null.
			Log.e("SearchLoadRunnable", "search can't be null");
			return ;
		}
		Message message = new Message();
		Bundle bundle = new Bundle();
		if(isTag){
			AusResultDo rst_tag= SnsService.getInstance().searchByTag(F.user.getUserId(), F.user.getSkey(), tag, pg);
			bundle.putSerializable(KEY_RST, rst_tag);
		}else{
			AusResultDo rst = SnsService.getInstance().search(F.user.getUserId(), F.user.getSkey(), search, pg);
			bundle.putSerializable(KEY_RST, rst);
		}
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
