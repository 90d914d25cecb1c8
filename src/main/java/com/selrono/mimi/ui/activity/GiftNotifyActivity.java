/*
 * Shows gift notifications on two tabbed pages. onCreate inflates the layout and binds the views,
 * then initView builds one GiftNotifyFragment per tab and hands them, with the titles, to a pager
 * adapter. Each fragment learns its type from a Bundle argument. The title list and the fragment
 * list are parallel, so entry i of one belongs with entry i of the other. The back button closes
 * the activity.
 */
package com.selrono.mimi.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mimi.R;
import com.selrono.mimi.ui.activity.adapter.ModuleFragmentPagerAdapter;
import com.selrono.mimi.ui.fragment.GiftNotifyFragment;

import java.util.ArrayList;
import java.util.List;

public class GiftNotifyActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.tabLayout)
	TabLayout tabLayout;
	@Bind(R.id.viewpager)
	ViewPager viewpager;
	/**
	 * Set to this in onCreate and returned by getActivity, so it is null until onCreate runs.
	 */
	public BaseActivity activity;

	private List<String> mTitleList = new ArrayList<String>();
	private List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_tab_center);
		// Binding must come before initView, which dereferences back, tabLayout and viewpager.
		ButterKnife.bind(this);
		activity = this;
		initView();
	}

	private void initView() {

		back.setVisibility(View.VISIBLE);

		mTitleList.add("收到的礼物");
		mTitleList.add("赠送的礼物");
		// Type 1 pairs with the first title (received gifts) and type 2 with the second (gifts
		// given).
		fragments.add(getFragment(1));
		fragments.add(getFragment(2));

		ModuleFragmentPagerAdapter mAdapter = new ModuleFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments, mTitleList);
		viewpager.setAdapter(mAdapter);
		tabLayout.setupWithViewPager(viewpager);// 将TabLayout和ViewPager关联起来。
		tabLayout.setTabsFromPagerAdapter(mAdapter); // 给Tabs设置适配器
		viewpager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// With two pages, a limit of 2 keeps both fragments alive, so switching tabs never
		// rebuilds either page.
		viewpager.setOffscreenPageLimit(2);

	}

	private Fragment getFragment(int position) {
		GiftNotifyFragment f = new GiftNotifyFragment();
		Bundle b = new Bundle();
		b.putInt("type", position);
		f.setArguments(b);
		return f;
	}

	public BaseActivity getActivity() {
		return activity;
	}

	@Override
	@OnClick(R.id.back)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
