/*
 * Passes each item given to this Action1 on to a separate instance method of the captured
 * LiveRoomView.
 */
package com.renrivio.caviar.widget.live;

import rx.functions.Action1;

final /* synthetic */ class InitObservableAction7 implements Action1 {
    private final LiveRoomView liveRoomView;

    private InitObservableAction7(LiveRoomView liveRoomView) {
        this.liveRoomView = liveRoomView;
    }

    private static Action1 get$Lambda(LiveRoomView liveRoomView) {
        return new InitObservableAction7(liveRoomView);
    }

    public static Action1 lambdaFactory$(LiveRoomView liveRoomView) {
        return new InitObservableAction7(liveRoomView);
    }

    @Override
    public void call(Object obj) {
        // Items must be Integers, or the cast throws ClassCastException before the room view sees
        // them; a null goes through as is.
        this.liveRoomView._lambda$initObservable$7((Integer) obj);
    }
}
