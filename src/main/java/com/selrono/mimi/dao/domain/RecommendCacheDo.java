/*
 * Row type for the recommendCache table. RecommendDao writes a page number into pg and the JSON of
 * a UserDo list into content, and reads rows back by pg.
 */
package com.selrono.mimi.dao.domain;

import com.selrono.mimi.dao.orm.annotation.Id;
import com.selrono.mimi.dao.orm.annotation.Table;
import com.selrono.mimi.dao.orm.annotation.Transient;

import java.io.Serializable;

@Table("recommendCache")
public class RecommendCacheDo implements Serializable{
	
	@Transient
	private static final long serialVersionUID = 1L;
	
	@Id
	Long _id;
	Integer pg;
	String content;
	
	public Long get_id() {
		return _id;
	}
	public void set_id(Long _id) {
		this._id = _id;
	}
	public Integer getPg() {
		return pg;
	}
	public void setPg(Integer pg) {
		this.pg = pg;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
}
