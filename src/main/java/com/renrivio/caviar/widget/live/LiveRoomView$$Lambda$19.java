/*
 * Supplies one shared, stateless Action1 that casts each received value to Throwable and calls the
 * static LiveRoomView._lambda$initObservable$18 with it.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final class LiveRoomView$$Lambda$19 implements Action1 {

    private static final LiveRoomView$$Lambda$19 instance = new LiveRoomView$$Lambda$19();

    private LiveRoomView$$Lambda$19() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        LiveRoomView._lambda$initObservable$18((Throwable) obj);
    }
}
