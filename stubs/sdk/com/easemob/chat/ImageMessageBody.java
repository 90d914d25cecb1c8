package com.easemob.chat;

import java.io.File;

/**
 * Stand-in for the Easemob IM SDK's ImageMessageBody: the picture of an IMAGE message (FileMessageBody
 * carries it to the receiver).
 */
public class ImageMessageBody extends FileMessageBody {

    public ImageMessageBody(File file) {
        super(file);
    }

    @Override
    FileMessageBody withFile(File file) {
        return new ImageMessageBody(file);
    }
}
