package com.easemob.chat;

/**
 * Stand-in for the Easemob IM SDK's message body type: the one text a body carries.
 */
public abstract class MessageBody {

    abstract String content();
}
