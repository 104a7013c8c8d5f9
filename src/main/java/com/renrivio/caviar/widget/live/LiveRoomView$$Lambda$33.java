/*
 * Keeps a single Action1 instance, returned by every lambdaFactory$ call, that casts each value to
 * Throwable and forwards it to the static LiveRoomView._lambda$checkIsFollowAnchor$32.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final class LiveRoomView$$Lambda$33 implements Action1 {

    private static final LiveRoomView$$Lambda$33 instance = new LiveRoomView$$Lambda$33();

    private LiveRoomView$$Lambda$33() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        LiveRoomView._lambda$checkIsFollowAnchor$32((Throwable) obj);
    }
}
