package com.selrono.mimi.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selrono.mimi.R;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.adapter.ModuleFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the praise tab: two pages under tabs, the photo lists (PraiseListFragment) and the
 * praise notifications (PraiseNotifyFragment). The pages live in the activity's fragment manager.
 */
public class TabPraiseView extends LinearLayout {
	private BaseActivity activity;
	private TabLayout tabLayout;
	private ViewPager viewpager;
	private PraiseListFragment praiseListFragment;
	private PraiseNotifyFragment praiseNotifyFragment;

	public TabPraiseView(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		setOrientation(VERTICAL);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		LayoutInflater.from(activity).inflate(R.layout.tab_praise_view, this);
		tabLayout = (TabLayout) findViewById(R.id.praise_tab);
		viewpager = (ViewPager) findViewById(R.id.praise_pager);

		// A view built again (the praise tab's view recreated) finds the pages the pager adapter
		// already added under its tags.
		FragmentManager fm = activity.getSupportFragmentManager();
		// These tags must match the names the pager adapter gives its pages. Position 0 must stay
		// the photo list and 1 the notifications.
		praiseListFragment = (PraiseListFragment) fm.findFragmentByTag("android:switcher:" + R.id.praise_pager + ":0");
		if (praiseListFragment == null) praiseListFragment = new PraiseListFragment();
		praiseNotifyFragment = (PraiseNotifyFragment) fm.findFragmentByTag("android:switcher:" + R.id.praise_pager + ":1");
		if (praiseNotifyFragment == null) praiseNotifyFragment = new PraiseNotifyFragment();

		// The order of this list sets the page positions. It must agree with the tags looked up
		// above and with the titles below.
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(praiseListFragment);
		fragments.add(praiseNotifyFragment);
		List<String> titles = new ArrayList<>();
		titles.add("照片");
		titles.add("通知");
		ModuleFragmentPagerAdapter mAdapter = new ModuleFragmentPagerAdapter(fm, fragments, titles);
		viewpager.setAdapter(mAdapter);
		tabLayout.setupWithViewPager(viewpager);
		viewpager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
		// With only two pages, a limit of 2 keeps both pages alive while the other is shown.
		// refresh() can then reach either one without it being rebuilt.
		viewpager.setOffscreenPageLimit(2);
	}

	/**
	 * Brings the shown page up to date: loads it if it is still empty, redraws it otherwise.
	 */
	public void refresh() {
		// Only the shown page is updated. Index 0 is the photo list, and any other index is the
		// notifications page.
		if (viewpager.getCurrentItem() == 0) {
			praiseListFragment.update();
		} else {
			praiseNotifyFragment.update();
		}
	}
}
