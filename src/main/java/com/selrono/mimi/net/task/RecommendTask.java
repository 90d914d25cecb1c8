/*
 * Loads one page of recommended users for a RecommendFragment and either replaces the list or
 * appends to it, based on the isLoadMore flag fixed at construction. A null result is handled like
 * a failure: it logs, shows a pull-to-retry toast, dismisses the loading dialog and calls
 * resetList with 2 for a load-more or 1 for a refresh.
 */
package com.selrono.mimi.net.task;

import android.widget.Toast;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.fragment.RecommendFragment;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;

public class RecommendTask extends BaseTask {
	
	private BaseActivity context;
	private RecommendFragment fragment;
	private boolean isLoadMore = false;
	
	public RecommendTask(BaseActivity context, RecommendFragment fragment, boolean isLoadMore){
		this.context = context;
		this.fragment = fragment;
		this.isLoadMore = isLoadMore;
	}

	/**
	 * Page and sex are sent as strings alongside the common parameters, and unlike the praise
	 * tasks no progress dialog is opened before sending.
	 */
	public void request(int page) {
		putParam(BaseService.commonParam());
		putParam("page", page + "");
		// recommend users of the opposite sex
		putParam("sex", (F.user.getSex() == 1 ? 2 : 1) + "");
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://api.example/api/user/recommend";
	}

	@Override
	public void doSuccess(ViewResult viewResult) throws Exception {
		// Only a null ViewResult takes the failure path; any non-null result is parsed as a UserDo
		// list.
		if (viewResult == null) {
			LogUtil.e("RecommendTask", "获取首页推荐列表失败");
			Toast.makeText(context, "请求失败，请下拉重试", Toast.LENGTH_SHORT).show();
			context.dismissLoadingDialog();
			if(isLoadMore){
				fragment.resetList(2);
			}else{
				fragment.resetList(1);
			}
		} else {
			if(isLoadMore){
				fragment.nextPage(JsonUtil.Json2List(viewResult.getResult().toString(), UserDo.class));
			}else{
				fragment.refresh(JsonUtil.Json2List(viewResult.getResult().toString(), UserDo.class));	
			}
			LogUtil.d("RecommendTask", "获取首页推荐列表成功" + "/" + viewResult.getResult().toString());
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		LogUtil.e("RecommendTask", "获取首页推荐列表失败");
		Toast.makeText(context, "请求失败，请下拉重试", Toast.LENGTH_SHORT).show();
		context.dismissLoadingDialog();
		if(isLoadMore){
			fragment.resetList(2);
		}else{
			fragment.resetList(1);
		}
	}

	@Override
	public void doLogin() {
		context.reLogin();
	}

	@Override
	public ViewResult getEntity() {
		return null;
	}

	@Override
	public void doAfter() {
		context.dismissProgressDialog();
	}
}
