/*
 * Stores one set of partner-search preferences per user as UserWantDo rows, which are selected,
 * updated and deleted by the userId column.
 */
package com.selrono.mimi.dao;

import android.content.Context;
import android.util.Log;

import com.selrono.mimi.dao.domain.UserWantDo;

public class UserWantDao extends BaseDao {

	public UserWantDao(Context context) {
		super(context);
	}

	/**
	 * userId must be non-null, because it is converted with toString.
	 */
	public UserWantDo getUserWant(Integer userId) {
		UserWantDo uw = db.findForObject(UserWantDo.class, "userId=?",
				new String[] { userId.toString() });
		return uw;
	}

	public long addUserWant(UserWantDo userWant) {
		return db.insert(userWant);
	}

	/**
	 * The userId held on userWant picks the rows to overwrite.
	 */
	public int updateUserWant(UserWantDo userWant) {
		return db.update(userWant, "userId=?", new String[] { userWant
				.getUserId().toString() });
	}

	/**
	 * Returns true when at least one row was removed; the count is logged.
	 */
	public boolean deleteUserWant(Integer userId) {
		int rst = db.delete(UserWantDo.class, "userId=?",
				new String[] { userId.toString() });
		Log.d("UserWantDao", "delete result:" + rst);
		return rst > 0;
	}

	public void clear() {
		db.delete(UserWantDo.class, null, new String[] {});
	}
}
