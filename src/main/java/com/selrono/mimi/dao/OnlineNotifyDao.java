/*
 * Reads, adds, updates and deletes rows of the onlineNotifyDo table by _id through the inherited
 * TxDb handle.
 */
package com.selrono.mimi.dao;

import android.content.Context;
import android.util.Log;

import com.selrono.mimi.dao.domain.OnlineNotifyDo;

import java.util.List;

/**
 * 上线通知
 */
public class OnlineNotifyDao extends BaseDao {
    public OnlineNotifyDao(Context context) {
        super(context);
    }
    public OnlineNotifyDo getOnlineNotifyDo(Integer _id) {
        return db.findForObject(OnlineNotifyDo.class,
                "_id=?", new String[]{_id.toString()});
    }
    public List<OnlineNotifyDo> getAllOnlineNotifyDo() {
        return db.findAllForList(OnlineNotifyDo.class);
    }

    public long addOnlineNotifyDo(OnlineNotifyDo onlineNotifyDo) {
        return db.insert(onlineNotifyDo);
    }

    public int updateOnlineNotifyDo(OnlineNotifyDo onlineNotifyDo) {
        // Uses the object's own _id as the key, so it must be set; a null get_id() throws
        // NullPointerException here.
        return db.update(onlineNotifyDo, "_id=?", new String[]{onlineNotifyDo.get_id().toString()});
    }


    /**
     * Returns true when at least one row was removed; the count is logged under the SysMessageDao
     * tag.
     */
    public boolean deleteSysMessage(Integer _id) {
        int rst = db.delete(OnlineNotifyDo.class, "_id=?", new String[]{_id.toString()});
        Log.d("SysMessageDao", "delete result:" + rst);
        return rst > 0;
    }

    public void clear() {
        db.delete(OnlineNotifyDo.class, null, new String[]{});
    }
}
