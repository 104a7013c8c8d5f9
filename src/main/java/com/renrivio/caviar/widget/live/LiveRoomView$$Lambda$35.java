/*
 * Unlike the shared static Throwable handlers, this Action1 is bound to a LiveRoomView:
 * lambdaFactory$ creates one per call, and call casts each Throwable and passes it to that view's
 * _lambda$doSilenceByAudience$34.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final class LiveRoomView$$Lambda$35 implements Action1 {
    private final LiveRoomView arg$1;

    private LiveRoomView$$Lambda$35(LiveRoomView liveRoomView) {
        this.arg$1 = liveRoomView;
    }

    private static Action1 get$Lambda(LiveRoomView liveRoomView) {
        return new LiveRoomView$$Lambda$35(liveRoomView);
    }

    public static Action1 lambdaFactory$(LiveRoomView liveRoomView) {
        return new LiveRoomView$$Lambda$35(liveRoomView);
    }

    public void call(Object obj) {
        this.arg$1._lambda$doSilenceByAudience$34((Throwable) obj);
    }
}
