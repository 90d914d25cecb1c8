/*
 * Persistent system notice in the sysMessage table, with _id as the row key.
 * MiMiApplication.addSysMessage fills it from IM command attributes, defaulting type to "txt" and
 * txt to "", while the sender nickname and avatar may be null. The text can carry
 * [jump=ID]...[/jump] markup that ContentParse extracts.
 */
package com.selrono.mimi.dao.domain;

import com.selrono.mimi.dao.orm.annotation.Id;
import com.selrono.mimi.dao.orm.annotation.Table;
import com.selrono.mimi.dao.orm.annotation.Transient;

import java.io.Serializable;

/**
 * 系统消息，对应 sysMessage 表；type 为 txt 或 rich
 */
@Table("sysMessage")
public class SystemMessage implements Serializable {

	@Transient
	private static final long serialVersionUID = 1L;

	@Id
	Long _id;
	/**
	 * The IM message's own time, not the time the record was saved.
	 */
	Long ctime;
	String txt;
	String type;
	String useravatar;
	String usernick;

	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	public Long getCtime() {
		return ctime;
	}

	public void setCtime(Long ctime) {
		this.ctime = ctime;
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
