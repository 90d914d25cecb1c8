package com.selrono.mimi.net.task;

import android.widget.Toast;

import com.selrono.mimi.dao.domain.PraiseDo;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.fragment.PraiseNotifyFragment;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;

import java.util.List;

public class PraiseRecordTask extends BaseTask {
	
	private BaseActivity activity;
	private PraiseNotifyFragment fragment;
	/**
	 * Fixed per instance: true appends with nextPage and resets with 2, false replaces with
	 * refresh and resets with 1.
	 */
	private boolean isLoadMore = false;
	private int type;
	
	public PraiseRecordTask(BaseActivity activity, PraiseNotifyFragment fragment, boolean isLoadMore){
		this.activity = activity;
		this.fragment = fragment;
		this.isLoadMore = isLoadMore;
	}

	public void request(int type, int page) {
		activity.showProgressDialog(activity);
		this.type = type;
		putParam(BaseService.commonParam());
		putParam("type", type + "");
		putParam("page", page + "");
		request(true);
	}

	@Override
	public String getUrl() {
		return "http://api.example/api/sns/praise/up";
	}

	@Override
	public void doSuccess(ViewResult result) throws Exception {
		if(result!=null&&result.getResult() != null){
			List<PraiseDo> listDo = JsonUtil.Json2List(result.getResult().toString(), PraiseDo.class);
			if(listDo.size()>0){
			}
			if(isLoadMore){
				fragment.nextPage(listDo);
			}else{
				fragment.refresh(listDo);
			}
			LogUtil.d("PraiseRecordTask", "获取" + (type == 1 ? "谁赞过我" : "我赞过谁") + "列表成功" + "/" + result.getResult().toString());
		}else{
			LogUtil.e("PraiseRecordTask", "获取" + (type == 1 ? "谁赞过我" : "我赞过谁") + "列表失败");
			activity.dismissLoadingDialog();
			if(isLoadMore){
				fragment.resetList(2);
			}else{
				fragment.resetList(1);
			}
		}
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		LogUtil.e("PraiseRecordTask", "获取" + (type == 1 ? "谁赞过我" : "我赞过谁") + "列表失败");
		// Failure also shows a pull-to-retry toast, which the empty-result branch in doSuccess
		// does not.
		Toast.makeText(activity, "请求失败，请下拉重试", Toast.LENGTH_SHORT).show();
		activity.dismissLoadingDialog();
		if(isLoadMore){
			fragment.resetList(2);
		}else{
			fragment.resetList(1);
		}
	}

	@Override
	public void doLogin() {
		activity.reLogin();
	}

	@Override
	public ViewResult getEntity() {
		return null;
	}

	@Override
	public void doAfter() {
		// Closes the progress dialog that request opened.
		activity.dismissProgressDialog();
	}
}
