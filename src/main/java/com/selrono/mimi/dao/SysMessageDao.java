/*
 * Reads and writes SystemMessage rows, each call keyed by the _id column and passed straight to
 * the inherited db helper with no caching.
 */
package com.selrono.mimi.dao;

import android.content.Context;
import android.util.Log;

import com.selrono.mimi.dao.domain.SystemMessage;

import java.util.List;

public class SysMessageDao extends BaseDao {

	public SysMessageDao(Context context) {
		super(context);
	}

	/**
	 * _id must be non-null, because it becomes the query argument through toString.
	 */
	public SystemMessage getSysMessage(Integer _id) {
		SystemMessage sm = db.findForObject(SystemMessage.class, "_id=?",
				new String[] { _id.toString() });
		return sm;
	}

	public List<SystemMessage> getAllSysMessage() {
		return db.findAllForList(SystemMessage.class);
	}

	public long addSysMessage(SystemMessage sysMessage) {
		return db.insert(sysMessage);
	}

	/**
	 * Matches on the message's own _id, so the message must carry one.
	 */
	public int updateSysMessage(SystemMessage sysMessage) {
		return db.update(sysMessage, "_id=?",
				new String[] { sysMessage.get_id().toString() });
	}

	/**
	 * Returns true only when at least one row was deleted; the count is also logged.
	 */
	public boolean deleteSysMessage(Integer _id) {
		int rst = db.delete(SystemMessage.class, "_id=?",
				new String[] { _id.toString() });
		Log.d("SysMessageDao", "delete result:" + rst);
		return rst > 0;
	}

	public void clear() {
		db.delete(SystemMessage.class, null, new String[] {});
	}
}
