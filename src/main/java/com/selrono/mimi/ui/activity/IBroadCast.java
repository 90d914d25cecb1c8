/*
 * A callback that receives a message of any object type.
 */
package com.selrono.mimi.ui.activity;

public interface IBroadCast {
    public void receiveMessage(Object msgType);
}
