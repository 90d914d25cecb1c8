/*
 * Profile tab: shows the signed-in user held in F.user (face, nick, ID, VIP expiry, coin balance)
 * and opens a fixed set of screens from its rows. The inflated view is kept in layout and reused,
 * so views are looked up and listeners bound only once. Each time the tab becomes visible, whether
 * on resume while not hidden or when unhidden, it draws the cached user and then asks MyIndexTask
 * for fresh data. A face change runs through the photo picker and faceCallback into
 * QiniuImageTokenTask, and uploadFaceSuccess, updateFaceSuccess and updateFaceFail are the hooks
 * for the upload and profile-update results.
 */
package com.selrono.mimi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.UserWantDao;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.enums.ChoosePicEnum;
import com.selrono.mimi.net.task.MyIndexTask;
import com.selrono.mimi.net.task.QiniuImageTokenTask;
import com.selrono.mimi.net.task.UpdateUserInfoTask;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.BuyMiCoinActivity;
import com.selrono.mimi.ui.activity.BuyPrivilegeActivity;
import com.selrono.mimi.ui.activity.ChooseMateActivity;
import com.selrono.mimi.ui.activity.DuBaiActivity;
import com.selrono.mimi.ui.activity.LookNotifyActivity;
import com.selrono.mimi.ui.activity.MemberStateActivity;
import com.selrono.mimi.ui.activity.NewMeSettingActivity;
import com.selrono.mimi.ui.activity.NewSearchOptionActivity;
import com.selrono.mimi.ui.activity.OnlineNotifyActivity;
import com.selrono.mimi.ui.activity.PersonalEditActivity;
import com.selrono.mimi.ui.activity.PersonalPhotoActivity;
import com.selrono.mimi.ui.activity.PostAutActivity;
import com.selrono.mimi.ui.activity.PostIdcardActivity;
import com.selrono.mimi.util.MiMiUtil;
import com.selrono.mimi.util.glide.GlideImageUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 我的页面：头像、昵称、ID、VIP状态，以及自己的资料、相册、择偶条件等入口
 */
public class MeFragment extends Fragment implements View.OnClickListener {

	/**
	 * Each id here gets this fragment as its click listener, so each one must exist in fragment_me
	 * and needs a case in onClick that sets screen or intent.
	 */
	private static final int[] ROWS = { R.id.row_edit, R.id.row_photo, R.id.row_dubai, R.id.row_mate,
			R.id.row_lookme, R.id.row_online, R.id.row_state, R.id.row_search, R.id.row_coin, R.id.row_star,
			R.id.row_idcard, R.id.row_aut, R.id.row_setting };

