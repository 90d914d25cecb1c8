/*
 * Describes an available app version: the version string, a dialog title and tip, the download
 * URL, and whether the upgrade is forced.
 */
package com.selrono.mimi.dao.domain;

/**
 * 新版本信息
 */
public class UpdateDo {

	String version;
	String title;
	String tip;
	String url;
	/**
	 * A primitive boolean, so an absent value means the upgrade is not forced.
	 */
	boolean force;// 是否强制升级

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isForce() {
		return force;
	}

	public void setForce(boolean force) {
		this.force = force;
	}
}
