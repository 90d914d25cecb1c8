/*
 * Opens one SQLite database per file path and maps entity objects to and from its rows by
 * reflection. Writes go through toValues, which reads the table's real columns through getColumns
 * and caches them per table. Reads build SELECT text in select, then query creates one entity per
 * row and fills fields through readValue. execSql clears the column cache, so schema changes made
 * through it are seen by the next write. create is the only way to get an instance, and it hands
 * back the open instance for a path when there is one.
 */
package com.selrono.mimi.dao.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selrono.mimi.dao.orm.annotation.Id;
import com.selrono.mimi.dao.orm.annotation.Table;
import com.selrono.mimi.dao.orm.annotation.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 简单的对象映射：实体的非静态、非 @Transient 字段对应表中同名的列，表名取 @Table 或类名，
 * @Id 字段由数据库生成。插入和更新只写非 null 且表中存在的字段；Boolean 存为 "true"/"false"，
 * 其它对象存为 JSON 文本。建表由各 Dao 自己执行 SQL 完成。
 */
public class TxDb {

	private static final String TAG = "TxDb";

	/** 同一个数据库文件只打开一次 */
	private static final Map<String, TxDb> dbs = new HashMap<String, TxDb>();

	/**
	 * Opened at construction, so an open or upgrade failure surfaces from create.
	 */
	private final SQLiteDatabase db;
	private final boolean debug;
	/** 表名(小写) -> 列名(小写)，首次用到时读出；execSql 之后清空 */
	private final Map<String, Set<String>> columns = new HashMap<String, Set<String>>();

