/*
 * Supplies one shared Action1 without captured state; call casts its argument to Throwable and
 * passes it to the static LiveRoomView._lambda$onFollowClick$28.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final class LiveRoomView$$Lambda$29 implements Action1 {

    private static final LiveRoomView$$Lambda$29 instance = new LiveRoomView$$Lambda$29();

    private LiveRoomView$$Lambda$29() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        LiveRoomView._lambda$onFollowClick$28((Throwable) obj);
    }
}
