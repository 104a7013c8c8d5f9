/*
 * Adapts a LiveRoomView to RxJava's Action1: lambdaFactory$ returns a new instance bound to that
 * view, and call casts each received value to ToastContentStr and forwards it to the view's
 * _lambda$initView$0.
 */
package com.renrivio.caviar.widget.live;

import com.renrivio.caviar.model.entity.live.ToastContentStr;

import rx.functions.Action1;

final class LiveRoomView$$Lambda$1 implements Action1 {
    private final LiveRoomView arg$1;

    private LiveRoomView$$Lambda$1(LiveRoomView liveRoomView) {
        this.arg$1 = liveRoomView;
    }

    private static Action1 get$Lambda(LiveRoomView liveRoomView) {
        return new LiveRoomView$$Lambda$1(liveRoomView);
    }

    public static Action1 lambdaFactory$(LiveRoomView liveRoomView) {
        return new LiveRoomView$$Lambda$1(liveRoomView);
    }

    public void call(Object obj) {
        this.arg$1._lambda$initView$0((ToastContentStr) obj);
    }
}
