/*
 * A region row in the TxLocation table: _id is the row key, lid is the region code, name is the
 * label, and fid points to the parent region, so following fid builds a province-to-city tree.
 */
package com.selrono.mimi.dao.domain;

import com.selrono.mimi.dao.orm.annotation.Id;
import com.selrono.mimi.dao.orm.annotation.Table;
import com.selrono.mimi.dao.orm.annotation.Transient;

import java.io.Serializable;

/**
 * 地区，对应 TxLocation 表；fid 为上级地区，省的 fid 为 0
 */
@Table("TxLocation")
public class TxLocationDo implements Serializable {

	@Transient
	private static final long serialVersionUID = 1L;

	@Id
	Long _id;
	Integer lid;
	String name;
	Integer fid;

	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	/**
	 * A null lid reads as 0, the same value a province uses as its fid.
	 */
	public int getLid() {
		return lid == null ? 0 : lid;
	}

	public void setLid(Integer lid) {
		this.lid = lid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returned as an Integer, so a missing parent is null rather than 0.
	 */
	public Integer getFid() {
		return fid;
	}

	public void setFid(Integer fid) {
		this.fid = fid;
	}
}
