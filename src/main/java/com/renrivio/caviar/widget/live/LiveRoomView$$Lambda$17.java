/*
 * Shares a single Action1 instance with no captured state; call casts its argument to Throwable
 * and passes it to the static LiveRoomView._lambda$initObservable$16.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final class LiveRoomView$$Lambda$17 implements Action1 {

    private static final LiveRoomView$$Lambda$17 instance = new LiveRoomView$$Lambda$17();

    private LiveRoomView$$Lambda$17() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        LiveRoomView._lambda$initObservable$16((Throwable) obj);
    }
}
