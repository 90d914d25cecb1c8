/*
 * Stores pages of recommended users as JSON text rows keyed by page number. The writers turn a
 * UserDo list, or take ready JSON, into a RecommendCacheDo row. getRecommendCache parses a row
 * back into a list, and clearRecommendCache removes every row.
 */
package com.selrono.mimi.dao;

import android.content.Context;

import com.selrono.mimi.dao.domain.RecommendCacheDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.StringUtil;

import java.util.List;

public class RecommendDao extends BaseDao {

	public RecommendDao(Context context) {
		super(context);
	}
	
	/**
	 * Returns null both when no row has this pg and when the stored content is blank, so callers
	 * can't tell those two cases apart.
	 */
	public List<UserDo> getRecommendCache(int pg){
		RecommendCacheDo rc = db.findForObject(RecommendCacheDo.class, "pg=?", new String[]{Integer.toString(pg)});
		if(rc != null && !StringUtil.isBlank(rc.getContent())){
			List<UserDo> list = JsonUtil.Json2List(rc.getContent(), UserDo.class);
			return list;
		}
		return null;
	}
	
	/**
	 * Returns -1 for a null or empty list or a negative page before touching the database.
	 * Otherwise it returns db.insert's result and leaves any earlier rows for the same pg in
	 * place.
	 */
	public long addRecommendCache(List<UserDo> data, int pg){
		if(data == null || data.size() == 0 || pg < 0){
			return -1;
		}
		RecommendCacheDo rc = new RecommendCacheDo();
		rc.setContent(JsonUtil.Object2Json(data));
		rc.setPg(pg);
		return db.insert(rc);
	}
	
	/**
	 * Stores the string as given, with no check that it parses as JSON.
	 */
	public long addRecommendCache(String data, int pg){
		if(StringUtil.isBlank(data) || pg < 0){
			return -1;
		}
		RecommendCacheDo rc = new RecommendCacheDo();
		rc.setContent(data);
		rc.setPg(pg);
		return db.insert(rc);
	}
	
	/**
	 * A null selection with empty arguments targets all rows.
	 */
	public void clearRecommendCache(){
		db.delete(RecommendCacheDo.class, null, new String[]{});
	}
}
