/*
 * Stores the app's small settings and per-user flags in one private SharedPreferences file named
 * txprop, reached through a single lazily created instance. Typed get and set pairs read through
 * sp and write through one shared editor, keyed either by an SpKey's stored text or by a raw
 * string. Read-once methods read a per-user boolean that defaults to true and flip it to false on
 * its first read. Two integer lists are loaded from JSON on first use, kept in memory and
 * rewritten whole whenever an id is added.
 */
package com.selrono.mimi.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrono.mimi.F;

import java.util.ArrayList;
import java.util.List;

public class PropertiesUtil {


    /**
     * The constructor is private and only getInstance calls it, so the INSTANCE used inside the
     * methods is this same object.
     */
    private static PropertiesUtil INSTANCE = null;

    /**
     * The first call builds the object from F.APPLICATION, and every later call returns that same
     * object.
     */
    public static PropertiesUtil getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new PropertiesUtil(F.APPLICATION);
        }

        return INSTANCE;
    }

    /**
     * Each constant carries the exact stored key, which can differ from its name: isExpandFirst is
     * stored as isExpandFirst1 and needLogin as iS_LOGIN. VERSION and version share the text
     * version, and user_photo and USER_PHOTOS share user_photo, so each pair reads and writes one
     * entry.
     */
    public static enum SpKey {

        APP_Version("APP_Version") // APP版本号
        , VERSION("version") // 版本
        // 帐号信息
        , uid("uid") // uid
        , txid("txid") // txid
        , imei("imei") // imei
        , autoLogin("autoLogin") // 是否自动登录
        , account("account") // 帐号
        , password("password") // 密码
        , nick("nick") // 昵称
        , isFirst("isFirst") // 是否第一次运行
        , runBack("runBack") // app是否在后台运行
        , push("push") // 是否接收推送
        , sound("sound") // 是否启用声音
        , vibrator("vibrator") // 是否启用震动
        , version("version") // 版本
        , versioninfo("versioninfo") // 版本说明
        , isNews("isnews") // 是否有新消息
        , wapType("wapType") // 广告类型
        , showWapImg("showWapImg") // 显示广告
        , newerHelp("newerHelp") // 新手帮助
        , isExpandFirst("isExpandFirst1") // 展开系统消息
        , isGroup("isGroup") // 是否更新分组信息
        , isCache("isCache") // 缓存标识
        , isCache1("isCache1") // 缓存标识
        , recommendCacheTime("rct") // 推荐用户缓存标识
        , searchOption("searchOption") // 搜索设置
        , searchResult("searchResult") // 搜索结果
        , userRecommed("userRecommed") // 推荐用户
        , heart("heart") // 爱心的用户
        // 电话号码
        , phone("phone")
        // 是否已经检查过新版本
        , CheckUpdate("checkUpdate")  // 检查升级
        // 是否已经检查了广告
        , CheckAdvert("checkAdvert")  // 检查广告
        , StartIndex("StartIndex")
        , CouponId("CouponId") // 优惠券 用于推送中
        , EndTime("EndTime") // 截止时间 用于推送中
        , IsUsed("isUsed") // 是否使用成功
        , HasSvip("HasSvip")
        , CheckIDcard("CheckIDcard") // 是否检查过身份证
        , CheckFangPian("CheckFangPian") // 是否已经弹出修改昵称、填写个人信息
        , HelloReplyed("helloReplyed") // 已回复打招呼
        , isSayHello("isSayHello") //是否使用打招呼
        , isInvitationPhoto("isInvitationPhoto")  // 是否使用自动约照片引导对话框
        , checkMobile("checkMobile") //默认短信支付渠道
        , checkSayHello("checkSayHello") //默认打招呼
        , isAskQQWechat("isAskQQWechat")
        , isGrabPhone("isGrabPhone")//是否抢接电话
        , NewPrice("NewPrice")
        , NewPriceTime("NewPriceTime")
        , VIP_Price("VIP_Price")
        , MI_COIN_Price("MI_COIN_Price")
        , Messenger_Price("Messenger_Price")
        , Privilege_Price("Privilege_Price")
        , PerfectDataDialog("PerfectDataDialog")
        , definiteSearchIncome("definiteSearchIncome")//是否由专门指定搜索进入
        , definiteSearchProvince("definiteSearchProvince")//指定搜索省
        , definiteSearchCity("definiteSearchCity")//指定搜索城市
        , Point_System("Point_System")//系统消息页面是个人还是“我”按钮击右上角按钮
        , Point_Dynamic("Point_Dynamic")
        , needLogin("iS_LOGIN")//是否需要显示完善信息页 弹出广告
        , ChooseMate("ChooseMate")//跳转过来的选择状态

        , Point_Service("Point_Service")//小秘书提示
        , Point_ME("Point_ME")//我的提示
        , is_Send_Recharge("is_Send_Recharge")//是否触发赠送首次充值
        , user_photo("user_photo")//触发popwindow弹窗
        , recommend_search("recommend_search")//触发推荐搜索弹窗
        , USER_PHOTOS("user_photo")//用户相片
        , LAST_SEND_GIFT_FACE("LAST_SEND_GIFT_FACE")
        , UNREAD_MESSAGE("UNREAD_MESSAGE")
        , curr_praise_photoId("curr_praise_photoId")
        , curr_praise_photo_userId("curr_praise_photo_userId")
        , unread_photo("unread_photo")
        , isHint("isHint")
        , isFirstIn("isFirstIn")
        ;

        String text;

        SpKey(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    ;

    private static final String fileName = "txprop";

    private SharedPreferences sp;
    /**
     * Every setter puts a value through this one editor and then calls commit, which writes
     * synchronously, so the change is on disk when the setter returns.
     */
    private SharedPreferences.Editor editor;

    private PropertiesUtil(Context ctx) {
        sp = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = sp.edit();
    }


    /**
     * 删除指定数据项
     *
     * @param key 枚举值
     */
    public void remove(SpKey key) {
        editor.remove(key.getText());
        editor.commit();
    }

    public void setString(SpKey key, String value) {
        editor.putString(key.getText(), value);
        editor.commit();
    }

    public String getString(SpKey key, String defaultValue) {
        return sp.getString(key.getText(), defaultValue);
    }

    /**
     * Raw-string keys let callers use names built at run time that are not in SpKey. They share
     * the file, so a raw key equal to an SpKey text hits the same entry.
     */
    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void setInt(SpKey key, int value) {
        editor.putInt(key.getText(), value);
        editor.commit();
    }

    /**
     * Returns defaultValue when the key is absent, but SharedPreferences throws ClassCastException
     * if the entry was stored as another type.
     */
    public int getInt(SpKey key, int defaultValue) {
        return sp.getInt(key.getText(), defaultValue);
    }

    public void setLong(SpKey key, long value) {
        editor.putLong(key.getText(), value);
        editor.commit();
    }

    public long getLong(SpKey key, long defaultValue) {
        return sp.getLong(key.getText(), defaultValue);
    }

    public void setLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public void setBoolean(SpKey key, boolean value) {
        editor.putBoolean(key.getText(), value);
        editor.commit();
    }

    public boolean getBoolean(SpKey key, boolean defaultValue) {
        return sp.getBoolean(key.getText(), defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void setInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    /**
     * The key is the bare string of F.user.getUserId() and defaults to true. The first call for an
     * id returns true and stores false, so with id 42 the calls return true, then false. The id
     * must be non-null because toString is called on it.
     */
    public boolean isFirstLogin() {
        boolean first = sp.getBoolean(F.user.getUserId().toString(), true);
        if (first) {
            editor.putBoolean(F.user.getUserId().toString(), false);
            editor.commit();
        }
        return first;
    }

    public boolean isFirstFangPian() {
        // This reads and clears the user id plus "FangPian", a once-only flag kept apart from
        // the one used by isFirstLogin.
        boolean isFirst = sp.getBoolean(F.user.getUserId().toString() + "FangPian", true);
        if (isFirst) {
            editor.putBoolean(F.user.getUserId().toString() + "FangPian", false);
            editor.commit();
        }
        return isFirst;
    }

    /**
     * Same read-once flip as isFirstLogin, under the key id plus Jpay.
     */
    public boolean isFirstJpay() {
        boolean isFirst = sp.getBoolean(F.user.getUserId().toString() + "Jpay", true);
        if (isFirst) {
            editor.putBoolean(F.user.getUserId().toString() + "Jpay", false);
            editor.commit();
        }
        return isFirst;
    }

    /**
     * Same read-once flip, under the key id plus push.
     */
    public boolean isRegister() {
        boolean isFirst = sp.getBoolean(F.user.getUserId().toString() + "push", true);
        if (isFirst) {
            editor.putBoolean(F.user.getUserId().toString() + "push", false);
            editor.commit();
        }
        return isFirst;
    }

    /**
     * Same read-once flip, under the key id plus phone.
     */
    public boolean isAskPhone() {
        boolean isFirst = sp.getBoolean(F.user.getUserId().toString() + "phone", true);
        if (isFirst) {
            editor.putBoolean(F.user.getUserId().toString() + "phone", false);
            editor.commit();
        }
        return isFirst;
    }

    /**
     * Reading does not clear this flag: it stays true for the current id until setPassWord stores
     * false.
     */
    public boolean getPassWord() {
        return sp.getBoolean(F.user.getUserId().toString() + "pwd", true);
    }

    /**
     * The id is passed in, so getPassWord sees the change only when userId equals
     * F.user.getUserId().toString().
     */
    public void setPassWord(String userId) {
        editor.putBoolean(userId + "pwd", false);
        editor.commit();
    }

    public boolean isCheckAdvert() {
        // Concatenating SpKey.CheckAdvert uses the enum's toString, which gives the constant name
        // CheckAdvert, not getText's checkAdvert, so id 42 gives the key 42CheckAdvert.
        boolean check = sp.getBoolean(F.user.getUserId().toString() + SpKey.CheckAdvert, true);
        if (check) {
            editor.putBoolean(F.user.getUserId().toString() + SpKey.CheckAdvert, false);
            editor.commit();
        }
        return check;
    }

    /**
     * Stays null until the first isHearted call loads it from the heart entry. After that, reads
     * use this in-memory list, and addHeart extends it and saves it back.
     */
    private List<Integer> heartUids = null;

    public synchronized boolean isHearted(int uid) {
        if (heartUids == null) {
            String sendedMicJson = INSTANCE.getString(SpKey.heart, "");
            // A missing or blank entry starts an empty list. Otherwise the stored JSON array is
            // parsed into integers.
            if (StringUtil.isBlank(sendedMicJson)) {
                heartUids = new ArrayList<Integer>();
            } else {
                heartUids = JsonUtil.Json2List(sendedMicJson, Integer.class);
            }
        }

        // contains boxes uid to Integer and compares by value.
        return heartUids.contains(uid);
    }

    public synchronized void addHeart(int uid) {
        // Calling isHearted first both loads the list and skips duplicates, so adding a uid that
        // is already present writes nothing. The monitor is reentrant, so the nested synchronized
        // call does not block.
        if (!isHearted(uid)) {
            heartUids.add(uid);
            // Saves the whole list as JSON, for example [3,7] after adding 7 to [3].
            INSTANCE.setString(SpKey.heart, JsonUtil.Object2Json(heartUids));
        }
    }

    /**
     * Same lazy cache as heartUids, stored under HelloReplyed, whose text is helloReplyed.
     */
    private List<Integer> helloReplys = null;

    public synchronized boolean isHelloReplyed(int fuid) {
        if (helloReplys == null) {
            String hrJson = INSTANCE.getString(SpKey.HelloReplyed, "");
            if (StringUtil.isBlank(hrJson)) {
                helloReplys = new ArrayList<Integer>();
            } else {
                helloReplys = JsonUtil.Json2List(hrJson, Integer.class);
            }
        }

        return helloReplys.contains(fuid);
    }

    public synchronized void addHelloReplyed(int uid) {
        // Mirrors addHeart: it loads the list through isHelloReplyed, ignores duplicates, then
        // rewrites the full list.
        if (!isHelloReplyed(uid)) {
            helloReplys.add(uid);
            INSTANCE.setString(SpKey.HelloReplyed, JsonUtil.Object2Json(helloReplys));
        }
    }


}
