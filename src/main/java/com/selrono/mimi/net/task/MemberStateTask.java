/*
 * Fetches the member state feed for a given feed id and hands it to MemberStateActivity, either as
 * the next page or as a full refresh. request shows a progress dialog and sends the call.
 * doSuccess parses the list, trims it for non-VIP users when isSwitch is set, and picks the target
 * method by isLoadMore. Both failure paths show a toast and reset the list in the same way, and
 * doAfter closes the progress dialog that request opened.
 */
package com.selrono.mimi.net.task;

import android.widget.Toast;

import com.selrono.mimi.dao.domain.StateDo;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.MemberStateActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.MiMiUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberStateTask extends BaseTask {

    private MemberStateActivity activity;
    private List<StateDo> data;
    private boolean isLoadMore = false;
    /**
     * Defaults to true, so the two-argument constructor always applies the three-item cap for
     * non-VIP users.
     */
    private boolean isSwitch = true;//调用来源
    /**
     * doSuccess fills this list: it appends to it in the capped case and replaces it with the
     * parsed list in the other cases.
     */
    private List<StateDo> nextData = new ArrayList<>();

    public MemberStateTask(MemberStateActivity activity, boolean isLoadMore) {
        this.activity = activity;
        this.isLoadMore = isLoadMore;
    }

    public MemberStateTask(MemberStateActivity activity, boolean isLoadMore, boolean isSwitch) {
        this.activity = activity;
        this.isLoadMore = isLoadMore;
        this.isSwitch = isSwitch;
    }



    @Override
    public String getUrl() {
        return "http://api.server.example/api/user/feed/list";
    }

    public void request(int id) {
        activity.showProgressDialog(activity);
        putParam(BaseService.commonParam());
        putParam("feedId", "" + id);
        request(false);
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
        if (result != null && result.getResult() != null) {
            data = JsonUtil.Json2List(result.getResult().toString(), StateDo.class);
            if (MiMiUtil.isVip()) {//VIP
                nextData = data;
            } else {//不是VIP
                // Example: a page of 10 items for a non-VIP user with isSwitch true yields items 0
                // to 2, while a page of 2 items yields both.
                if (isSwitch) {//最多只取前3条
                    for (int i = 0; i < 3 && i < data.size(); i++) {
                        StateDo state = data.get(i);
                        nextData.add(state);
                    }
                } else {
                    nextData = data;
                }
            }

            if (isLoadMore) {//请求下一页
                activity.nextPage(nextData);
            } else {//刷新
                activity.refresh(nextData);
            }
            LogUtil.d("RecommendTask", "获取会员动态列表成功/" + result.getResult().toString());
        } else {
            LogUtil.e("RecommendTask", "获取会员动态列表失败");
            Toast.makeText(activity, "请求失败，请下拉重试", Toast.LENGTH_SHORT).show();
            activity.dismissLoadingDialog();
            // A null result is handled like a failed request, with the same toast and list reset
            // as doFail: code 2 for a load-more call and 1 for a refresh.
            if (isLoadMore) {
                activity.resetList(2);
            } else {
                activity.resetList(1);
            }
        }

    }

    @Override
    public void doFail(ViewResult result, String msg) {
        LogUtil.e("RecommendTask", "获取会员动态列表失败");
        Toast.makeText(activity, "请求失败，请下拉重试", Toast.LENGTH_SHORT).show();
        activity.dismissLoadingDialog();
        if (isLoadMore) {
            activity.resetList(2);
        } else {
            activity.resetList(1);
        }
    }

    @Override
    public void doLogin() {
        activity.reLogin();
    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }
}
