/*
 * VIP tab: lists VIP price plans, tracks the chosen payment method and creates an order for the
 * plan picked in the adapter. The view is inflated once and kept, so prices load only on the first
 * onCreateView: cached or built-in plans are shown first, then GetPriceTask is started with this
 * fragment. getPrice rebuilds the list and a new adapter from the cache each time it runs. The VIP
 * status line is redrawn whenever the tab becomes visible.
 */
package com.selrono.mimi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.SellPriceDo;
import com.selrono.mimi.dao.enums.OsEnum;
import com.selrono.mimi.dao.enums.PayType;
import com.selrono.mimi.dao.enums.ProductTypeEnum;
import com.selrono.mimi.dao.enums.SellEnum;
import com.selrono.mimi.net.task.CreateOrderTask;
import com.selrono.mimi.net.task.GetPriceTask;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.ui.activity.BuyVipActivity;
import com.selrono.mimi.ui.activity.adapter.PriceAdapter;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.MiMiUtil;
import com.selrono.mimi.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * VIP标签：VIP价格表和购买（与 BuyVipActivity 同一布局、同样的购买流程）
 */
public class ServiceFragment extends Fragment implements View.OnClickListener {

	private BaseActivity context;
	private View layout;
	private TextView tv_vip_state;
	private ImageView wechat_pay_check;
	private ImageView alipay_check;
	private ListView listView;
	/**
	 * Starts as WeChat; only refreshZhifuType changes it, together with both check marks.
	 */
	private PayType payForType = PayType.WECHAT;
	private PriceAdapter adapter;
	/**
	 * Filled only by getPrice, which clears it first, so repeated calls never duplicate plans.
	 */
	private List<SellPriceDo> sellPriceDos = new ArrayList<SellPriceDo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = (BaseActivity) getActivity();
		if (layout == null) {
			layout = inflater.inflate(R.layout.fragment_service, null);
			layout.findViewById(R.id.back).setVisibility(View.GONE);
			((TextView) layout.findViewById(R.id.title_name)).setText("VIP");
			tv_vip_state = (TextView) layout.findViewById(R.id.tv_vip_state);
			wechat_pay_check = (ImageView) layout.findViewById(R.id.wechat_pay_check);
			alipay_check = (ImageView) layout.findViewById(R.id.alipay_check);
			listView = (ListView) layout.findViewById(R.id.lv_price);
			layout.findViewById(R.id.rl_wechat_pay).setOnClickListener(this);
			layout.findViewById(R.id.rl_alpay).setOnClickListener(this);
			layout.findViewById(R.id.buy_vip).setOnClickListener(this);
			// 先显示缓存的价格，再从服务器取（GetPriceTask 回调 getPrice）
			getPrice();
			new GetPriceTask(this, context).request(ProductTypeEnum.VIP.key);
		}
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A hidden tab is not redrawn here; onHiddenChanged redraws it when it is shown again.
		if (!isHidden()) {
			setVipState();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			setVipState();
		}
	}

	/**
	 * 价格表：缓存的（倒序）或内置的
	 */
	public void getPrice() {
		sellPriceDos.clear();
		// When Json2List gives null, the list falls back to one plan per SellEnum constant, in
		// declaration order.
		List<SellPriceDo> sellList = JsonUtil.Json2List(
				PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VIP_Price, ""), SellPriceDo.class);
		if (sellList != null) {
			// The cached list is reversed before display, so a cache of A, B, C shows C, B, A.
			Collections.reverse(sellList);
			sellPriceDos.addAll(sellList);
		} else {
			for (SellEnum sell : SellEnum.values()) {
				SellPriceDo sellPriceDo = new SellPriceDo();
				sellPriceDo.setId(sell.id);
				sellPriceDo.setPrice(sell.price);
				sellPriceDo.setTime(sell.time);
				sellPriceDo.setTitle(sell.title);
				sellPriceDo.setName(sell.title);
				sellPriceDo.setCoin(sell.coin);
				sellPriceDos.add(sellPriceDo);
			}
		}
		// A new adapter is made on each call and set on the list.
		adapter = new PriceAdapter(context, this, sellPriceDos);
		listView.setAdapter(adapter);
		BuyVipActivity.setListViewHeight(listView);
	}

	public void setVipState() {
		tv_vip_state.setText("VIP状态：未开通");
		if (MiMiUtil.isVip()) {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(F.user.getVipEndTime());
			// Same date format as the profile tab; DATE is the day of the month, and MONTH gets 1
			// added because it starts at 0.
			tv_vip_state.setText("VIP状态：已开通，" + cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月"
					+ cal.get(Calendar.DATE) + "日到期");
		}
	}

	private void refreshZhifuType(PayType payType) {
		alipay_check.setImageResource(payType == PayType.ALIPAY ? R.drawable.check_p : R.drawable.check_n);
		wechat_pay_check.setImageResource(payType == PayType.WECHAT ? R.drawable.check_p : R.drawable.check_n);
		payForType = payType;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_wechat_pay:
			refreshZhifuType(PayType.WECHAT);
			break;
		case R.id.rl_alpay:
			refreshZhifuType(PayType.ALIPAY);
			break;
		case R.id.buy_vip:
			// Without a connection no order is made; only a toast shows.
			if (!F.IS_CONNENT) {
				context.showToast("网络异常");
				return;
			}
			// Records VIP as the product being bought in the static F state before the order is
			// created.
			F.BUY_PRODUCT_TYPE = ProductTypeEnum.VIP.key;
			// The plan comes from the adapter's current selection.
			SellPriceDo priceDo = adapter.getSellPriceDo();
			context.showProgressDialog(context);
			// Sends plan id, price, payment type, channel, OS type and package name; the plan name
			// goes in twice, the second time with "VIP" appended, so a plan named X gives "XVIP".
			new CreateOrderTask(context).request(priceDo.getId(), priceDo.getPrice(), payForType, F.CHANNEL_ID,
					OsEnum.ANDROID.getType(), "com.selrono.mimi", priceDo.getName(), priceDo.getName() + "VIP");
			break;
		}
	}
}
