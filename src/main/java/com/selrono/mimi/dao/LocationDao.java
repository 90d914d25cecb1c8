/*
 * Reads the TxLocation hierarchy, where each row's fid points to its parent's lid. initData fills
 * the table once from a bundled SQL asset.
 */
package com.selrono.mimi.dao;

import android.app.Activity;
import android.content.Context;

import com.selrono.mimi.dao.domain.TxLocationDo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 地形区域的业务行为
 */
public class LocationDao extends BaseDao {

    public LocationDao(Context context) {
        super(context);
    }

    public List<TxLocationDo> getProvinces() {
        // Returns the top level; getLocationsByFid then walks down one level at a time.
        return db.findForList(TxLocationDo.class, "fid=0", new String[]{});
    }

    public List<TxLocationDo> getLocationsByFid(Integer fid) {
        return db.findForList(TxLocationDo.class, "fid=?", new String[]{fid.toString()});
    }

    /**
     * 获取地形
     *
     * @param lid 位置ID
     */
    public TxLocationDo getLocation(Integer lid) {
        return db.findForObject(TxLocationDo.class, "lid=?", new String[]{lid.toString()});
    }

    /**
     * 初始化数据
     */
    public void initData(Activity activity) {

        if (getLocation(4078) == null) {  // 如果存在以下位置表示数据已经导入
            InputStream is = null;
            try {
                long s = System.currentTimeMillis();
                is = activity.getResources().getAssets().open("location.sql");
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String sql;

                // The asset must hold one complete SQL statement per line, because each line is
                // passed to execSQL on its own. Running all of them in one transaction avoids a
                // separate commit per statement.
                db.getOriginDb().beginTransaction();
                while ((sql = br.readLine()) != null) {
                    db.getOriginDb().execSQL(sql);
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The transaction is marked successful in finally, so statements that ran before
                // an IOException stay committed.
                db.getOriginDb().setTransactionSuccessful();
                db.getOriginDb().endTransaction();
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
