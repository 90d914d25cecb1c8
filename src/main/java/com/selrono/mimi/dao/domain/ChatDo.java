/*
 * Persistent chat record for the chat table, one row per message between the local user and a
 * peer, with _id as the row key and content as the payload. The getters for ctime and read turn
 * null into 0 and false, so partial rows can be sorted and counted without null checks.
 */
package com.selrono.mimi.dao.domain;

import com.selrono.mimi.dao.orm.annotation.Id;
import com.selrono.mimi.dao.orm.annotation.Table;
import com.selrono.mimi.dao.orm.annotation.Transient;

import java.io.Serializable;

/**
 * 聊天记录，对应 chat 表；content 是 ChatType 子类的 JSON 或纯文本
 */
@Table("chat")
public class ChatDo implements Serializable {

	@Transient
	private static final long serialVersionUID = 1L;

	@Id
	Long _id;
	Integer uid;// 自己
	Integer fuid;// 对方
	String content;
	Boolean receive;// 是否是收到的消息
	Long ctime;
	Boolean read;
	Boolean state;// 是否发送成功

	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public Integer getFuid() {
		return fuid;
	}

	public void setFuid(Integer fuid) {
		this.fuid = fuid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Boolean getReceive() {
		return receive;
	}

	public void setReceive(Boolean receive) {
		this.receive = receive;
	}

	/**
	 * A null ctime reads as 0, which sorts before any real timestamp.
	 */
	public long getCtime() {
		return ctime == null ? 0 : ctime;
	}

	public void setCtime(Long ctime) {
		this.ctime = ctime;
	}

	/**
	 * A null read flag counts as unread.
	 */
	public boolean getRead() {
		return read != null && read;
	}

	public void setRead(Boolean read) {
		this.read = read;
	}

	public Boolean getState() {
		return state;
	}

	public void setState(Boolean state) {
		this.state = state;
	}
}
