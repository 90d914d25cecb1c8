package com.easemob.chat;

import android.util.Log;

/**
 * Stand-in for the Easemob IM SDK's EMGroupManager. The app has no group chats, so the in-memory IM
 * server keeps no groups and there is nothing to load.
 */
public class EMGroupManager {

    private static final EMGroupManager INSTANCE = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs; the Easemob SDK loads the groups saved on the device into memory here.
     */
    public void loadAllGroups() {
        Log.d("EMGroupManager", "no groups to load");
    }
}
