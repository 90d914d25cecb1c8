/*
 * Runs a paged search for the logged-in user on a worker thread, using the id and session key from
 * F.user, and posts the service result to the caller's Handler. The message's what is 0 when the
 * result reports no error and -1 otherwise, and the result travels in the bundle under
 * "key_result".
 */
package com.selrono.mimi.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.domain.SearchDo;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.SnsService;

public class SearchV2Runnable implements Runnable {

	private SearchDo search;
	private Handler handler;
	private int pg;
	private int size;

	public SearchV2Runnable(Handler handler, SearchDo search, int pg, int size) {
		this.search = search;
		this.handler = handler;
		this.pg = pg;
		this.size = size;
	}

	@Override
	public void run() {

		AusResultDo aprd = SnsService.getInstance().searchV2(F.user.getUserId(), F.user.getSkey(), search, pg, size);

		Message msg = new Message();

		Bundle bundle = new Bundle();
		// -1 is the default, and only a result without an error changes it to 0.
		msg.what = -1;
		if (!aprd.isError()) {
			msg.what = 0;
		}

		bundle.putSerializable("key_result", aprd);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
