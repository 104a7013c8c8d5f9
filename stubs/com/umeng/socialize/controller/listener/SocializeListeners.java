// Stand-in for the Umeng social SDK (com.umeng.socialize): its listeners.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SocializeEntity;

public final class SocializeListeners {

    private SocializeListeners() {
    }

    public interface SocializeClientListener {
        void onStart();

        void onComplete(int status, SocializeEntity entity);
    }
}
