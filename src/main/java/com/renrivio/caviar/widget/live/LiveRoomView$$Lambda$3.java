/*
 * Binds a LiveRoomView into an Action1 whose call casts each received value to String and passes
 * it to that view's _lambda$initObservable$2; lambdaFactory$ creates a separate instance every
 * call.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final class LiveRoomView$$Lambda$3 implements Action1 {
    private final LiveRoomView arg$1;

    private LiveRoomView$$Lambda$3(LiveRoomView liveRoomView) {
        this.arg$1 = liveRoomView;
    }

    private static Action1 get$Lambda(LiveRoomView liveRoomView) {
        return new LiveRoomView$$Lambda$3(liveRoomView);
    }

    public static Action1 lambdaFactory$(LiveRoomView liveRoomView) {
        return new LiveRoomView$$Lambda$3(liveRoomView);
    }

    public void call(Object obj) {
        this.arg$1._lambda$initObservable$2((String) obj);
    }
}
