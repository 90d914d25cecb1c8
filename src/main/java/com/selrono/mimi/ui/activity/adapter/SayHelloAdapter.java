/*
 * Lists up to nine candidate users in the say-hello dialog, each with a photo, a height or income
 * line, an age and a selection mark. Selection state lives in the issay array, which the caller
 * passes in and shares with the adapter. A tap on a photo or a mark flips that row's entry and
 * redraws the mark, and getisSay hands the same array back. When the count of unselected entries
 * reaches nine, the adapter asks the dialog for more users.
 */
package com.selrono.mimi.ui.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.enums.IncomeEnum;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.widget.CircularImage;
import com.selrono.mimi.ui.activity.widget.dialog.SayHelloDailog;
import com.selrono.mimi.util.DateUtil;
import com.selrono.mimi.util.PropertiesUtil;
import com.selrono.mimi.util.glide.GlideImageUtil;

import java.util.List;

public class SayHelloAdapter extends BaseAdapter implements View.OnClickListener{
	
    /**
     * Every method below reads this list, but only setData assigns it and the constructor does
     * not. setData therefore has to run before the list is first drawn.
     */
    List<UserDo> userList;
	private boolean[] issay;
	private BaseActivity activity;
	private final int maxSize = 9;// 最多只显示
	PropertiesUtil		prop		= PropertiesUtil.getInstance();
	
	public SayHelloAdapter(List<UserDo> sayHelloUser,
			boolean[] issay, BaseActivity activity, SayHelloDailog dialog) {
		this.sayHelloUser = sayHelloUser;
		this.issay = issay;
		this.activity = activity;
		this.dialog = dialog;
		inflater = LayoutInflater.from(activity);
	}

	public void setData(List<UserDo> userList) {
		this.userList = userList;
	}

	@Override
	public int getCount() {
		// Caps the row count at maxSize, so 12 users give 9 rows and 5 users give 5.
		return userList.size()<=maxSize?userList.size():maxSize;
	}

	@Override
	public Object getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.sayhello_item, null);
			holder.face = (CircularImage) convertView.findViewById(R.id.face);
			holder.isSend_img = (ImageView) convertView
					.findViewById(R.id.isSend_img);
			holder.income_height = (TextView) convertView
					.findViewById(R.id.tv_income_height);
			holder.age=(TextView) convertView.findViewById(R.id.tv_age);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UserDo userDo = userList.get(position);
		// issay is indexed by row position, so it needs at least as many entries as there are rows
		// shown.
		holder.isSend_img.setImageResource(issay[position] ? R.drawable.issend_p : R.drawable.issend_n);
		GlideImageUtil.setPhotoFast(activity, null, userDo.getFace(),holder.face, R.drawable.photo_default);

		// The signed-in user's sex decides the line: value 1 shows the other user's height in cm,
		// and any other value shows the income description.
		if (F.user.getSex() == 1) {
			holder.income_height.setText(userDo.getHeight()+"cm");
		}else {
			holder.income_height.setText(IncomeEnum.getIncome(userDo.getIncome()).desc);
		}
		
		// Age text is set only when a birth date yields a positive age.
		if (userDo.getBirth() != null) {
			byte age = DateUtil.birth2Age(userDo.getBirth());
			if (age > 0) {
				holder.age.setText(Byte.toString(age) + "岁");
			}
		}
		
		// Both clickable views carry the mark ImageView and the row position as keyed tags.
		// onClick then updates the right row whichever of the two was tapped.
		holder.face.setTag(R.id.isSend_img, holder.isSend_img);
		holder.isSend_img.setTag(R.id.isSend_img, holder.isSend_img);
		
		holder.isSend_img.setTag(R.id.sayhello_position_id, position);
		holder.face.setTag(R.id.sayhello_position_id, position);
		holder.face.setOnClickListener(this);
		holder.isSend_img.setOnClickListener(this);
		return convertView;
	}

	private List<UserDo> sayHelloUser;
	private SayHelloDailog dialog;
	private LayoutInflater inflater;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.face:
		case R.id.isSend_img:
			int position = (Integer) v.getTag(R.id.sayhello_position_id);
			ImageView isSend_img = (ImageView) v.getTag(R.id.isSend_img);
			// Flips this row's entry in the shared array, and the caller reads it back through
			// getisSay.
			issay[position] = !issay[position];
			isSend_img
					.setImageResource(issay[position] ? R.drawable.issend_p : R.drawable.issend_n);
			// Counts unselected entries across the whole array, not just the visible rows. With a
			// nine-entry array, 9 means none are left selected.
			int temp = 0;
			for (int i = 0; i < issay.length; i++) {
				if (issay[i] == false) {
					temp++;
				}
			}
			// nothing selected any more: ask the dialog for more users
			if (temp == 9) {
				dialog.getMore();
			}
			break;
		default:
			break;
		}
	}
	
	class ViewHolder {
		CircularImage face;
		ImageView isSend_img;
		TextView income_height;
		TextView age;
	}
	
	/**
	 * Returns the adapter's own array, so taps made later keep changing what the caller holds.
	 */
	public boolean[] getisSay() {
		for (int i = 0; i < issay.length; i++) {
		}
		return issay;
	}
	
}
