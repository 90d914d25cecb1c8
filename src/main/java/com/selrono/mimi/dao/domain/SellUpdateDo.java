/*
 * Text for an upgrade offer: a title, a footer, and a map from sellId strings to button labels.
 * The getter and setter hand over the stored map itself.
 */
package com.selrono.mimi.dao.domain;

import java.util.Map;

/**
 * 升级服务的说明：contents 为 sellId -> 按钮文字
 */
public class SellUpdateDo {

	String title;
	String foot;
	Map<String, String> contents;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFoot() {
		return foot;
	}

	public void setFoot(String foot) {
		this.foot = foot;
	}

	public Map<String, String> getContents() {
		return contents;
	}

	public void setContents(Map<String, String> contents) {
		this.contents = contents;
	}
}
