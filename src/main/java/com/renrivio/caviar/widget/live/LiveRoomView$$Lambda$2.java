/*
 * Keeps a single Action1 instance, returned by lambdaFactory$, that forwards each received
 * Throwable to the static LiveRoomView._lambda$initView$1.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final class LiveRoomView$$Lambda$2 implements Action1 {

    private static final LiveRoomView$$Lambda$2 instance = new LiveRoomView$$Lambda$2();

    private LiveRoomView$$Lambda$2() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        LiveRoomView._lambda$initView$1((Throwable) obj);
    }
}
