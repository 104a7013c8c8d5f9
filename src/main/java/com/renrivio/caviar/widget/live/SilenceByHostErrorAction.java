/*
 * Sends each Throwable it receives to an instance method of the captured LiveRoomView, so a fresh
 * instance is made per call to lambdaFactory$.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final /* synthetic */ class SilenceByHostErrorAction implements Action1 {
    private final LiveRoomView liveRoomView;

    private SilenceByHostErrorAction(LiveRoomView liveRoomView) {
        this.liveRoomView = liveRoomView;
    }

    private static Action1 get$Lambda(LiveRoomView liveRoomView) {
        return new SilenceByHostErrorAction(liveRoomView);
    }

    public static Action1 lambdaFactory$(LiveRoomView liveRoomView) {
        return new SilenceByHostErrorAction(liveRoomView);
    }

    @Override
    public void call(Object obj) {
        // The cast expects a Throwable; any other object throws ClassCastException before reaching
        // the room view.
        this.liveRoomView._lambda$doSilenceByHost$36((Throwable) obj);
    }
}
