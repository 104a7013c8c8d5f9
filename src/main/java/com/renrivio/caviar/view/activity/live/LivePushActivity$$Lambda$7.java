/*
 * Provides one shared Action1 without captured state that casts each value to Throwable and
 * forwards it to the static LivePushActivity._lambda$initLiveRoomView$6.
 */
package com.renrivio.caviar.view.activity.live;

import rx.functions.Action1;

final /* synthetic */ class LivePushActivity$$Lambda$7 implements Action1 {
    private static final LivePushActivity$$Lambda$7 instance = new LivePushActivity$$Lambda$7();

    private LivePushActivity$$Lambda$7() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        LivePushActivity._lambda$initLiveRoomView$6((Throwable) obj);
    }
}
