/*
 * Binds one LivePushActivity to an Action1 that takes a Boolean and hands it to the activity's
 * _lambda$initLiveRoomView$5.
 */
package com.renrivio.caviar.view.activity.live;

import rx.functions.Action1;

final /* synthetic */ class LivePushActivity$$Lambda$6 implements Action1 {
    private final LivePushActivity arg$1;

    private LivePushActivity$$Lambda$6(LivePushActivity livePushActivity) {
        this.arg$1 = livePushActivity;
    }

    private static Action1 get$Lambda(LivePushActivity livePushActivity) {
        return new LivePushActivity$$Lambda$6(livePushActivity);
    }

    public static Action1 lambdaFactory$(LivePushActivity livePushActivity) {
        return new LivePushActivity$$Lambda$6(livePushActivity);
    }

    @Override
    public void call(Object obj) {
        // The cast keeps the boxed Boolean, so a null value passes through to the activity method
        // as null instead of failing here.
        this.arg$1._lambda$initLiveRoomView$5((Boolean) obj);
    }
}
