package com.selrono.mimi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.net.task.LookmeListTask;
import com.selrono.mimi.ui.activity.adapter.LookListAdapter;
import com.selrono.mimi.ui.activity.view.SwipeRefreshLayout;
import com.selrono.mimi.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class LookmeActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
		SwipeRefreshLayout.OnLoadListener, IBroadCast, LookmeListTask.LookList{

	/**
	 * Holds this activity and is used as the Context for dip-to-pixel conversions.
	 */
	public BaseActivity context;

	@Bind(R.id.back)
	View back;

	@Bind(R.id.tv_left)
	TextView tv_left;

	@Bind(R.id.tv_right)
	TextView tv_right;

	@Bind(R.id.tip)
	TextView tip;

	@Bind(R.id.lv_lookme)
	ListView listview;
	private List<UserDo> data;
	private List<UserDo> me_look_list;
	
	@Bind(R.id.mSwipeRefreshLayout)
	SwipeRefreshLayout mSwipeRefreshLayout;
	private LookListAdapter adapter;

	/**
	 * true means the LOOK_ME tab is shown, and it is the starting tab.
	 */
	boolean switcher = true;
	/**
	 * pg belongs to the visible tab and other_pg to the hidden one; both start at 1.
	 */
	int pg = 1;
	int other_pg = 1;
	
	private boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aus_lookme);
		// Binding must come before initView and initData, because both use the bound views.
		ButterKnife.bind(this);
		context = LookmeActivity.this;

		initView();
		initData();

	}
	
	private void initView() {
		mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);
        mSwipeRefreshLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        
        if(switcher){
        	tip.setVisibility(View.VISIBLE);
        }else{
        	tip.setVisibility(View.GONE);
        }
	}
	
		private void initData() {
			back.setVisibility(View.VISIBLE);
			tv_left.setText("谁看过我");
			tv_right.setText("我看过谁");
			
			data = new ArrayList<UserDo>();
			me_look_list = new ArrayList<UserDo>();
			
			adapter = new LookListAdapter(this, data,LOOK_ME);
			listview.setAdapter(adapter);
			
			// The first request uses page 0, the same page pull-to-refresh asks for.
			new LookmeListTask(this, false).request(switcher ? LOOK_ME : ME_LOOK , 0);
		}
		
		public void setLookCount(int look_count) {
			tip.setText("今日被浏览量：" + look_count);
		}
		
		/**
		 * Only replaces the cached list reference; the adapter shows it only after a later
		 * setData, such as on a tab switch.
		 */
		public void setLookMeList(int type, List<UserDo> lists) {
			if(type == LOOK_ME){
				data = lists;
			}else{
				me_look_list = lists;
			}
			
		}
		
		/**
		 * The parameter hides the field, so only the passed list is filtered, in place. Rows whose
		 * sex equals the current user's are removed, and i-- keeps the index on the row that
		 * shifted down. For [same, same, other]: remove at 0, i goes back to 0, remove again, then
		 * other is kept.
		 */
		public void refreshData(List<UserDo> data){
			if(data!=null&&data.size()>0){
				for(int i = 0;i<data.size();i++){
					if(data.get(i).getSex()==F.user.getSex()){
						data.remove(i);
						i--;
					}
				}
			}
		}
		
		public final static int LOOK_ME = 2; 
		public final static int ME_LOOK = 1; 


		@Override
		protected void onStart() {
			super.onStart();
		}



		@Override
		protected void onResume() {
			super.onResume();
		}



		@Override
		@OnClick({R.id.tv_right,R.id.tv_left,R.id.back})
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.tv_left:
				if(!switcher){
					tip.setVisibility(View.VISIBLE);

					switcher = true;
					// Swaps the page counters so each tab resumes its own count; for example, pg=3
					// and other_pg=1 become pg=1 and other_pg=3.
					int t = pg; pg = other_pg; other_pg = t;
					adapter.setLookType(switcher ? LOOK_ME : ME_LOOK);
					tv_left.setTextColor(getResources().getColor(R.color.white));
					tv_left.setBackgroundResource(R.drawable.tv_message_bg);
					tv_left.setPadding(DisplayUtil.dip2px(context, 20), 0,
							DisplayUtil.dip2px(context, 20), 0);
					
					tv_right.setTextColor(getResources().getColor(R.color.redTextColor));
					tv_right.setBackgroundDrawable(null);
					tv_right.setPadding(DisplayUtil.dip2px(context, 20), 0,
							DisplayUtil.dip2px(context, 20), 0);
					
					
					// Cached rows are shown at once; otherwise page 0 is requested for this tab.
					if(data!=null && data.size()>0){
						adapter.setData(data);
						adapter.notifyDataSetChanged();
						mSwipeRefreshLayout.setRefreshing(false);
						toTop();
					}else{
						data.clear();
						new LookmeListTask(this, false).request(LOOK_ME , 0);
					}
				}
				break;
			case R.id.tv_right:
				if(switcher){
					tip.setVisibility(View.GONE);

					switcher = false;
					// The same swap as in the left-tab case, so the tab being left keeps its page
					// in other_pg.
					int t = pg; pg = other_pg; other_pg = t;
					adapter.setLookType(switcher ? LOOK_ME : ME_LOOK);
					tv_right.setTextColor(getResources().getColor(R.color.white));
					tv_right.setBackgroundResource(R.drawable.tv_inform_bg);
					tv_right.setPadding(DisplayUtil.dip2px(context, 20), 0,
							DisplayUtil.dip2px(context, 20), 0);

					tv_left.setTextColor(getResources().getColor(R.color.redTextColor));
					tv_left.setBackgroundDrawable(null);
					tv_left.setPadding(DisplayUtil.dip2px(context, 20), 0,
							DisplayUtil.dip2px(context, 20), 0);
					
					
					if(me_look_list!=null && me_look_list.size()>0){
						adapter.setData(me_look_list);
						adapter.notifyDataSetChanged();
						mSwipeRefreshLayout.setRefreshing(false);
						toTop();
					}else{
						me_look_list.clear();
						new LookmeListTask(this, false).request(ME_LOOK , 0);
					}
				}
				break;
			case R.id.back:
				finish();
				break;
			}
		}
		
		
		/**
		 * An empty page steps pg back, so the next onLoad asks for the same page again.
		 */
		public void nextPage(List<UserDo> lists) {
			if(lists==null || lists.size() == 0){
				lists = new ArrayList<UserDo>();
				pg--;
			}
			
			// Appends to the active tab's cache and points the adapter at that cache.
			if(switcher){
				data.addAll(lists);
				adapter.setData(data);
			}else{
				me_look_list.addAll(lists);
				adapter.setData(me_look_list);
			}
			
			adapter.notifyDataSetChanged();
			mSwipeRefreshLayout.setLoading(false);
		}

		/**
		 * A null list changes nothing, not even the refresh indicator. A non-null list resets pg
		 * to 1, so the next onLoad asks for page 2.
		 */
		public void refresh(List<UserDo> lists) {
			if(lists==null){
				lists = new ArrayList<UserDo>();
			}else{
				pg = 1;
				if(switcher){
					// The rows are copied into a new ArrayList, so later addAll calls in nextPage
					// never change the caller's list.
					data = new ArrayList<UserDo>(lists);
					adapter.setData(data);
				}else{
					me_look_list = new ArrayList<UserDo>(lists);
					adapter.setData(me_look_list);
				}

				adapter.notifyDataSetChanged();
				mSwipeRefreshLayout.setRefreshing(false);
				toTop();
			}
		}

		@Override
		public void receiveMessage(Object msg) {
		}

		private void toTop(){
			// Handler() uses the calling thread's Looper, and the selection runs 100 ms later,
			// after the notifyDataSetChanged calls above.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					listview.setSelection(0);
				}
			}, 100);
		}
		
		/**
		 * Tag 1 stops the pull-to-refresh indicator and tag 2 stops the load-more indicator; any
		 * other value is ignored.
		 */
		public void resetList(int tag) {
			switch (tag) {
			case 1:
				mSwipeRefreshLayout.setRefreshing(false); break;
			case 2:
				mSwipeRefreshLayout.setLoading(false); break;
			}

		}
		
		private void refresh() {
			new LookmeListTask(this, false).request(switcher ? LOOK_ME : ME_LOOK , 0);
		}

		@Override
		public void onLoad() {
			// The pre-increment advances the active tab's page before the request; nextPage steps
			// it back if that page comes back empty.
			new LookmeListTask(this, true).request(switcher ? LOOK_ME : ME_LOOK , ++pg);
			
		}

		@Override
		public void onRefresh() {
			refresh();
		}
		
}
