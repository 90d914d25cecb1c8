/*
 * Shows a user's detailed profile. onCreate binds views with ButterKnife, derives which body-type
 * table to use from the signed-in user's sex, and starts MyDetailInfoTask for the "id" extra.
 * refresh(UserDo) writes each present attribute into its row, turning numeric codes into text
 * through the matching enum lookup. When the summary runs past three lines, a toggle lets it
 * expand and collapse.
 */
package com.selrono.mimi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.LocationDao;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.enums.BabyEnum;
import com.selrono.mimi.dao.enums.CarEnum;
import com.selrono.mimi.dao.enums.ConstellationEnum;
import com.selrono.mimi.dao.enums.DrinkEnum;
import com.selrono.mimi.dao.enums.EduEnum;
import com.selrono.mimi.dao.enums.FamaleBodyEnum;
import com.selrono.mimi.dao.enums.HouseEnum;
import com.selrono.mimi.dao.enums.IncomeEnum;
import com.selrono.mimi.dao.enums.JobEnum;
import com.selrono.mimi.dao.enums.MaleBodyEnum;
import com.selrono.mimi.dao.enums.MarryEnum;
import com.selrono.mimi.dao.enums.NationEnum;
import com.selrono.mimi.dao.enums.SmokeEnum;
import com.selrono.mimi.dao.enums.WantbabyEnum;
import com.selrono.mimi.net.task.MyDetailInfoTask;
import com.selrono.mimi.util.DateUtil;
import com.selrono.mimi.util.NumericUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailInfoActivity extends BaseActivity {
	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.title_name)
	TextView title_name;

	UserDo user;
	LocationDao locationDao;
	@Bind(R.id.summary_content)
	TextView summary_content;
	@Bind(R.id.summary_more)
	TextView summary_more;
	@Bind(R.id.right_age)
	TextView right_age;
	@Bind(R.id.right_height)
	TextView right_height;
	@Bind(R.id.right_income)
	TextView right_income;
	@Bind(R.id.right_edu)
	TextView right_edu;
	@Bind(R.id.right_marryMsg)
	TextView right_marryMsg;
	@Bind(R.id.right_house)
	TextView right_house;
	@Bind(R.id.right_car)
	TextView right_car;
	@Bind(R.id.right_work)
	TextView right_work;
	@Bind(R.id.right_constellation)
	TextView right_constellation;
	@Bind(R.id.right_nation)
	TextView right_nation;
	@Bind(R.id.right_weight)
	TextView right_weight;
	@Bind(R.id.right_somatotype)
	TextView right_somatotype;
	@Bind(R.id.right_haveBaby)
	TextView right_haveBaby;
	@Bind(R.id.right_wantBaby)
	TextView right_wantBaby;
	@Bind(R.id.right_drink)
	TextView right_drink;
	@Bind(R.id.right_smoke)
	TextView right_smoke;
	/**
	 * The opposite of the signed-in user's sex: 0 when that is 1, otherwise 1; refresh picks the
	 * female body table when this is 1.
	 */
	int sex;
	/**
	 * Id of the user whose details are requested; 0, also the default for a missing extra, sends
	 * no request.
	 */
	int userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_info);
		ButterKnife.bind(this);
		back.setOnClickListener(new BackListener());
		/* 获取自己的信息 */
		if (F.user.getSex()==1) {
			this.sex=0;
		} else {
			this.sex=1;
		}
		title_name.setText("详细资料");
		locationDao = new LocationDao(this);
		userid = getIntent().getIntExtra("id", 0);
		if (userid != 0) {
			new MyDetailInfoTask(DetailInfoActivity.this).requset(userid);
		}
	}

	/**
	 * Fills the rows from user; a value that NumericUtil.isNotNullOr0 rejects leaves that row's
	 * existing text, so absent data keeps the layout default. Coded fields go through their enum,
	 * e.g. IncomeEnum.getIncome(code).value gives the shown label.
	 */
	public void refresh(UserDo user) {			
		if (user.getSummary()!=null) {
			summary_content.setText(user.getSummary());
			// getLineCount reflects the text's current layout; only a count above three reveals
			// the more button, and nothing here hides it again.
			if (summary_content.getLineCount()>3) {
				summary_more.setVisibility(View.VISIBLE);
			}
		}
		if (NumericUtil.isNotNullOr0(user.getBirth())) {		
			List<String> birthYears = new ArrayList<String>();
			// birth2Age returns a byte, so the age stays within -128..127; the list only ever
			// holds this one label.
			byte years = DateUtil.birth2Age(user.getBirth());
			// A non-positive age adds nothing to the list, and the age keeps its layout default.
			if (years>0) {				
				birthYears.add(Byte.toString(years) + "岁");
				right_age.setText(birthYears.get(0));
			}
		}
		if (NumericUtil.isNotNullOr0(user.getHeight())) {
			right_height.setText(user.getHeight() + "cm");
		}
		if (NumericUtil.isNotNullOr0(user.getIncome())) {
			right_income.setText(IncomeEnum.getIncome(user.getIncome()).value);
		}
		if (NumericUtil.isNotNullOr0(user.getEdu())) {
			right_edu.setText(EduEnum.getEdu(user.getEdu()).value);
		}
		if (NumericUtil.isNotNullOr0(user.getMarry())) {
			right_marryMsg.setText(MarryEnum.getMarry(user.getMarry()).value);
		}
		if (NumericUtil.isNotNullOr0(user.getHouse())) {
			right_house.setText(HouseEnum.getHouse(user.getHouse()).value);
		}
		if (NumericUtil.isNotNullOr0(user.getCar())) {
			right_car.setText(CarEnum.getCar(user.getCar()).value);
		}
		if (NumericUtil.isNotNullOr0(user.getJob())) {
			right_work.setText(JobEnum.getJob(user.getJob()).value);
		}
		if (NumericUtil.isNotNullOr0(user.getStar())) {
			right_constellation.setText(ConstellationEnum.getConstellation(user
					.getStar()).value);
		}
		if (NumericUtil.isNotNullOr0(user.getNation())) {
			right_nation.setText(NationEnum.getNation(user.getNation()).value);
		}
		if (NumericUtil.isNotNullOr0(user.getWeight())) {
			right_weight.setText(user.getWeight() + "kg");
		}
		if (NumericUtil.isNotNullOr0(user.getBody())) {
			String body;
			// Because sex was inverted in onCreate, the table used follows the sex opposite the
			// signed-in user's.
			if (sex == 1) {
				// 女
				body = FamaleBodyEnum.getBody(user.getBody()).value;
			} else {
				body = MaleBodyEnum.getBody(user.getBody()).value;
			}
			right_somatotype.setText(body);
		}
		if (NumericUtil.isNotNullOr0(user.getHaveBaby())) {
			right_haveBaby.setText(BabyEnum.getBaby(user.getHaveBaby()).value);
		}
		if (NumericUtil.isNotNullOr0(user.getWantBaby())) {
			right_wantBaby.setText(WantbabyEnum.getWantBaby(user.getWantBaby()).value);
		}
		if (NumericUtil.isNotNullOr0(user.getDrink())) {
			right_drink.setText(DrinkEnum.getDrink(user.getDrink()).value);
		}
		if (NumericUtil.isNotNullOr0(user.getSmoking())) {
			right_smoke.setText(SmokeEnum.getSmoke(user.getSmoking()).value);
		}
	}

	/**
	 * Closes the screen when the back icon set up in onCreate is tapped.
	 */
	class BackListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			DetailInfoActivity.this.finish();
		}
	}

	/**
	 * Whether the summary is expanded; starts collapsed.
	 */
	boolean isExpandText = false;
	
	@OnClick(R.id.summary_more)
	public void onClick(View view) {
		// Both branches call ExpandView.expandTextView the same way; only the flag and the label
		// tell the states apart, "收起" while expanded and "展开" while collapsed.
		switch (view.getId()) {
		case R.id.summary_more:
			if (!isExpandText) {
				ExpandView.expandTextView(summary_content);
				summary_more.setText("收起");
				isExpandText = true;
			} else if (isExpandText) {
				ExpandView.expandTextView(summary_content);
				summary_more.setText("展开");
				isExpandText = false;
			}
			break;
		}
	}
}
