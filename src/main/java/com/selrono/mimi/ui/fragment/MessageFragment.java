/*
 * Hosts a TabMessageView inside mainLayout and forwards refresh calls to it. The layout is
 * inflated once and cached, while initView puts a new TabMessageView into mainLayout on each
 * onCreateView. On resume, when visible and MainActivity's isConflict flag is clear, both the
 * view's content and its unread state refresh; on becoming visible, only the content does.
 */
package com.selrono.mimi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.MainActivity;

public class MessageFragment extends Fragment {

	public BaseActivity context;
	TabMessageView tabCommunityView;
	@Bind(R.id.mainLayout)
	LinearLayout mainLayout;
	private View layout;
	private boolean hidden;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = (BaseActivity) getActivity();
		if (layout == null) {
			layout = context.getLayoutInflater().inflate(
					R.layout.fragment_message, null);
		}
		ButterKnife.bind(this, layout);
		initView();
		return layout;
	}

	/**
	 * removeAllViews comes first because the cached layout may still hold the TabMessageView added
	 * by an earlier onCreateView; without it a second one would be stacked below.
	 */
	private void initView() {
		mainLayout.removeAllViews();
		tabCommunityView = new TabMessageView((BaseActivity)getActivity());
		mainLayout.addView(tabCommunityView);
	}
	
	public void refresh() {
		tabCommunityView.refresh();
		tabCommunityView.refreshUnread();
	}
	
	/**
	 * Updates only unread state, and skips even that while F.unreadMessDo is null.
	 */
	public void refreshView() {
		if (F.unreadMessDo != null) {
			tabCommunityView.refreshUnread();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (!hidden) {
			
			if(!((MainActivity)getActivity()).isConflict){
				refresh();
			}
		}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// The null check lets this run before initView has created tabCommunityView.
		if (!hidden && tabCommunityView!=null) {
			tabCommunityView.refresh();
		}
	}
}
