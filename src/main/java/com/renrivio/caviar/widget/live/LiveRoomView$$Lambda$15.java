/*
 * Returns the same stateless Action1 from every lambdaFactory$ call; it holds no LiveRoomView and
 * passes each Throwable to the static LiveRoomView._lambda$initObservable$14.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final class LiveRoomView$$Lambda$15 implements Action1 {

    private static final LiveRoomView$$Lambda$15 instance = new LiveRoomView$$Lambda$15();

    private LiveRoomView$$Lambda$15() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        LiveRoomView._lambda$initObservable$14((Throwable) obj);
    }
}
