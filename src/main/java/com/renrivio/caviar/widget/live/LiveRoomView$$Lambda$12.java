/*
 * Binds a LiveRoomView into an Action1 whose call casts the received value to Integer and passes
 * it to that view's _lambda$initObservable$11; a value of another type fails the cast with
 * ClassCastException.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final class LiveRoomView$$Lambda$12 implements Action1 {
    private final LiveRoomView arg$1;

    private LiveRoomView$$Lambda$12(LiveRoomView liveRoomView) {
        this.arg$1 = liveRoomView;
    }

    private static Action1 get$Lambda(LiveRoomView liveRoomView) {
        return new LiveRoomView$$Lambda$12(liveRoomView);
    }

    public static Action1 lambdaFactory$(LiveRoomView liveRoomView) {
        return new LiveRoomView$$Lambda$12(liveRoomView);
    }

    public void call(Object obj) {
        this.arg$1._lambda$initObservable$11((Integer) obj);
    }
}
