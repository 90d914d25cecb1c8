/*
 * Screen for buying messengers. It asks for messenger prices, shows them in a fully expanded list,
 * and on buy sends the selected price's id to BuyMessengerTask. getPrice fills the list from JSON
 * that PropertiesUtil holds under Messenger_Price. requestSuccess handles the outcome: it either
 * refreshes the count and closes, or forwards to BuyMiCoinActivity with the selected price as the
 * mi_coin extra. The shared F holds the connection flag, the current user and the product type of
 * the purchase in progress.
 */
package com.selrono.mimi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.SellPriceDo;
import com.selrono.mimi.dao.enums.ProductTypeEnum;
import com.selrono.mimi.net.task.BuyMessengerTask;
import com.selrono.mimi.net.task.GetPriceTask;
import com.selrono.mimi.net.task.UserBalanceTask;
import com.selrono.mimi.ui.activity.adapter.PriceAdapter;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买咪咪信使
 */
public class BuyMessengerActivity extends BaseActivity {
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.lv_price)
    ListView lv_price;
    @Bind(R.id.tv_messenger_count)
    TextView tv_messenger_count;


    PriceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_messenger);
        ButterKnife.bind(this);
        // getPrice dereferences prop, which is set only two lines below, so getPrice must not run
        // before onCreate completes.
        new GetPriceTask(this).request(ProductTypeEnum.MESSENGER.key);
        title_name.setText("购买咪咪信使");
        prop = PropertiesUtil.getInstance();
        // A null SMS count on the user record is shown as 0.
        tv_messenger_count.setText("您目前剩余" + (F.user.getSmsCount() == null ? 0 : F.user.getSmsCount().intValue()) + "个信使");
    }

    private List<SellPriceDo> sellPriceDos = new ArrayList<>();
    private PropertiesUtil prop;

    /**
     * Appends the parsed prices to sellPriceDos without clearing it first. It then builds a new
     * PriceAdapter over that list and resizes the ListView to fit all rows. A null result from
     * Json2List leaves the list unchanged, but an adapter is still created, which passes the
     * adapter check in onclick.
     */
    public void getPrice() {
        LogUtil.e("BuyMessengerActivity", prop.getString(PropertiesUtil.SpKey.Messenger_Price, ""));
        List<SellPriceDo> sellList = JsonUtil.Json2List(prop.getString(PropertiesUtil.SpKey.Messenger_Price, ""), SellPriceDo.class);
        if (sellList != null)
            sellPriceDos.addAll(sellList);
        adapter = new PriceAdapter(this, sellPriceDos);
        lv_price.setAdapter(adapter);
        setListViewHeight(lv_price);
    }

    @OnClick({R.id.tv_buy, R.id.back})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_buy:
                if (!F.IS_CONNENT) {
                    showToast("网络异常");
                    break;
                }
                // adapter is only created in getPrice, so null here means the price list has not
                // been loaded yet.
                if (adapter == null) {
                    showToastByText("请求失败，请稍后重试！");
                    break;
                }
                // Records in the shared F state that the purchase in progress is for messengers;
                // BuyMiCoinActivity puts MI_COIN into the same field for its own orders.
                F.BUY_PRODUCT_TYPE = ProductTypeEnum.MESSENGER.key;
                SellPriceDo priceDo = adapter.getSellPriceDo();
                showProgressDialog(this);
                new BuyMessengerTask(this).request(priceDo.getId());
                break;
            default:
                break;
        }
    }

    /**
     * enough selects the outcome. True shows success, starts a balance refresh and closes the
     * screen. False opens BuyMiCoinActivity, passing the selected price cast to int (truncated
     * toward zero) as the mi_coin extra, which that screen uses to preselect a coin amount.
     */
    public void requestSuccess(boolean enough) {
        if (enough) {
            showToastByText("购买成功");
            final UserBalanceTask userBalanceTask = new UserBalanceTask(this);
            userBalanceTask.request();
            // The count text is read from F.user one second after the balance request starts
            // rather than when it completes, and the activity finishes right after updating it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_messenger_count.setText("您目前剩余" + (F.user.getSmsCount() == null ? 0 : F.user.getSmsCount().intValue()) + "个信使");
                    finish();
                }
            }, 1000);
        } else {
            Intent intent = new Intent(this, BuyMiCoinActivity.class);
            intent.putExtra("mi_coin", (int)adapter.getSellPriceDo().getPrice());
            startActivity(intent);
        }

    }


    /**
     * Measures every row with an unspecified size, sums their heights and adds one divider between
     * each adjacent pair. It then fixes the ListView's height to that total, so all rows show
     * without the list scrolling itself. For example, three rows of 120 px with a 2 px divider
     * give 360 + 2 × 2 = 364 px. The adapter must be a PriceAdapter or the cast fails.
     */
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

}
