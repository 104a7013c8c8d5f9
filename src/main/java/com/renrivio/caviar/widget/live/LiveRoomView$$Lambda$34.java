/*
 * Adapts a LiveRoomView to Action1 so each received BaseEntity is cast and passed to that view's
 * _lambda$doSilenceByAudience$33; lambdaFactory$ builds a new adapter bound to the given view.
 */
package com.renrivio.caviar.widget.live;

import com.renrivio.caviar.widget.base.BaseEntity;

import rx.functions.Action1;

final class LiveRoomView$$Lambda$34 implements Action1 {
    private final LiveRoomView arg$1;

    private LiveRoomView$$Lambda$34(LiveRoomView liveRoomView) {
        this.arg$1 = liveRoomView;
    }

    private static Action1 get$Lambda(LiveRoomView liveRoomView) {
        return new LiveRoomView$$Lambda$34(liveRoomView);
    }

    public static Action1 lambdaFactory$(LiveRoomView liveRoomView) {
        return new LiveRoomView$$Lambda$34(liveRoomView);
    }

    public void call(Object obj) {
        this.arg$1._lambda$doSilenceByAudience$33((BaseEntity) obj);
    }
}
