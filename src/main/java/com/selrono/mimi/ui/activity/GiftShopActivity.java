/*
 * Shows shop gifts in a grid for the user passed in the intent. onCreate binds the views, initData
 * installs an adapter over an empty list, and then a GiftListTask is created with this activity
 * and its request is started. initGiftList swaps a copy of a given gift list into the adapter and
 * redraws the grid. onResume shows a toast whenever F.IS_CONNENT is false.
 */
package com.selrono.mimi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.GiftDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.net.task.GiftListTask;
import com.selrono.mimi.ui.activity.adapter.GiftAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftShopActivity extends BaseActivity {

    @Bind(R.id.gift_list)
    GridView gift_list;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;


    private List<GiftDo> data;
    GiftAdapter giftAdapter;
    private UserDo userDo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_shop);
        ButterKnife.bind(this);
        initData();
        // initData must run first, because initGiftList dereferences giftAdapter.
        new GiftListTask(this).request();
    }

    private void initData() {
        // This is null when the intent has no "UserDo" extra, and it is handed to the adapter as
        // is.
        userDo = (UserDo) getIntent().getSerializableExtra("UserDo");
        title_name.setText("礼物商城");
        data = new ArrayList<>();
        giftAdapter = new GiftAdapter(this, data, userDo);
        gift_list.setAdapter(giftAdapter);
    }

    public void initGiftList(List<GiftDo> list) {
        // Copying the list keeps later changes to the caller's list out of the adapter's data.
        data = new ArrayList<>(list);
        giftAdapter.setData(data);
        giftAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!F.IS_CONNENT) {
            showToast("网络异常");
        }
    }
}
