/*
 * Shows a grid of entries from FindGridAdpter and makes the back key ask for confirmation before
 * ending the whole process.
 */
package com.selrono.mimi.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.selrono.mimi.R;
import com.selrono.mimi.ui.activity.adapter.FindGridAdpter;

public class NewFindActivity extends BaseActivity implements View.OnClickListener{

	GridView funs;
	FindGridAdpter adapAdpter ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_find);
		initView();
		initData();
	}

	private void initData() {
		adapAdpter = new FindGridAdpter(this);
		funs.setAdapter(adapAdpter);
		// A colour value of 0 is fully transparent, so pressed grid cells show no highlight.
		funs.setSelector(new ColorDrawable(0));

	}

	private void initView() {
		funs = (GridView) findViewById(R.id.funs);

	}

	@Override
	public void onClick(View v) {
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("MainActivity","keydown:"+keyCode);
		switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:
				//显示Dialog
				Log.d("MainActivity","按下返回键");
				showConfirmDialog(null, getString(R.string.exit_app), null, null, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// System.exit(0) ends the whole process, not just this activity.
						System.exit(0);
					}
				});
				// Returning true consumes back, so the activity does not close unless the dialog's
				// confirm action runs.
				return true;
		}
		return false;
	}
}
