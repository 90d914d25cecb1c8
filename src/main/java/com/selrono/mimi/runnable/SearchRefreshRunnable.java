/*
 * Runs page 0 of a search, either by tag or by SearchDo criteria, and sends the result under
 * KEY_RST with the default what 0. The tag constructor sets isTag from its argument, while the
 * SearchDo constructor leaves it false, so it searches by criteria.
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

public class SearchRefreshRunnable implements Runnable {

	public static final String KEY_RST = "KR";
	
	private SearchDo search;

	private Handler handler;
	
	private int tag;
	
	private boolean isTag = false;

	public SearchRefreshRunnable(Handler handler,int tag,boolean isTag) {
		this.handler = handler;
		this.tag = tag;
		this.isTag = isTag ;
	}
	
	public SearchRefreshRunnable(Handler handler,SearchDo search) {
		this.handler = handler;
		this.search = search;
	}

	@Override
	public void run() {
		Log.d("SearchRefreshRunnable", "currentThread:" + Thread.currentThread().getName());
		Message message = new Message();
		Bundle bundle = new Bundle();
		
		if(isTag){
			// The page is fixed at 0 here, while SearchLoadRunnable takes it from its caller.
			// Either result is attached whether or not it is an error.
			AusResultDo rst_tag= SnsService.getInstance().searchByTag(F.user.getUserId(), F.user.getSkey(), tag, 0);
			bundle.putSerializable(KEY_RST, rst_tag);
		}else{
			AusResultDo rst = SnsService.getInstance().search(F.user.getUserId(), F.user.getSkey(), search, 0);
			bundle.putSerializable(KEY_RST, rst);
		}
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
