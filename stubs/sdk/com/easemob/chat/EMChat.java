package com.easemob.chat;

import android.content.Context;

/**
 * Stand-in for the Easemob IM SDK's EMChat: init(context) gives the in-memory IM server of
 * EMChatManager the application context it sends its new-message and delivery-ack broadcasts on.
 */
public class EMChat {

    private static final EMChat INSTANCE = new EMChat();

    private volatile Context appContext;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    Context getAppContext() {
        return appContext;
    }
}
