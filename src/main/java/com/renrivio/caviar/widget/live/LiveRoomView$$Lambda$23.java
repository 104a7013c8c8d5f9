/*
 * Returns the same stateless Action1 from every lambdaFactory$ call, forwarding each received
 * Throwable to the static LiveRoomView._lambda$updateAnchorStatus$22.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final class LiveRoomView$$Lambda$23 implements Action1 {

    private static final LiveRoomView$$Lambda$23 instance = new LiveRoomView$$Lambda$23();

    private LiveRoomView$$Lambda$23() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        LiveRoomView._lambda$updateAnchorStatus$22((Throwable) obj);
    }
}
