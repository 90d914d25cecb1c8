/*
 * Sends a partial profile update to the user/update endpoint, then brings the local user record
 * and the calling screen up to date. The request method keeps its user and photo arguments in
 * fields, adds the common parameters, joins the photo URLs with commas and copies each non-null
 * UserDo field as a string parameter before sending. doSuccess reads those same fields back to
 * save the user through UserDao, reload F.user, record the first photo and notify whichever
 * activity or fragment the constructor received. request shows a progress dialog and doAfter
 * dismisses it.
 */
package com.selrono.mimi.net.task;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserPhotoDo;
import com.selrono.mimi.dao.domain.UserWantDo;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.DuBaiActivity;
import com.selrono.mimi.ui.activity.PerfectFaceActivity;
import com.selrono.mimi.ui.activity.PersonalEditActivity;
import com.selrono.mimi.ui.activity.PersonalPhotoActivity;
import com.selrono.mimi.ui.fragment.MeFragment;
import com.selrono.mimi.ui.fragment.PraiseFragment;
import com.selrono.mimi.util.MiMiUtil;

import java.util.ArrayList;
import java.util.List;

public class UpdateUserInfoTask extends BaseTask {
	/**
	 * Every constructor sets this, and request, doFail, doAfter and doLogin use it without a null
	 * check, so it must not be null.
	 */
	private BaseActivity activity;
	/**
	 * At most one of the two fragments is set, depending on the constructor used; doSuccess skips
	 * the callback of any fragment left null.
	 */
	private MeFragment meFragment;
	private PraiseFragment praiseFragment;

	/**
	 * These fields hold the arguments of the last request call so that doSuccess can act on
	 * exactly what was sent.
	 */
	private UserDo userDo;
	private List<UserPhotoDo> photoList;

	public UpdateUserInfoTask(BaseActivity activity) {
		this.activity = activity;
	}

	public UpdateUserInfoTask(MeFragment meFragment, BaseActivity activity) {
		this.meFragment = meFragment;
		this.activity = activity;
	}

	public UpdateUserInfoTask(PraiseFragment praiseFragment, BaseActivity activity) {
		this.praiseFragment = praiseFragment;
		this.activity = activity;
	}

	public void request(UserDo userDo, UserWantDo want, List<UserPhotoDo> photoList){
		activity.showProgressDialog(activity);
		this.userDo = userDo;
		this.photoList = photoList;
		putParam(BaseService.commonParam());
		// A null or empty list adds no photos parameter. For URLs a, b and c the loop builds
		// "a,b,c", because the comma is skipped after the last element.
		if (photoList != null && photoList.size() != 0) {
			List<String> str = new ArrayList<String>(photoList.size());
			for (UserPhotoDo temp : photoList) {
				str.add(temp.getPhotoUrl());
			}
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < str.size(); i++) {
				sb.append(str.get(i));
				if (i != str.size() - 1) {
					sb.append(",");
				}
			}
			putParam("photos", sb.toString());
		}
		// A field is sent only when it is non-null, so null acts as "leave out". The ""+ turns
		// each value into the string that putParam takes.
		if (userDo != null) {
			if (userDo.getFace() != null)
				putParam("face", userDo.getFace());
			if (userDo.getNativeAreaCode() != null)
				putParam("nativeAreaCode", ""+ userDo.getNativeAreaCode());
			if (userDo.getNativeCityCode() != null)
				putParam("nativeCityCode", ""+userDo.getNativeCityCode());
			if (userDo.getNativeProCode() != null)
				putParam("nativeProCode", ""+userDo.getNativeProCode());
			if (userDo.getNation() != null)
				putParam("nation", ""+userDo.getNation());
			if (userDo.getMarry() != null)
				putParam("marry", ""+userDo.getMarry());
			if (userDo.getHouse() != null)
				putParam("house", ""+userDo.getHouse());
			if (userDo.getCar() != null)
				putParam("car", ""+userDo.getCar());
			if (userDo.getDrink() != null)
				putParam("drink", ""+userDo.getDrink());
			if (userDo.getSmoking() != null)
				putParam("smoking", ""+userDo.getSmoking());
			if (userDo.getStar() != null)
				putParam("star", ""+userDo.getStar());
			if (userDo.getJob() != null)
				putParam("job", ""+userDo.getJob());
			if (userDo.getWantBaby() != null)
				putParam("wantBaby", ""+userDo.getWantBaby());
			if (userDo.getHaveBaby() != null)
				putParam("haveBaby", ""+userDo.getHaveBaby());
			if (userDo.getIncome() != null)
				putParam("income", ""+userDo.getIncome());
			if (userDo.getWhenMarry() != null)
				putParam("whenMarry", ""+userDo.getWhenMarry());
			if (userDo.getBody() != null)
				putParam("body", ""+userDo.getBody());
			if (userDo.getWeight() != null)
				putParam("weight", ""+userDo.getWeight());
			if (userDo.getHeight() != null)
				putParam("height", ""+userDo.getHeight());
			if (userDo.getAreaCode() != null)
				putParam("areaCode", ""+userDo.getAreaCode());
			if (userDo.getCityCode() != null)
				putParam("cityCode", ""+userDo.getCityCode());
			if (userDo.getProCode() != null)
				putParam("proCode", ""+userDo.getProCode());
			if (userDo.getSummary() != null)
				putParam("summary", ""+userDo.getSummary());
			if (userDo.getNick() != null)
				putParam("nick", ""+userDo.getNick());
		}
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://mimi.api.example/api/user/update";
	}

	@Override
	public void doSuccess(ViewResult result) throws Exception {
		// finish() does not end this method, so the saving and notifying steps below still run for
		// the edit screen.
		if(activity instanceof PersonalEditActivity){
			activity.showToastByText("资料更新成功");
			activity.finish();
		}
		// The partial UserDo is written through the DAO and F.user is then read back from it, so
		// the in-memory user matches what was stored.
		if(userDo!=null){
			new UserDao(F.APPLICATION).updateUser(userDo);
			F.user = new UserDao(F.APPLICATION).getUser();
		}
		// Only the first photo is recorded. It is tagged with the current user's id and state -1,
		// which needs F.user to be non-null at this point.
		if(photoList!=null&&photoList.size()>0){
			photoList.get(0).setId(F.user.getUserId());
			photoList.get(0).setState(-1);
			MiMiUtil.addUserPhoto(photoList.get(0));
			if(activity instanceof PersonalEditActivity) {
				((PersonalEditActivity) activity).updateFaceSuccess();
			}
		}
		if(activity instanceof PerfectFaceActivity){
		}
		if(activity instanceof PersonalPhotoActivity){
			((PersonalPhotoActivity)activity).updateSuccess();
		}
		if(activity instanceof DuBaiActivity){
			((DuBaiActivity)activity).success();
		}
		// Fragment callbacks run after the activity-specific ones above.
		if(meFragment!=null){
			meFragment.updateFaceSuccess();
		}
		if(praiseFragment!=null){
			praiseFragment.updateSuccess();
		}
	}

	@Override
	public void doFail(ViewResult result,String msg) {
		// The same fixed message is shown whatever msg holds; the photo screen is also told
		// through uploadFail.
		activity.showToastByText("提交失败，请稍后重试");
		if(activity instanceof PersonalPhotoActivity){
			((PersonalPhotoActivity)activity).uploadFail();
		}
	}

	@Override
	public ViewResult getEntity() {
		return null;
	}

	@Override
	public void doAfter() {
		// Dismisses the dialog that request opened.
		activity.dismissProgressDialog();
	}

	@Override
	public void doLogin() {
		activity.reLogin();
	}
}
