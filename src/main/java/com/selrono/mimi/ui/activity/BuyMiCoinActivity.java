/*
 * Screen for buying coins with a chosen payment method. It requests coin prices and lists them,
 * with one row preselected from the mi_coin extra. The user can switch between the WECHAT and
 * ALIPAY pay types, and buy sends an order through CreateOrderTask. getPrice fills the list from
 * JSON that PropertiesUtil holds under MI_COIN_Price, and onResume refreshes the coin text. Shared
 * state lives in F: the connection flag, the current user, the channel id and the product type of
 * the purchase in progress.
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
import com.selrono.mimi.net.task.CreateOrderTask;
import com.selrono.mimi.net.task.GetPriceTask;
import com.selrono.mimi.net.task.UserBalanceTask;
import com.selrono.mimi.ui.activity.adapter.PriceAdapter;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买咪币
 */
public class BuyMiCoinActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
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
    @Bind(R.id.btn_buy)
    Button btn_buy;
    @Bind(R.id.lv_price)
    ListView listView;
    PriceAdapter adapter;
    /**
     * Holds this activity itself, so calls made through context act on this screen.
     */
    public BaseActivity context;
    /**
     * WECHAT is preselected, and refreshZhifuType is the only method here that changes it.
     */
    PayType payForType = PayType.WECHAT;  //支付方式

    int mi_coin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_micoin);
        context = this;
        ButterKnife.bind(this);
        // initData sets prop only after this request starts, and getPrice needs prop, so getPrice
        // must not run before onCreate completes.
        new GetPriceTask(this).request(ProductTypeEnum.MI_COIN.key);//请求可购买的咪币价格数据
        initData();

    }

    private void initData() {
        title_name.setText("购买咪币");
        back.setVisibility(View.VISIBLE);
        prop = PropertiesUtil.getInstance();
        // Coin amount passed by BuyMessengerActivity when its purchase reports not enough; 0 when
        // the extra is absent.
        mi_coin = getIntent().getIntExtra("mi_coin",0);
    }

    private List<SellPriceDo> sellPriceDos = new ArrayList<>();
    private PropertiesUtil prop;

    /**
     * 获取价格数量数据
     */
    public void getPrice() {
        List<SellPriceDo> sellList = JsonUtil.Json2List(prop.getString(PropertiesUtil.SpKey.MI_COIN_Price, ""), SellPriceDo.class);
        if (sellList != null) sellPriceDos.addAll(sellList);
        adapter = new PriceAdapter(context, sellPriceDos);
        // The row to preselect is computed after sellPriceDos is filled, because getMiCoinIndex
        // searches that list.
        adapter.setMiCoinPosition(getMiCoinIndex(mi_coin));
        listView.setAdapter(adapter);
        setListViewHeight(listView);
    }

    /**
     * Returns the index of the first price whose name, stripped of its unit suffix, parses to at
     * least miCoin. It picks the smallest sufficient amount only if the list is in ascending
     * order. For example, with parsed amounts 10, 50 and 100 and miCoin 30, the loop stops at
     * index 1.
     */
    private int getMiCoinIndex(int miCoin) {
        if (sellPriceDos != null && sellPriceDos.size() > 0) {
            for (int i = 0; i < sellPriceDos.size(); i++) {
                SellPriceDo priceDo = sellPriceDos.get(i);
              // Integer.valueOf throws NumberFormatException if anything other than an integer
              // remains once the suffix is removed.
              int currCoin = Integer.valueOf(priceDo.getName().replace("个咪币", ""));
                if (currCoin >= miCoin) {
                    return i;
                }
            }
        }
        return miCoin;
    }

    public static void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        PriceAdapter listAdapter = (PriceAdapter) listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listView.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Shows the checked image on the row for payType and the unchecked image on the other, then
     * records payType for the next order.
     */
    private void refreshZhifuType(PayType payType) {
        alipay_check.setImageDrawable(payType == PayType.ALIPAY ? getResources().getDrawable(R.drawable.check_p)
                : getResources().getDrawable(R.drawable.check_n));
        wechat_pay_check.setImageDrawable(payType == PayType.WECHAT ? getResources().getDrawable(R.drawable.check_p)
                : getResources().getDrawable(R.drawable.check_n));
        payForType = payType;
    }

    @OnClick({R.id.rl_wechat_pay, R.id.rl_alpay, R.id.btn_buy, R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wechat_pay:
                refreshZhifuType(PayType.WECHAT);
                break;
            case R.id.rl_alpay:
                refreshZhifuType(PayType.ALIPAY);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.btn_buy:
                if (!F.IS_CONNENT) {
                    context.showToastByText("网络异常");
                    break;
                }
                // price list not loaded yet
                if (adapter == null) {
                    context.showToastByText("请求失败，请稍后重试！");
                    break;
                }
                // Marks the purchase in progress as a coin purchase in the shared F state, the
                // same field BuyMessengerActivity sets for messengers.
                F.BUY_PRODUCT_TYPE = ProductTypeEnum.MI_COIN.key;
                SellPriceDo priceDo = adapter.getSellPriceDo();
                context.showProgressDialog(context);
                // The order carries the selected price's id and price, the chosen pay type, the
                // channel id, the Android OS type and the package name; the price name fills both
                // of the last two arguments.
                new CreateOrderTask(context).request(priceDo.getId(), priceDo.getPrice(),
                        payForType, F.CHANNEL_ID,
                        OsEnum.ANDROID.getType(), "com.selrono.mimi", priceDo.getName(), priceDo.getName());
                break;
            default:
                break;
        }
    }

    /**
     * The balance is refreshed on every resume, including the first. The coin text is read from
     * F.user 1.5 s after the request starts rather than when it completes, and a null coin value
     * shows as 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        final UserBalanceTask userBalanceTask = new UserBalanceTask(this);
        userBalanceTask.request();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_vip_state.setText("您目前有" + (F.user.getCoin() == null ? 0 : F.user.getCoin().intValue()) + "个咪币");
            }
        }, 1500);
    }

}
