/*
 * Screen for buying VIP: it lists prices, lets the user choose WeChat or Alipay, and creates an
 * order. onCreate binds the views, then initData obtains the PropertiesUtil instance, then
 * getPrice reads it. That order matters, because getPrice uses prop. Prices come from the cached
 * VIP price JSON, or from SellEnum when nothing usable is cached, so the adapter always exists
 * once onCreate returns. Buying passes the selected price and payForType to a CreateOrderTask, and
 * onResume fills in the VIP status after a delay.
 */
package com.selrono.mimi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.SellPriceDo;
import com.selrono.mimi.dao.enums.OsEnum;
import com.selrono.mimi.dao.enums.PayType;
import com.selrono.mimi.dao.enums.ProductTypeEnum;
import com.selrono.mimi.dao.enums.SellEnum;
import com.selrono.mimi.net.task.CreateOrderTask;
import com.selrono.mimi.ui.activity.adapter.PriceAdapter;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.MiMiUtil;
import com.selrono.mimi.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 激活VIP
 */
public class BuyVipActivity extends BaseActivity {
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.back)
    ImageView back;

    @Bind(R.id.tv_vip_state)
    TextView tv_vip_state;
    @Bind(R.id.wechat_pay_check)
    ImageView wechat_pay_check;
    @Bind(R.id.alipay_check)
    ImageView alipay_check;
    @Bind(R.id.rl_wechat_pay)
    RelativeLayout rl_wechat_pay;
    @Bind(R.id.rl_alpay)
    RelativeLayout rl_alpay;
    @Bind(R.id.buy_vip)
    Button buy_vip;
    @Bind(R.id.lv_price)
    ListView listView;

    /**
     * Set to this in onCreate; used as the host for toasts, the progress dialog, the adapter and
     * the order task.
     */
    public BaseActivity context;
    PayType payForType = PayType.WECHAT;

    PriceAdapter adapter;
    private List<SellPriceDo> sellPriceDos = new ArrayList<>();

    private PropertiesUtil prop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the fragment_service layout, which must contain every id bound below.
        setContentView(R.layout.fragment_service);
        context = this;
        ButterKnife.bind(this);
        initData();
        getPrice();
    }

    private void initData() {
        title_name.setText("VIP");
        // The shared title bar hides back unless a screen shows it; here it is shown and wired to
        // finish.
        back.setVisibility(View.VISIBLE);
        prop = PropertiesUtil.getInstance();
    }

    private void getPrice() {
        // Reads the VIP price entry cached in preferences; prop must already be set by initData.
        List<SellPriceDo> sellList = JsonUtil.Json2List(prop.getString(PropertiesUtil.SpKey.VIP_Price, ""), SellPriceDo.class);
        if (sellList != null) {
            // Cached prices are listed in reverse order, as on the privilege screen.
            Collections.reverse(sellList);
            sellPriceDos.addAll(sellList);
        } else {
            // no cached prices: fall back to the built-in price list
            SellEnum[] sells = SellEnum.values();
            // Builds one row per SellEnum constant in declaration order, without reversing. The
            // title fills both title and name, and name becomes part of the order description.
            for (SellEnum task : sells) {
                SellPriceDo sellPriceDo = new SellPriceDo();
                sellPriceDo.setId(task.id);
                sellPriceDo.setPrice(task.price);
                sellPriceDo.setTime(task.time);
                sellPriceDo.setTitle(task.title);
                sellPriceDo.setName(task.title);
                sellPriceDo.setCoin(task.coin);
                sellPriceDos.add(sellPriceDo);
            }
        }
        adapter = new PriceAdapter(context, sellPriceDos);
        listView.setAdapter(adapter);
        // The height fix runs after setAdapter, because setListViewHeight reads the adapter back
        // from the list.
        setListViewHeight(listView);
    }

    /**
     * Same sizing as on the privilege screen: the sum of the rows measured unspecified, plus
     * dividerHeight × (rows − 1), set as the list's layout height.
     */
    public static void setListViewHeight(ListView listView) {
        PriceAdapter listAdapter = (PriceAdapter) listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        totalHeight += listView.getDividerHeight() * (listView.getCount() - 1);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * Swaps the two check images so only the chosen method shows check_p, then stores it for the
     * next order.
     */
    private void refreshZhifuType(PayType payType) {
        alipay_check.setImageDrawable(payType == PayType.ALIPAY ? getResources().getDrawable(R.drawable.check_p) : getResources().getDrawable(R.drawable.check_n));
        wechat_pay_check.setImageDrawable(payType == PayType.WECHAT ? getResources().getDrawable(R.drawable.check_p) : getResources().getDrawable(R.drawable.check_n));
        payForType = payType;
    }

    @OnClick({R.id.rl_wechat_pay, R.id.rl_alpay, R.id.buy_vip, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_wechat_pay:
                refreshZhifuType(PayType.WECHAT);
                break;
            case R.id.rl_alpay:
                refreshZhifuType(PayType.ALIPAY);
                break;
            case R.id.buy_vip:
                // F.IS_CONNENT is a global connectivity flag; when it is false, the buy is refused
                // before any global state changes.
                if (!F.IS_CONNENT) {
                    context.showToast("网络异常");
                    return;
                }
                // Marks the pending purchase as the VIP product in the global F before the order
                // request.
                F.BUY_PRODUCT_TYPE = ProductTypeEnum.VIP.key;
                // No null check is needed here, because getPrice always assigns adapter during
                // onCreate.
                SellPriceDo priceDo = adapter.getSellPriceDo();
                context.showProgressDialog(context);
                // Sends the selected price's id, price and name, the payment type, the channel,
                // the Android OS type and the package name, with "VIP" appended to the name as the
                // description.
                new CreateOrderTask(context).request(priceDo.getId(), priceDo.getPrice(), payForType, F.CHANNEL_ID, OsEnum.ANDROID.getType(), "com.selrono.mimi", priceDo.getName(), priceDo.getName() + "VIP");
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs 1500 ms after resume. It resets the text to "not opened" and overwrites it only if
        // MiMiUtil.isVip() is true, formatting F.user's VIP end time as year, month and day. The
        // month gets +1 because Calendar.MONTH starts at 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_vip_state.setText("VIP状态：未开通");
                if (MiMiUtil.isVip()) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(F.user.getVipEndTime());
                    String date = cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月"
                            + cal.get(Calendar.DATE) + "日";
                    tv_vip_state.setText("VIP状态：已开通，" + date + "到期");
                }
            }
        }, 1500);
    }

}
