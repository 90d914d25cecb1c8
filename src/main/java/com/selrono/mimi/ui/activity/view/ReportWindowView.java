/*
 * Shows a full-screen popup about one other user (fUserId) with shield, report and cancel choices,
 * and dims the host window while the popup is open. show() builds the first popup and wires its
 * buttons, then starts ShieldUserTask with this object. setShieldText stores the user's shield
 * status in shield_type and adjusts the buttons. Shield leads to a confirm button that sends
 * CannelShieldTask or ShieldReportTask, depending on shield_type. Report replaces the popup with a
 * second layout whose items each send ShieldReportTask with a ReportEnum key. initPopup must run
 * before views are looked up and listeners are wired, because both read popupView and itemClick.
 */
package com.selrono.mimi.ui.activity.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.selrono.mimi.R;
import com.selrono.mimi.dao.enums.ReportEnum;
import com.selrono.mimi.net.task.CannelShieldTask;
import com.selrono.mimi.net.task.ShieldReportTask;
import com.selrono.mimi.net.task.ShieldUserTask;
import com.selrono.mimi.ui.activity.BaseActivity;

/**
 * 举报弹出框
 * @Title: ReportWindowView
 * 
 */
public class ReportWindowView
{
    View popupView;
    PopupWindow popupWindow;
    BaseActivity context;

    // 屏蔽
    LinearLayout shield, shield_cancel, shield_report, cancel;
    TextView tv_cancel, tv_shield_not;


    // 举报
    TextView about_sex, false_info, capper, harass_msg, tv_swindle, other;

    PopupItemClick itemClick;

    public static final int SHIELD_YES = 1;// 已屏蔽
    public static final int SHIELD_NO = 2;// 未屏蔽
    public static final int SHIELD_ERROR = -1;// 错误
    /**
     * Starts as SHIELD_ERROR, so the shield button is refused until setShieldText has stored a
     * status.
     */
    public int shield_type = -1;

    /**
     * The target user's id, sent with every task this popup starts.
     */
    int fUserId;

    public ReportWindowView(BaseActivity context, int fUserId)
    {
        this.context = context;
        this.fUserId = fUserId;
    }

    public void show()
    {
        initPopup(R.layout.other_popupwindow);// 显示其他popwindow
        initOtherItemView();// 其他popwindow,初始化按钮
        setOtherPopItemClick();// 其他popwindow,设置点击事件
        // The buttons are already live before the shield status arrives, which is why the click
        // handler must cope with SHIELD_ERROR.
        new ShieldUserTask(this).request(fUserId);// 查看屏蔽状态
    }

