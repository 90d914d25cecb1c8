/*
 * Two-tab screen where each tab is a LookNotifyFragment. onCreate binds the views and calls
 * initView, which builds two titles and two fragments in matching order, hands both lists to
 * ModuleFragmentPagerAdapter and connects the TabLayout to the ViewPager. The first tab's fragment
 * gets type 2 and the second gets type 1, passed through the fragment's arguments bundle. The back
 * button finishes the activity.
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
import com.selrono.mimi.ui.fragment.LookNotifyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 谁看过我
 */
public class LookNotifyActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back)
    ImageView back;

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;

    @Bind(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Index i of mTitleList labels the fragment at index i of fragments, so both lists must be
     * filled in the same order.
     */
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Set to this in onCreate before initView reads it; getActivity returns it.
     */
    public BaseActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_tab_center);
        ButterKnife.bind(this);

        activity = this;
        initView();
    }

    private void initView() {

        back.setVisibility(View.VISIBLE);
        mTitleList.add("谁看过我");
        mTitleList.add("我看过谁");
        Fragment fragment;
        // Type 2 pairs with the first title and type 1 with the second, following the order in
        // which the titles were added.
        fragment = getFragment(2);
        fragments.add(fragment);
        fragment = getFragment(1);
        fragments.add(fragment);
        ModuleFragmentPagerAdapter mAdapter = new ModuleFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments, mTitleList);
        viewpager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewpager);//将TabLayout和ViewPager关联起来。
        tabLayout.setTabsFromPagerAdapter(mAdapter);
        viewpager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        // With only two pages, a limit of 2 keeps both fragments' views alive while the user
        // swipes between tabs.
        viewpager.setOffscreenPageLimit(2);
    }

    private Fragment getFragment(int type) {
        LookNotifyFragment fragment = new LookNotifyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    @OnClick({R.id.back})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
           finish();
        }
    }
}
