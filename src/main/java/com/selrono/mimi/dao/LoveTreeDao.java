/*
 * Caches pages of recommendation results as JSON text in recommendCache, one row per insert keyed
 * by page number. JsonUtil converts between that text and LoveTreeDo lists.
 */
package com.selrono.mimi.dao;

import android.content.Context;

import com.selrono.mimi.dao.domain.LoveTreeCacheDo;
import com.selrono.mimi.dao.domain.LoveTreeDo;
import com.selrono.mimi.util.JsonUtil;
import com.selrono.mimi.util.StringUtil;

import java.util.List;

/**
 * 推荐业务
 */
public class LoveTreeDao extends BaseDao {

    public LoveTreeDao(Context context) {
        super(context);
    }

    /**
     * 获取指定页码的缓存
     *
     * @param pg 页码
     */
    public List<LoveTreeDo> getLoveTreeCache(long pg) {
        LoveTreeCacheDo rc = db.findForObject(LoveTreeCacheDo.class, "pg=?", new String[]{Long.toString(pg)});
        // Returns null for a missing row or blank content alike, so a caller sees both the same
        // way as an uncached page.
        return rc == null || StringUtil.isBlank(rc.getContent()) ? null : JsonUtil.Json2List(rc.getContent(), LoveTreeDo.class);
    }

    /**
     * 添加推荐缓存
     *
     * @param data 页面的数据
     * @param pg   页码
     */
    public long addLoveTreeCache(List<LoveTreeDo> data, long pg) {
        // A null or empty list, or a negative page, returns -1 without touching the database.
        // Otherwise the insert result is returned. An earlier row for the same pg is not removed.
        if (data == null || data.size() == 0 || pg < 0) return -1;
        LoveTreeCacheDo rc = new LoveTreeCacheDo();
        rc.setContent(JsonUtil.Object2Json(data));
        rc.setPg(pg);
        return db.insert(rc);
    }

    /**
     * 添加推荐缓存
     *
     * @param data 页面的数据
     * @param pg   页码
     */
    public long addLoveTreeCache(String data, long pg) {
        // Stores the text as given, without checking that it parses as a LoveTreeDo list.
        if (StringUtil.isBlank(data) || pg < 0) return -1;
        LoveTreeCacheDo rc = new LoveTreeCacheDo();
        rc.setContent(data);
        rc.setPg(pg);
        return db.insert(rc);
    }

    /**
     * 清空缓存
     */
    public void clearLoveTreeCache() {
        db.delete(LoveTreeCacheDo.class, null, new String[]{});
    }


}
