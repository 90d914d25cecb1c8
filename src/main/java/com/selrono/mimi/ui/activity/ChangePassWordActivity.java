/*
 * Password-change screen. It shows the current user's id, validates a new password typed twice,
 * and ends the session when a change succeeds. Saving with the "保存" title-bar button checks that
 * both entries match, then checks that the password passes StringUtil.isPassWord and is at least 6
 * characters after trimming. Only then is a loading dialog shown. changeSuccess clears the local
 * tables and cached preferences, nulls F.user and opens LoginActivity with the uid. The back
 * button is hidden, and the back key offers only to quit the whole app.
 */
package com.selrono.mimi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.ChatDao;
import com.selrono.mimi.dao.RecommendDao;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.UserPhotoDao;
import com.selrono.mimi.dao.UserWantDao;
import com.selrono.mimi.ui.activity.widget.AlertDialog;
import com.selrono.mimi.util.PropertiesUtil;
import com.selrono.mimi.util.StringUtil;

/**
 * 更改密码
 */
public class ChangePassWordActivity extends BaseActivity implements View.OnClickListener {

    TextView more;
    ImageView back;
    RelativeLayout percent_layout;
    EditText percent;
    EditText password;
    EditText againpass;
    TextView title;
    /**
     * Static, so it is shared across instances. It is captured from F.user in initView so
     * changeSuccess can still pass it on after F.user has been set to null.
     */
    private static String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aus_cpw);
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title_name);
        title.setText("修改密码");
        more = (TextView) findViewById(R.id.more);
        back = (ImageView) findViewById(R.id.back);
        // With back hidden, the only way out of this screen is the back key, which onKeyDown turns
        // into a quit prompt.
        back.setVisibility(View.GONE);
        more.setText("保存");
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(this);
        percent_layout = (RelativeLayout) findViewById(R.id.percent_layout);
        percent_layout.setOnClickListener(this);
        percent = (EditText) findViewById(R.id.percent);
        // F.user must be non-null when this screen opens, because its user id is read here.
        uid = F.user.getUserId().toString();
        percent.setText(uid);
        password = (EditText) findViewById(R.id.password);
        againpass = (EditText) findViewById(R.id.againpass);
    }

    /**
     * Ends the session once a change succeeds. It clears the user, photo, want and chat tables and
     * the recommend cache, and removes the cached search options and user photos. It then nulls
     * F.user and starts LoginActivity with the saved uid under "UID". The new activity is started
     * before clearAll and finish, so the login screen is queued before this stack closes.
     */
    public void changeSuccess() {
        PropertiesUtil.getInstance().setPassWord(uid);
        final UserDao userDao = new UserDao(ChangePassWordActivity.this);
        userDao.clear();
        final UserPhotoDao userPhotoDao = new UserPhotoDao(ChangePassWordActivity.this);
        userPhotoDao.clear();
        final UserWantDao userWantDao = new UserWantDao(ChangePassWordActivity.this);
        userWantDao.clear();
        final ChatDao chatDao = new ChatDao(ChangePassWordActivity.this);
        chatDao.clear();
        final RecommendDao recommendDao = new RecommendDao(ChangePassWordActivity.this);
        recommendDao.clearRecommendCache();
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.searchOption);
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.USER_PHOTOS);
        F.user = null;
        Intent intent = new Intent(this, LoginActivity.class);
        Bundle b = new Bundle();
        b.putString("UID", uid);
        intent.putExtras(b);
        startActivity(intent);
        BaseActivity.clearAll();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more:
                // The two entries are compared exactly, untrimmed, so a trailing space in only one
                // of them counts as a mismatch.
                if (!password.getText().toString().equals(againpass.getText().toString())) {
                    new AlertDialog(ChangePassWordActivity.this).builder()
                            .setTitle("提示")
                            .setMsgCenter()
                            .setMsg("新密码输入不一致")
                            .setPositiveButton("确定", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                }
                            })

                            .show();
                    return;
                }
                // isPassWord checks the raw text, while the length rule uses the trimmed text. For
                // example "abc12 " trims to 5 characters and is rejected even if isPassWord
                // accepts it.
                if (!StringUtil.isPassWord(password.getText().toString()) || password.getText().toString().trim().length() < 6) {
                    new AlertDialog(ChangePassWordActivity.this).builder()
                            .setTitle("提示")
                            .setMsgCenter()
                            .setMsg("新密码只能包含数字和字母，并且长度不少于6位")
                            .setPositiveButton("确定", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                }
                            })

                            .show();
                    return;
                }
                // Passing validation only shows this dialog; no password is sent anywhere within
                // this method.
                showLoadingDialog("修改中...");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("ChangePassWordActivity", "keydown:" + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showConfirmDialog(null, "你确定退出寻爱吗？", null, null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        BaseActivity.clearAll();
                        System.exit(0);
                    }
                });

                return true;
        }
        return false;
    }
}
