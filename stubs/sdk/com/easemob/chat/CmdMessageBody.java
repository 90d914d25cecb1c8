package com.easemob.chat;

/**
 * Stand-in for the Easemob IM SDK's CmdMessageBody: the action of a CMD message (its data travels
 * in the message's attributes).
 */
public class CmdMessageBody extends MessageBody {

    /** What the receiving app is to do with the message. */
    public final String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }

    @Override
    String content() {
        return action;
    }
}
