/*
 * Keeps each user's photo rows in the userPhoto table, using the id column to hold the user's id.
 * Batch writes run in one transaction on the database returned by getOriginDb. Each transaction is
 * begun before a try and ended in its finally block, so it is closed on every path.
 */
package com.selrono.mimi.dao;

import android.content.Context;

import com.selrono.mimi.dao.domain.UserPhotoDo;

import java.util.List;

public class UserPhotoDao extends BaseDao {

	public UserPhotoDao(Context context) {
		super(context);
	}

	/**
	 * Returns every photo row whose id column equals uid; uid must be non-null.
	 */
	public List<UserPhotoDo> getUserPhotos(Integer uid) {
		// TODO 照片表中没有UserId字段，因此暂时用id代替
		List<UserPhotoDo> ups = db.findForList(UserPhotoDo.class, "id=?",
				new String[] { uid.toString() });
		return ups;
	}

	public List<UserPhotoDo> getAllUserPhotos() {
		return db.findAllForList(UserPhotoDo.class);
	}

	public long addUserPhoto(UserPhotoDo userPhoto) {
		if(userPhoto == null){
			return -1l;
		}
		return db.insert(userPhoto);
	}

	/**
	 * Does nothing for a null or empty list. setTransactionSuccessful is reached only after the
	 * loop inserts every photo, so the inserts commit together.
	 */
	public void addUserPhotos(List<UserPhotoDo> photos) {
		if(photos == null || photos.size() == 0){
			return;
		}
		db.getOriginDb().beginTransaction();
		try {
			for (UserPhotoDo photo : photos) {
				db.insert(photo);
			}
			db.getOriginDb().setTransactionSuccessful();
		}catch (Throwable t) {}
		finally {
			db.getOriginDb().endTransaction();
		}
	}

	/**
	 * Returns at once for uid below 1. It deletes the user's rows and inserts the new ones in one
	 * transaction, so an exception in either step leaves the old rows in place.
	 */
	public void delOldAndinsNew(int uid, List<UserPhotoDo> photos) {
		if (uid < 1) {
			return;
		}
		db.getOriginDb().beginTransaction();
		try {
			db.delete(UserPhotoDo.class, "id=?",
					new String[] { Integer.toString(uid) });
			if(photos == null || photos.size() == 0){
				return;
			}
			for (UserPhotoDo userPhoto : photos) {
				db.insert(userPhoto);
			}
			db.getOriginDb().setTransactionSuccessful();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			db.getOriginDb().endTransaction();
		}
	}

	/**
	 * Removes every photo row.
	 */
	public void clear() {
		db.delete(UserPhotoDo.class, null, new String[] {});
	}
}
