/*
 * Screen for buying the star privilege: it shows a price list, lets the user pick WeChat or
 * Alipay, and places an order. onCreate starts a GetPriceTask for the privilege product, and the
 * public getPrice builds the list from the price JSON cached in PropertiesUtil. The buy button
 * needs getPrice to have run, since it refuses to order while adapter is null. An order copies the
 * adapter's selected price, payForType and global values from F into a CreateOrderTask. onResume
 * fills in the privilege status from F.user after a delay.
 */
package com.selrono.mimi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.selrono.mimi.net.task.CreateOrderTask;
import com.selrono.mimi.net.task.GetPriceTask;
import com.selrono.mimi.ui.activity.adapter.PriceAdapter;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.MiMiUtil;
import com.selrono.mimi.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 激活特权
 */
public class BuyPrivilegeActivity extends BaseActivity {
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.tv_state)
    TextView tv_state;
    @Bind(R.id.lv_price)
    ListView listView;

    @Bind(R.id.wechat_pay_check)
    ImageView wechat_pay_check;
    @Bind(R.id.alipay_check)
    ImageView alipay_check;

    /**
     * Payment method sent with the order; starts as WeChat and changes only through
     * refreshZhifuType.
     */
    PayType payForType = PayType.WECHAT;

    PriceAdapter adapter;
    /**
     * Backing list shared with the adapter; getPrice appends to it without clearing it first.
     */
    private List<SellPriceDo> sellPriceDos = new ArrayList<>();

    private PropertiesUtil prop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_star);
        ButterKnife.bind(this);
        title_name.setText("开通星级特权");
        // Asks the server for prices of the privilege product; the list on screen comes from
        // getPrice, not from this call.
        new GetPriceTask(this).request(ProductTypeEnum.PRIVILEGE.key);
    }

    public void getPrice() {
        prop = PropertiesUtil.getInstance();
        LogUtil.d("", "" + prop.getString(PropertiesUtil.SpKey.Privilege_Price, ""));
        // The cached value is a JSON array of SellPriceDo, and a null result from Json2List leaves
        // the list empty but still gives the screen an adapter.
        List<SellPriceDo> sellList = JsonUtil.Json2List(prop.getString(PropertiesUtil.SpKey.Privilege_Price, ""), SellPriceDo.class);
        if (sellList != null) {
            // Cached entries are shown in reverse order, e.g. a stored [a, b, c] lists c first and
            // a last.
            Collections.reverse(sellList);
            sellPriceDos.addAll(sellList);
        }
        adapter = new PriceAdapter(BuyPrivilegeActivity.this, sellPriceDos);
        listView.setAdapter(adapter);
        setListViewHeight(listView);
    }

    /**
     * Sizes the ListView to the full height of its rows, so it shows every row without scrolling
     * itself. Each row is built by the adapter and measured with an unspecified size (measure(0,
     * 0)), then one divider is added per gap between rows. Example: three 120px rows with 2px
     * dividers give 360 + 2 × 2 = 364px. The adapter must be a PriceAdapter or the cast fails.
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
     * Sets exactly one check mark to the selected image (check_p) and the other to check_n, then
     * records the choice for the next order.
     */
    private void refreshZhifuType(PayType payType) {
        alipay_check.setImageDrawable(payType == PayType.ALIPAY ? getResources().getDrawable(R.drawable.check_p) : getResources().getDrawable(R.drawable.check_n));
        wechat_pay_check.setImageDrawable(payType == PayType.WECHAT ? getResources().getDrawable(R.drawable.check_p) : getResources().getDrawable(R.drawable.check_n));
        payForType = payType;
    }

    @OnClick({R.id.tv_buy, R.id.rl_wechat_pay, R.id.rl_alpay, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
                // F.IS_CONNENT is a global connectivity flag, checked before anything is set or a
                // dialog is shown.
                if (!F.IS_CONNENT) {
                    showToast("网络异常");
                    return;
                }
                // adapter is null until getPrice has run, so a tap before the price list exists
                // only shows a retry message.
                if (adapter == null) {
                    showToastByText("请求失败，请稍后重试~");
                    return;
                }
                // Records globally that the pending purchase is the privilege product, before the
                // order task starts.
                F.BUY_PRODUCT_TYPE = ProductTypeEnum.PRIVILEGE.key;
                SellPriceDo priceDo = adapter.getSellPriceDo();
                showProgressDialog(BuyPrivilegeActivity.this);
                // Order arguments: the selected price's id and price, the chosen payment type, the
                // channel, the Android OS type, the package name, the item name, and a description
                // made from the name plus "星级特权".
                new CreateOrderTask(this).request(priceDo.getId(), priceDo.getPrice(), payForType, F.CHANNEL_ID, OsEnum.ANDROID.getType(), "com.selrono.mimi", priceDo.getName(), priceDo.getName() + "星级特权");
                break;
            case R.id.rl_wechat_pay:
                refreshZhifuType(PayType.WECHAT);
                break;
            case R.id.rl_alpay:
                refreshZhifuType(PayType.ALIPAY);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status is written 1500 ms after each resume. It is first reset to "not opened" and
        // overwritten only when MiMiUtil.isOpenStar() is true. The expiry comes from F.user's star
        // end time in milliseconds. Calendar.MONTH is zero-based, hence the +1, so January shows
        // as 1月.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_state.setText("特权状态：未开通");
                if (MiMiUtil.isOpenStar()) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(F.user.getStarEndTime());
                    String date = cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月"
                            + cal.get(Calendar.DATE) + "日";
                    tv_state.setText("特权状态：已开通，" + date + "到期");
                }
            }
        }, 1500);
    }

}
