/*
 * Edits the user's partner criteria: province, age range, height range, lowest education and
 * lowest income. The saved UserWantDo for F.user is loaded through UserWantDao into want and fills
 * the labels. Each label tap opens a ChoseItemDialog seeded from want. A pick is written into a
 * separate update object that getUpdate creates on demand, and it also refreshes the label and
 * sets isChanged. The province comes back from SetProvinceActivity through the static
 * SetCountryActivity.provinceId, which onResume reads. The back button and back key both go
 * through exit, which asks for confirmation when isChanged is set.
 */
package com.selrono.mimi.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.LocationDao;
import com.selrono.mimi.dao.UserWantDao;
import com.selrono.mimi.dao.domain.UserWantDo;
import com.selrono.mimi.dao.enums.AgeSelector;
import com.selrono.mimi.dao.enums.EduEnum;
import com.selrono.mimi.dao.enums.HeightSelector;
import com.selrono.mimi.dao.enums.IncomeEnum;
import com.selrono.mimi.ui.activity.widget.dialog.ChoseItemDialog;
import com.selrono.mimi.ui.activity.widget.dialog.IChoseItem;
import com.selrono.mimi.util.NumericUtil;

import java.util.List;

public class PersonalWantActivity extends BaseActivity implements
		View.OnClickListener{

	TextView title, locate, minAge, maxAge, minHeight, maxHeight,edu,income;
	Button submit;
	View back;
    /**
     * Set by any accepted pick or province change; exit reads it to decide whether to ask before
     * leaving.
     */
    private boolean isChanged = false;
    LocationDao locationDao;
    /**
     * want holds the saved values used to seed the dialogs, and update collects only the fields
     * the user changes; update stays null until the first change.
     */
    UserWantDo update,want;
    UserWantDao userWantDao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aus_personal_want);
		initView();
		// initView must come first, because initData writes text into the views and attaches
		// listeners to them.
		initData();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title_name);
        back= findViewById(R.id.back);
        locate = (TextView) findViewById(R.id.locate);
		minAge = (TextView) findViewById(R.id.minAge);
		maxAge = (TextView) findViewById(R.id.maxAge);
		minHeight = (TextView) findViewById(R.id.minHeight);
        maxHeight = (TextView) findViewById(R.id.maxHeight);
        edu = (TextView) findViewById(R.id.edu);
        income = (TextView) findViewById(R.id.income);
		submit = (Button) findViewById(R.id.submit);
	}
	private void initData(){
		title.setText("征友条件");
        back.setVisibility(View.VISIBLE);
        locationDao = new LocationDao(this);
        userWantDao = new UserWantDao(this);
        // If nothing is saved, an empty object takes its place, so the dialog handlers below can
        // still read from want.
        want = userWantDao.getUserWant(F.user.getUserId());
        if(want != null){
            // Fields that are null or 0 leave the label at its layout text. For example, a start
            // age of 0 shows no age.
            if (NumericUtil.isNotNullOr0(want.getProvince())){
                locate.setText(locationDao.getLocation(want.getProvince()).getName());
            }
            if (NumericUtil.isNotNullOr0(want.getEdu())){
                edu.setText(EduEnum.getEdu(want.getEdu()).value);
            }
            if (NumericUtil.isNotNullOr0(want.getStartIncome())){
                income.setText(IncomeEnum.getIncome(want.getStartIncome().intValue()).value);
            }
            if(NumericUtil.isNotNullOr0(want.getStartAge())){
                minAge.setText(want.getStartAge()+"岁");
            }
            if (NumericUtil.isNotNullOr0(want.getEndAge())){
                maxAge.setText(want.getEndAge()+"岁");
            }
            if (NumericUtil.isNotNullOr0(want.getStartHeight())){
                minHeight.setText(want.getStartHeight()+"cm");
            }
            if (NumericUtil.isNotNullOr0(want.getEndHeight())){
                maxHeight.setText(want.getEndHeight()+"cm");
            }
        }else {
            want = new UserWantDo();
        }
        back.setOnClickListener(this);
        locate.setOnClickListener(this);
        minAge.setOnClickListener(this);
        maxAge.setOnClickListener(this);
        minHeight.setOnClickListener(this);
        maxHeight.setOnClickListener(this);
        edu.setOnClickListener(this);
        income.setOnClickListener(this);
        submit.setOnClickListener(this);
	}
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A value above 0 means a province was just picked. It is copied into update and reset to
        // 0, so a later resume does not apply it twice. For example, picking province 12 sets
        // update's province to 12 and shows that location's name.
        if(SetCountryActivity.provinceId > 0){
            getUpdate().setProvince(SetCountryActivity.provinceId);
            SetCountryActivity.provinceId = 0;
            locate.setText(locationDao.getLocation(getUpdate().getProvince()).getName());
            locate.setTextColor(Color.BLACK);
            isChanged = true;
        }
    }

    /**
     * Creates the change set on first use, tagged with the current user's id; submit checks
     * whether it exists.
     */
    private UserWantDo getUpdate(){
        if (update == null){
            update = new UserWantDo();
            update.setUserId(F.user.getUserId());
        }
        return update;
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submit:
				submit();
				break;
            case R.id.locate:
                // The pick does not come back as an activity result; onResume reads it from
                // SetCountryActivity.provinceId instead.
                Intent intent = new Intent(this, SetProvinceActivity.class);
                intent.putExtra("opk", true);
                startActivity(intent);
                break;
            case R.id.minAge:
				// The dialog receives the saved value converted by NumericUtil.intToArray. Each
				// callback below accepts only a single-item selection and ignores any other size.
				new ChoseItemDialog(this, false, "最小年龄",new AgeSelector(), NumericUtil.intToArray(want.getStartAge()),
                        new IChoseItem() {
                            @Override
                            public void chose(List<Integer> items) {
                                if(items.size() == 1) {
                                    getUpdate().setStartAge(items.get(0));
                                    minAge.setText(items.get(0)+"岁");
                                    isChanged = true;
                                }
                            }
                        }).showTips();
                break;
            case R.id.maxAge:
                new ChoseItemDialog(this, false, "最大年龄",new AgeSelector(), NumericUtil.intToArray(want.getEndAge()), new IChoseItem() {
                    @Override
                    public void chose(List<Integer> items) {
                        if(items.size() == 1) {
                            getUpdate().setEndAge(items.get(0));
                            maxAge.setText(items.get(0) + "岁");
                            isChanged = true;
                        }
                    }
                }).showTips();
                break;
            case R.id.minHeight:
                new ChoseItemDialog(this, false, "最低身高",new HeightSelector(),NumericUtil.intToArray(want.getStartHeight()),
                        new IChoseItem() {
                            @Override
                            public void chose(List<Integer> items) {
                                if(items.size() == 1) {
                                    getUpdate().setStartHeight(items.get(0));
                                    minHeight.setText(items.get(0)+"cm");
                                    isChanged = true;
                                }
                            }
                        },15).showTips();
                break;
            case R.id.maxHeight:
                new ChoseItemDialog(this, false, "最高身高",new HeightSelector(),NumericUtil.intToArray(want.getEndHeight()),
                        new IChoseItem() {
                            @Override
                            public void chose(List<Integer> items) {
                                if(items.size() == 1) {
                                    getUpdate().setEndHeight(items.get(0));
                                    maxHeight.setText(items.get(0)+"cm");
                                    isChanged = true;
                                }
                            }
                        },35).showTips();
                break;
            case R.id.edu:
                // Education and income use their enums' DEFAULT as the list of choices, and the
                // label text comes from getEdu or getIncome.
                new ChoseItemDialog(this, false, "最低学历", EduEnum.DEFAULT,NumericUtil.intToArray(want.getEdu()), new IChoseItem() {
                    @Override
                    public void chose(List<Integer> items) {
                        if(items.size() == 1) {
                            getUpdate().setEdu(items.get(0));
                            edu.setText(EduEnum.getEdu(items.get(0)).value);
                            isChanged = true;
                        }
                    }
                }).showTips();
                break;
			case R.id.income:
                new ChoseItemDialog(this, false, "最低收入", IncomeEnum.DEFAULT,NumericUtil.intToArray(want.getStartIncome()), new IChoseItem() {
                    @Override
                    public void chose(List<Integer> items) {
                        if(items.size() == 1) {
                            getUpdate().setStartIncome(items.get(0));
                            income.setText(IncomeEnum.getIncome(items.get(0)).value);
                            isChanged = true;
                        }
                    }
                }).showTips();
				break;
            case R.id.back:
                exit();
                break;
			default:
				break;
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed; any other key returns false so normal handling continues.
        boolean bool = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit();
                break;
            default:
                bool = false;
        }
        return bool;
    }

    private void submit(){
		// The waiting dialog shows only when getUpdate has created a change set, which means at
		// least one field was changed.
		if (update != null)showLoadingDialog("请稍等~");
    }

    private void exit(){
        if (isChanged) {
            // The "保存" button (id ok) calls submit and the "离开" button (id cancle) finishes; with
            // no changes, exit finishes at once.
            showConfirmDialog(null, "您编辑的信息尚未保存，是否选择继续离开？", "保存", "离开", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.ok:
                            submit();
                            break;
                        case R.id.cancle:
                            finish();
                            break;
                    }
                }
            });
        }else finish();
    }
}
