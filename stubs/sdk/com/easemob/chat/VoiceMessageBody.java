package com.easemob.chat;

import java.io.File;

/**
 * Stand-in for the Easemob IM SDK's VoiceMessageBody: the recording of a VOICE message
 * (FileMessageBody carries it to the receiver). The length in seconds is taken as the SDK takes it;
 * this IM server keeps none, the app sends its own with the message.
 */
public class VoiceMessageBody extends FileMessageBody {

    public VoiceMessageBody(File file, int length) {
        super(file);
    }

    @Override
    FileMessageBody withFile(File file) {
        return new VoiceMessageBody(file, 0);
    }
}
