/*
 * Edits a saved search filter and launches a search with it. onCreate inflates and binds the
 * layout, and initView sets the extra-conditions block's visibility. initData then parses the
 * filter stored as JSON under searchOption into the UserWantDo held in search, and turns each
 * stored code or range into a row label. onClick handles every bound view: filter rows open a
 * picker whose confirm callback writes the chosen code into search, updates the row label and
 * marks the form changed, while VIP-gated rows open the purchase screen instead when vipAuth is
 * false. submit writes search back under the same key and starts SearchResultActivity; the four
 * shortcut rows first set a search type of 1 to 4.
 */
package com.selrono.mimi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.LocationDao;
import com.selrono.mimi.dao.SelectorDo;
import com.selrono.mimi.dao.domain.UserWantDo;
import com.selrono.mimi.dao.enums.AgeSelector;
import com.selrono.mimi.dao.enums.BabyEnum;
import com.selrono.mimi.dao.enums.CarEnum;
import com.selrono.mimi.dao.enums.ChooseIncomeEnum;
import com.selrono.mimi.dao.enums.ConstellationEnum;
import com.selrono.mimi.dao.enums.EduEnum;
import com.selrono.mimi.dao.enums.FamaleBodyEnum;
import com.selrono.mimi.dao.enums.HeightSelector;
import com.selrono.mimi.dao.enums.HouseEnum;
import com.selrono.mimi.dao.enums.MaleBodyEnum;
import com.selrono.mimi.dao.enums.MarryEnum;
import com.selrono.mimi.dao.enums.OnlineEnum;
import com.selrono.mimi.dao.enums.ZodiacEnum;
import com.selrono.mimi.ui.activity.widget.CityDialog;
import com.selrono.mimi.ui.activity.widget.CityPicker;
import com.selrono.mimi.ui.activity.widget.NewChoseItemDialog;
import com.selrono.mimi.ui.activity.widget.NewFilterItemDialog;
import com.selrono.mimi.ui.activity.widget.NumPicker;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.MiMiUtil;
import com.selrono.mimi.util.NumericUtil;
import com.selrono.mimi.util.PropertiesUtil;

import java.util.List;

public class NewSearchOptionActivity extends BaseActivity  {


	@Bind(R.id.title_name)
	TextView title_name;
	/**
	 * The title bar's right-hand button. initView relabels it, and it acts as the submit button;
	 * its text color changes once any value is confirmed.
	 */
	@Bind(R.id.more)
	TextView submit;
	@Bind(R.id.back)
	ImageView back;
	/**
	 * Title bar divider, hidden in initView.
	 */
	@Bind(R.id.title_line)
	View line;
	/**年龄*/
	@Bind(R.id.age)
	TextView age;
	/**工作地区*/
	@Bind(R.id.work)
	TextView work;
	/**身高*/
	@Bind(R.id.height)
	TextView height;
	/**体型*/
	@Bind(R.id.somatotype)
	TextView somatotype;
	/**学历*/
	@Bind(R.id.edu)
	TextView edu;
	/**收入*/
	@Bind(R.id.income)
	TextView income;
	/**户籍*/
	@Bind(R.id.locate)
	TextView locate;
	
	/**是否有房*/
	@Bind(R.id.house)
	TextView house;
	/**是否有车*/
	@Bind(R.id.car)
	TextView car;
	/**婚姻状况*/
	@Bind(R.id.marryMsg)
	TextView marryMsg;
	/**是否有小孩*/
	@Bind(R.id.baby)
	TextView baby;
	/**星座*/
	@Bind(R.id.constellation)
	TextView constellation;
	
	/**生肖*/
	@Bind(R.id.zodiac)
	TextView zodiac;
	/**是否在线*/
	@Bind(R.id.online)
	TextView online;
	/**
	 * Shown only to non-VIP users. initData and onResume both set its visibility from vipAuth.
	 */
	@Bind(R.id.openVip)
	TextView openVip;
	
