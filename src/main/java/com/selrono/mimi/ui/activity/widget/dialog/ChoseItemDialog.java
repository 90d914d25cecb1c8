/*
 * Lets the user pick one or several items from an ISelector's list in a centred dialog. The
 * caller's selected key list is both the starting state and the result. initData marks the
 * matching items, each tap edits that same list and the items' flags, and OK passes the list to
 * IChoseItem.chose. The close icon only dismisses, so edits already made to the list stay in it.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;
import com.selrono.mimi.ui.activity.adapter.ItemSelectorAdapter;
import com.selrono.mimi.util.NumericUtil;
import com.selrono.mimi.util.ScreenUtil;

import java.util.List;

public class ChoseItemDialog implements View.OnClickListener,AdapterView.OnItemClickListener{

	private Activity activity;
	private Dialog txDialog;
	private Display display;
	private TextView tip;
	private ListView selects;
	private Button submit;
	private ImageView iv_search_top;
	private String title;
	private boolean multi;
	/**
	 * Caller-owned list of chosen keys, changed in place.
	 */
	private List<Integer> selected;
	private ISelector selector;
	private List<SelectorDo> data;
	private ItemSelectorAdapter adapter;
	private IChoseItem choseItem;
	/**
	 * Row to scroll to when the list opens; 0 means no scrolling.
	 */
	private int selection = 0;
	private int size;

	public ChoseItemDialog(Activity activity, boolean multi, String title,ISelector selector,List<Integer> selected,IChoseItem choseItem){
		this.activity = activity;
		this.multi = multi;
		this.title = title;
		this.selector = selector;
		this.selected = selected;
		this.choseItem = choseItem;
		size = ScreenUtil.getScreenWidth(activity);
	}

	public ChoseItemDialog(Activity activity, boolean multi, String title,ISelector selector,List<Integer> selected,IChoseItem choseItem,int selection){
		this.activity = activity;
		this.multi = multi;
		this.title = title;
		this.selector = selector;
		this.selected = selected;
		this.choseItem = choseItem;
		this.selection = selection;
		size = ScreenUtil.getScreenWidth(activity);
	}
	/**
	 * Rebuilds the view and data on each call, so items are marked again from the current selected
	 * list.
	 */
	public void showTips() {

		if (txDialog != null) {
			txDialog.cancel();
			txDialog = null;
		}

		RelativeLayout layout = (RelativeLayout) activity.getLayoutInflater().inflate(
				R.layout.aus_chose_item_dialog, null);

		initView(layout);
		initData();

		txDialog = new Dialog(activity, R.style.activity_dialog);
		txDialog.setContentView(layout);
		Window dialogWindow = txDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(0);

		// The window is 60% of screen width and 60% of screen height.
		lp.width  = (int) (size*0.6);
		lp.height = (int) (ScreenUtil.getScreenHeight(activity)*0.6);
		dialogWindow.setAttributes(lp);

		txDialog.show();

	}

	private void initView(RelativeLayout layout) {

		tip = (TextView) layout.findViewById(R.id.tip);
		selects = (ListView) layout.findViewById(R.id.selects);
		submit = (Button) layout.findViewById(R.id.buttonOk);
		iv_search_top=(ImageView) layout.findViewById(R.id.iv_search_top);
	}

	private void initData() {

		tip.setText(title);
		submit.setText("确定");
		data = selector.getSelectors();
		// Only sets flags to true, so items already flagged stay flagged.
		for (SelectorDo s:data) {
			for (Integer selectedKey:selected) {
				if(selectedKey.equals(s.getKey())){
					s.setSelected(true);
				}
			}
		}
		adapter = new ItemSelectorAdapter(activity,data);
		selects.setAdapter(adapter);
		selects.setOnItemClickListener(this);
		if(selection>0){
			selects.setSelection(selection);
		}
		submit.setOnClickListener(this);
		iv_search_top.setOnClickListener(this);
	}

	public void dismiss() {
		if (txDialog != null) {
			txDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.iv_search_top:
			dismiss();
			break;
		case R.id.buttonOk:
			choseItem.chose(selected);
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i("ChoseItemDialog",
				"["+parent+"/"+view+"/"+position+"/"+id+"]");
		// The item's state before this tap.
		boolean selected = data.get(position).isSelected();
		if(multi){
			// 多选时至少保留一项
			if(selected){
				if(this.selected.size()>1){
					NumericUtil.removeIntFromList(this.selected, data.get(position).getKey());
					data.get(position).setSelected(selected?false:true);
				}
			}else{
				this.selected.add(Integer.valueOf(data.get(position).getKey()));
				data.get(position).setSelected(selected?false:true);
			}
		}else{
			// Tapping the item that is already selected does nothing. Any other tap clears every
			// other flag and leaves only that key in the list.
			if(!selected){
				for(int i = 0 ; i < data.size();i++){
					if(i != position){
						data.get(i).setSelected(false);
					}
				}
				data.get(position).setSelected(selected?false:true);
				this.selected.clear();
				this.selected.add(Integer.valueOf(data.get(position).getKey()));
			}
		}
		// Redraws the rows so the changed flags show.
		adapter.notifyDataSetChanged();
	}

}
