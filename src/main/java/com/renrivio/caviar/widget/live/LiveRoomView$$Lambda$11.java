/*
 * Provides a single shared Action1 that casts each received value to Throwable and hands it to the
 * static LiveRoomView._lambda$initObservable$10.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final class LiveRoomView$$Lambda$11 implements Action1 {

    private static final LiveRoomView$$Lambda$11 instance = new LiveRoomView$$Lambda$11();

    private LiveRoomView$$Lambda$11() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        LiveRoomView._lambda$initObservable$10((Throwable) obj);
    }
}
