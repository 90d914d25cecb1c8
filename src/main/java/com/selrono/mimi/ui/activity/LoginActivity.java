/*
 * Login screen where the user enters a phone number or account and a password, and the login
 * button passes them to LoginMobileTask. onCreate inflates the layout, binds the views, then
 * initData wires touch and focus listeners that show a clear icon while a field is being edited
 * and restore its hint when it is left blank. onClick dispatches the bound clicks by view id.
 * success takes the returned UserDo, stores it in F.user through UserDao, adds a UserWantDo row,
 * sets the needLogin preference and opens MainActivity. phone and pwd carry the entered values
 * from login to success.
 */
package com.selrono.mimi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.UserWantDao;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserWantDo;
import com.selrono.mimi.net.task.LoginMobileTask;
import com.selrono.mimi.util.PropertiesUtil;
import com.selrono.mimi.util.StringUtil;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;

    @Bind(R.id.title_name)
    TextView title_name;

    @Bind(R.id.iv_del_phone)
    ImageView iv_del_phone;

    @Bind(R.id.iv_del_pwd)
    ImageView iv_del_pwd;

    @Bind(R.id.tv_forget)
    TextView tv_forget;

    @Bind(R.id.et_phone)
    EditText et_phone;

    @Bind(R.id.et_pwd)
    EditText et_pwd;

    @Bind(R.id.bt_login)
    Button bt_login;

    // ------------------------------------------------------------------------parames
    private String phone;
    private String pwd;

    // ------------------------------------------------------------------------init

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must happen before initData, which dereferences the bound fields.
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {

        title_name.setText("登录");
        // Html.fromHtml turns the u tag into an underline span, so the forget-password text is
        // drawn underlined.
        tv_forget.setText(Html.fromHtml("<u>忘记密码？</u>"));


        et_phone.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press starts editing mode: the cursor shows, the hint clears and the
                // clear icon appears. Returning false leaves the event to the EditText, so focus
                // and cursor placement still happen.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_phone.setCursorVisible(true);
                    et_phone.setHint("");
                    iv_del_phone.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field resets it only when it is blank; a field that still has text
                // keeps its clear icon visible after focus moves away.
                if (!hasFocus && StringUtil.isBlank(et_phone.getText().toString())) {
                    et_phone.setHint("请输入手机号码/帐号");
                    iv_del_phone.setVisibility(View.GONE);
                }
            }
        });

        et_pwd.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_pwd.setCursorVisible(true);
                    et_pwd.setHint("");
                    iv_del_pwd.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && StringUtil.isBlank(et_pwd.getText().toString())) {
                    et_pwd.setHint("输入密码");
                    iv_del_pwd.setVisibility(View.GONE);
                }
            }
        });
    }


    // ------------------------------------------------------------------------click

    @OnClick({R.id.back, R.id.bt_login, R.id.tv_forget, R.id.iv_del_phone, R.id.iv_del_pwd})
    public void onClick(View v) {

        // Ids not matched here fall through and are ignored.
        switch (v.getId()) {

            case R.id.iv_del_phone:
                // The clear icon acts only when the field holds non-blank text; it empties the
                // field, restores the hint and hides itself.
                if (!StringUtil.isBlank(et_phone.getText().toString())) {
                    et_phone.setText("");
                    et_phone.setHint("请输入手机号码/账号");
                    iv_del_phone.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_del_pwd:
                if (!StringUtil.isBlank(et_pwd.getText().toString())) {
                    et_pwd.setText("");
                    et_pwd.setHint("输入密码");
                    iv_del_pwd.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;

            case R.id.bt_login:
                login();
                break;

            case R.id.back:
                finish();
                break;
        }
    }

    private void login(){

        // trim removes surrounding whitespace before the checks, so " abc123 " is sent as "abc123"
        // and passes the length rule with 6 characters.
        phone = et_phone.getText().toString().trim();
        pwd = et_pwd.getText().toString().trim();
        if (StringUtil.isBlank(phone)) {
            showToastByText("请输入手机号码/账号");
        } else if (StringUtil.isBlank(pwd)) {
            showToastByText("密码不能为空");
        } else if (pwd.length() <= 12 && pwd.length() >= 6) {
            LoginMobileTask task = new LoginMobileTask(this);
            task.request(phone, pwd,"");
        } else {
            showToastByText("请输入6-12位的密码");
        }
    }

    /**
     * Expects pwd to still hold the value set by login(), since that value is written onto the
     * saved user.
     */
    public void success(UserDo u){
        u.setIsMe(true);
        u.setPassword(pwd);
        // Concatenating with "" turns a null face into the text "null" instead of leaving it null.
        u.setFaceLocal(u.getFace() + "");
        UserDao d = new UserDao(F.APPLICATION);
        // If saveOrUpdateUser returns null, the user is reloaded through a new UserDao built on
        // this activity, so F.user becomes whatever getUser returns.
        F.user = d.saveOrUpdateUser(u);
        if (F.user == null) {
            F.user = new UserDao(this).getUser();
        }
        // A fresh UserWantDo that carries only the user id is added for this user.
        UserWantDo uw = new UserWantDo();
        uw.setUserId(u.getUserId());
        UserWantDao udao = new UserWantDao(F.APPLICATION);
        udao.addUserWant(uw);
        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.needLogin, true);
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        // MainActivity receives the "reg" extra set to true.
        intent.putExtra("reg",true);
        startActivity(intent);
        // finish removes the login screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }
}
