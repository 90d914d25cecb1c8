/*
 * Serializable pair of a count and a list of UserDo entries. Nothing ties count to looks.size();
 * the two are set separately.
 */
package com.selrono.mimi.dao.domain;

import java.io.Serializable;
import java.util.List;

public class LookListDo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	int count;
	List<UserDo> looks;
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<UserDo> getLooks() {
		return looks;
	}
	public void setLooks(List<UserDo> looks) {
		this.looks = looks;
	}
	
	/**
	 * Prints the list through the list's own toString, which uses each UserDo's toString.
	 */
	@Override
	public String toString() {
		return "LookListDo{" +
				"count=" + count +
				", looks=" + looks +
				'}';
	}
}
