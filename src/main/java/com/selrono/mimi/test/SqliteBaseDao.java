/*
 * Keeps one handle to the private SQLite database "aus.db", opened or created when the object is
 * built. init() drops the txUser table and creates it again with the user, login-option, profile
 * and timestamp columns, so any rows stored before the call are lost.
 */
package com.selrono.mimi.test;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class SqliteBaseDao {

	protected SQLiteDatabase db = null;

	public SqliteBaseDao(Context ctx) {
		db = ctx.openOrCreateDatabase("aus.db", Context.MODE_PRIVATE, null);
	}

	public void init() {
		Log.d("dao", "init table");
		StringBuilder str = new StringBuilder();
		// Dropping first means the CREATE IF NOT EXISTS below always builds a fresh, empty table
		// with the current column set.
		db.execSQL("DROP TABLE IF EXISTS txUser ");
		// 创建用户表
		str.append("CREATE TABLE IF NOT EXISTS txUser (").append("uid INTEGER PRIMARY KEY,").append("txid TEXT,")
				.append("account TEXT,").append("password TEXT,").append("autoLogin INTEGER,")
				.append("savePassword INTEGER,").append("imei TEXT,").append("nick TEXT,")
				.append("sex INTEGER,").append("point INTEGER,").append("cityId Integer,")
				.append("provinceId INTEGER,").append("birthday INTEGER,")
				.append("pic TEXT,").append("picLocal TEXT,").append("vip INTEGER,").append("friendUpdate INTEGER,")
				.append("lastLogin INTEGER,").append("friendType INTEGER,")
				.append("chatType INTEGER,").append("lastUpdate INTEGER").append(")");
		db.execSQL(str.toString());
	}
}
