/*
 * Plain holder for one uid and three long sync stamps, each starting at 0. Unlike the table-mapped
 * types here, it has no annotations and is not Serializable.
 */
package com.selrono.mimi.dao.domain;

public class UserSyncDo {
	int uid;
	long photoSync;
	long userSync;
	long userWantSync;

	public long getUserSync() {
		return userSync;
	}

	public void setUserSync(long userSync) {
		this.userSync = userSync;
	}

	public long getUserWantSync() {
		return userWantSync;
	}

	public void setUserWantSync(long userWantSync) {
		this.userWantSync = userWantSync;
	}

	public long getPhotoSync() {
		return photoSync;
	}

	public void setPhotoSync(long photoSync) {
		this.photoSync = photoSync;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

}