	/**
	 * Gate for the VIP-only filter rows. It is read at click time, so the value from the latest
	 * onResume applies.
	 */
	boolean vipAuth;
	PropertiesUtil prop;
	/**
	 * Parsed from the stored JSON in initData (an empty filter when none is stored). onClick calls
	 * setSearchType on it before anything else, so an unparsable stored value makes every bound
	 * click fail.
	 */
	UserWantDo search;
	/**
	 * The user's sex, read once in initData. A value of 1 selects the male body-type list and the
	 * first set of age and height defaults, and any other value selects the other set. It is
	 * unboxed in each comparison, so a null value would throw.
	 */
	Integer sex;
	/**
	 * Holds the range dialog opened most recently for income, age or height. Their confirm
	 * callbacks read this field rather than a local, so they see whichever range dialog was
	 * assigned last.
	 */
	NewFilterItemDialog dialog;
	LocationDao locationDao;
	/**
	 * One listener instance shared by every dialog's cancel button.
	 */
	CancelDailogListener cancel;
	/**
	 * Set to true by every confirm callback and cleared by submit. setSubmitColor recolors only
	 * while it is true.
	 */
	boolean isChanged=false;
	@Bind(R.id.tv_more_condition)TextView tv_more_condition;
	@Bind(R.id.tv_nomore_condition)TextView tv_nomore_condition;
	@Bind(R.id.rl_height_edu)RelativeLayout rl_height_edu;
	@Bind(R.id.rl_gent_couple)RelativeLayout rl_gent_couple;
	@Bind(R.id.rl_charm_user)RelativeLayout rl_charm_user;
	@Bind(R.id.rl_find_townsman)RelativeLayout rl_find_townsman;
	@Bind(R.id.ll_more_condition)LinearLayout ll_more_condition;
	MoreConDitionListener conDitionListener;
	/**
	 * Starts false, and only MoreConDitionListener writes it. That listener is attached in
	 * initData, after initView has run, so initView takes the collapsed branch on every new
	 * instance.
	 */
	boolean isMore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_search_option);
		// Must follow setContentView, because the binder looks views up in the inflated layout.
		// initView and initData, called next, rely on the bound fields.
		ButterKnife.bind(this);
		initView();
		initData();
	}

	private void initView(){
		
		if (isMore) {
			tv_more_condition.setVisibility(View.GONE);
			ll_more_condition.setVisibility(View.VISIBLE);
			tv_nomore_condition.setVisibility(View.VISIBLE);
		}else {
			tv_more_condition.setVisibility(View.VISIBLE);
			ll_more_condition.setVisibility(View.GONE);
			tv_nomore_condition.setVisibility(View.GONE);
		}
		
		submit.setText("完成");
		submit.setVisibility(View.VISIBLE);
		title_name.setText("搜索");
		line.setVisibility(View.GONE);
	}
	
	private void initData() {
		 
		cancel = new CancelDailogListener();
		conDitionListener = new MoreConDitionListener();
		
		// The toggle labels are not in the @OnClick list, so they get this listener directly. Its
		// two cases mirror the two branches of initView.
		tv_more_condition.setOnClickListener(conDitionListener);
		tv_nomore_condition.setOnClickListener(conDitionListener);
		
		vipAuth = MiMiUtil.isVip();
		sex = F.user.getSex();
		if(vipAuth)openVip.setVisibility(View.GONE);
		else openVip.setVisibility(View.VISIBLE);
		locationDao = new LocationDao(this);
		prop = PropertiesUtil.getInstance();
		// When no filter has been saved, the fallback is an empty JSON object rather than null.
		String _prop = prop.getString(PropertiesUtil.SpKey.searchOption, "{}");
		search = JsonUtil.Json2T(_prop, UserWantDo.class);
		// A null result skips every label below, leaving the layout's own texts in place.
		if(search!=null){
			/**初始化年龄显示**/
			if((search.getStartAge()!= null)&&(search.getEndAge()!= null)){
				if((search.getStartAge()==0)&&(search.getEndAge()==0)){
					age.setText("不限");
				}else if((search.getStartAge()!=0)&&(search.getEndAge()==0)){
					age.setText(search.getStartAge()+"岁以上");
				}else if((search.getStartAge()==0)&&(search.getEndAge()!=0)){
					age.setText(search.getEndAge()+"岁以下");
				}else if(search.getStartAge().equals(search.getEndAge())){
					age.setText(search.getEndAge()+"岁");
				}else{
					age.setText(search.getStartAge()+"-"+search.getEndAge()+"岁");
				}
			}
			/**初始化身高显示**/
			if((search.getStartHeight()!= null)&&(search.getEndHeight()!= null)){
				if((search.getStartHeight()==0)&&(search.getEndHeight()==0)){
					height.setText("不限");
				}else if((search.getStartHeight()!=0)&&(search.getEndHeight()==0)){
					height.setText(search.getStartHeight()+"cm以上");
				}else if((search.getStartHeight()==0)&&(search.getEndHeight()!=0)){
					height.setText(search.getEndHeight()+"cm以下");
				}else if(search.getStartHeight().equals(search.getEndHeight())){
					height.setText(search.getEndHeight()+"cm");
				}else{
					height.setText(search.getStartHeight()+"-"+search.getEndHeight()+"cm");
				}
			}
			/**初始化收入显示**/
			if((search.getStartIncome()!= null)&&(search.getEndIncome()!= null)){
				if(search.getEndIncome()==1000000&&search.getStartIncome()!=0){
					income.setText(search.getStartIncome()+"元以上");
				}else if(search.getEndIncome()!=1000000&&search.getStartIncome()==0){
					income.setText(search.getEndIncome()+"元以下");
				}else if(search.getEndIncome()==1000000&&search.getStartIncome()==0){
					income.setText("不限");
				}else if(search.getStartIncome().equals(search.getEndIncome())){
					income.setText(search.getEndIncome()+"元");
				}else{
					income.setText(search.getStartIncome()+"-"+search.getEndIncome()+"元");
				}
			}
			/**设置学历显示**/
			if(search.getEdu()!=null){
				if(search.getEdu()==0){
					edu.setText("不限");	
				}else{
					edu.setText(EduEnum.getEdu(search.getEdu()).value);
				}
			}
			/**设置婚姻状况显示**/
			if(search.getMarry()!=null){
				if(search.getMarry()==0){
					marryMsg.setText("不限");
				}else{
					marryMsg.setText(MarryEnum.getMarry(search.getMarry()).value);
				}
			}
			/**设置工作地区**/
			if(NumericUtil.isNotNullOr0(search.getCityCode())&&NumericUtil.isNotNullOr0(search.getProCode())){
				work.setText(
						locationDao.getLocation(search.getProCode()).getName()
						+locationDao.getLocation(search.getCityCode()).getName());
			}
			/**设置户籍**/
			if(NumericUtil.isNotNullOr0(search.getNativeCityCode())&&NumericUtil.isNotNullOr0(search.getNativeProCode())){
				locate.setText(
						locationDao.getLocation(search.getNativeProCode()).getName()
						+locationDao.getLocation(search.getNativeCityCode()).getName());
			}
			/**设置是否有小孩**/
			if(search.getHaveBaby()!=null){
				if(search.getHaveBaby()==0){
					baby.setText("不限");
				}else{
					baby.setText(BabyEnum.getBaby(search.getHaveBaby()).value);
				}
			}
			/**设置体型**/
			if(search.getBody()!=null){
				String bodyStr;
				if(search.getBody()==0){
					bodyStr="不限";
				}else if(sex==1){
					bodyStr=MaleBodyEnum.getBody(search.getBody()).value;
				}else{
					bodyStr=FamaleBodyEnum.getBody(search.getBody()).value;
				}
				somatotype.setText(bodyStr);
			}
			/**设置星座**/
			if(search.getStar()!=null){
				if(search.getStar()==0){
					constellation.setText("不限");
				}else{
					constellation.setText(ConstellationEnum.getConstellation(search.getStar()).value);
				}
			}
			/**设置生肖**/
			if(search.getZodiac()!=null){
				if(search.getZodiac()==0){
					zodiac.setText("不限");
				}else{
					zodiac.setText(ZodiacEnum.getZodiac(search.getZodiac()).value);
				}
			}
			/**设置有无房**/
			if(search.getHouse()!=null){
				if(search.getHouse()==0){
					house.setText("不限");
				}else{
					house.setText(HouseEnum.getHouse(search.getHouse()).value);
				}
			}
			/**设置是否有车**/
			if(search.getCar()!=null){
				if(search.getCar()==0){
					car.setText("不限");
				}else{
					car.setText(CarEnum.getCar(search.getCar()).value);
				}
			}
			/**设置是否有小孩**/
			if(search.getHaveBaby()!=null){
				if(search.getHaveBaby()==0){
					baby.setText("不限");
				}else{
					baby.setText(BabyEnum.getBaby(search.getHaveBaby()).value);
				}
			}
			/**设置在线**/
			if(search.getOnline()!=null){
				if(search.getOnline()==2){
					online.setText("不限");
				}else{
					online.setText(OnlineEnum.getOnline(search.getOnline()).value);
				}
			}
		}
		
	}

	@OnClick({R.id.more,R.id.locateLayout,R.id.incomeLayout,R.id.ageLayout,R.id.workLayout,R.id.heightLayout,
		R.id.eduLayout,R.id.houseLayout,R.id.carLayout,R.id.marryMsgLayout,R.id.somatotypeLayout,R.id.babyLayout,R.id.constellationLayout,R.id.islogin_Layout
		,R.id.ZodiacLayout,R.id.openVip,R.id.back,R.id.rl_find_townsman,R.id.rl_charm_user,R.id.rl_gent_couple,R.id.rl_height_edu}) 
	public void onClick(View v) {
		// Reset before dispatch so a type set by an earlier shortcut tap does not linger in
		// search. The plain submit button saves type 0, and the four shortcut cases overwrite it
		// with 1 to 4 before submitting.
		search.setSearchType(0);
		switch (v.getId()) {
		case R.id.more:
			submit();
			break;
		case R.id.locateLayout:     //户籍
			// VIP-only row: a non-VIP tap opens the purchase screen and shows no dialog.
			if(vipAuth){
				new CityDialog(this).builder().setTitle("籍贯")
				.setNegativeButton("取消", cancel)
			    .setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The city dialog hands its picker to the confirm callback through the
						// clicked view's tag.
						CityPicker cityPicker = (CityPicker) v.getTag();
						locate.setText(cityPicker.getCityStr());
						search.setNativeProCode(cityPicker.getProvince_code());
						search.setNativeCityCode(cityPicker.getCity_code());
						isChanged=true;
						setSubmitColor(locate);
					}
				}).show();
			}else{
				openVip();
			}
			break;
		case R.id.eduLayout:     //学历
			new NewChoseItemDialog(this).builder().setTitle("学历").setIsNumber(false)
			.setData(EduEnum.DEFAULT.getSelectors(1))
			.setDefData(0).setCancelable(true)
			.setNegativeButton("取消", cancel)
			.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The NumPicker carries both the chosen code, stored in search, and its
					// display text, shown in the row.
					NumPicker p = (NumPicker) v.getTag();
					search.setEdu(p.getNum_code());
					edu.setText(p.getChooseNum());
					isChanged=true;
					setSubmitColor(edu);
				}
			}).show();
			break;
		case R.id.incomeLayout:  //收入
			// Assigned to the field before building, because the confirm callback reads dialog
			// only when it fires.
			dialog = new NewFilterItemDialog(this);
			dialog.builder().setTitle("月收入")
			.setData(ChooseIncomeEnum.DEFAULT.getSelectors()).setIsNumber(true).setDefData(0, 0).setCancelable(true)
			 .setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// setIncome turns the picker codes into the stored numbers, while the
						// label comes from the dialog's own filter string.
						setIncome(dialog);
						income.setText(dialog.getFilterStr("元"));
						isChanged=true;
						setSubmitColor(income);
					}
				}).setNegativeButton("取消",cancel)
				.show();
			break;
		case R.id.ageLayout: //年龄
			dialog = new NewFilterItemDialog(this);
			// The initial range comes from the sex-based defaults, for example 20 to 25 when sex
			// is 1, not from the stored filter.
			dialog.builder().setTitle("年龄").setData(new AgeSelector().getSelectors(1)).setIsNumber(true)
			.setDefData(setStartAge(), setEndAge())
			.setNegativeButton("取消",cancel)
			 .setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setAge(dialog);
						age.setText(dialog.getFilterStr("岁"));
						isChanged=true;
						setSubmitColor(age);
					}
				}).show(); 
			 break;
			 
		case R.id.heightLayout: //身高
			dialog = new NewFilterItemDialog(this);
			dialog.builder().setTitle("身高").setData(new HeightSelector().getSelectors(1)).setIsNumber(true)
			.setDefData(setStartHeight(),setEndtHeight()).setNegativeButton("取消",cancel)
			 .setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setHeight(dialog);
						height.setText(dialog.getFilterStr("cm"));
						isChanged=true;
						setSubmitColor(height);
					}
				}).show(); 
			break;
		case R.id.marryMsgLayout: //婚姻状况
			if(vipAuth){
				new NewChoseItemDialog(this).builder().setTitle("婚姻状况").setIsNumber(false)
				.setData(MarryEnum.DEFAULT.getSelectors(1))
				.setDefData(0).setCancelable(true)
				.setNegativeButton("取消", cancel)
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NumPicker p = (NumPicker) v.getTag();
						search.setMarry(p.getNum_code());
						marryMsg.setText(p.getChooseNum());
						isChanged=true;
						setSubmitColor(marryMsg);
					}
				}).show();
			}else{
				openVip();
			}
			break;
		case R.id.workLayout: //工作地区
			// Open to all users. Unlike hometown, it also stores an area code.
			new CityDialog(this).builder().setTitle("工作地区").setNegativeButton("取消", cancel)
			.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CityPicker cityPicker = (CityPicker) v.getTag();
					work.setText(cityPicker.getCityStr());
					search.setProCode(cityPicker.getProvince_code());
					search.setCityCode(cityPicker.getCity_code());
					search.setAreaCode(cityPicker.getCouny_code());
					isChanged=true;
					setSubmitColor(work);
				}
			}).show();
			break;
		case R.id.babyLayout: //是否有小孩
			if(vipAuth){
				new NewChoseItemDialog(this).builder().setTitle("有无小孩").setIsNumber(false)
				.setData(BabyEnum.DEFAULT.getSelectors(1))
				.setDefData(0)
				.setNegativeButton("取消", cancel)
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NumPicker p = (NumPicker) v.getTag();
						search.setHaveBaby(p.getNum_code());
						baby.setText(p.getChooseNum());
						isChanged=true;
						setSubmitColor(baby);
					}
				}).show();
			}else{
				openVip();
			}
			break;
		case R.id.houseLayout: //房产
			if(vipAuth){
				new NewChoseItemDialog(this).builder().setTitle("是否有房").setIsNumber(false)
				.setData(HouseEnum.DEFAULT.getSelectors(1))
				.setDefData(0).setCancelable(true)
				.setNegativeButton("取消", cancel)
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NumPicker p = (NumPicker) v.getTag();
						search.setHouse(p.getNum_code());
						house.setText(p.getChooseNum());
						isChanged=true;
						setSubmitColor(house);
					}
				}).show();
			}else{
				openVip();
			}
			break;
		case R.id.carLayout: //用车
			if(vipAuth){
				// Defaults to picker position 1, where the other single-choice dialogs here pass 0
				// or 2.
				new NewChoseItemDialog(this).builder().setTitle("是否有车").setIsNumber(false)
				.setData(CarEnum.DEFAULT.getSelectors(1))
				.setDefData(1).setCancelable(true)
				.setNegativeButton("取消", cancel)
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NumPicker p = (NumPicker) v.getTag();
						search.setCar(p.getNum_code());
						car.setText(p.getChooseNum());
						isChanged=true;
						setSubmitColor(car);
					}
				}).show();
			}else{
				openVip();
			}
			break;
		case R.id.constellationLayout: //星座 
			if(vipAuth){
				new NewChoseItemDialog(this).builder().setTitle("星座").setIsNumber(false)
				.setData(ConstellationEnum.DEFAULT.getSelectors(1))
				.setDefData(0)
				.setNegativeButton("取消", cancel)
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NumPicker p = (NumPicker) v.getTag();
						search.setStar(p.getNum_code());
						constellation.setText(p.getChooseNum());
						isChanged=true;
						setSubmitColor(constellation);
					}
				}).show();	
			}else{
				openVip();
			}
			break;
		// Shortcut rows open no dialog. They set a type from 1 to 4 and submit the current filter
		// at once.
		case R.id.rl_height_edu:
			search.setSearchType(1);
			submit();
			break;
		case R.id.rl_gent_couple:
			search.setSearchType(2);
			submit();
			break;
		case R.id.rl_charm_user:
			search.setSearchType(3);
			submit();
			break;
		case R.id.rl_find_townsman:
			search.setSearchType(4);
			submit();
			break;
		case R.id.somatotypeLayout: //体型
			new NewChoseItemDialog(this).builder().setTitle("体型").setIsNumber(false)
			.setData(getBodyEnum())
			.setDefData(0).setCancelable(true)
			.setNegativeButton("取消", cancel)
			.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NumPicker p = (NumPicker) v.getTag();
					search.setBody(p.getNum_code());
					somatotype.setText(p.getChooseNum());
					isChanged=true;
					setSubmitColor(somatotype);
				}
			}).show();
			break;
		case R.id.ZodiacLayout: //生肖
				if(vipAuth){
					new NewChoseItemDialog(this).builder().setTitle("生肖").setIsNumber(false)
					.setData(ZodiacEnum.DEFAULT.getSelectors(1))
					.setDefData(0).setNegativeButton("取消", cancel)
					.setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NumPicker p = (NumPicker) v.getTag();
							search.setZodiac(p.getNum_code());
							zodiac.setText(p.getChooseNum());
							isChanged=true;
							setSubmitColor(zodiac);
						}
					}).show();
				}else{
					openVip();
				}
				break;
		// The default of 2 is the value initData shows as unlimited for this row.
		case R.id.islogin_Layout://登录状态
			if(vipAuth){
				new NewChoseItemDialog(this).builder().setTitle("登录状态").setIsNumber(false)
				.setData(OnlineEnum.DEFAULT.getSelectors())
				.setDefData(2)
				.setNegativeButton("取消", cancel)
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NumPicker p = (NumPicker) v.getTag();
						search.setOnline(p.getNum_code());
						online.setText(p.getChooseNum());
						isChanged=true;
						setSubmitColor(online);
					}
				}).show();
			}else{
				openVip();
			}
			break;
		case R.id.openVip: openVip(); break;
		case R.id.back:
			// Leaves without the unsaved-changes prompt, even when isChanged is true.
			finish();
			break;
		}
	}
	
	/**
	 * Starts the purchase screen without finishing this one, so onResume re-reads the VIP state on
	 * return.
	 */
	public void openVip(){
		Intent intent = new Intent(this, BuyVipActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Picker code 0 on either side stores 0, the open-end marker that initData reads. Any other
	 * code stores the picker's text parsed as an int, so non-numeric text throws
	 * NumberFormatException. Example: min code 0 and max text 30 store start 0 and end 30.
	 */
	public void setAge(NewFilterItemDialog dialog){
		if(dialog.getMaxPickerCode()!=0)search.setEndAge(Integer.parseInt(dialog.getMaxPickerStr()));
		else search.setEndAge(0);
		if(dialog.getMinPickerCode()!=0)
			search.setStartAge(Integer.parseInt(dialog.getMinPickerStr()));
		else search.setStartAge(0);
	}
	/**
	 * Same rule as setAge. For example, min code 0 and max text 175 store heights 0 to 175.
	 */
	public void setHeight(NewFilterItemDialog dialog){
		if(dialog.getMaxPickerCode()!=0)search.setEndHeight(Integer.parseInt(dialog.getMaxPickerStr()));
		else search.setEndHeight(0);	
		
		if(dialog.getMinPickerCode()!=0)search.setStartHeight(Integer.parseInt(dialog.getMinPickerStr()));
		else search.setStartHeight(0);
	}
	
	/**
	 * Same rule, except an unbounded maximum is stored as 1000000, matching the no-upper-limit
	 * check in initData.
	 */
	public void setIncome(NewFilterItemDialog dialog){
		if(dialog.getMaxPickerCode()!=0)search.setEndIncome(Integer.parseInt(dialog.getMaxPickerStr()));
		else search.setEndIncome(1000000);	
		
		if(dialog.getMinPickerCode()!=0)search.setStartIncome(Integer.parseInt(dialog.getMinPickerStr()));
		else search.setStartIncome(0);
	}
	/**
	 * Chooses the body-type list by sex so picker codes line up with the lookup initData uses for
	 * the stored body type.
	 */
	public List<SelectorDo> getBodyEnum(){
		return sex==1?MaleBodyEnum.DEFAULT.getSelectors(1):FamaleBodyEnum.DEFAULT.getSelectors(1);
	}
	/**
	 * Returns the age dialog's default start: 20 when sex is 1, otherwise 22. This and the three
	 * methods below write nothing despite their names.
	 */
	public int setStartAge(){
		return sex==1?20:22;
	}
	/**
	 * Default end age: 25 when sex is 1, otherwise 27.
	 */
	public int setEndAge(){
		return sex==1?25:27;
	}
	/**
	 * Default start height: 150 cm when sex is 1, otherwise 160 cm.
	 */
	public int setStartHeight(){
		return sex==1?150:160;
	}
	/**
	 * Default end height: 165 cm when sex is 1, otherwise 175 cm.
	 */
	public int setEndtHeight(){
		return sex==1?165:175;
	}
	
	/**
	 * Recolors both the submit button and the edited row's label. Every call site sets isChanged
	 * just before calling, so the check passes there.
	 */
	public void setSubmitColor(TextView v){
		if(isChanged){
			submit.setTextColor(getResources().getColor(R.color.itemTitleColor));
			v.setTextColor(getResources().getColor(R.color.itemTitleColor));
		}
	}
	public void success() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从开通VIP页回来时VIP状态可能已变
		vipAuth = MiMiUtil.isVip();
		// Also runs after onCreate on first show, so the button's visibility is set twice at
		// launch, the second time from a fresh check.
		openVip.setVisibility(vipAuth ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:finish(); flag = true;break;
		}
		return flag;
	}
	private void exit() {
		if(isChanged)
		showConfirmDialog(null,"您编辑的信息尚未提交，是否选择继续离开？","提交","离开",
				true,new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.ok:submit();break;
						case R.id.cancle:finish();break;
						}
					}
				});
		else finish();
	}
	
	/**
	 * The filter reaches the results screen only through the stored preference, since the intent
	 * carries no extras. This activity stays open, and isChanged is cleared so later edits count
	 * anew.
	 */
	private void submit(){
		prop.setString(PropertiesUtil.SpKey.searchOption, JsonUtil.Object2Json(search));
		Intent intent = new Intent(this,SearchResultActivity.class);
		startActivity(intent);
		isChanged=false;
	}
	/**
	 * Shared cancel handler that closes the open dialog through the base class's dismissDialog.
	 */
	class CancelDailogListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			dismissDialog();
		}
	}
	/**
	 * Expanding hides the "more" label and shows the block and the collapse label; collapsing does
	 * the reverse. isMore records the resulting state.
	 */
	class MoreConDitionListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_more_condition:
				tv_more_condition.setVisibility(View.GONE);
				ll_more_condition.setVisibility(View.VISIBLE);
				tv_nomore_condition.setVisibility(View.VISIBLE);
				isMore = true;
				break;
			case R.id.tv_nomore_condition:
				tv_more_condition.setVisibility(View.VISIBLE);
				ll_more_condition.setVisibility(View.GONE);
				tv_nomore_condition.setVisibility(View.GONE);
				isMore = false;
				break;
			}
		}
	}
	
}
