/*
 * Persistent record of a followed user coming online, stored in the onlineNotifyDo table with _id
 * as the row key. MiMiApplication fills the user ID, nickname, avatar, text and message time from
 * an incoming IM command, saves the record, and attaches it to the AV_CHAT_GET broadcast, which is
 * why it is Serializable.
 */
package com.selrono.mimi.dao.domain;

import com.selrono.mimi.dao.orm.annotation.Id;
import com.selrono.mimi.dao.orm.annotation.Table;
import com.selrono.mimi.dao.orm.annotation.Transient;

import java.io.Serializable;

/**
 * 上线通知，对应 onlineNotifyDo 表
 */
@Table("onlineNotifyDo")
public class OnlineNotifyDo implements Serializable {

	@Transient
	private static final long serialVersionUID = 1L;

	@Id
	Long _id;
	Long ctime;
	Integer userid;
	String txt;
	/**
	 * Records created by MiMiApplication.addOnlineNotify never set this field, so it stays null
	 * for them.
	 */
	String type;
	String useravatar;
	String usernick;

	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	/**
	 * Returned as is and may be null.
	 */
	public Long getCtime() {
		return ctime;
	}

	public void setCtime(Long ctime) {
		this.ctime = ctime;
	}

	public Integer getUserid() {
		return userid;
	}

	public void setUserid(Integer userid) {
		this.userid = userid;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUseravatar() {
		return useravatar;
	}

	public void setUseravatar(String useravatar) {
		this.useravatar = useravatar;
	}

	public String getUsernick() {
		return usernick;
	}

	public void setUsernick(String usernick) {
		this.usernick = usernick;
	}
}