	private BaseActivity context;
	private View layout;
	private ImageView iv_face;
	private TextView tv_nick, tv_id, tv_vip_state, tv_coin;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = (BaseActivity) getActivity();
		// The first inflated view is kept and returned again on later calls, so this setup runs
		// once.
		if (layout == null) {
			layout = inflater.inflate(R.layout.fragment_me, null);
			iv_face = (ImageView) layout.findViewById(R.id.iv_face);
			tv_nick = (TextView) layout.findViewById(R.id.tv_nick);
			tv_id = (TextView) layout.findViewById(R.id.tv_id);
			tv_vip_state = (TextView) layout.findViewById(R.id.tv_vip_state);
			tv_coin = (TextView) layout.findViewById(R.id.tv_coin);
			iv_face.setOnClickListener(this);
			for (int id : ROWS) {
				layout.findViewById(id).setOnClickListener(this);
			}
		}
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A tab that is hidden does not load here; showing it again goes through onHiddenChanged
		// instead.
		if (!isHidden()) {
			load();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			load();
		}
	}

	/**
	 * 先显示本地资料，再从服务器取最新的（MyIndexTask 回调 refresh）
	 */
	private void load() {
		refresh();
		new MyIndexTask(context, this).request();
	}

	public void refresh() {
		UserDo user = F.user;
		// Sex 1 uses the boy placeholder; null or any other value uses the girl placeholder.
		GlideImageUtil.setPhotoFast(context, null, user.getFace(), iv_face,
				user.getSex() != null && user.getSex() == 1 ? R.drawable.boy : R.drawable.girl);
		tv_nick.setText(user.getNick());
		tv_id.setText("ID：" + user.getUserId());
		tv_vip_state.setText("VIP状态：未开通");
		// VIP end time is in milliseconds; Calendar months start at 0, so MONTH 0 prints as "1月".
		if (MiMiUtil.isVip()) {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(user.getVipEndTime());
			tv_vip_state.setText("VIP状态：已开通，" + cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1)
					+ "月" + cal.get(Calendar.DAY_OF_MONTH) + "日到期");
		}
		// A null coin count is shown as 0.
		tv_coin.setText("咪币：" + (user.getCoin() == null ? 0 : user.getCoin()));
	}

	private GalleryFinal.OnHanlderResultCallback faceCallback = new GalleryFinal.OnHanlderResultCallback() {
		@Override
		public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
			// Only the first picked photo is uploaded; a null or empty result does nothing.
			if (resultList != null && resultList.size() > 0) {
				new QiniuImageTokenTask(MeFragment.this, context).request(resultList.get(0).getPhotoPath());
			}
		}

		@Override
		public void onHanlderFailure(int requestCode, String errorMsg) {
			context.showToastByText(errorMsg);
		}
	};

	/**
	 * 头像已传到图片服务器，再把地址存到资料里
	 */
	public void uploadFaceSuccess(String url) {
		// A fresh UserDo carrying only the user id and the uploaded url, set as both the face and
		// the local face.
		UserDo user = new UserDo();
		user.setUserId(F.user.getUserId());
		user.setFace(url);
		user.setFaceLocal(url);
		new UpdateUserInfoTask(this, context).request(user, null, null);
	}

	public void updateFaceSuccess() {
		refresh();
		context.showToastByText("上传成功！审核中");
	}

	public void updateFaceFail() {
		// Closes the loading dialog before the failure toast.
		context.dismissLoadingDialog();
		context.showToast("上传失败");
	}

	@Override
	public void onClick(View v) {
		// Each row case sets either screen or, for the mate row, a ready intent; the face case
		// opens the picker and returns before startActivity.
		Class<?> screen = null;
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_face:
			context.showPhotoChoseDialog("选择头像", 1, 0, 0, true, 2, ChoosePicEnum.BOTH.key, faceCallback);
			return;
		case R.id.row_edit:
			screen = PersonalEditActivity.class;
			break;
		case R.id.row_photo:
			screen = PersonalPhotoActivity.class;
			break;
		case R.id.row_dubai:
			screen = DuBaiActivity.class;
			break;
		case R.id.row_mate:
			intent = new Intent(context, ChooseMateActivity.class);
			intent.putExtra("title_name", "择偶条件");
			// Passes the current user's mate wishes as read from the local UserWantDao.
			intent.putExtra("want", new UserWantDao(context).getUserWant(F.user.getUserId()));
			intent.putExtra("click", true);
			break;
		case R.id.row_lookme:
			screen = LookNotifyActivity.class;
			break;
		case R.id.row_online:
			screen = OnlineNotifyActivity.class;
			break;
		case R.id.row_state:
			screen = MemberStateActivity.class;
			break;
		case R.id.row_search:
			screen = NewSearchOptionActivity.class;
			break;
		case R.id.row_coin:
			screen = BuyMiCoinActivity.class;
			break;
		case R.id.row_star:
			screen = BuyPrivilegeActivity.class;
			break;
		case R.id.row_idcard:
			screen = PostIdcardActivity.class;
			break;
		case R.id.row_aut:
			screen = PostAutActivity.class;
			break;
		case R.id.row_setting:
			screen = NewMeSettingActivity.class;
			break;
		}
		// A prepared intent wins; otherwise a plain intent for the chosen screen is started.
		startActivity(intent != null ? intent : new Intent(context, screen));
	}
}
