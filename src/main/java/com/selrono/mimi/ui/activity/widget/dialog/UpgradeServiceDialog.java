/*
 * Shows an upgrade offer with a title, a footer, up to two purchase buttons and a payment-method
 * picker. initData takes the first two entries of the SellUpdateDo contents map, using each key as
 * a sell id and each value as a button label. getSell then matches those ids against the cached
 * VIP price list, or the SellEnum defaults when no cache parses, to fill titles, prices and ids.
 * Tapping the payment row opens a ChoseItemDialog and stores the chosen PayType in payForType.
 * Tapping either buy button shows the activity's loading indicator.
 */
package com.selrono.mimi.ui.activity.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.SellPriceDo;
import com.selrono.mimi.dao.domain.SellUpdateDo;
import com.selrono.mimi.dao.domain.SellWrap;
import com.selrono.mimi.dao.enums.PayType;
import com.selrono.mimi.dao.enums.PayTypeEnum;
import com.selrono.mimi.dao.enums.SellEnum;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.PropertiesUtil;
import com.selrono.mimi.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UpgradeServiceDialog {
	private TxDialog dialog;
	private BaseActivity activity;
	private int size;
	private SellUpdateDo mUpdateDo;
	private Map<String, String> contents;
	private Button gobuy;
	private Button gobuy2;
	private TextView pay_id;
	private TextView upgrade_title;
	private TextView upgrade_foot;

	/**
	 * Preselected item ids handed to the payment picker; initView resets it to [1] on each show.
	 */
	private List<Integer> selected;

	private int mDoSellId1;
	private int mDoSellId2;
	private int sellId1;
	private int sellId2;
	private int price;
	private int price2;
	private int JumpId;
	private String title;
	private String title2;

	private String tv_btn_1;
	private String tv_btn_2;

	public UpgradeServiceDialog(BaseActivity activity, SellUpdateDo mUpdateDo,int JumpId) {
		this.activity = activity;
		size = ScreenUtil.getScreenWidth(activity);
		this.mUpdateDo = mUpdateDo;
		this.JumpId = JumpId;
	}

	/**
	 * initView must precede initData because initData writes into the views it finds; the
	 * listeners are attached after both.
	 */
	public void showDialog() {
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
		LinearLayout layout = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.upgrade_service_dialog, null);
		initView(layout);
		initData();
		pay_id.setOnClickListener(buttonOnclick);
		gobuy.setOnClickListener(buttonOnclick);
		gobuy2.setOnClickListener(buttonOnclick);
		dialog = new TxDialog(activity, R.style.dialog);
		dialog.setDialogSize((int) (size * 0.92),
				ScreenUtil.getScreenWidth(activity));
		dialog.setMyContentView(layout);
		dialog.show();
	}

	/**
	 * Button order follows the map's iteration order, and entries past the second are ignored. The
	 * second button is made visible only when a second entry exists. Keys must parse as integers.
	 */
	private void initData() {
		contents = mUpdateDo.getContents();
		Iterator<Map.Entry<String, String>> its = contents.entrySet()
				.iterator();
		int index = 1;
		while (its.hasNext()) {
			Map.Entry<String, String> ent = its.next();
			if (index == 1) {
				mDoSellId1 = Integer.valueOf(ent.getKey());
				tv_btn_1 = ent.getValue();
				gobuy.setText(tv_btn_1);
			}
			if (index == 2) {
				mDoSellId2 = Integer.valueOf(ent.getKey());
				tv_btn_2 = ent.getValue();
				gobuy2.setText(tv_btn_2);
				gobuy2.setVisibility(View.VISIBLE);
			}
			index++;
		}
		upgrade_foot.setText(mUpdateDo.getFoot());
		upgrade_title.setText(mUpdateDo.getTitle());
		getSell();
	}

	/**
	 * Uses the cached price JSON stored under VIP_Price. When that yields null, one price entry is
	 * built from each SellEnum constant.
	 */
	private void getSell() {
		List<SellPriceDo> sellPriceDos = new ArrayList<SellPriceDo>();
		SellWrap sellWrap = JsonUtil.Json2T(PropertiesUtil.getInstance()
				.getString(PropertiesUtil.SpKey.VIP_Price, ""), SellWrap.class);
		if (sellWrap != null) {
			sellPriceDos.addAll(sellWrap.getSells());

		} else {
			// 没有缓存的价格时使用默认价格
			SellEnum[] sells = SellEnum.values();
			for (SellEnum task : sells) {
				SellPriceDo sellPriceDo = new SellPriceDo();
				sellPriceDo.setId(task.id);
				sellPriceDo.setPrice(task.price);
				sellPriceDo.setTime(task.time);
				sellPriceDo.setTitle(task.title);
				sellPriceDo.setCoin(task.coin);
				sellPriceDos.add(sellPriceDo);
			}
		}

		// Only JumpId 23 or 24 fills the title, price and id fields, and both branches do the same
		// thing; any other value leaves them at 0 or null. The int cast truncates, so a price of
		// 19.9 becomes 19.
		for (int i = 0; i < sellPriceDos.size(); i++) {
			int type = sellPriceDos.get(i).getSellId();
			if(JumpId == 23){
				if (type == mDoSellId1) {
					title = sellPriceDos.get(i).getTitle();
					price = (int) sellPriceDos.get(i).getPrice();
					sellId1 = sellPriceDos.get(i).getSellId();
				}
				if (type == mDoSellId2) {
					title2 = sellPriceDos.get(i).getTitle();
					price2 = (int) sellPriceDos.get(i).getPrice();
					sellId2 = sellPriceDos.get(i).getSellId();
				}
			}
			if(JumpId == 24){
				if (type == mDoSellId1) {
					title = sellPriceDos.get(i).getTitle();
					price = (int) sellPriceDos.get(i).getPrice();
					sellId1 = sellPriceDos.get(i).getSellId();
				}
				if (type == mDoSellId2) {
					title2 = sellPriceDos.get(i).getTitle();
					price2 = (int) sellPriceDos.get(i).getPrice();
					sellId2 = sellPriceDos.get(i).getSellId();
				}
			}

		}
	}

	private View.OnClickListener buttonOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pay_id:
				new ChoseItemDialog(activity, false, "选择支付方式：",
						PayTypeEnum.DEFAULT, selected, new IChoseItem() {

							@Override
							public void chose(List<Integer> items) {
								// A selection is applied only when exactly one item comes back. It
								// updates the label and stores the PayType.
								if (items.size() == 1) {
									pay_id.setText("支付方式："
											+ PayTypeEnum
													.getPayTypeEnumById(
															items.get(0)).name);
									payForType = PayTypeEnum.getPayTypeEnumById(
											items.get(0)).type;
								}
							}
						}).showTips();
				break;
			// Both buy buttons show the same loading text.
			case R.id.gobuy:
				activity.showClipLoadingDialog("请求中...");
				break;
			case R.id.gobuy2:
				activity.showClipLoadingDialog("请求中...");
				break;
			default:
				break;
			}

		}
	};
	/**
	 * The payment type used until the picker changes it.
	 */
	PayType payForType = PayType.ALIPAY;

	private void initView(LinearLayout layout) {
		selected = new ArrayList<Integer>();
		selected.add(1);
		pay_id = (TextView) layout.findViewById(R.id.pay_id);
		upgrade_title = (TextView) layout.findViewById(R.id.upgrade_title);
		upgrade_foot = (TextView) layout.findViewById(R.id.upgrade_foot);
		gobuy = (Button) layout.findViewById(R.id.gobuy);
		gobuy2 = (Button) layout.findViewById(R.id.gobuy2);
	}

	/**
	 * 自己取消
	 */
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
