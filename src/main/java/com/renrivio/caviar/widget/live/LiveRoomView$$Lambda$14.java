/*
 * Turns a LiveRoomView into an Action1 that casts each received value to Integer and hands it to
 * _lambda$initObservable$13 on that view; lambdaFactory$ makes a new binding per call.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final class LiveRoomView$$Lambda$14 implements Action1 {
    private final LiveRoomView arg$1;

    private LiveRoomView$$Lambda$14(LiveRoomView liveRoomView) {
        this.arg$1 = liveRoomView;
    }

    private static Action1 get$Lambda(LiveRoomView liveRoomView) {
        return new LiveRoomView$$Lambda$14(liveRoomView);
    }

    public static Action1 lambdaFactory$(LiveRoomView liveRoomView) {
        return new LiveRoomView$$Lambda$14(liveRoomView);
    }

    public void call(Object obj) {
        this.arg$1._lambda$initObservable$13((Integer) obj);
    }
}
