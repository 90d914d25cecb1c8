/*
 * Reads and writes UserDo rows by userId and keeps a static map of UserSo views built from them.
 * The first getUserSo call that finds the map null or empty loads the whole table into it; later
 * misses fall back to a single-row lookup. addUser and deleteUser update the map, and clear drops
 * both the map and the table. The update*Sync methods each write one timestamp through a fresh
 * UserDo matched by userId.
 */
package com.selrono.mimi.dao;

import android.content.Context;
import android.util.Log;

import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserSo;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class UserDao extends BaseDao {
	/**
	 * The map is shared by every UserDao instance. WeakHashMap entries can vanish once their
	 * Integer keys are no longer reachable, and getUserSo then fills them again from the database.
	 */
	private static Map<Integer, UserSo> userSoCache = new WeakHashMap<Integer, UserSo>();

	public UserDao(Context context) {
		super(context);
	}

	/**
	 * 本为用户的用户或者登录的用户
	 */
	public UserDo getUser() {
		// Matches the row whose isMe column equals the text "true".
		UserDo u = db.findForObject(UserDo.class, "isMe=?",
				new String[] { Boolean.toString(true) });
		return u;
	}

	public UserDo getUser(int userId) {
		UserDo u = db.findForObject(UserDo.class, "userId=?", new String[] {
				"" + userId });
		return u;
	}

	/**
	 * Synchronized so that concurrent callers don't rebuild the map at once. With users 7 and 9
	 * stored, the first call loads both; a later call for 12 queries that row and caches it if
	 * found. On an empty table it returns null and leaves the map empty, so the next call scans
	 * the table again.
	 */
	public synchronized UserSo getUserSo(int userId) {
		if (userSoCache == null || userSoCache.size() == 0) {
			userSoCache = new WeakHashMap<Integer, UserSo>();
			List<UserDo> users = db.findAllForList(UserDo.class);
			if (users == null || users.size() == 0) {
				return null;
			}
			for (UserDo user : users) {
				userSoCache.put(user.getUserId(), UserSo.fromUserDo(user));
			}
		}
		UserSo us = userSoCache.get(userId);
		if (us == null) {
			UserDo u = getUser(userId);
			if (u != null) {
				us = UserSo.fromUserDo(u);
				userSoCache.put(userId, us);
			}
		}
		return us;
	}

	/**
	 * Skips the map when clear has set it to null; getUserSo rebuilds it on its next call.
	 */
	public long addUser(UserDo user) {
		if (userSoCache != null) {
			userSoCache.put(user.getUserId(), UserSo.fromUserDo(user));
		}
		return db.insert(user);
	}

	public int updateUser(UserDo user) {
		return db.update(user, "userId=?",
				new String[] { user.getUserId().toString() });
	}

	/**
	 * Removes the cached view before the row, and returns true when at least one row was deleted.
	 */
	public boolean deleteUser(int userId) {
		if (userSoCache != null) {
			userSoCache.remove(userId);
		}
		int rst = db.delete(UserDo.class, "userId=?",
				new String[] { Integer.toString(userId) });
		Log.d("UserDao", "deleteUser result:" + rst);
		return rst > 0 ? true : false;
	}

	private UserDo getUserByUid(Integer userId) {
		UserDo u = db.findForObject(UserDo.class, "userId=?",
				new String[] { userId.toString() });
		return u;
	}

	/**
	 * Sets only userSync on a new UserDo and updates the rows that match userId. The next three
	 * methods do the same for wantSync, photoSync and messageSync.
	 */
	public void updateUserSync(Integer userId, Long time) {
		UserDo user = new UserDo();
		user.setUserSync(time);
		db.update(user, "userId=?", new String[] { userId.toString() });
	}

	public void updateWantSync(Integer userId, Long time) {
		UserDo user = new UserDo();
		user.setWantSync(time);
		db.update(user, "userId=?", new String[] { userId.toString() });
	}

	public void updatePhotoSync(Integer userId, Long time) {
		UserDo user = new UserDo();
		user.setPhotoSync(time);
		db.update(user, "userId=?", new String[] { userId.toString() });
	}
	
	public void updateMessageSync(Integer userId, Long time) {
		UserDo user = new UserDo();
		user.setMessageSync(time);
		db.update(user, "userId=?", new String[] { userId.toString() });
	}

	/**
	 * The lookup by userId decides between insert and update. The row is then read back, so the
	 * result is whatever the table holds after the write.
	 */
	public UserDo saveOrUpdateUser(UserDo user) {
		UserDo tmp = getUserByUid(user.getUserId());
		if (tmp == null) {
			addUser(user);
		} else {
			updateUser(user);
		}
		return getUserByUid(user.getUserId());
	}

	/**
	 * Nulling the map makes the next getUserSo reload from the now empty table.
	 */
	public void clear() {
		userSoCache = null;
		db.delete(UserDo.class, null, new String[] {});
	}
}
