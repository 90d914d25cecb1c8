/*
 * Row type for the recommendCache table, holding a pg number and a content string.
 * RecommendCacheDo names the same table, but here pg is a Long where RecommendCacheDo uses an
 * Integer.
 */
package com.selrono.mimi.dao.domain;

import com.selrono.mimi.dao.orm.annotation.Id;
import com.selrono.mimi.dao.orm.annotation.Table;
import com.selrono.mimi.dao.orm.annotation.Transient;

import java.io.Serializable;

@Table("recommendCache")
public class LoveTreeCacheDo implements Serializable {

	@Transient
	private static final long serialVersionUID = 1L;

	@Id
	Long _id;
	Long pg;
	String content;
	
	public Long get_id() {
		return _id;
	}
	public void set_id(Long _id) {
		this._id = _id;
	}
	public Long getPg() {
		return pg;
	}
	public void setPg(Long pg) {
		this.pg = pg;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
}
