/*
 * Shows a promotion page with a fixed rules text, a countdown clock and a list of
 * PreferentialBuyDo rows. GetPhoneListTask is asked for rows on creation and again whenever the
 * list comes to rest at its end. refreshData swaps in new rows and, the first time, starts a Timer
 * task that nudges the list one pixel every 20 ms on the UI thread. The back arrow and the back
 * key share one rule: hide the rules panel if it is shown, otherwise finish.
 */
package com.selrono.mimi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.domain.PreferentialBuyDo;
import com.selrono.mimi.net.task.GetPhoneListTask;
import com.selrono.mimi.ui.activity.adapter.PhoneMoneyAdapter;
import com.selrono.mimi.ui.activity.widget.CustomDigitalClock;
import com.selrono.mimi.util.MiMiUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 活动详情
 */
public class PromotionDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.h0)
    TextView h0;
    @Bind(R.id.h1)
    TextView h1;
    @Bind(R.id.m0)
    TextView m0;
    @Bind(R.id.m1)
    TextView m1;
    @Bind(R.id.s0)
    TextView s0;
    @Bind(R.id.s1)
    TextView s1;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.rules)
    TextView rules;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.ll_rules)
    LinearLayout ll_rules;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.look_rules)
    TextView look_rules;
    @Bind(R.id.buy)
    Button buy;
    /**
     * This list is handed to the adapter once, and refreshData clears and refills this same
     * instance rather than replacing it.
     */
    List<PreferentialBuyDo> tUsers = new ArrayList<>();
    PreferentialBuyDo senphoneDo;
    Handler phandler;
    /**
     * One Timer serves the activity's whole life and is cancelled in onDestroy.
     */
    Timer timer = new Timer();
    PhoneMoneyAdapter adapter;
    TimeTaskScroll scrollTask;
    Intent buy_intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendphonemoney);
        ButterKnife.bind(this);
        initView();
        initData();
        new GetPhoneListTask(PromotionDetailActivity.this).request();
    }

    private void initView() {
        title_name.setText("活动详情页");
        adapter = new PhoneMoneyAdapter(PromotionDetailActivity.this, tUsers);
        listView.setAdapter(adapter);
        phandler = new Handler();
    }

    private void initData() {
        rules.setText("1、活动对象：活动时间内所有用户\n" +
                "2、活动时间：2016年4月8日至2017年12月12日\n" +
                "3、活动规则：用户完成以下任务可获得248元话费大礼包，直接充值到该用户绑定的手机号码中\n" +
                "（1）一个月内需累计登录本应用12次\n" +
                "（2）服务期为6个月\n" +
                "（3）如参加之日距离月末小于12天，则从下月开始累计登录");
        CustomDigitalClock remainTime = (CustomDigitalClock) findViewById(R.id.remainTime);
        remainTime.setTimer(h0, h1, m0, m1, s0, s1);
        // Both listener callbacks are empty, so reaching the end or the five-minute mark does
        // nothing on this page.
        remainTime.setEndTime(getRandomTime());
        remainTime.setClockListener(new CustomDigitalClock.ClockListener() {
            @Override
            public void timeEnd() {
            }

            @Override
            public void remainFiveMinutes() {
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load more when the list, scrolled on from its top, comes to rest at its last item
                if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() > 0 && (view.getLastVisiblePosition()) == (view.getCount() - 1)) {
                    new GetPhoneListTask(PromotionDetailActivity.this).request();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Adds to now the hours left until 23:00, the minutes left until the next hour and the seconds
     * left until the next minute, which always lands one minute after the coming midnight. At
     * 10:30:15, 13 h + 30 min + 45 s gives 00:01:00 the next day, with the current milliseconds
     * carried over. Nothing here is random.
     */
    public long getRandomTime() {
        long curTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        // Each product fits in int before widening, since the largest is 23 × 3,600,000 =
        // 82,800,000.
        long hour = (23 - calendar.get(Calendar.HOUR_OF_DAY)) * 60 * 60 * 1000;
        long minute = (60 - calendar.get(Calendar.MINUTE)) * 60 * 1000;
        long second = (60 - calendar.get(Calendar.SECOND)) * 1000;
        return curTime + hour + minute + second;
    }

    @Override
    @OnClick({R.id.back, R.id.look_rules, R.id.buy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // When the rules panel is hidden, back finishes the page; otherwise it only swaps
                // the panel out and the scroll view back in.
                if (ll_rules.getVisibility() == View.GONE) {
                    finish();
                } else {
                    ll_rules.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.look_rules:
                ll_rules.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                break;
            case R.id.buy:
                // When the user returns, onResume recomputes the buy button state.
                Intent intent = new Intent(PromotionDetailActivity.this, BuyVipActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    class TimeTaskScroll extends TimerTask {
        /**
         * Handler() binds to the looper of the thread that constructs the task, so the task must
         * be created on the main thread for smoothScrollBy to run there. The Timer thread only
         * posts empty messages.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                listView.smoothScrollBy(1, 0);
            }
        };

        public TimeTaskScroll() {
        }

        @Override
        public void run() {
            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }

    }

    public void refreshData(List<PreferentialBuyDo> users){
        // A null or empty result is ignored, so the rows already shown stay.
        if(users!=null&&users.size()>0){
            tUsers.clear();
            tUsers.addAll(users);
            adapter.setData(tUsers);
            adapter.notifyDataSetChanged();
            // The first non-empty refresh starts the 20 ms scroll task; later ones keep it.
            if (scrollTask == null) {
                scrollTask = new TimeTaskScroll();
                timer.schedule(scrollTask, 20,20);
            }
            // The 100 ms delay lets the relayout from notifyDataSetChanged happen before the outer
            // ScrollView jumps back to its top.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            }, 100);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling discards the scheduled scroll task, so it stops posting to the destroyed
        // list.
        timer.cancel();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // This check runs on every resume, so VIP status bought elsewhere shows on return. VIP
        // users get a greyed, disabled button.
        if (MiMiUtil.isVip()) {
            buy.setBackgroundResource(R.drawable.btn_gray);
            buy.setTextColor(getResources().getColor(R.color.white));
            buy.setEnabled(false);
        } else {
            buy.setBackgroundResource(R.drawable.button_chat_bg);
            buy.setTextColor(getResources().getColor(R.color.white));
            buy.setEnabled(true);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always reported as handled, even when it only closes the rules panel;
        // other keys get the default handling.
        boolean flag=true;
        int pressedKey = keyCode;
        if (pressedKey == KeyEvent.KEYCODE_BACK) {
            if (ll_rules.getVisibility() == View.GONE) {
                finish();
            } else {
                ll_rules.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        } else {
            flag=super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