    // 初始化popwindow
    private void initPopup(int popup_Rid)
    {
        popupView = LayoutInflater.from(context).inflate(popup_Rid, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.activityAnimation);
        popupWindow.showAtLocation(context.getLayoutInflater().inflate(R.layout.new_person_info, null),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the whole activity window to half opacity; the dismiss listener set below restores
        // it to 1.
        backgroundAlpha(0.5f);
        popupWindow.isShowing();
        popupWindow.setOnDismissListener(new popupDismissListener());

        // A new handler is made for each popup; it reads the fields, so it acts on whichever views
        // were assigned last.
        itemClick = new PopupItemClick();
    }

    // 初始化举报提示（在popwindow中）
    public void initReportItemView()
    {
        // Must follow initPopup with the report layout, because findViewById returns null for ids
        // that the current popupView lacks, and setReportPopItemClick would then throw.
        about_sex = (TextView) popupView.findViewById(R.id.tv_about_sex);
        false_info = (TextView) popupView.findViewById(R.id.tv_false_info);
        capper = (TextView) popupView.findViewById(R.id.tv_capper);
        harass_msg = (TextView) popupView.findViewById(R.id.tv_harass_msg);
        tv_swindle = (TextView) popupView.findViewById(R.id.tv_swindle);
        other = (TextView) popupView.findViewById(R.id.tv_other);
        tv_cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
    }

    // 设置点击监听（popwindow中）
    public void setReportPopItemClick()
    {
        about_sex.setOnClickListener(itemClick);
        false_info.setOnClickListener(itemClick);
        capper.setOnClickListener(itemClick);
        harass_msg.setOnClickListener(itemClick);
        tv_swindle.setOnClickListener(itemClick);
        other.setOnClickListener(itemClick);
        tv_cancel.setOnClickListener(itemClick);
    }

    // 初始化其他按钮所在的popwindow（屏蔽，举报，取消）
    private void initOtherItemView()
    {
        shield = (LinearLayout) popupView.findViewById(R.id.ll_shield);// 屏蔽
        shield_cancel = (LinearLayout) popupView.findViewById(R.id.ll_shield_not);// 取消屏蔽
        shield_report = (LinearLayout) popupView.findViewById(R.id.ll_shield_report);// 举报
        cancel = (LinearLayout) popupView.findViewById(R.id.ll_cancel);// 取消
        tv_shield_not = (TextView) popupView.findViewById(R.id.tv_shield_not);// 屏蔽与取消屏蔽的文字
    }

    // 设置监听(其他popwindow)
    private void setOtherPopItemClick()
    {
        shield.setOnClickListener(itemClick);
        shield_cancel.setOnClickListener(itemClick);
        shield_report.setOnClickListener(itemClick);
        cancel.setOnClickListener(itemClick);
    }

    class popupDismissListener implements OnDismissListener
    {
        @Override
        public void onDismiss()
        {
            // Runs on every dismissal, including those started from the click handler, so the dim
            // never outlives the popup.
            backgroundAlpha(1f);
        }

    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha)
    {
        // These attributes belong to the activity window, so the whole screen behind the popup
        // changes, not just the popup.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    class PopupItemClick implements OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // One handler serves both layouts; ids from the report layout and the first layout
            // share this switch.
            switch (v.getId())
            {
            case R.id.tv_about_sex:
                new ShieldReportTask(context).request(fUserId, ReportEnum.ABOUT_SEX.key);
                popupWindow.dismiss();
                break;
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
            case R.id.tv_capper:
                new ShieldReportTask(context).request(fUserId, ReportEnum.CAPPER.key);
                popupWindow.dismiss();
                break;
            case R.id.tv_false_info:
                new ShieldReportTask(context).request(fUserId, ReportEnum.FALSE_INFO.key);
                popupWindow.dismiss();
                break;
            case R.id.tv_harass_msg:
                new ShieldReportTask(context).request(fUserId, ReportEnum.HARASS_MSG.key);
                popupWindow.dismiss();
                break;
            case R.id.tv_other:
                new ShieldReportTask(context).request(fUserId, ReportEnum.OTHER.key);
                popupWindow.dismiss();
                break;
            case R.id.tv_swindle:
                new ShieldReportTask(context).request(fUserId, ReportEnum.SWINDLE.key);
                popupWindow.dismiss();
                break;
            case R.id.ll_cancel:
                popupWindow.dismiss();
                break;
            case R.id.ll_shield:
                // While the status is unknown, the popup stays open and nothing else changes.
                if (shield_type == SHIELD_ERROR)
                {
                    context.showToastByText("服务器繁忙，请稍后重试！");
                    break;
                }
                // Switches to a confirm step: report and shield are hidden, and the single toggle
                // button shows the label setShieldText has already set.
                shield_report.setVisibility(View.GONE);// 举报
                shield.setVisibility(View.GONE);// 屏蔽
                shield_cancel.setVisibility(View.VISIBLE);// 取消屏蔽
                break;
            case R.id.ll_shield_not:
                // This case is reached only with SHIELD_YES or SHIELD_NO, because the toggle is
                // shown either by the shield case, which rejects SHIELD_ERROR, or by
                // setShieldText.
                if (shield_type == SHIELD_YES)// 解除屏蔽
                {
                    tv_shield_not.setText("取消屏蔽");
                    new CannelShieldTask(context, ReportWindowView.this).request(fUserId);
                    popupWindow.dismiss();
                } else if (shield_type == SHIELD_NO)// 请求屏蔽
                {
                    tv_shield_not.setText("屏蔽");
                    new ShieldReportTask(context, ReportWindowView.this).request(fUserId, ReportEnum.SHIELD.key);
                    popupWindow.dismiss();
                }
                // Restores the first-step buttons on the views before the next use.
                shield_report.setVisibility(View.VISIBLE);// 举报
                shield.setVisibility(View.VISIBLE);// 屏蔽
                shield_cancel.setVisibility(View.GONE);// 取消屏蔽
                break;
            case R.id.ll_shield_report:// 举报
                // Dismissing runs the dismiss listener and restores full opacity; initPopup then
                // dims the window again and replaces popupView, popupWindow and itemClick.
                popupWindow.dismiss();
                initPopup(R.layout.report_popupwindow);// 举报popwindow
                initReportItemView();// 举报popwindow,初始化按钮
                setReportPopItemClick();// 举报popwindow,设置点击事件
                break;
            }

        }

    }

    /**
     * Must run after show(), since it uses views found in initOtherItemView. True shows the toggle
     * directly with the unshield label and hides shield and report; false only sets the label. For
     * example, setShieldText(false) followed by tapping shield and then the toggle sends
     * ShieldReportTask with the SHIELD key.
     */
    public void setShieldText(boolean isShield)
    {
        if (isShield)
        {
            tv_shield_not.setText("取消屏蔽");

            shield_report.setVisibility(View.GONE);// 举报
            shield.setVisibility(View.GONE);// 屏蔽
            shield_cancel.setVisibility(View.VISIBLE);// 取消屏蔽

        } else
        {
            tv_shield_not.setText("屏蔽");
        }
        shield_type = isShield ? SHIELD_YES : SHIELD_NO;
    }

}
