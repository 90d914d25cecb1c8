/*
 * Shared base of the local SQLite DAOs. Each instance configures a TxDb handle on the file aus.db
 * at schema version 3 and exposes it to subclasses through db. The upgrade listener rebuilds only
 * the user table when coming from version 1 or 2. init creates every table the DAOs query if it is
 * absent, so tables added later appear once init runs. Subclasses write their conditions against
 * the table and column names defined here.
 */
package com.selrono.mimi.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selrono.mimi.dao.orm.TxDb;

/**
 * 持久化基类
 */
public class BaseDao {
    /**
     * Assigned once in the constructor and used by every subclass query.
     */
    protected TxDb db;

    /**
     * The current user schema, used by both init and the upgrade. The upgrade copies old rows into
     * it positionally with SELECT *, so older columns must keep their order and newer columns must
     * stay at the end.
     */
    public String CREATE_USER = "CREATE TABLE if not exists  user " +
            "(_id INTEGER PRIMARY KEY autoincrement," +
            "userId INTEGER," +
            "skey TEXT," +
            "password TEXT," +
            "nick TEXT," +
            "face TEXT," +
            "faceLocal TEXT," +
            "photo TEXT," +
            "sex INTEGER," +
            "birth INTEGER," +
            "edu INTEGER," +
            "proCode INTEGER," +
            "cityCode INTEGER," +
            "areaCode INTEGER," +
            "height INTEGER," +
            "weight INTEGER," +
            "blood INTEGER," +
            "income INTEGER," +
            "job INTEGER," +
            "beauty INTEGER," +
            "house INTEGER," +
            "rmtLove INTEGER," +
            "like INTEGER," +
            "msex INTEGER," +
            "withFamily INTEGER," +
            "wantBaby INTEGER," +
            "marry INTEGER," +
            "interest INTEGER," +
            "personal INTEGER," +
            "latitude INTEGER," +
            "longitude INTEGER," +
            "summary TEXT," +
            "vipType INTEGER," +
            "vip INTEGER," +
            "userSync INTEGER," +
            "wantSync INTEGER," +
            "photoSync INTEGER," +
            "isMe TEXT," +
            "lastLogin INTEGER," +
            "messageSync INTEGER," +
            "bright INTEGER," +
            "phone TEXT," +
            "xy TEXT," +
            "tag INTEGER," +
            "tagValue STRING," +
            "qq TEXT," +
            "wechat TEXT," +
            "online INTEGER," +
            "token TEXT," +
            "imId TEXT," +
            "imPwd TEXT," +
            "marryCondition TEXT," +
            "vipEndTime INTEGER," +
            "body INTEGER," +
            "whenMarry INTEGER," +               //期望结婚时间
            "star INTEGER," +                    //星座
            "smoking INTEGER," +                 //吸烟
            "drink INTEGER," +                   //喝酒
            "car INTEGER," +                     //车
            "nation INTEGER," +                  //民族
            "age INTEGER," +                     //年龄
            "photos TEXT," +                     //JSON写真集
            "vipAuth INTEGER," +                 //VIP认证中
            "houseAuth INTEGER," +               //房产认证
            "carAuth INTEGER," +                 //车认证
            "idAuth INTEGER," +                  //身份证认证
            "faceAuth INTEGER," +                //真人认证
            "summaryAuth INTEGER," +             //是否需要管理员二次认证
            "infoRatio INTEGER," +               //完整度百分比
            "count INTEGER," +                   //访问过我的人数
            "phoneAuth INTEGER," +                   //手机认证
            "nativeProCode INTEGER," +                   //籍贯省
            "nativeCityCode INTEGER," +                   //籍贯市
            "nativeAreaCode INTEGER," +                   //籍贯区
            "haveBaby INTEGER," +                   //是否有孩子0无1有
            "coin INTEGER," +
            "smsCount INTEGER," +               //短信余额数
            "onlineNotify INTEGER," +               //上线通知
            "starEndTime INTEGER," +
            "starLevel INTEGER" +               //明星等级
            ");";
    private String CREATE_TEMP_USER = "alter table user rename to _temp_user";
    /**
     * Needs a version-1 user table with exactly four fewer columns for the column counts to match.
     * The last four columns (smsCount, onlineNotify, starEndTime, starLevel) receive empty
     * strings.
     */
    private String INSERT_DATA_1_T_3 = "insert into user select *,'','','','' from _temp_user";
    /**
     * Version-2 variant with three fewer columns; onlineNotify, starEndTime and starLevel receive
     * empty strings.
     */
    private String INSERT_DATA_2_T_3 = "insert into user select *,'','','' from _temp_user";
    /**
     * Runs only after the copy succeeds, because execSQL throws on error and stops the sequence.
     */
    private String DROP_USER = "drop table _temp_user";

