/*
 * Shows a paged list of user search results with pull-to-refresh and load-more. On creation it
 * titles the screen from the "title" extra. On API 11 and up it also reads the saved filter and
 * requests page 0 through SearchOptionTask. refresh replaces the list and resets pg to 1, nextPage
 * appends a page, and resetList stops either spinner; these public methods take results in from
 * outside the class. onLoad raises pg before each request, so pg names the page last asked for, or
 * one less after an empty page.
 */
package com.selrono.mimi.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserWantDo;
import com.selrono.mimi.net.task.SearchOptionTask;
import com.selrono.mimi.ui.activity.adapter.SearchAdapter;
import com.selrono.mimi.ui.activity.view.SwipeRefreshLayout;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
	// 搜索结果展示
	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.title_name)	
	TextView title_name;
	@Bind(R.id.tv_erro_hint)
	TextView tv_erro_hint;
	@Bind(R.id.search_list)
	ListView search_list;

	@Bind(R.id.mSwipeRefreshLayout)
	SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Created in initData. nextPage uses it directly, so initData must have run first; refresh
	 * calls initData itself.
	 */
	SearchAdapter searchAdapter;
	
	@OnClick(R.id.back)
	public void onclick(View v){
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is reported as handled; other keys go to the default handling.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	PropertiesUtil prop;
	UserWantDo search;
	List<UserDo> data;
	/**
	 * Page counter that starts at 1. onLoad raises it before requesting (1 becomes 2), an empty
	 * page in nextPage lowers it again, and refresh resets it to 1.
	 */
	int pg = 1;	
	int searchType = 0;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_seach_result);
		ButterKnife.bind(this);
		initView();
	}
	private void initView(){
		searchType = getIntent().getIntExtra("title", 0);
		switch (searchType) {
		case 1:
			title_name.setText("高学历");
			break;
		case 2:
			title_name.setText("天生一对");
			break;
		case 3:
			title_name.setText("魅力用户");
			break;
		case 4:
			title_name.setText("找老乡");
			break;
		default:
			title_name.setText("搜索结果");
			break;
		}
		
		search_list.setDividerHeight(0);
		search_list.setCacheColorHint(0);
		
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setOnLoadListener(this);
		mSwipeRefreshLayout.setColor(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);		
		// prop and search are assigned only inside this branch, while initData and onRefresh both
		// read prop.
		if (Build.VERSION.SDK_INT >= 11){
		prop = PropertiesUtil.getInstance();
		search = JsonUtil.Json2T(
				prop.getString(PropertiesUtil.SpKey.searchOption, ""),
				UserWantDo.class);
		// The first request asks for page 0 with the loading flag false, the same call onRefresh
		// makes.
		new SearchOptionTask(this, false).request(search, 0);}
	}
    /**
     * Reads the results stored under searchResult. An empty list shows the hint and hides the list
     * view; the adapter is set either way, since refresh hands it the new list.
     */
    public void initData(){
    	LogUtil.e("data",prop.getString(PropertiesUtil.SpKey.searchResult, ""));
    	data = JsonUtil.Json2List(
    			prop.getString(PropertiesUtil.SpKey.searchResult, ""),
    			UserDo.class);
    	if (data.size() == 0) {
			tv_erro_hint.setVisibility(View.VISIBLE);
			search_list.setVisibility(View.GONE);
		} else {
			tv_erro_hint.setVisibility(View.GONE);
			search_list.setVisibility(View.VISIBLE);
		}
    	searchAdapter = new SearchAdapter(this, data);
    	search_list.setAdapter(searchAdapter);
    }
	@Override
	public void onRefresh() {
		UserWantDo newSearch = JsonUtil.Json2T(
				prop.getString(PropertiesUtil.SpKey.searchOption, null),
				UserWantDo.class);
		if (newSearch != null) {
			search = newSearch;
			new SearchOptionTask(this, false).request(search, 0);
		}
		// Runs even when no stored filter parses, reusing the previous search.
		new SearchOptionTask(this, false).request(search, 0);		
	}

	/**
	 * Appends a page of results. A null or empty page steps pg back, so the next load asks for
	 * the same page again.
	 */
	public void nextPage(List<UserDo> nextData) {

		if (nextData == null || nextData.size() == 0) {
			nextData = new ArrayList<UserDo>();
			pg--;
		}
		// data must already be set by initData or refresh, since addAll runs on it directly.
		data.addAll(nextData);
		searchAdapter.setData(data);
		searchAdapter.notifyDataSetChanged();
		mSwipeRefreshLayout.setLoading(false);
		dismissLoadingDialog();
	}

	public void refresh(List<UserDo> newData) {
		// initData rebuilds the adapter from the stored searchResult and sets the empty-hint
		// visibility from it. The lines below then hand the adapter newData, so the hint follows
		// the stored copy, not newData.
		initData();
		pg = 1;
		// data gets its own copy. Appends made by nextPage reach the adapter only through its
		// later setData call.
		data = new ArrayList<UserDo>(newData);
		searchAdapter.setData(newData);
		searchAdapter.notifyDataSetChanged();
		mSwipeRefreshLayout.setRefreshing(false);
		dismissLoadingDialog();
		toTop();
	}

	private void toTop() {
		// Jumps back to the first row 100 ms after the new list is set.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				search_list.setSelection(0);
			}
		}, 100);
	}

	public void resetList(int type) {
		// Type 1 stops the refresh spinner and type 2 stops the load-more spinner; other values do
		// nothing.
		switch (type) {
		case 1:
			mSwipeRefreshLayout.setRefreshing(false);
			break;
		case 2:
			mSwipeRefreshLayout.setLoading(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoad() {
		new SearchOptionTask(this, true).request(search, ++pg);
	}

}
