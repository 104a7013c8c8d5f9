// Stand-in for the Easemob IM SDK 3.x (com.hyphenate): groups; the stand-in has none.
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
