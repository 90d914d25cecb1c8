/*
 * A selectable option pairing a stored integer key with display text and a mutable selected flag.
 * The key and the text are fixed at construction.
 */
package com.selrono.mimi.dao;

/**
 * 选择项：key 为存储的值，value 为显示的文字
 */
public class SelectorDo {

	private Integer key;
	private String value;
	/**
	 * Starts false.
	 */
	private boolean selected;

	public SelectorDo(Integer key, String value) {
		this.key = key;
		this.value = value;
	}

	public Integer getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
