package com.easemob.chat;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the Easemob IM SDK's FileMessageBody: a message body that carries a file. When the
 * in-memory IM server of EMChatManager delivers the message it takes the file and gives the
 * receiving account its own copy (under the app's files dir, im/<account>/), as the SDK downloads
 * the files of the messages it receives.
 */
public abstract class FileMessageBody extends MessageBody {

    final String localUrl;

    FileMessageBody(File file) {
        localUrl = file.getAbsolutePath();
    }

    /** The file on this device: the one sent, or this account's copy of the one received. */
    public String getLocalUrl() {
        return localUrl;
    }

    /** The body as it lands in account's conversation: the same kind, on that account's copy of the file. */
    FileMessageBody copyFor(String account, String msgId) {
        File dir = new File(EMChat.getInstance().getAppContext().getFilesDir(), "im/" + account);
        File copy = new File(dir, msgId + "-" + new File(localUrl).getName());
        try {
            Files.createDirectories(dir.toPath());
            Files.copy(new File(localUrl).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("cannot carry the file " + localUrl, e);
        }
        return withFile(copy);
    }

    abstract FileMessageBody withFile(File file);

    @Override
    String content() {
        return localUrl;
    }
}
