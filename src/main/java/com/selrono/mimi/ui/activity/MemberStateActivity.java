/*
 * Shows a pull-to-refresh, load-more list of member updates (StateDo) whose access depends on VIP
 * status. initData creates the list and adapter, then isOpenVip picks the first request: a version
 * check task for one channel, or a MemberStateTask from 0, adding a buy-VIP footer for non-VIPs.
 * Results arrive through refresh(List), nextPage and resetList, which replace or extend the shared
 * data list and stop the matching spinner. While the user is not a VIP and isSwitch is true, swipe
 * gestures only stop their spinners and send no request.
 */
package com.selrono.mimi.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.StateDo;
import com.selrono.mimi.net.task.CheckXiaoMiTask;
import com.selrono.mimi.net.task.MemberStateTask;
import com.selrono.mimi.ui.activity.adapter.MemberStateAdapter;
import com.selrono.mimi.ui.activity.view.SwipeRefreshLayout;
import com.selrono.mimi.util.MiMiUtil;
import com.selrono.mimi.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberStateActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {


    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView tv;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.searchNone)
    View searchNone;

    PropertiesUtil prop;
    /**
     * Paging cursor: set to the id of the last loaded item before a load, and back to 1 when a
     * fresh list arrives.
     */
    int pg = 1;

    public PackageInfo packageInfo;



    private View footView;
    private List<StateDo> data;
    private MemberStateAdapter adapter;
    private boolean isCity = true;
    /**
     * Set true once the footer is first added; addFoot checks it so the footer is never added
     * twice.
     */
    private boolean addFoot = false;
    /**
     * When true, non-VIP users get the footer and cannot refresh or load more; isAddFoot changes
     * it.
     */
    private boolean  isSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_state);
        ButterKnife.bind(this);

        prop = PropertiesUtil.getInstance();
        isSwitch = true;
        initView();
        initData();

    }

    private void initView() {
        footView = LayoutInflater.from(this).inflate(R.layout.lv_foot_layout, null);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);
        mSwipeRefreshLayout.setColor(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

    }

    /**
     * Returns the app's versionCode as a decimal string, or an empty string if the package lookup
     * fails; it also keeps the PackageInfo in packageInfo.
     */
    public String getVesionCode(){
       String code = "";
        try {
            packageInfo = getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getPackageName(), 0);

           code = packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    public  void initData(){

        tv.setText("会员动态");
        data = new ArrayList<StateDo>();
        adapter = new MemberStateAdapter(this,data);

        isOpenVip();
        listview.setAdapter(adapter);

    }

    /**
     * Non-VIPs on the channel matching the literal go only to CheckXiaoMiTask with the version
     * code, with no list request here; other non-VIPs get the footer and a first request; VIPs
     * lose the footer if it was added.
     */
    public void isOpenVip(){
        if (!MiMiUtil.isVip()) {
            if(F.CHANNEL_ID.equals("a_"+"小米") ){
                new CheckXiaoMiTask(this).request(getVesionCode(),F.CHANNEL_ID);
            }else{
                //加底部
                addFoot();
                new MemberStateTask(this,false).request(0);
            }
        }else{
            if (addFoot) {
                listview.removeFooterView(footView);
            }
            new MemberStateTask(this,false).request(0);
        }
    }

    public void addFoot() {

        if (!addFoot){
            footView.findViewById(R.id.tv_open_vip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MemberStateActivity.this,BuyVipActivity.class));
                }
            });
            listview.addFooterView(footView);
            addFoot = true;
        }
    }


    /**
     * Stores the new flag first so later onLoad and onRefresh calls use it, shows or hides the
     * footer to match, then reloads from 0, passing the flag to the task.
     */
    public void isAddFoot(boolean isSwitch){
        this.isSwitch = isSwitch;
        if(isSwitch){
            addFoot();
        }else{
            if (addFoot) {
                listview.removeFooterView(footView);
            }
        }
        new MemberStateTask(this,false,isSwitch).request(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    @OnClick({R.id.back})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back :{
                finish();
            }
                break;
        }
    }




    /**
     * Appends a page to data; a null page becomes empty so the call still hands data to the
     * adapter and stops the load spinner.
     */
    public void nextPage(List<StateDo> nextData){

        if (nextData == null) {
            nextData = new ArrayList<StateDo>();
        }
        data.addAll(nextData);

        adapter.setData(data);
        adapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setLoading(false);
    }



    /**
     * Replaces the list with a fresh first page; with null only the empty-state view is shown and
     * data is left as it was.
     */
    public  void  refresh(List<StateDo> newData){
        if (newData == null) {
            newData = new ArrayList<StateDo>();
            searchNone.setVisibility(View.VISIBLE);
        } else {
            searchNone.setVisibility(View.GONE);
            pg = 1;
            // Copies into a new list so nextPage's addAll appends to the activity's own list and
            // not to the list it was given.
            data = new ArrayList<StateDo>(newData);

            adapter.setData(newData);
            adapter.notifyDataSetChanged();
            mSwipeRefreshLayout.setRefreshing(false);
            toTop();
        }
    }



    private void toTop() {
        // The Handler is bound to the looper of the calling thread, and the 100 ms delay lets
        // setSelection(0) run after this call returns and the list has taken the new data.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listview.setSelection(0);
            }
        }, 100);
    }


    /**
     * Type 1 stops the refresh spinner and type 2 the load-more spinner; any other value does
     * nothing.
     */
    public void resetList(int type){

        switch (type){
            case 1 :
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case 2:
                mSwipeRefreshLayout.setLoading(false);
                break;
        }
    }


    /**
     * Shows a progress dialog and reloads from 0 with the current isSwitch, unlike the
     * two-argument task used in isOpenVip.
     */
    private void refresh(){
        showProgressDialog(this);
        new MemberStateTask(this,false,isSwitch).request(0);
    }


    @Override
    public void onLoad() {

        if(!MiMiUtil.isVip() && isSwitch){
            mSwipeRefreshLayout.setLoading(false);
        }else{

            if(data != null && data.size() > 0){
                // Example: if the last item has id 57 the next call is request(57), so the cursor
                // is an item id, not a page count; with an empty list pg keeps its last value.
                pg = data.get(data.size() - 1).getId().intValue();
            }
            // The second argument is true here and false for every refresh request.
            new MemberStateTask(this,true,isSwitch).request(pg);
        }


    }

    @Override
    public void onRefresh() {

        if(!MiMiUtil.isVip()  && isSwitch){
            mSwipeRefreshLayout.setRefreshing(false);
        }else{
            refresh();
        }

    }
}
