/*
 * Builds a paged user search from a UserWantDo and feeds the reply into SearchResultActivity.
 * request shows a progress dialog, adds the common parameters, the page and an opposite-sex
 * filter, then adds either every filled filter field or only the search type, and sends the
 * request. doSuccess or doFail then updates the activity's list, and doAfter closes the dialog.
 * The isMore flag is set once in the constructor and decides whether results are appended as a
 * next page or replace the list.
 */
package com.selrono.mimi.net.task;

import android.util.Log;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserWantDo;
import com.selrono.mimi.service.BaseService;
import com.selrono.mimi.service.ViewResult;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.SearchResultActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.NumericUtil;
import com.selrono.mimi.util.PropertiesUtil;

public class SearchOptionTask extends BaseTask {
	
	PropertiesUtil prop = PropertiesUtil.getInstance();
	BaseActivity context;
	UserWantDo wantDo;
	/**
	 * True when this task loads a further page. It has no setter, so a first-page load and a
	 * load-more each need their own instance.
	 */
	private boolean isMore;

	public SearchOptionTask(BaseActivity context,boolean isMore) {
		this.context = context;
		this.isMore = isMore;
	}

	public void request(final UserWantDo wantDo,int page) {
		this.wantDo = wantDo;
		// The dialog opened here is closed in doAfter.
		context.showProgressDialog(context);
		putParam(BaseService.commonParam());
		putParam("page", page+"");
		// search for the opposite sex
		putParam("sex", F.user.getSex().intValue() == 1 ? 2 + "" : 1 + "");
		// A null or 0 search type means a custom filter search that uses every filled field below.
		// Any other type is sent alone, with no filter fields.
		if (wantDo.getSearchType() == null || wantDo.getSearchType() == 0) {
			putParam("searchType", "0");
			// Numeric ranges and choices are left out whenever NumericUtil.isNotNullOr0 rejects
			// them, so an unset value adds no constraint.
			if (NumericUtil.isNotNullOr0(wantDo.getStartAge())) {
				putParam("startAge", wantDo.getStartAge() + "");
			}
			if (NumericUtil.isNotNullOr0(wantDo.getEndAge())) {
				putParam("endAge", wantDo.getEndAge() + "");
			}
			if (NumericUtil.isNotNullOr0(wantDo.getStartHeight())) {
				putParam("startHeight", wantDo.getStartHeight() + "");
			}
			if (NumericUtil.isNotNullOr0(wantDo.getEndHeight())) {
				putParam("endHeight", wantDo.getEndHeight() + "");
			}
			if (NumericUtil.isNotNullOr0(wantDo.getStartIncome())) {
				putParam("startIncome", wantDo.getStartIncome() + "");
			}
			if (NumericUtil.isNotNullOr0(wantDo.getEndIncome())) {
				putParam("endIncome", wantDo.getEndIncome() + "");
			}
			if (NumericUtil.isNotNullOr0(wantDo.getMarry())) {
				putParam("marry", wantDo.getMarry() + "");
			}
			if (NumericUtil.isNotNullOr0(wantDo.getEdu())) {
				putParam("edu", wantDo.getEdu() + "");
			}
			// Region codes are checked only for null, so a code of 0 is still sent, unlike the
			// numeric filters.
			if (wantDo.getProCode() != null) {
				putParam("proCode", wantDo.getProCode()+"");
			}
			if (wantDo.getCityCode() != null) {
				putParam("cityCode", wantDo.getCityCode()+"");
			}
			if (wantDo.getAreaCode() != null) {
				putParam("areaCode", wantDo.getAreaCode()+"");
			}
			if (NumericUtil.isNotNullOr0(wantDo.getHaveBaby())) {
				putParam("haveBaby", wantDo.getHaveBaby() + "");
			}
			if (NumericUtil.isNotNullOr0(wantDo.getWantBaby())) {
				putParam("wantBaby", wantDo.getWantBaby() + "");
			}
			if (NumericUtil.isNotNullOr0(wantDo.getSmoking())) {
				putParam("smoking", wantDo.getSmoking() + "");
			}
			if (NumericUtil.isNotNullOr0(wantDo.getDrink())) {
				putParam("drink", wantDo.getDrink() + "");
			}
			if (wantDo.getNativeCityCode() != null) {
				putParam("nativeCityCode", wantDo.getNativeCityCode() + "");
			}
			if (wantDo.getNativeProCode() != null) {
				putParam("nativeProCode", wantDo.getNativeProCode() + "");
			}
			if (NumericUtil.isNotNullOr0(wantDo.getBody())) {
				putParam("body", wantDo.getBody() + "");
			}
			if (NumericUtil.isNotNullOr0(wantDo.getHouse())) {
				putParam("house", wantDo.getHouse() + "");
			}
			if (NumericUtil.isNotNullOr0(wantDo.getCar())) {
				putParam("car", wantDo.getCar() + "");
			}
			if (NumericUtil.isNotNullOr0(wantDo.getStar())) {
				putParam("star", wantDo.getStar() + "");
			}
			if (NumericUtil.isNotNullOr0(wantDo.getZodiac())) {
				putParam("zodiac", wantDo.getZodiac() + "");
			}
			// online is sent unless it is null or 2, so the value 2 leaves the request the same as
			// having no online filter.
			if (wantDo.getOnline() != null&&wantDo.getOnline()!=2) {
					putParam("online", wantDo.getOnline() + "");
			}
		} else {
			putParam("searchType", wantDo.getSearchType() + "");
			
		}
		request(false);
	}

	@Override
	public String getUrl() {
		return "http://dating-api.example/api/user/query";
	}

	@Override
	public void doSuccess(ViewResult mViewResult) throws Exception {
		Log.d("ChooseMateTask", getUrl());
		 // A null result resets the list: resetList(2) for a load-more and resetList(1) for a
		 // first page, the same codes that doFail uses.
		 if(mViewResult == null){
			 if (context instanceof SearchResultActivity) {
			 if (isMore) {
				((SearchResultActivity) context).resetList(2);
			}else {
				((SearchResultActivity) context).resetList(1);
			}
			}
		 }else{
			 // The raw result text is cached under SpKey.searchResult before the context check, so
			 // it is stored even when the context is not a SearchResultActivity.
			 prop.setString(PropertiesUtil.SpKey.searchResult, mViewResult.getResult()
						.toString());
				if (context instanceof SearchResultActivity) {
					// A load-more appends the parsed UserDo list through nextPage, and a first
					// page replaces the list through refresh.
					if (isMore) {
						((SearchResultActivity) context).nextPage(JsonUtil.Json2List(mViewResult.getResult()
								.toString(), UserDo.class));
					}else {
						((SearchResultActivity) context).refresh(JsonUtil.Json2List(mViewResult.getResult()
								.toString(), UserDo.class));
					}
					
				}
		 }
	
		
	}

	@Override
	public void doFail(ViewResult result, String msg) {
		Log.d("ChooseMateTask", "请求失败");
		if (context instanceof SearchResultActivity) {
			((SearchResultActivity) context).resetList(isMore ? 2 : 1);
		}
		
	}

	@Override
	public void doLogin() {
	}

	@Override
	public Object getEntity() {
		return null;
	}

	@Override
	public void doAfter() {
		context.dismissProgressDialog();
	}

}
