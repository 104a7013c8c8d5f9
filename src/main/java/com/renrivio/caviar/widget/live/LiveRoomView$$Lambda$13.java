/*
 * Holds one stateless Action1, returned by every lambdaFactory$ call, that forwards each Throwable
 * to the static LiveRoomView._lambda$initObservable$12.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final class LiveRoomView$$Lambda$13 implements Action1 {

    private static final LiveRoomView$$Lambda$13 instance = new LiveRoomView$$Lambda$13();

    private LiveRoomView$$Lambda$13() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        LiveRoomView._lambda$initObservable$12((Throwable) obj);
    }
}
