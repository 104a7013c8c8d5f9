// Stand-in for the Easemob IM SDK 3.x (com.hyphenate): the content of an image message (the local file; nothing is uploaded).
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMMessageBody {
    private final String localUrl;

    public EMImageMessageBody(File imageFile) {
        localUrl = imageFile.getAbsolutePath();
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