	private TxDb(DaoConfig config) {
		debug = config.debug;
		final DbUpdateListener listener = config.dbUpdateListener;
		db = new SQLiteOpenHelper(config.context.getApplicationContext(), config.dbName, null, config.dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// With no listener an upgrade runs no SQL, yet SQLiteOpenHelper still records the
				// new version.
				if (listener != null) {
					listener.onUpgrade(db, oldVersion, newVersion);
				}
			}
		}.getWritableDatabase();
	}

	/**
	 * Synchronized on the class so two callers cannot both open the same path. A closed cached
	 * instance is replaced with a fresh one.
	 */
	public static synchronized TxDb create(DaoConfig config) {
		String path = config.context.getDatabasePath(config.dbName).getPath();
		TxDb txDb = dbs.get(path);
		if (txDb == null || !txDb.db.isOpen()) {
			txDb = new TxDb(config);
			dbs.put(path, txDb);
		}
		return txDb;
	}

	public SQLiteDatabase getOriginDb() {
		return db;
	}

	public void execSql(String sql) {
		debugSql(sql);
		// Runs before the cache is cleared, so any DDL in sql is in place when columns are next
		// read.
		db.execSQL(sql);
		synchronized (columns) {
			columns.clear();
		}
	}

	public long insert(Object entity) {
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		return db.insert(getTableName(entity.getClass()), null, toValues(entity));
	}

	public int update(Object entity, String where, String[] args) {
		ContentValues values = toValues(entity);
		// Returns early because SQLiteDatabase.update rejects empty values. This happens when
		// every field is null, an @Id, or absent from the table.
		if (values.size() == 0) {
			return 0;
		}
		// A blank where becomes null, which updates every row.
		return db.update(getTableName(entity.getClass()), values, blankToNull(where), args);
	}

	public <T> int delete(Class<T> clazz, String where, String[] args) {
		// A blank where deletes every row, and the return value is the number of rows removed.
		return db.delete(getTableName(clazz), blankToNull(where), args);
	}

	public <T> T findForObject(Class<T> clazz, String where, String[] args) {
		// LIMIT 1 goes after the whole statement, so the first row in the table's natural order is
		// returned.
		List<T> list = query(clazz, select(clazz, where, null) + " LIMIT 1", args);
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findForList(Class<T> clazz, String where, String[] args) {
		return query(clazz, select(clazz, where, null), args);
	}

	public <T> List<T> findForList(Class<T> clazz, String where, String[] args, String orderBy) {
		return query(clazz, select(clazz, where, orderBy), args);
	}

	public <T> List<T> findAllForList(Class<T> clazz) {
		return query(clazz, select(clazz, null, null), null);
	}

	private String select(Class<?> clazz, String where, String orderBy) {
		// where and orderBy are pasted in as text, and only the args bound to ? placeholders are
		// escaped by SQLite.
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(getTableName(clazz));
		if (blankToNull(where) != null) {
			sql.append(" WHERE ").append(where);
		}
		if (blankToNull(orderBy) != null) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		return sql.toString();
	}

	private <T> List<T> query(Class<T> clazz, String sql, String[] args) {
		debugSql(sql);
		Map<String, Field> fields = new HashMap<String, Field>();
		for (Field f : getFields(clazz)) {
			// Keys are lowercased so column names match fields without regard to case. Fields are
			// walked from subclass to superclass, so a same-named superclass field replaces the
			// subclass one here.
			fields.put(f.getName().toLowerCase(), f);
		}
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				// Requires a constructor with no arguments. Reflection failures come back as a
				// RuntimeException naming the class.
				T entity = clazz.getDeclaredConstructor().newInstance();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					Field f = fields.get(cursor.getColumnName(i).toLowerCase());
					if (f != null) {
						Object value = readValue(cursor, i, f);
						// A null value leaves the field at its constructed default.
						if (value != null) {
							f.set(entity, value);
						}
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("cannot map " + clazz.getName(), e);
		} finally {
			// The cursor is closed even when mapping throws.
			cursor.close();
		}
		return list;
	}

	private static Object readValue(Cursor cursor, int i, Field f) {
		// SQL NULL becomes null for every field type.
		if (cursor.getType(i) == Cursor.FIELD_TYPE_NULL) {
			return null;
		}
		Class<?> type = f.getType();
		String s = cursor.getString(i);
		if (type == String.class) {
			return s;
		}
		// Only non-String fields treat blank text as no value. A String field keeps "" as it is.
		if (s.trim().length() == 0) {
			// 升级表时补入的空串当作没有值
			return null;
		}
		if (type == Boolean.class || type == boolean.class) {
			// Accepts both forms a boolean may be stored in. For example "TRUE" and "1" give true,
			// while "false" and "0" give false.
			return "true".equalsIgnoreCase(s) || "1".equals(s);
		}
		if (type == Integer.class || type == int.class) {
			return cursor.getInt(i);
		}
		if (type == Long.class || type == long.class) {
			return cursor.getLong(i);
		}
		if (type == Double.class || type == double.class) {
			return cursor.getDouble(i);
		}
		if (type == Date.class) {
			// toValues stores dates as epoch milliseconds, so this reverses that.
			return new Date(cursor.getLong(i));
		}
		// Passes the generic type so that, for example, a List<UserPhotoDo> field parses into
		// typed elements.
		return JSON.parseObject(s, f.getGenericType());
	}

	private ContentValues toValues(Object entity) {
		// If the table does not exist, cols is empty and every field is skipped.
		Set<String> cols = getColumns(getTableName(entity.getClass()));
		ContentValues values = new ContentValues();
		try {
			for (Field f : getFields(entity.getClass())) {
				String name = f.getName();
				Object v = f.get(entity);
				// Because null fields are skipped, neither insert nor update can set a column to
				// NULL.
				if (v == null || f.isAnnotationPresent(Id.class) || !cols.contains(name.toLowerCase())) {
					continue;
				}
				if (v instanceof String) {
					values.put(name, (String) v);
				} else if (v instanceof Boolean) {
					// Stored as the text "true" or "false", which readValue accepts on the way
					// back.
					values.put(name, v.toString());
				} else if (v instanceof Double || v instanceof Float) {
					values.put(name, ((Number) v).doubleValue());
				} else if (v instanceof Number) {
					// Whole-number types, and any other Number, are stored through longValue.
					values.put(name, ((Number) v).longValue());
				} else if (v instanceof Date) {
					values.put(name, ((Date) v).getTime());
				} else {
					// Other objects, such as lists, are stored as JSON text and parsed back by
					// readValue.
					values.put(name, JSON.toJSONString(v));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException("cannot read " + entity.getClass().getName(), e);
		}
		return values;
	}

	private Set<String> getColumns(String table) {
		String key = table.toLowerCase();
		synchronized (columns) {
			Set<String> cols = columns.get(key);
			if (cols == null) {
				cols = new HashSet<String>();
				Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
				try {
					int nameIndex = cursor.getColumnIndex("name");
					while (cursor.moveToNext()) {
						cols.add(cursor.getString(nameIndex).toLowerCase());
					}
				} finally {
					cursor.close();
				}
				// An empty result is not cached, so a table created later without execSql is still
				// found on the next call.
				if (!cols.isEmpty()) {
					columns.put(key, cols);
				}
			}
			return cols;
		}
	}

	private static String getTableName(Class<?> clazz) {
		Table table = clazz.getAnnotation(Table.class);
		return table != null ? table.value() : clazz.getSimpleName();
	}

	private static List<Field> getFields(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		// Walks up the class chain so inherited fields are mapped, stopping before Object.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(Transient.class)) {
					continue;
				}
				// Lets private fields be read and written.
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static String blankToNull(String s) {
		return s == null || s.trim().length() == 0 ? null : s;
	}

	private void debugSql(String sql) {
		if (debug) {
			Log.d(TAG, sql);
		}
	}

	/**
	 * context and dbName must be set before create, which uses both. dbVersion defaults to 1 and
	 * debug defaults to off.
	 */
	public static class DaoConfig {
		private Context context;
		private String dbName;
		private int dbVersion = 1;
		private boolean debug;
		private DbUpdateListener dbUpdateListener;

		public void setContext(Context context) {
			this.context = context;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}

		public void setDebug(boolean debug) {
			this.debug = debug;
		}

		public void setDbUpdateListener(DbUpdateListener dbUpdateListener) {
			this.dbUpdateListener = dbUpdateListener;
		}
	}

	/**
	 * 数据库版本升高时调用
	 */
	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}
}
