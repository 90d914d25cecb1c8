/*
 * Wraps a scrolling picker in a layout that shows either a run of numbers or the values of a
 * SelectorDo list, plus a unit label. The constructors read min, max, step and default from XML
 * attributes and fill num_list. onFinishInflate then inflates the layout, hands num_list to the
 * scroller, moves to the default row and listens for scroll stops. Each stop updates num_code and
 * reaches the OnSelectingListener through the Handler. In SelectorDo mode num_code holds the
 * chosen item's key, so both isNumber(false) and setPickerData are needed for endSelect to map
 * rows to keys.
 */
package com.selrono.mimi.ui.activity.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

public class NumPicker extends LinearLayout {

	private ScrollerNumberPicker numPicker;
	/**
	 * -1 matches no row, so the first endSelect always recomputes num_code.
	 */
	private int tempNumIndex = -1;
	private ArrayList<String> num_list = new ArrayList<String>();// 被选数据源[1.2.3.4..']
	private ArrayList<SelectorDo> data_list = new ArrayList<SelectorDo>();// 现数据源
	/**
	 * Keys parallel to num_list by position in SelectorDo mode; cleared and refilled on each
	 * setPickerData call.
	 */
	private ArrayList<Integer> data_index_list = new ArrayList<Integer>();// 数据源中各项的key
	private int num_code=4;// 当前选中的数据索引
	private String num_string;// 当前选中的文本
	private int defNum = 1;// 默认选中的num
	private int data_code;
	private TextView tv_unit;
	private int min=1;
	private int max=1;
	/**
	 * Step between neighbouring numbers; a value below 1 is treated as 1 when the list is built.
	 */
	private int level = 1;
	private String unit ="";
	private boolean isNumber = true;// true为数字生成，false为do

	private Context context;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(
				R.layout.aus_num_picker, this);
		numPicker = (ScrollerNumberPicker) findViewById(R.id.province);
		numPicker.setData(num_list);
		tv_unit=(TextView) findViewById(R.id.tv_unit);
		tv_unit.setText(unit);
		Log.d("数字选择器", "defNum:"+defNum+",min:"+min);
		// 按步长将默认值换算成列表中的位置
		numPicker.setDefault(level>1 ?(defNum-min)/level :(defNum-min));
		numPicker
				.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

					@Override
					public void selecting(int id, String text) {
					}

