/*
 * Forwards each item reaching this Action1 to an instance method of the captured LiveRoomView,
 * holding that view for as long as the action lives.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final /* synthetic */ class InitObservableAction5 implements Action1 {
    private final LiveRoomView liveRoomView;

    private InitObservableAction5(LiveRoomView liveRoomView) {
        this.liveRoomView = liveRoomView;
    }

    private static Action1 get$Lambda(LiveRoomView liveRoomView) {
        return new InitObservableAction5(liveRoomView);
    }

    public static Action1 lambdaFactory$(LiveRoomView liveRoomView) {
        return new InitObservableAction5(liveRoomView);
    }

    @Override
    public void call(Object obj) {
        // The cast assumes Integer items; any other type throws ClassCastException from call,
        // while null passes the cast unchanged.
        this.liveRoomView._lambda$initObservable$5((Integer) obj);
    }
}
