/*
 * Presents a grid of recommended users, three per row and all preselected, and lets the user greet
 * the ones still ticked or load another page. refreshDialog installs a new list and adapter. The
 * send button reads the adapter's selection flags, starts a GetImInfoTask per chosen user and
 * closes, and getImInfoSuccess passes a looked-up user to MiMiUtil.sayHello. The send button
 * relies on refreshDialog having run, since adapter and sayHelloUser are only set there.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.net.task.GetImInfoTask;
import com.selrono.mimi.net.task.NewUserRecommedTask;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.adapter.SayHelloAdapter;
import com.selrono.mimi.util.MiMiUtil;
import com.selrono.mimi.util.NetworkUtil;
import com.selrono.mimi.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.List;

public class SayHelloDailog implements View.OnClickListener {
	private Dialog autologin_Dialog = null;
	private BaseActivity activity;
	private TextView context;
	private Button sayHello;
	private ImageView cancel;
	private GridView gridView;
	private SayHelloAdapter adapter;
	private boolean[] issay;
	private List<UserDo> newData;
	private List<UserDo> sayHelloUser;
	/**
	 * Page index for the recommendation request, advanced or reset in getMore.
	 */
	private int page = 1;
	private View view;
	PropertiesUtil props = PropertiesUtil.getInstance();
	public SayHelloDailog(BaseActivity activity) {
		this.activity = activity;
		builder();
	}

	public SayHelloDailog builder() {
		// 获取Dialog布局
		view = LayoutInflater.from(activity).inflate(
				R.layout.aus_sayhello, null);
		gridView = (GridView) view.findViewById(R.id.gridview);
		gridView.setNumColumns(3);
		gridView.setAlwaysDrawnWithCacheEnabled(true);
		gridView.setDrawingCacheEnabled(true);
		 context = (TextView) view.findViewById(R.id.context);
		 sayHello = (Button) view.findViewById(R.id.login_btn);
		 cancel = (ImageView) view.findViewById(R.id.btn_x);
		autologin_Dialog = new Dialog(activity, R.style.dialog);
		autologin_Dialog.setContentView(view);
		autologin_Dialog.setCanceledOnTouchOutside(false);
		newData=new ArrayList<UserDo>();
		context.setOnClickListener(this);
		sayHello.setOnClickListener(this);
		cancel.setOnClickListener(this);
		return this;
	}

	/**
	 * Every entry starts selected, and an empty list leaves whatever adapter the grid already had;
	 * the collected list is reset here, so each new batch starts with no chosen users.
	 */
	public SayHelloDailog refreshDialog(List<UserDo> newData) {
		this.newData=newData;
		issay=new boolean[newData.size()];
		for (int i = 0; i < issay.length; i++) {
			issay[i]=true;
		}
		sayHelloUser=new ArrayList<UserDo>();
		adapter = new SayHelloAdapter(newData,issay,activity,this);
		adapter.setData(newData);
		if(newData.size()!=0){
			gridView.setAdapter(adapter);
		}
		return this;
	}
	public SayHelloDailog setData() {

		return this;
	}
	public void showDailog() {
		autologin_Dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.btn_x:
                autologin_Dialog.dismiss();
                break;
            case R.id.login_btn:
                autologin_Dialog.dismiss();
                // issay is indexed by newData positions, so the adapter's flag array must be at
                // least as long as the list.
                issay = adapter.getisSay();
				for (int i = 0; i < newData.size(); i++) {
					if(issay[i]){
						sayHelloUser.add(newData.get(i));
					}
				}
                // 给选中的用户发打招呼信息
                for (int i = 0; i < sayHelloUser.size()&&sayHelloUser.get(i)!=null; i++) {
                    new GetImInfoTask(activity,this,sayHelloUser.get(i)).request(sayHelloUser.get(i).getUserId()+"");
                }
                // The toast is chosen only from the network state, not from the results of the
                // requests just started.
                if (NetworkUtil.CheckNetworkState(activity) == NetworkUtil.NetState.NONE) {
                    activity.showToast("网络连接异常，请检查网络连接");
                } else {
                    Toast.makeText(activity, "发送成功", Toast.LENGTH_SHORT).show();
                }
                autologin_Dialog.dismiss();
                break;
            case R.id.context:
                getMore();
                break;
            default:
                break;
        }
	}
	/**
	 * With fewer than 9 users shown the page resets to 0; otherwise it advances, so 9 users on
	 * page 1 requests page 2.
	 */
	public void getMore() {
		page=newData.size()<9?0:page+1;
		new NewUserRecommedTask(this).request(page);
	}
	public void getImInfoSuccess(UserDo userDo) {
		MiMiUtil.sayHello(activity,userDo,props,false);
	}
}