					@Override
					public void endSelect(int id, String text) {
						System.out.println("id-->" + id + "text----->" + text);
						if (text == null || text.equals("")) {
							return;
						}

						// Only a new row recomputes num_code; a repeated stop on the same row
						// still notifies the listener below.
						if (tempNumIndex != id) {
							System.out.println("endselect");
							if (isNumber) {
								// In number mode num_code is the row's position in num_list.
								num_code = Integer
										.valueOf(num_list.indexOf(text));
							} else {
								// In SelectorDo mode the row's position is looked up in
								// data_index_list to get that item's key.
								int data_index = Integer.valueOf(num_list.indexOf(text));
								num_code = Integer
										.valueOf(data_index_list.get(data_index));
							}

							int lastDay = Integer
									.valueOf(numPicker.getListSize());

							// If the scroller reports a row past the list size, it is moved back
							// onto the last row.
							if (id > lastDay) {
								numPicker.setDefault(lastDay - 1);
							}
						}
						tempNumIndex = id;
						// Sent through handler, so the listener runs on the thread that owns the
						// Handler.
						Message message = new Message();
						message.what = REFRESH_VIEW;
						handler.sendMessage(message);
					}
				});
	}

	public NumPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Attributes must be read before getNumberInfo, because the list is built from min, max
		// and level.
		initAttrs(context, attrs);
		getNumberInfo();
	}

	public NumPicker(Context context) {
		super(context);
		this.context = context;
		// Without attributes min and max stay 1, so the list holds only "1".
		getNumberInfo();
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.NumberPicker);
		defNum = a.getInteger(20, 1);
		min = a.getInteger(21, 1);
		max = a.getInteger(22, 1);
		level = a.getInteger(23, 1);
		unit = a.getString(24);
		if (unit == null) {
			unit = "";
		}
		a.recycle();
	}

	/**
	 * Fills num_list from min to max in steps of level; for example min 1, max 10, level 3 gives
	 * "1","4","7","10". If max is below min the list stays empty, and in SelectorDo mode nothing
	 * is built.
	 */
	private void getNumberInfo() {
		if (isNumber ) {
			if (num_list!=null  ) {
				num_list.clear();
			}
			if (level<1) {
				for (int i = min; i <= max; i++) {
					num_list.add("" + i);
				}
			}else{
				for (int i = min; i <= max; i=i+level) {
					num_list.add("" + i);
				}
			}
		}
	}

	private static final int REFRESH_VIEW = 0x001;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_VIEW:
				if (null != onSelectingListener) {
					onSelectingListener.selected(true);
				}
				break;
			default:
				break;
			}
		}
	};

	private OnSelectingListener onSelectingListener;

	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	public interface OnSelectingListener {
		void selected(boolean selected);
	}

	public Integer getNum_code() {
		return num_code;
	}
	public Integer getData_code() {
		return data_code;
	}

	/**
	 * Reads the row currently shown rather than num_code; the unit text is appended in SelectorDo
	 * mode but not in number mode.
	 */
	public String getChooseNum() {
		if (isNumber) {
			num_string = numPicker.getSelectedText();
		}else{
			num_string = numPicker.getSelectedText()+unit;
		}
		return num_string;
	}

	public int getDefNum() {
		return defNum;
	}

	/**
	 * Uses numPicker, so it only works after onFinishInflate; it positions the row with the same
	 * formula used there.
	 */
	public void setDefNum(int defNum) {
		this.defNum = defNum;
		numPicker.setDefault(level>1 ?(defNum-min)/level :(defNum-min));
	}
	/**
	 * Refills both parallel lists, so row i shows item i's value and data_index_list holds its
	 * key; a null or empty list leaves the picker empty. The argument must be an ArrayList or null
	 * because of the cast.
	 */
	public void setPickerData(List<SelectorDo> dataList) {
		
		this.data_list=(ArrayList<SelectorDo>) dataList;
		
		if (num_list != null) {
			num_list.clear();
		}
		data_index_list.clear();
		if (dataList != null && dataList.size() > 0) {
			for (SelectorDo selectorDo : dataList) {
				num_list.add(selectorDo.getValue());
				
				// 此处将data中的key取出来，形成list集合用来回调
				data_index_list.add(Integer.valueOf(selectorDo.getKey()));
			}
		}
		numPicker.setData(num_list);
	}

	public void isNumber(boolean isNum) {
		isNumber = isNum;
	}

	/**
	 * tv_unit exists only after onFinishInflate.
	 */
	public void setUnit(String unitName) {
		this.unit = unitName;
		tv_unit.setText(unitName);
		invalidate();
	}
	/**
	 * Scrolls to the item whose key equals index, then maps the shown text back through num_list
	 * to store that row's key in num_code. An unknown key leaves the row where it was but still
	 * refreshes num_code from it.
	 */
	public void setDefDataIndex(int index) {
		
		if (data_index_list!=null&& data_index_list.size()>0) {
			int indexOf = data_index_list.indexOf(index);
			if (indexOf!=-1) {
				numPicker.setDefault(indexOf);
			}
			
			// 此处将当前选中项的key记入num_code
			if (num_list != null&& data_index_list.size()>0) {
				int data_index = num_list.indexOf(numPicker.getSelectedText());
				if(data_index!=-1){
					num_code = data_index_list.get(data_index);
				}
			}
		}
	}
	/**
	 * A boxed Long never equals an Integer, so the key is narrowed to int first; values outside
	 * the int range count as not found. Unlike the int overload, this one leaves num_code
	 * unchanged.
	 */
	public void setDefDataIndex(long index) {
		
		if (data_index_list!=null&& data_index_list.size()>0) {
			// 列表中存的是Integer，需按int查找
			int indexOf = (index >= Integer.MIN_VALUE && index <= Integer.MAX_VALUE)
					? data_index_list.indexOf((int) index) : -1;
			if (indexOf!=-1) {
				numPicker.setDefault(indexOf);
			}
		}
	}
}
