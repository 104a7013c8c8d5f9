// Stand-in for the Easemob IM SDK 3.x (com.hyphenate): told when the client connects or disconnects.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
