/*
 * Voice chat payload: its constructor sets type code 3, and it adds a duration in seconds and the
 * local file path.
 */
package com.selrono.mimi.dao.domain;

/**
 * 语音消息；类型码为 3，duration 为秒数
 */
public class ChatVoiceDo extends ChatType {

	/**
	 * Nullable, with no default, so an unset duration is null rather than 0.
	 */
	Long duration;
	String localUrl;

	public ChatVoiceDo() {
		chatType = 3;
	}

	public Long getDuration() {
		return duration;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}
}