    public BaseDao(Context context) {
        TxDb.DaoConfig config = new TxDb.DaoConfig();
        config.setContext(context);
        config.setDbName("aus.db");
        config.setDebug(true);
        // When the stored database is older than this number, onUpgrade runs with its old version.
        config.setDbVersion(3);
        config.setDbUpdateListener(new TxDb.DbUpdateListener() {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Each case goes straight to version 3 with no fall-through. Any other oldVersion
                // leaves the user table unchanged, and no other table is touched here.
                switch (oldVersion) {
                    case 1:
                        // The rename must come first; otherwise CREATE_USER's if-not-exists clause
                        // would skip creation and keep the old layout.
                        db.execSQL(CREATE_TEMP_USER);
                        db.execSQL(CREATE_USER);
                        db.execSQL(INSERT_DATA_1_T_3);
                        db.execSQL(DROP_USER);
                        break;
                    case 2:
                        db.execSQL(CREATE_TEMP_USER);
                        db.execSQL(CREATE_USER);
                        db.execSQL(INSERT_DATA_2_T_3);
                        db.execSQL(DROP_USER);
                        break;
                }
            }
        });
        db = TxDb.create(config);
    }

    /**
     * Every statement is CREATE TABLE IF NOT EXISTS, so repeated calls only add missing tables and
     * never alter existing ones.
     */
    public void init() {
        Log.d("TxBaseDao", " init table");
        // LocationDao treats rows with fid 0 as the top level and finds children by matching fid
        // to a parent's lid.
        String sqlTxLocation = "create table if not exists TxLocation" +
                "(_id integer primary key autoincrement, " +
                "lid INTEGER," +
                "name TEXT," +
                "fid INTEGER);";
        String sqltxUse = CREATE_USER;
        String sqlUserWant = "CREATE TABLE if not exists  userWant " +
                "(_id INTEGER PRIMARY KEY autoincrement," +
                "userId INTEGER," +
                "province INTEGER," +
                "startAge INTEGER," +
                "endAge INTEGER," +
                "startHeight INTEGER," +
                "endHeight INTEGER," +
                "startIncome INTEGER," +
                "endIncome INTEGER," +
                "proCode INTEGER," +
                "cityCode INTEGER," +
                "areaCode INTEGER," +
                "marry INTEGER," +
                "haveBaby INTEGER," +
                "wantBaby INTEGER," +
                "smoking INTEGER," +
                "drink INTEGER," +
                "edu INTEGER," +
                "body INTEGER," +
                "nativeProCode INTEGER," +
                "nativeCityCode INTEGER," +
                "house INTEGER," +
                "car INTEGER," +
                "star INTEGER," +
                "zodiac INTEGER," +       //属相
                "online INTEGER" +
                ");";
        String sqlUserPhoto = "CREATE TABLE if not exists userPhoto " +
                "(_id INTEGER PRIMARY KEY autoincrement," +
                "id INTEGER," +
                "state INTEGER," +
                "photoUrl TEXT," +
                "photoLocal TEXT," +
                "ctime INTEGER" +
                ");";
        // Each row holds one page of recommendations as JSON text under page number pg, written
        // and read by LoveTreeDao.
        String sqlRecommendCache = "CREATE TABLE if not exists  recommendCache" +
                " (_id INTEGER PRIMARY KEY autoincrement," +
                "pg INTEGER," +
                "content TEXT" +
                ")";
        // read is a TEXT column, and ChatDao counts unread rows by comparing it with the string
        // 'false', so unread rows must hold exactly that text.
        String sqlChat = "CREATE TABLE if not exists  chat" +
                " (_id INTEGER PRIMARY KEY autoincrement," +
                "uid INTEGER," +
                "fuid INTEGER," +
                "content TEXT," +
                "receive TEXT," +
                "ctime INTEGER," +
                "read TEXT," +
                "state TEXT)";
        String sqlSysMessage = "CREATE TABLE if not exists  sysMessage" +
                " (_id INTEGER PRIMARY KEY autoincrement," +
                "ctime INTEGER," +
                "txt TEXT," +
                "type TEXT," +
                "useravatar TEXT," +
                "usernick TEXT" +
                ")";
        // Same layout as sysMessage plus userid; this is the table OnlineNotifyDao reads and
        // writes.
        String sqlOnlineNotifyDo = "CREATE TABLE if not exists  onlineNotifyDo" +
                " (_id INTEGER PRIMARY KEY autoincrement," +
                "ctime INTEGER," +
                "userid INTEGER," +
                "txt TEXT," +
                "type TEXT," +
                "useravatar TEXT," +
                "usernick TEXT" +
                ")";


        db.execSql(sqlTxLocation);
        db.execSql(sqltxUse);
        db.execSql(sqlUserWant);
        db.execSql(sqlUserPhoto);
        db.execSql(sqlRecommendCache);
        db.execSql(sqlChat);
        db.execSql(sqlSysMessage);
        db.execSql(sqlOnlineNotifyDo);
    }
}
