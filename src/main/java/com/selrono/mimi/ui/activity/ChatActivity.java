/*
 * Runs a one-to-one chat screen that merges locally stored chat records with the messages of the
 * Easemob SDK conversation for the same friend, sorted by ctime, and shows them through
 * ChatAdapter. Text is wrapped in a CMD EMMessage and handed on by broadcast. Voice and photo
 * records are passed to ChatService, and every outgoing item is appended to the shared chats list
 * and then shown with notifyDataSetChanged. Two broadcast receivers feed it: incoming chat
 * messages go through addMessage, and delivery acks mark SDK messages as delivered. A popup menu
 * offers profile, shield, unshield and report actions. Voice recording is driven by touch down and
 * up on the voice button.
 */
package com.selrono.mimi.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.selrono.mimi.F;
import com.selrono.mimi.R;
import com.selrono.mimi.dao.ChatDao;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.domain.ChatDo;
import com.selrono.mimi.dao.domain.ChatPhotoDo;
import com.selrono.mimi.dao.domain.ChatTextDo;
import com.selrono.mimi.dao.domain.ChatVoiceDo;
import com.selrono.mimi.dao.domain.SellUpdateDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.enums.ChatEnum;
import com.selrono.mimi.dao.enums.ReportEnum;
import com.selrono.mimi.dao.enums.SocketEnum;
import com.selrono.mimi.manager.MessageManager;
import com.selrono.mimi.net.task.CannelShieldTask;
import com.selrono.mimi.net.task.GetImInfoTask;
import com.selrono.mimi.net.task.ShieldReportTask;
import com.selrono.mimi.net.task.ShieldUserTask;
import com.selrono.mimi.service.AusResultDo;
import com.selrono.mimi.service.ChatService;
import com.selrono.mimi.service.UserService;
import com.selrono.mimi.ui.activity.adapter.ChatAdapter;
import com.selrono.mimi.ui.activity.widget.dialog.ChatVoiceRecordingDialog;
import com.selrono.mimi.ui.activity.widget.dialog.UpgradeServiceDialog;
import com.selrono.mimi.util.DialogUtil;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.LogUtil;
import com.selrono.mimi.util.NewImageUtil;
import com.selrono.mimi.util.NumericUtil;
import com.selrono.mimi.util.PropertiesUtil;
import com.selrono.mimi.util.ScreenUtil;
import com.selrono.mimi.util.StringUtil;
import com.selrono.mimi.util.VipUtil;
import com.selrono.mimi.util.VoiceUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnKeyListener, View.OnTouchListener {

    /**
     * Intent extra key for the friend's UserDo; initData falls back to the key "UserDo" when this
     * one is absent.
     */
    public static final String KEY_FRIEND = "kf";

    TextView false_info;
    TextView capper;
    TextView harass_msg;
    TextView about_sex;
    TextView other;
    TextView tv_cancel;

    /**
     * Capture temp file created each time goPhoto is tapped; the crop step writes into it and
     * request 12 reads it back, so the add panel must have been opened before a photo is picked or
     * taken.
     */
    private File f;
    private Uri photoUri;
    /**
     * Set in onActivityResult for request 12 after the cropped image is recompressed, and read by
     * goSendPhoto as the photo's local path.
     */
    String picturePath;
    private Uri cameraUri;

    private View addLayout;


    private UserDao userDao;
    private ChatDao chatDao;
    private Handler handler;
    private View backText;
    /**
     * 编辑文本布局
     */
    private View textLayout;
    /**
     * 编辑图文布局
     */
    private View richLayout;
    private View back;
    private TextView friendName;
    /**
     * The reply button and its layout come from a separately inflated footer view, which initData
     * adds to the list only for users without a month VIP and with zero or null coin.
     */
    private Button replayButton;
    private View replayLayout;

    private View goRich;
    private View goPhoto;
    private View voiceButton;

    private ListView listView;
    private Button sendBtn;
    private EditText editMessage;
    private UserDo friend;
    /**
     * Holds local records plus SDK conversation messages in ctime order; it is handed to
     * ChatAdapter in initData, and every later change adds to or removes from this same list
     * before calling notifyDataSetChanged.
     */
    private List<ChatDo> chats = new ArrayList<>();
    private ChatAdapter chatAdapter;
    private MediaPlayer mediaPlayer;

    /**
     * Chooses which of the shield and unshield items initOtherItemView shows; it is public and is
     * set to true by the shield menu item.
     */
    public boolean isShield;
    LinearLayout shield;
    LinearLayout cancel;
    LinearLayout check;
    LinearLayout shield_cancel;
    LinearLayout shield_report;
    LinearLayout tip;
    private ImageView iv_search;
    PopupWindow popupWindow;
    View popupView;

    Intent intent;

    /**
     * Rebuilt by each initPopup call, so the set*PopItemClick methods must run after initPopup to
     * attach the current listener.
     */
    PopupItemClick itemClick;
    /**
     * From the "hide_sys" extra; when true onCreate hides the second title row, the tip, the menu
     * icon and the reply footer, and onResume keeps the buy banner hidden.
     */
    boolean hide_sys;

    /**
     * Toggle state for the add panel: true means the next goPhoto tap shows it, false means the
     * next tap hides it.
     */
    private boolean isShowAdd = true;

    /**
     * The order matters: initView must find the views before initData uses them, and the tip view
     * must exist before the one-time check below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);
        initView();
        initData();
        registerBroadcast();

        // The CheckFangPian flag defaults to true, so the tip is shown on the first chat screen
        // ever opened and the flag is then stored as false, which keeps it hidden afterwards.
        prop = PropertiesUtil.getInstance();
        if (prop.getBoolean(PropertiesUtil.SpKey.CheckFangPian, true)) {
            tip.setVisibility(View.VISIBLE);
            prop.setBoolean(PropertiesUtil.SpKey.CheckFangPian, false);
        }

        hide_sys = getIntent().getBooleanExtra("hide_sys", false);
        if (hide_sys) {
            findViewById(R.id.rl_layout2).setVisibility(View.GONE);
            tip.setVisibility(View.GONE);
            iv_search.setVisibility(View.GONE);
            replayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Registers both receivers; onDestroy unregisters them, and the two steps must stay paired.
     */
    private void registerBroadcast() {
        // 音视频通话
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selrono.mimi.AV_CHAT_GET");
        registerReceiver(mBroadcastReceiver, intentFilter);

        // 环信消息回执
        IntentFilter deliveryAckMessageIntentFilter = new IntentFilter(EMChatManager.getInstance().getDeliveryAckMessageBroadcastAction());
        // Priority 5 places this receiver in the ordered ack broadcast, where its abortBroadcast
        // call stops receivers of lower priority from getting the same ack.
        deliveryAckMessageIntentFilter.setPriority(5);
        registerReceiver(deliveryAckMessageReceiver, deliveryAckMessageIntentFilter);
    }

    /**
     * Static flag set true in initView and false in onDestroy, so it reads true while a chat
     * screen instance is between those two calls.
     */
    public static boolean FLAG_SWITCH = false;

    /**
     * Wires every click, key and touch listener to this activity, so onClick, onKey and onTouch
     * dispatch by view id.
     */
    protected void initView() {
        FLAG_SWITCH = true;
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setVisibility(View.VISIBLE);
        iv_search.setImageResource(R.drawable.icon_info_more);
        iv_search.setOnClickListener(this);

        tip = (LinearLayout) findViewById(R.id.tip);
        tip.setOnClickListener(this);

        back = findViewById(R.id.back);
        friendName = (TextView) findViewById(R.id.title_name);
        //任务按钮
        findViewById(R.id.title_work).setVisibility(View.GONE);

        listView = (ListView) findViewById(R.id.listview);
        editMessage = (EditText) findViewById(R.id.chat_editmessage);
        sendBtn = (Button) findViewById(R.id.chat_send);

        textLayout = findViewById(R.id.textLayout);
        richLayout = findViewById(R.id.richLayout);
        backText = findViewById(R.id.backText);
        goPhoto = findViewById(R.id.goPhoto);
        voiceButton = findViewById(R.id.voiceButton);
        goRich = findViewById(R.id.goRich);

        addLayout = findViewById(R.id.addLayout);
        findViewById(R.id.iv_photo).setOnClickListener(this);
        findViewById(R.id.iv_camera).setOnClickListener(this);

        // Inflated without a parent so initData can attach it as a list footer; its reply button
        // is found from this view, not from the activity layout.
        replayLayout = (View) LayoutInflater.from(this).inflate(R.layout.chat_footer_view_tony, null);

        /* 含有图文的界面隐藏 */
        richLayout.setVisibility(View.GONE);

        // A transparent selector so tapping a chat row shows no highlight.
        listView.setSelector(new ColorDrawable(0));
        listView.setOnTouchListener(this);
        editMessage.setOnClickListener(this);
        editMessage.setOnKeyListener(this);
        back.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        // The edit box starts unfocusable so the first tap comes in as a click; onClick then
        // enables focus and opens the keyboard.
        editMessage.setFocusable(false);

        goRich.setOnClickListener(this);

        backText.setOnClickListener(this);
        goPhoto.setOnClickListener(this);
        voiceButton.setOnTouchListener(this);

        replayButton = (Button) replayLayout.findViewById(R.id.reply);
        layout_chat_baoyue = findViewById(R.id.layout_chat_baoyue);
        layout_chat_baoyue.setOnClickListener(this);
    }

    /**
     * Clears FLAG_SWITCH and unregisters both receivers; the receiver fields are assigned at
     * construction, so the null checks pass whenever onDestroy runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FLAG_SWITCH = false;
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);/* 音视频接收广播 */
        }
        if (deliveryAckMessageReceiver != null) {
            unregisterReceiver(deliveryAckMessageReceiver);
        }
    }

    /**
     * 接收音视频通话的广播接收器
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        // Reacts to two chat actions: a received message goes to addMessage as incoming, and a
        // success broadcast goes to addMessage as sent.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.d("ChatActivity", "WL_DEBUG onReceive action = " + action);

            // 收到对方的文字消息
            if (action.equals("com.selrono.mimi.AV_CHAT_GET")) {
                // The message is carried as a Parcelable extra under "Message", the same key
                // goSendText uses when it broadcasts.
                EMMessage message = intent.getParcelableExtra("Message");
                addMessage(message, false);
            }
            if (action.equals("com.selrono.mimi.AV_CHAT_SUCCESS")) {
                EMMessage message = intent.getParcelableExtra("Message");
                addMessage(message, true);
            }
        }
    };


    /**
     * 消息回执BroadcastReceiver
     */
    private BroadcastReceiver deliveryAckMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Aborts the ordered broadcast first, so lower-priority receivers never see this ack
            // even if the lookups below find nothing.
            abortBroadcast();
            String msgid = intent.getStringExtra("msgid");
            String from = intent.getStringExtra("from");
            // The sender id picks the SDK conversation and msgid picks the message inside it; if
            // either is missing, nothing is marked but the list still refreshes and the loading
            // dialog still closes.
            EMConversation conversation = EMChatManager.getInstance().getConversation(from);
            if (conversation != null) {
                EMMessage msg = conversation.getMessage(msgid);
                if (msg != null) {
                    msg.isDelivered = true;
                }
            }
            ChatActivity.this.chatAdapter.notifyDataSetChanged();
            // This receiver and SendTask are the only places in this class that dismiss the
            // loading dialog, so the dialogs opened by the send paths close when an ack arrives.
            dismissLoadingDialog();
        }
    };

    private PropertiesUtil prop;
    private ChatVoiceRecordingDialog chatVoiceRecordingDialog;
    /**
     * Loads the friend and history, picks whether the reply footer shows, creates the adapter and
     * then starts the shield and IM-info requests; the adapter must exist before getFriendInfo,
     * which may run synchronously at the end.
     */
    protected void initData() {
        userDao = new UserDao(this);
        chatDao = new ChatDao(this);
        handler = new Handler(Looper.myLooper());
        // The friend must be passed under "kf" or "UserDo"; without either, friend is null and the
        // next lines fail.
        friend = (UserDo) getIntent().getSerializableExtra(getIntent().hasExtra(KEY_FRIEND) ? KEY_FRIEND : "UserDo");
        Log.d("chatActivity", "friend:" + JsonUtil.Object2Json(friend));
        friendName.setText(friend.getNick());
        // Local records for the F.user id and the friend id; a null result is replaced by an empty
        // list so the adapter always gets a list.
        chats = chatDao.getAllChats(F.user.getUserId(), friend.getUserId());
        if (chats == null) {
            chats = new ArrayList<>();
        }

        Log.d("F.user.getCoin", F.user.getCoin() + "  ");
        // The footer shows only when the user is not a month VIP and NumericUtil.isNotNullOr0
        // reports the coin as null or 0; for example a coin of 0 on a non-VIP shows it.
        if (!VipUtil.isMonthUser(F.user.getVipType()) && !NumericUtil.isNotNullOr0(F.user.getCoin())) {
            replayLayout.setVisibility(View.VISIBLE);
            listView.addFooterView(replayLayout);
        }

        chatAdapter = new ChatAdapter(this, chats, friend, this);
        listView.setAdapter(chatAdapter);
        // Scrolls to the last row so the newest record is visible on open.
        listView.setSelection(chatAdapter.getCount() - 1);
        // Marks the friend's messages read through MessageManager only when the local unread count
        // is above zero.
        if (chatDao.getUnreadMessagesByUid(friend.getUserId()) > 0)
            MessageManager.getInstance().readMessage(friend.getUserId());
        new ShieldUserTask(this).request(friend.getUserId());
        // With no IM id known yet, the IM info is fetched first; otherwise the SDK conversation is
        // merged right away.
        if (StringUtil.isBlank(friend.getImId())) new GetImInfoTask(this).request("" + friend.getUserId());
        else getFriendInfo(friend);
    }

    /**
     * 对方的IM账号（GetImInfoTask 取回或列表带来）确定后，载入与对方的环信会话记录，与本地记录按时间排好
     */
    public void getFriendInfo(UserDo user) {
        // Copies the IM id into friend, which is a no-op when the argument is friend itself, as in
        // initData.
        friend.setImId(user.getImId());
        EMConversation conversation = EMChatManager.getInstance().getConversation(friend.getImId());
        // Each SDK message is rebuilt by toChatDo; a message is kept when it came from the friend
        // or its ChatDo has no _id, so own messages already saved locally with an id are not
        // listed twice.
        for (EMMessage message : conversation.getAllMessages()) {
            ChatDo chat = toChatDo(message);
            // 自己发的语音、照片已在本地聊天记录里（ChatService 存的）
            if (chat.getReceive() || chat.get_id() == null) chats.add(chat);
        }
        // Ascending ctime merges local and SDK records into one timeline; for example ctimes 200,
        // 100 and 150 end up ordered 100, 150, 200.
        Collections.sort(chats, new Comparator<ChatDo>() {
            @Override
            public int compare(ChatDo a, ChatDo b) {
                return Long.compare(a.getCtime(), b.getCtime());
            }
        });
        // Marks the SDK conversation read after merging, so its messages no longer count as
        // unread.
        conversation.markAllMessagesAsRead();
        chatAdapter.notifyDataSetChanged();
        listView.setSelection(listView.getCount() - 1);
    }

    View layout_chat_baoyue;

    /**
     * Runs on every resume, so coming back from BuyVipActivity re-checks whether the buy banner is
     * still needed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The banner hides when hide_sys is set, when the user has either VIP type, or when the
        // coin is not null and not 0; it shows only for a non-VIP user with null or 0 coin.
        if (hide_sys || VipUtil.isSvipUser(F.user.getVipType()) || VipUtil.isMonthUser(F.user.getVipType()) || VipUtil.isMonthUser(F.user.getVipType()) || !NumericUtil.isNullOr0(F.user.getCoin())) {
            layout_chat_baoyue.setVisibility(View.GONE);
        } else {
            layout_chat_baoyue.setVisibility(View.VISIBLE);
        }


    }


    /**设置添加屏幕的背景透明度
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha){
        // Sets the alpha of the whole activity window; initPopup uses 0.5 to dim the screen behind
        // a popup and the dismiss listener restores 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Dispatches by view id; fail_btn clicks come from ChatAdapter rows, which receive this
     * activity as a listener in initData.
     */
    @Override
    public void onClick(View v) {
        Log.d("chat", "click:" + v);
        switch (v.getId()) {
            case R.id.iv_search:
                initPopup(R.layout.other_popupwindow);
                initOtherItemView();
                setOtherPopItemClick();
                break;

            case R.id.layout_chat_baoyue:
                goBuyLink();
                break;

            case R.id.fail_btn:
                // The failed row's ChatDo is stored as the button's tag by the adapter.
                final ChatDo chat = (ChatDo) v.getTag();
                DialogUtil.newAlertDialog(this, null, "重发该消息?", "是", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming moves the record to the end of the list with a new ctime and
                        // writes it through updateChatState; removing it first keeps it from
                        // appearing twice.
                        chats.remove(chat);
                        chat.setCtime(System.currentTimeMillis());
                        chatDao.updateChatState(chat.get_id(), chat);
                        chats.add(chat);
                        chatAdapter.notifyDataSetChanged();
                        listView.setSelection(listView.getCount() - 1);
                    }
                }, "否", null).show();
                break;

            case R.id.goRich:
                textLayout.setVisibility(View.GONE);
                richLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.chat_editmessage:
                Log.d("chat", "contentInput click");
                // Turns focus on only after the click, then opens the keyboard once; softInput
                // records that it is open so hiddenBiaoqingKeyboard knows to close it.
                editMessage.setFocusable(true);
                editMessage.setFocusableInTouchMode(true);
                editMessage.requestFocus();
                if (!softInput) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editMessage, 0);
                }
                softInput = true;
                break;
            case R.id.backText:
                textLayout.setVisibility(View.VISIBLE);
                richLayout.setVisibility(View.GONE);
                break;
            case R.id.goPhoto:
                // Each tap flips the add panel between shown and hidden.
                if (isShowAdd) {
                    addLayout.setVisibility(View.VISIBLE);
                    isShowAdd = false;
                } else {
                    addLayout.setVisibility(View.GONE);
                    isShowAdd = true;
                }
                // A new capture file is created on every tap, and both URIs point to it; the crop
                // step writes into it and request 12 reads f back.
                f = NewImageUtil.getCaptureTempFile();
                photoUri = Uri.fromFile(f);
                cameraUri = Uri.fromFile(f);

                break;
            case R.id.chat_send:
                // An empty box sends nothing; otherwise hasLink picks between the first-chat
                // loading dialog alone and goSendText.
                if (!editMessage.getText().toString().equals("")) {
                    if (!hasLink) {
                        showLoadingDialog("首次对话消耗1金豆,正在处理...");
                    } else {
                        goSendText();
                    }
                }
                break;

            case R.id.iv_photo:
                // Opens the gallery with request code 10, whose result is sent on to cropping in
                // onActivityResult.
                Intent goPic = new Intent(Intent.ACTION_PICK, null);
                goPic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(goPic, 10);
                break;

            case R.id.iv_camera:
                Intent goCam = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes full size into temp.jpg under F.USER_PIC_LOCAL, and request 11
                // reads the same path back.
                goCam.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(F.USER_PIC_LOCAL, "temp.jpg")));

                startActivityForResult(goCam, 11);
                break;

            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化PopupWindow
     * @param popup_Rid 弹窗布局id
     */
    private void initPopup(int popup_Rid) {
        /*   取得屏幕这个View,生成新的PopupWindow  */
        popupView = LayoutInflater.from(ChatActivity.this).inflate(popup_Rid, null);
        // Full-screen and not focusable; the popup layout fills the window and its own items close
        // it.
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
        // A freshly inflated view is passed only as the anchor for showAtLocation at the bottom
        // center.
        View parent = getLayoutInflater().inflate(R.layout.new_person_info,null);
		/*   从底部显示  */
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity while the popup shows; the dismiss listener set below restores full
        // alpha.
        backgroundAlpha(0.5f);
        popupWindow.setAnimationStyle(R.anim.outfrombuttom_anim);
        popupWindow.isShowing();
        popupWindow.setOnDismissListener(new popupDismissListener());
        /*item点击事件监听*/
        itemClick = new PopupItemClick();
    }

    /**
     * Restores the window alpha that initPopup lowered, for every way a popup can close.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener{
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }


    /**
     * 初始化举报item
     */
    public void initReportItemView() {
        //找到各个TextView item，初始化
        about_sex = (TextView) popupView.findViewById(R.id.tv_about_sex);
        false_info = (TextView) popupView.findViewById(R.id.tv_false_info);
        capper = (TextView) popupView.findViewById(R.id.tv_capper);
        harass_msg = (TextView) popupView.findViewById(R.id.tv_harass_msg);
        other = (TextView) popupView.findViewById(R.id.tv_other);
        tv_cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
    }

    /**
     * 举报的item点击事件
     */
    public void setReportPopItemClick() {
        // Requires initPopup and initReportItemView to have run first, since it uses their
        // itemClick and item views.
        about_sex.setOnClickListener(itemClick);
        false_info.setOnClickListener(itemClick);
        capper.setOnClickListener(itemClick);
        harass_msg.setOnClickListener(itemClick);
        other.setOnClickListener(itemClick);
        tv_cancel.setOnClickListener(itemClick);

    }




    /**
     * 初始化其他item布局
     */
    public void initOtherItemView() {
        //初始化布局
        check = (LinearLayout) popupView.findViewById(R.id.ll_check);
        // The profile item is always shown, while the shield and unshield items swap according to
        // isShield.
        check.setVisibility(View.VISIBLE);
        shield = (LinearLayout) popupView.findViewById(R.id.ll_shield);
        shield_cancel = (LinearLayout) popupView.findViewById(R.id.ll_shield_not);
        shield_report = (LinearLayout) popupView.findViewById(R.id.ll_shield_report);
        shield.setVisibility(isShield ? View.GONE : View.VISIBLE);
        shield_cancel.setVisibility(isShield ? View.VISIBLE : View.GONE);
        //初始化cancel
        cancel = (LinearLayout) popupView.findViewById(R.id.ll_cancel);

    }

    /**
     * 其他item的点击事件监听
     */
    public void setOtherPopItemClick() {
        // Requires initPopup and initOtherItemView to have run first, since it uses itemClick and
        // the views they set up.
        check.setOnClickListener(itemClick);
        shield.setOnClickListener(itemClick);
        shield_cancel.setOnClickListener(itemClick);
        shield_report.setOnClickListener(itemClick);
        cancel.setOnClickListener(itemClick);

    }

    /**
     * popupMenu点击事件
     */
    class PopupItemClick implements View.OnClickListener {


        /**
         * Handles items of both popups: the five report reasons, cancel, profile, shield, unshield
         * and report.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_about_sex:
                case R.id.tv_false_info:
                case R.id.tv_capper:
                case R.id.tv_harass_msg:
                case R.id.tv_other:// 举报原因
                    // Each of the five reason items dismisses the popup and starts the same
                    // SendTask, which sends the two user ids and F.user's skey.
                    popupWindow.dismiss();
                    new SendTask().execute();
                    break;
                case R.id.tv_cancel:// 取消
                    popupWindow.dismiss();
                    break;
                case R.id.ll_check:// 查看详情
                    // Opens the friend's profile and leaves the popup open.
                    intent = new Intent(ChatActivity.this, PersonalInfoActivity.class);
                    intent.putExtra(PersonalInfoActivity.KEY_USER, friend);
                    startActivity(intent);
                    break;
                case R.id.ll_shield:// 屏蔽
                    // Sends the shield request, sets isShield and swaps the items in place, hiding
                    // the report item while shielded.
                    new ShieldReportTask(ChatActivity.this).request(friend.getUserId(), ReportEnum.SHIELD.key);
                    isShield = true;
                    shield_report.setVisibility(View.GONE);
                    shield.setVisibility(View.GONE);
                    shield_cancel.setVisibility(View.VISIBLE);
                    break;
                case R.id.ll_shield_not:// 取消屏蔽
                    // Sends the unshield request and shows the shield and report items again in
                    // the open popup.
                    new CannelShieldTask(ChatActivity.this).request(friend.getUserId());
                    shield_report.setVisibility(View.VISIBLE);
                    shield.setVisibility(View.VISIBLE);
                    shield_cancel.setVisibility(View.GONE);
                    break;
                case R.id.ll_shield_report:// 举报
                    // Closes the other-items popup before opening the report popup, so only one
                    // popup dims the window at a time.
                    popupWindow.dismiss();
                    initPopup(R.layout.report_popupwindow);
                    initReportItemView();
                    setReportPopItemClick();
                    break;

                case R.id.ll_cancel: //取消
                    popupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 发送文字消息
     */
    public void goSendText() {

        // Sets hasLink to true on each call, so after this call the send paths skip the first-chat
        // dialog.
        hasLink = true;
        String content = editMessage.getText().toString();
        // Blank text is dropped after the caller's empty check, so whitespace-only input sends
        // nothing and stays in the box.
        if (StringUtil.isNotBlank(content)) {
            ChatTextDo text = new ChatTextDo();
            text.setContent(content);
            ChatDo chat = new ChatDo();
            chat.setContent(JsonUtil.Object2Json(text));
            chat.setCtime(System.currentTimeMillis());
            chat.setFuid(friend.getUserId());
            chat.setReceive(false);
            chat.setState(false);
            chat.setRead(true);
            chat.setUid(F.user.getUserId());

            // The text travels as a CMD message whose attributes carry socket type, chat type, the
            // raw text and the full ChatDo JSON; toChatDo rebuilds the record from the "ChatDo"
            // attribute.
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
            CmdMessageBody cmdBody = new CmdMessageBody("chat");
            message.addBody(cmdBody);
            message.setReceipt(friend.getImId());
            message.setChatType(EMMessage.ChatType.Chat);
            message.setFrom(F.user.getImId());
            message.setTo(friend.getImId());
            message.setAttribute("socketType", SocketEnum.VIDEO_CHAT.getType());
            message.setAttribute("chat", ChatEnum.TEXT.getType());
            message.setAttribute("message", content);
            message.setAttribute("ChatDo", JsonUtil.Object2Json(chat));
            // This method does not call the SDK send itself; it only broadcasts the built message
            // under "Message" with the success action.
            sendBroadcast(new Intent("com.selrono.mimi.AV_CHAT_SUCCESS").putExtra("Message", message));
            editMessage.setText("");
            //最近通话人列表加一个

            if (userDao.getUserSo(friend.getUserId()) == null) {
                // Adds the friend to the local user table on first contact and updates the stored
                // copy otherwise.
                userDao.addUser(friend);
            } else {
                userDao.updateUser(friend);
            }
            // The record is shown at once and marked read, but is not written through chatDao
            // here.
            chats.add(chat);
            chatAdapter.notifyDataSetChanged();
            listView.setSelection(listView.getCount() - 1);
        }
    }

    /**
     * 发送语音消息
     */
    public void goSendVoice() {
        // Must run after a recording stops, since it reads voiceStartTime and voiceFile set by the
        // voice-button touch handling.
        ChatDo chat = new ChatDo();
        ChatVoiceDo cv = new ChatVoiceDo();
        // Whole seconds plus one; for example 2500 ms gives 2 + 1 = 3 and 1000 ms gives 1 + 1 = 2.
        cv.setDuration((System.currentTimeMillis() - voiceStartTime) / 1000 + 1);
        cv.setLocalUrl(voiceFile.getAbsolutePath());
        chat.setContent(JsonUtil.Object2Json(cv));
        chat.setCtime(System.currentTimeMillis());
        chat.setFuid(friend.getUserId());
        chat.setReceive(false);
        chat.setState(false);
        chat.setUid(F.user.getUserId());
        // 增加聊天列表人
        if (userDao.getUserSo(friend.getUserId()) == null) {
            userDao.addUser(friend);
        } else {
            userDao.updateUser(friend);
        }
        // Hands the record and voice body to ChatService with chatDao, then shows the record in
        // the list.
        ChatService.getInstance().sendVoice(chatDao, chat, cv);
        chats.add(chat);
        chatAdapter.notifyDataSetChanged();
        listView.setSelection(listView.getCount() - 1);
    }

    /**
     * 发送照片消息
     */
    public void goSendPhoto() {
        // Must run after request 12 has set picturePath to the recompressed cropped file.
        ChatDo chat = new ChatDo();
        ChatPhotoDo cp = new ChatPhotoDo();
        cp.setLocalUrl(picturePath);
        chat.setContent(JsonUtil.Object2Json(cp));
        chat.setCtime(System.currentTimeMillis());
        chat.setFuid(friend.getUserId());
        chat.setReceive(false);
        chat.setState(false);
        chat.setUid(F.user.getUserId());
        // 增加聊天列表人
        if (userDao.getUserSo(friend.getUserId()) == null) {
            userDao.addUser(friend);
        } else {
            userDao.updateUser(friend);
        }
        // Hands the record and photo body to ChatService with chatDao, then shows the record in
        // the list.
        ChatService.getInstance().sendPhoto(chatDao, chat, cp);
        chats.add(chat);
        chatAdapter.notifyDataSetChanged();
        listView.setSelection(listView.getCount() - 1);
    }

    /**
     * Opens the VIP purchase screen; reached from the buy banner.
     */
    public void goBuyLink() {
        startActivity(new Intent(this, BuyVipActivity.class));
    }

    /**
     * Three chained request codes: 10 is a gallery pick and 11 a camera shot, and both lead to a
     * crop with code 12, whose output file f is then sent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 10:
                if (data != null) {
                    // A 1:1 crop at 250 by 250 written to photoUri; resultCode is not checked
                    // here, only a null data intent stops the step.
                    Intent intent = NewImageUtil.getCropIntent(data.getData(), photoUri, false, 1, 1, 250, 250);
                    startActivityForResult(intent, 12);
                } else {
                    Toast.makeText(this, "找不到图片，请重试", Toast.LENGTH_SHORT).show();
                }
                break;

            case 11:
                // A cancelled or failed camera shot ends the chain, since temp.jpg may not hold a
                // new picture.
                if (resultCode != RESULT_OK) break;
                File temp = new File(F.USER_PIC_LOCAL + "/temp.jpg");
                Intent takepic = NewImageUtil.getCropIntent(Uri.fromFile(temp), photoUri, false, 1, 1, 250, 250);
                startActivityForResult(takepic, 12);
                break;

            case 12:
                // Reads the cropped image from f; if f was never created or the crop wrote
                // nothing, the result is ignored.
                if (f != null && f.exists()) {
                    picturePath = f.getAbsolutePath();
                    // Limits are F.MAX_WIDTH and F.MAX_HEIGHT times screen density plus
                    // F.MAX_SIZE_KB; for a density of 2 both limits are doubled.
                    Bitmap bitmap = NewImageUtil.zipImage(picturePath, F.MAX_WIDTH * ScreenUtil.getScreenDensity(this), F.MAX_HEIGHT * ScreenUtil.getScreenDensity(this), F.MAX_SIZE_KB);
                    if (bitmap == null) {
                        Toast.makeText(this, "上传失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    showLoadingDialog("照片上传中...");
                    // Overwrites the cropped file with the compressed JPEG, so picturePath now
                    // points to the smaller image.
                    NewImageUtil.saveJPEG(bitmap, picturePath);

                    // The upload loading dialog is already showing at this point, and the branch
                    // picks between the first-chat dialog and goSendPhoto.
                    if (!hasLink) {
                        showLoadingDialog("首次对话消耗1金豆,正在处理...");
                    } else {
                        goSendPhoto();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * True while this activity believes the keyboard is open; set by the edit box click and
     * cleared by hiddenBiaoqingKeyboard.
     */
    private boolean softInput = false;

    /**
     * 处理点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only logs the click; row actions come through the adapter's listener.
        Log.d("chat", "click viewID:" + view.getId() + " id:" + id);
    }

    /**
     * Handles the delete and enter keys of the edit box; returning true consumes both down and up
     * events so the default handling does not run as well.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean flag = false;
        Log.d("chat", "keyCode:" + keyCode + " event:" + event);
        switch (keyCode) {
            // The delete key is handled here instead of by the EditText so
            // StringUtil.delBiaoqingEdit can decide what the range start to end removes.
            case 67://删除
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    Log.d("edittext", "selectionStart:" + editMessage.getSelectionStart() + " end:" + editMessage.getSelectionEnd());
                    int start = editMessage.getSelectionStart();
                    int end = editMessage.getSelectionEnd();
                    String textPre = editMessage.getText().toString();
                    // The selection can be reversed when dragged backwards, so start and end are
                    // swapped to keep start not above end.
                    if (start > end) {   //保持start < end
                        int tmp = start;
                        start = end;
                        end = tmp;
                    }
                    // With end at 0 there is nothing before the cursor, so the text is left
                    // unchanged.
                    if (end != 0) {
                        String text = StringUtil.delBiaoqingEdit(textPre, start, end);
                        editMessage.setText(text);
                        // A collapsed cursor moves back by the removed length; for example cursor
                        // 3 in a 3-char text that becomes 2 chars gives 3 + 2 - 3 = 2. A selection
                        // puts the cursor at start, and start 0 stays 0.
                        editMessage.setSelection(start == 0 ? 0 : (start == end ? (start + text.length() - textPre.length()) : start));
                    }
                }
                flag = true;
                break;

            // The enter key closes the keyboard and sends like the send button; unlike the button
            // there is no empty-text check before goSendText, which drops blank text itself.
            case 66://回车
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    if (!hasLink) {
                        showLoadingDialog("首次对话消耗1金豆,正在处理...");
                    } else {
                        goSendText();
                    }
                }
                flag = true;
                break;
        }
        return flag;
    }

    /**
     * Calls the adapter's stop before the activity stops.
     */
    @Override
    protected void onStop() {
        chatAdapter.stop();
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true for the voice button so it keeps receiving the gesture until ACTION_UP; the
     * list returns false so scrolling still works.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean flag = true;
        switch (v.getId()) {
            case R.id.listview:
                // Touching the list closes the soft keyboard if this activity opened it.
                flag = false;
                hiddenBiaoqingKeyboard();
                break;
            case R.id.voiceButton:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("ChatActivity", "voice down");
                    // Without an SD card the recording does not start and the later ACTION_UP
                    // finds no file and does nothing.
                    if (!VoiceUtil.haveSdCard()) {
                        showToast(getResources().getString(R.string.sd_card_not_available));
                    } else {
                        // voiceStarted blocks a second recorder from starting while one is
                        // running.
                        if (!voiceStarted) {
                            mediaRecorder = new MediaRecorder();
                            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                            // A null file stops here with false returned, which ends the gesture;
                            // the recorder built above is not used.
                            voiceFile = VoiceUtil.createVoiceFile();
                            if (voiceFile == null) {
                                flag = false;
                                showToast(getResources().getString(R.string.system_unusual_please_try_again));
                                break;
                            } else {
                                mediaRecorder.setOutputFile(voiceFile.getAbsolutePath());
                            }

                            // Any failure in prepare or start clears voiceFile, which the check
                            // below turns into releasing the recorder and giving up.
                            try {
                                mediaRecorder.prepare();
                                mediaRecorder.start();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                showToast(getResources().getString(R.string.system_unusual_please_try_again));
                                voiceFile = null;
                            } catch (IOException e) {
                                e.printStackTrace();
                                showToast(getResources().getString(R.string.system_unusual_please_try_again));
                                voiceFile = null;
                            } catch (Throwable e) {
                                e.printStackTrace();
                                showToast(getResources().getString(R.string.system_unusual_please_try_again));
                                voiceFile = null;
                            }
                            // The recorder is released and nulled on failure, so ACTION_UP sees a
                            // null recorder and sends nothing.
                            if (voiceFile == null) {
                                mediaRecorder.release();
                                mediaRecorder = null;
                                break;
                            }
                            // The start time is taken only after a successful start and feeds both
                            // the dialog and the duration in goSendVoice.
                            voiceStarted = true;
                            voiceStartTime = System.currentTimeMillis();
                            // 显示对话框
                            chatVoiceRecordingDialog = new ChatVoiceRecordingDialog(ChatActivity.this, voiceStartTime);
                            chatVoiceRecordingDialog.showTips(R.style.dialog_transparent);
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.d("ChatActivity", "voice up");
                    // All three must hold, so an up event after a failed or absent start does
                    // nothing.
                    if (voiceFile != null && voiceStarted && mediaRecorder != null) {
                        // 录音不足1秒时补足到1秒
                        long last = System.currentTimeMillis() - voiceStartTime;
                        // A recording shorter than 1000 ms blocks the thread for the rest; for
                        // example 400 ms elapsed sleeps 600 ms.
                        if (last < 1000) {
                            try {
                                Thread.sleep(1000 - last);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // The recording dialog is closed before the recorder stops.
                        if (chatVoiceRecordingDialog != null) {
                            chatVoiceRecordingDialog.cancel();
                            chatVoiceRecordingDialog = null;
                        }

                        // The recorder is stopped and released before sending, so the voice file
                        // is complete when goSendVoice reads it.
                        mediaRecorder.stop();
                        mediaRecorder.release();
                        mediaRecorder = null;

                        // hasLink picks between the first-chat loading dialog alone and
                        // goSendVoice.
                        if (!hasLink) {
                            showLoadingDialog("首次对话消耗1金豆,正在处理...");
                        } else {
                            goSendVoice();
                        }

                        // Cleared after sending so the next ACTION_DOWN can start a new recording.
                        voiceStarted = false;
                    }
                }
                break;
            default:
                flag = false;
                break;
        }
        // True for the voice button in all cases except a failed voice file, false for the list
        // and for other views.
        return flag;
    }


    private Object RecordLock = new Object();
    /**
     * The recorder, started flag, start time and voice file are shared between ACTION_DOWN,
     * ACTION_UP and goSendVoice.
     */
    private MediaRecorder mediaRecorder;    // 录音对象
    private boolean voiceStarted = false;   // 录音状态
    private long voiceStartTime = 0;        // 录音开始时间
    private File voiceFile;

    /**
     * Hides the keyboard only if softInput says it is open, then clears the flag either way.
     */
    private void hiddenBiaoqingKeyboard() {
        if (softInput) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editMessage.getWindowToken(), 0);
        }
        softInput = false;
    }

    /**
     * Opens an UpgradeServiceDialog for the given jump id and sell-update data.
     */
    public void showSellUpdateDialog(int JumpId, SellUpdateDo sellUpdateDo){
        new UpgradeServiceDialog(this,sellUpdateDo,JumpId).showDialog();
    }

    /**
     * 把广播带来的消息加入聊天列表
     */
    public void addMessage(EMMessage message, boolean isSendSuccess) {
        // A sent message clears the input box; an incoming message is kept only if its sender is
        // the current friend.
        if (isSendSuccess) {
            editMessage.setText("");
        } else if (message.getFrom().equals(friend.getImId())) {
            // Marking the conversation read keeps the open chat from counting the message as
            // unread.
            EMChatManager.getInstance().getConversation(friend.getImId()).markAllMessagesAsRead();
        } else {
            return;// 不是当前聊天对象的消息
        }
        // The rebuilt record goes to the end of the list and the list scrolls down, without
        // re-sorting by ctime.
        chats.add(toChatDo(message));
        chatAdapter.notifyDataSetChanged();
        listView.setSelection(listView.getCount() - 1);
    }

    /**
     * 环信消息转成聊天记录：聊天界面发的消息带 ChatDo 属性，打招呼等纯文本消息取其文字
     */
    private ChatDo toChatDo(EMMessage message) {
        // A message without a "ChatDo" attribute parses from "{}" into a record with null content,
        // which the next branch fills in.
        ChatDo chat = JsonUtil.Json2T(message.getStringAttribute("ChatDo", "{}"), ChatDo.class);
        // Such a message is read as plain text: its body must be a TextMessageBody for the cast to
        // work, and the record takes the message time as ctime.
        if (chat.getContent() == null) {
            ChatTextDo text = new ChatTextDo();
            text.setContent(((TextMessageBody) message.getBody()).getMessage());
            chat.setContent(JsonUtil.Object2Json(text));
            chat.setCtime(message.getMsgTime());
        }
        // For file bodies the localUrl in the content JSON is replaced with the SDK's local path,
        // so the adapter plays or shows the copy on this device.
        if (message.getBody() instanceof FileMessageBody) {
            // 语音、照片用本机的文件：对方发来的是环信收下的副本
            JSONObject content = JsonUtil.json2JsonObject(chat.getContent());
            content.put("localUrl", ((FileMessageBody) message.getBody()).getLocalUrl());
            chat.setContent(content.toJSONString());
        }
        // receive is true only when the sender is the friend's IM id, so messages sent by this
        // user come out as not received.
        chat.setReceive(message.getFrom().equals(friend.getImId()));
        return chat;
    }

    /**
     * Runs the report request off the main thread, showing a loading dialog before it and
     * dismissing it after.
     */
    class SendTask extends AsyncTask<Void, Integer, AusResultDo> {
        @Override
        protected AusResultDo doInBackground(Void... params) {
            // Passes F.user's id, the friend's id and F.user's skey; the report reason chosen in
            // the popup is not sent.
            return UserService.getInstance().reported(F.user.getUserId(), friend.getUserId(), F.user.getSkey());
        }

        @Override
        protected void onPostExecute(AusResultDo result) {
            super.onPostExecute(result);
            dismissLoadingDialog();
            // A null result shows a failure toast, a result without error shows success, and an
            // error result just closes the dialog.
            if (result == null) {
                Toast.makeText(ChatActivity.this, "举报失败", Toast.LENGTH_SHORT).show();
            } else if (!result.isError()) {
                Toast.makeText(ChatActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog("加载中...");
        }
    }

    /**
     * When false, the send paths only show the first-chat loading dialog and send nothing;
     * goSendText sets it to true.
     */
    private boolean hasLink = true;

}
